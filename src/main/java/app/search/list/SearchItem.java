/*
 * Base class for every row in the search list. It holds the fields that the bind code reads, such
 * as the title, summary, translation, level, progress, image id and status code. Identity rests
 * only on key: equals and hashCode both use it, so two items with the same key count as the same
 * item even when their titles differ.
 */
package app.search.list;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class SearchItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    public final String key;

    public String title;

    /**
     * Starts empty; the header's bind code replaces it with a count line.
     */
    public String summary = "";

    public int progress;

    public int vocabIndex;

    public int vocabId;

    public int level;

    public int imageId;

    public String translation;

    public int statusCode;

    public SearchItem(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        // Example: two items both keyed "a" are equal even if one is a header and the other a sub
        // item.
        return !(other instanceof SearchItem) ? false : this.key.equals(((SearchItem)other).key);
    }

    @Override
    public int hashCode() {
        // The key must not be null, since hashing dereferences it.
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("id=");
        stringBuilder.append(this.key);
        stringBuilder.append(", title=");
        stringBuilder.append(this.title);
        return stringBuilder.toString();
    }

}
