/*
 * Builds a header row for a FlexibleAdapter list that reports a list of SubItem children as its
 * sub items and starts out expanded. A full bind, with no payload, sets the title text and a font
 * loaded from assets. A payload bind only logs and leaves the views as they are. Every bind then
 * rebuilds the summary string from a child count and the expanded flag. The nested holder finds
 * the title and handle views, hides the handle and makes the row span all columns of a staggered
 * grid.
 */
package app.search.list;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brabemex.brabemex.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpandableHeaderItem extends SearchItem implements IExpandable, IHeader {
    /**
     * Children returned by getSubItems. Nothing here creates the list, so a caller must assign it
     * before a bind runs while a filter is active, because that branch iterates it.
     */
    public List<SubItem> subItems;

    public Context context;

    public boolean expanded = false;

    public ExpandableHeaderItem(Context context, String key) {
        super(key);
        setDraggable(true);
        this.context = context;
        setHidden(false);
        // This overrides the false field initializer, so each new header begins expanded until
        // setExpanded is called.
        this.expanded = true;
        // Headers can be dragged but not selected; the constructor sets both flags.
        setSelectable(false);
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_expandable_header_item;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level item; its children sit one level below it.
        return 0;
    }

    @Override
    public List<SubItem> getSubItems() {
        return this.subItems;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        int i;
        HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
        // A non-empty payload means a partial rebind, so only a log line is written and the title
        // and typeface stay as the last full bind left them.
        if (payloads.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("ExpandableHeaderItem Payload ");
            stringBuilder.append(payloads);
            stringBuilder.append(" - ");
            stringBuilder.append(this.title);
            Log.d(ExpandableHeaderItem.class.getSimpleName(), stringBuilder.toString());
        } else {
            StringBuilder stringBuilder = new StringBuilder("ExpandableHeaderItem NoPayload - ");
            stringBuilder.append(this.title);
            Log.d(ExpandableHeaderItem.class.getSimpleName(), stringBuilder.toString());
            headerViewHolder.titleView.setText(this.title);
            // The font is loaded from assets again on every full bind rather than being kept on
            // the item.
            Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "sans.ttf");
            headerViewHolder.titleView.setTypeface(typeface);
        }
        // While a filter is active, the count is the sub items whose title matches the query.
        // Otherwise it is the size of the list adapter.getCurrentChildren returns for this header.
        if (adapter.hasFilter()) {
            String query = String.class.cast(adapter.getFilter(String.class));
            Iterator<SubItem> iterator = this.subItems.iterator();
            // Counts matches one child at a time, e.g. with five children whose titles contain the
            // query in two, i ends at 2.
            for (i = 0; iterator.hasNext();) {
                if (iterator.next().filter(query)) {
                    i++;
                }
            }
        } else {
            // The cast assumes the adapter hands back an ArrayList; any other List type would
            // throw ClassCastException here.
            i = ((ArrayList)adapter.getCurrentChildren(this)).size();
        }
        // Example: three unfiltered children while collapsed give "3 subItems (collapsed)"; two
        // filter matches while expanded give "2 subItems found (expanded)".
        this.summary = String.format("%s subItems %s(%s)", new Object[] { Integer.valueOf(i), adapter.hasFilter() ? "found " : "", this.expanded ? "expanded" : "collapsed" });
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ExpandableHeaderItem[");
        stringBuilder.append(super.toString());
        stringBuilder.append("//SubItems");
        stringBuilder.append(this.subItems);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static class HeaderViewHolder extends ExpandableViewHolder {
        public final ImageView handleView;

        public final TextView titleView;

        public HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.handleView = (ImageView)view
                    .findViewById(R.id.row_handle);
            boolean handleDragEnabled = adapter.isHandleDragEnabled();
            // Hidden with GONE, so the handle takes no space in the row.
            this.handleView.setVisibility(View.GONE);
            // In a staggered grid the header takes the full row width instead of a single column.
            if (this.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                ((StaggeredGridLayoutManager.LayoutParams)this.itemView.getLayoutParams()).setFullSpan(true);
        }

        @Override
        public void collapseView(int position) {
            // After collapsing, if the header's left or top edge has moved off screen (a negative
            // x or y), the list scrolls back so the header is in view again.
            mAdapter.collapse(position, true);
            if (this.itemView.getX() < 0.0F || this.itemView.getY() < 0.0F)
                mAdapter.getRecyclerView().scrollToPosition(position);
        }
    }
}
