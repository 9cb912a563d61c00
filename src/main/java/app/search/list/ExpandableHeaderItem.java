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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Header row that owns a list of SubItem rows and tracks whether it is expanded.
 */
public class ExpandableHeaderItem extends SearchItem implements e.a.b.j.b_2, e.a.b.j.e_2 {
    public List<SubItem> subItems;

    public Context context;

    public boolean expanded = false;

    public ExpandableHeaderItem(Context context, String key) {
        super(key);
        this.c_4 = true;
        this.context = context;
        this.a = false;
        // Overrides the field initializer, so every header starts expanded.
        this.expanded = true;
        this.b = false;
    }

    @Override
    public boolean a() {
        return this.expanded;
    }

    @Override
    public int b() {
        return R.layout.recycler_expandable_header_item;
    }

    @Override
    public int f() {
        return 0;
    }

    @Override
    public List<SubItem> g() {
        return this.subItems;
    }

    @Override
    public void l(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.b0 o(View view, e.a.b.e_2 adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void p(e.a.b.e_2 adapter, RecyclerView.b0 holder, int position, List payloads) {
        int i;
        HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
        // A payload bind only logs; the title text and typeface from the last full bind stay in
        // place. A full bind sets the title and loads sans.ttf from assets each time.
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
            Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "sans.ttf");
            headerViewHolder.titleView.setTypeface(typeface);
        }
        // While a filter is active, the count is the sub items whose title matches the query.
        // Otherwise it is the size of the list adapter.B returns for this header.
        if (adapter.J()) {
            String query = String.class.cast(adapter.M);
            // subItems must be non-null while filtering, or this throws.
            Iterator<SubItem> iterator = this.subItems.iterator();
            for (i = 0; iterator.hasNext();) {
                if (iterator.next().i(query)) {
                    i++;
                }
            }
        } else {
            i = ((ArrayList)adapter.B(this)).size();
        }
        // With 2 of 5 sub items matching, this gives "2 subItems found (expanded)". Unfiltered it
        // gives "5 subItems (collapsed)".
        this.summary = String.format("%s subItems %s(%s)", new Object[] { Integer.valueOf(i), adapter.J() ? "found " : "", this.expanded ? "expanded" : "collapsed" });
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

    public static class HeaderViewHolder extends e.a.c.b_2 {
        public final ImageView handleView;

        public final TextView titleView;

        public HeaderViewHolder(View view, e.a.b.e_2 adapter) {
            super(view, adapter, true);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.handleView = (ImageView)view
                    .findViewById(R.id.row_handle);
            e.a.b.i.a_2 adapterHelper = adapter.Y;
            // 8 is View.GONE, so the handle takes no space in the row.
            this.handleView.setVisibility(8);
            // Applied only when the row's layout params come from StaggeredGridLayoutManager.
            // Other layouts keep their params untouched.
            if (this.b_4.getLayoutParams() instanceof StaggeredGridLayoutManager.c_2)
                ((StaggeredGridLayoutManager.c_2)this.b_4.getLayoutParams()).g = true;
        }

        @Override
        public void D(int position) {
            // A negative x or y means the row starts above or left of its parent. The same
            // position is then passed to a second call.
            w.v(position, true);
            if (this.b_4.getX() < 0.0F || this.b_4.getY() < 0.0F)
                w.g.k0(position);
        }
    }
}
