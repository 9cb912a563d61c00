/*
 * Shared helpers for the screens. They build preference keys from a prefix and an id, start
 * activities with an enter and exit animation, and put a word's stored picture into an image view.
 */
package app.common.util.strings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import app.data.VerbDatabaseHelper;

/** Small helpers shared by the screens: preference keys per grade, and activity starts with a pair of animations. */
public final class ActivityTransitions {
    private ActivityTransitions() {
    }

    /** Starts a preference key such as "Shop"; {@link #getInt} appends the id. */
    public static StringBuilder createKeyBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Reads the int stored under the key's prefix followed by id. */
    public static int getInt(Integer id, StringBuilder key, SharedPreferences prefs, int defaultValue) {
        // The builder itself is changed, so reusing one builder adds a second id after the first:
        // "Shop" with 7 and then 8 reads "Shop78". Make a new builder for each lookup.
        key.append(id);
        return prefs.getInt(key.toString(), defaultValue);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static void startWithAnimations(Activity from, int enterAnim, int exitAnim, Intent intent) {
        from.startActivity(intent);
        // overridePendingTransition has to come right after startActivity so the two animations
        // apply to that start.
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    /** Starts the next screen with the animations and closes this one. */
    public static void replaceWithAnimations(Activity from, int enterAnim, int exitAnim, Intent intent) {
        startWithAnimations(from, enterAnim, exitAnim, intent);
        // finish runs after the start, so this screen leaves the back stack and the transition
        // still uses the given animations.
        from.finish();
    }

    public static void setIconImage(Integer verbId, VerbDatabaseHelper database, ImageView view) {
        // Whatever loadBitmap returns for the id replaces the view's current image.
        view.setImageBitmap(database.loadBitmap(verbId));
    }
}
