/*
 * Handles a choice in a dialog by resetting the stored progress of one vocabulary item. Choice 0
 * sets status 1, choice 1 sets status 3, and any other value does nothing. Both choices clear the
 * level and stages, restart the start date, save the item in the background, rebuild the search
 * list and set vocab.vocabLoaded to false.
 */
package app.search.list;

import android.content.DialogInterface;

import app.practice.VerbItem;

import com.brabemex.brabemex.search.search2;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Objects;

public final class ProgressResetListener implements DialogInterface.OnClickListener {

    public final search2 screen;

    public final SearchItem item;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        search2 activity = this.screen;
        SearchItem searchItem = this.item;
        Objects.requireNonNull(activity);
        // Choice 1 is handled first; every value other than 0 or 1 returns without touching the
        // item.
        if (which != 0) {
            if (which != 1)
                return;
            Objects.requireNonNull(searchItem);
            // The item is found by its session (vocabId) and then by its position in that session
            // (vocabIndex).
            VerbItem verbItem = vocab.sessions.get(searchItem.vocabId).getItem(searchItem.vocabIndex);
            verbItem.level = 0;
            verbItem.status = 3;
            verbItem.baseStage = 0;
            verbItem.currentStage = 0;
            // The start date restarts at the item's own nowTime value.
            verbItem.startDate = verbItem.nowTime;
            verbItem.saveAsync();
            // Rebuilding the adapter data makes the row show the reset level and status right
            // away.
            activity.adapter.updateDataSet(activity.buildItems());
            vocab.vocabLoaded = false;
            return;
        }
        Objects.requireNonNull(searchItem);
        // Choice 0 performs the same reset as choice 1 but stores status 1 instead of 3.
        VerbItem verbItem = vocab.sessions.get(searchItem.vocabId).getItem(searchItem.vocabIndex);
        verbItem.level = 0;
        verbItem.status = 1;
        verbItem.baseStage = 0;
        verbItem.currentStage = 0;
        verbItem.startDate = verbItem.nowTime;
        verbItem.saveAsync();
        activity.adapter.updateDataSet(activity.buildItems());
        vocab.vocabLoaded = false;
    }

    public ProgressResetListener(search2 screen, SearchItem item) {
        this.screen = screen;
        this.item = item;
    }

}
