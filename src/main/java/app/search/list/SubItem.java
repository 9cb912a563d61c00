/*
 * Builds a child row in the search list that shows a title, a translation, an icon, a
 * seven-segment progress track and a status icon. The filter method decides whether the title
 * matches the query; the header uses it to count matches. When a filter is active, bindViewHolder
 * highlights the query inside the title and translation; otherwise it sets plain text with a font
 * from assets. The level picks how many segments are complete: bars below it are set to 11, the
 * bar at the level shows progress, the bars above it show 0, and marks below the level are drawn
 * filled.
 */
package app.search.list;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SubItem extends SearchItem implements IFilterable<String> {
    /**
     * Used only to reach the assets that hold the font for unfiltered binds.
     */
    public Context context;

    public SubItem(Context context, String key) {
        super(key);
        this.context = context;
        setDraggable(true);
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // A new item of any other type throws ClassCastException here.
        SearchItem other = (SubItem)newItem;
        // Only the title is compared, so a change to level, progress or translation alone reports
        // no change; this title must not be null.
        return !this.title.equals(other.title);
    }

    // Filter match: whether the lower-cased, trimmed title contains the query
    public boolean filter(String query) {
        // Example: the title "  Hablar " becomes "hablar", which contains "abl", so it matches;
        // the query itself is not lower-cased, so "Abl" finds nothing. A null title never matches.
        return (this.title != null && this.title.toLowerCase().trim().contains(query));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SubItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        SubItemViewHolder vH = (SubItemViewHolder)holder;

        // This branch sets no typeface, so the text keeps whatever font the recycled views already
        // had.
        if (adapter.hasFilter()) {
            Context context = vH.itemView.getContext();
            String filterIn = String.class.cast(adapter.getFilter(String.class));

            FlexibleUtils.highlightText(vH.titleView, title, filterIn, context.getResources().getColor(R.color.MenuRed));
            FlexibleUtils.highlightText(vH.translationView, translation, filterIn, context.getResources().getColor(R.color.blue));
            // The icon is loaded with a second argument of 10 here and 1 in the unfiltered branch.
            vH.iconView.setImageBitmap(MainActivity.lessonStore.loadScaledBitmap(imageId, 10));
        } else {
            vH.titleView.setText(this.title);
            vH.translationView.setText(this.translation);
            Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "sans.ttf");
            vH.titleView.setTypeface(typeface);
            vH.translationView.setTypeface(typeface);
            vH.iconView.setImageBitmap(MainActivity.lessonStore.loadScaledBitmap(imageId, 1));
        }

        // Outline and filled drawables for the seven level marks.
        int empty = R.drawable.icb4;
        int filled = R.drawable.icb;

        // Example: level 3 with progress 6 sets bars 1 to 3 to 11, bar 4 to 6 and bars 5 to 7 to
        // 0; marks 1 to 3 are filled and marks 4 to 7 are empty.
        int dLevel = this.level;
        int dProg = this.progress;

        // The seventh mark is filled only from level 7, so it starts empty. A negative level
        // matches no branch. The recycled holder then keeps the bars and the other marks of the
        // row it last showed.
        vH.imageView7.setImageResource(empty);
        // Level 0 leaves every mark empty and shows the progress value only in the first bar.
        if (dLevel==0) {
            vH.progressBar1.setProgress(dProg);
            vH.progressBar2.setProgress(0);
            vH.progressBar3.setProgress(0);
            vH.progressBar4.setProgress(0);
            vH.progressBar5.setProgress(0);
            vH.progressBar6.setProgress(0);
            vH.progressBar7.setProgress(0);
            vH.imageView1.setImageResource(empty);
            vH.imageView2.setImageResource(empty);
            vH.imageView3.setImageResource(empty);
            vH.imageView4.setImageResource(empty);
            vH.imageView5.setImageResource(empty);
            vH.imageView6.setImageResource(empty);
        } else if (dLevel==1) {
            vH.imageView2.setImageResource(empty);
            vH.imageView3.setImageResource(empty);
            vH.imageView4.setImageResource(empty);
            vH.imageView5.setImageResource(empty);
            vH.imageView6.setImageResource(empty);
            vH.imageView1.setImageResource(filled);
            // Each completed segment gets the fixed value 11, while the segment at the current
            // level gets the raw progress.
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(dProg);
            vH.progressBar3.setProgress(0);
            vH.progressBar4.setProgress(0);
            vH.progressBar5.setProgress(0);
            vH.progressBar6.setProgress(0);
            vH.progressBar7.setProgress(0);
        } else if (dLevel==2) {
            vH.imageView3.setImageResource(empty);
            vH.imageView4.setImageResource(empty);
            vH.imageView5.setImageResource(empty);
            vH.imageView6.setImageResource(empty);
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(11);
            vH.imageView1.setImageResource(filled);
            vH.imageView2.setImageResource(filled);
            vH.progressBar3.setProgress(dProg);
            vH.progressBar4.setProgress(0);
            vH.progressBar5.setProgress(0);
            vH.progressBar6.setProgress(0);
            vH.progressBar7.setProgress(0);
        } else if (dLevel==3) {
            vH.imageView4.setImageResource(empty);
            vH.imageView5.setImageResource(empty);
            vH.imageView6.setImageResource(empty);
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(11);
            vH.progressBar3.setProgress(11);
            vH.imageView1.setImageResource(filled);
            vH.imageView2.setImageResource(filled);
            vH.imageView3.setImageResource(filled);
            vH.progressBar4.setProgress(dProg);
            vH.progressBar5.setProgress(0);
            vH.progressBar6.setProgress(0);
            vH.progressBar7.setProgress(0);
        } else if (dLevel==4) {
            vH.imageView5.setImageResource(empty);
            vH.imageView6.setImageResource(empty);
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(11);
            vH.progressBar3.setProgress(11);
            vH.progressBar4.setProgress(11);
            vH.imageView1.setImageResource(filled);
            vH.imageView2.setImageResource(filled);
            vH.imageView3.setImageResource(filled);
            vH.imageView4.setImageResource(filled);
            vH.progressBar5.setProgress(dProg);
            vH.progressBar6.setProgress(0);
            vH.progressBar7.setProgress(0);
        } else if (dLevel==5) {
            vH.imageView6.setImageResource(empty);
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(11);
            vH.progressBar3.setProgress(11);
            vH.progressBar4.setProgress(11);
            vH.progressBar5.setProgress(11);
            vH.imageView1.setImageResource(filled);
            vH.imageView2.setImageResource(filled);
            vH.imageView3.setImageResource(filled);
            vH.imageView4.setImageResource(filled);
            vH.imageView5.setImageResource(filled);
            vH.progressBar6.setProgress(dProg);
            vH.progressBar7.setProgress(0);
        } else if (dLevel==6) {
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(11);
            vH.progressBar3.setProgress(11);
            vH.progressBar4.setProgress(11);
            vH.progressBar5.setProgress(11);
            vH.progressBar6.setProgress(11);
            vH.imageView1.setImageResource(filled);
            vH.imageView2.setImageResource(filled);
            vH.imageView3.setImageResource(filled);
            vH.imageView4.setImageResource(filled);
            vH.imageView5.setImageResource(filled);
            vH.imageView6.setImageResource(filled);
            vH.progressBar7.setProgress(dProg);
        } else if (dLevel>=7) {
            vH.progressBar1.setProgress(11);
            vH.progressBar2.setProgress(11);
            vH.progressBar3.setProgress(11);
            vH.progressBar4.setProgress(11);
            vH.progressBar5.setProgress(11);
            vH.progressBar6.setProgress(11);
            vH.progressBar7.setProgress(11);
            vH.imageView1.setImageResource(filled);
            vH.imageView2.setImageResource(filled);
            vH.imageView3.setImageResource(filled);
            vH.imageView4.setImageResource(filled);
            vH.imageView5.setImageResource(filled);
            vH.imageView6.setImageResource(filled);
            vH.imageView7.setImageResource(filled);
        }

        // status icon
        if (statusCode==0) vH.statusView.setImageResource(R.drawable.ic_ready);
        else if (statusCode==1) vH.statusView.setImageResource(R.drawable.ic_ready);
        else if (statusCode==2) vH.statusView.setImageResource(R.drawable.ic_enough);
        else if (statusCode==3) vH.statusView.setImageResource(R.drawable.ic_notexist);
    }


    /**
     * Holds references to every view of a sub item row, each looked up once when the holder is
     * created.
     */
    public static final class SubItemViewHolder extends FlexibleViewHolder {
        public final ImageView iconView;

        public final TextView titleView;

        public final TextView translationView;

        public final View frontView;

        public final ProgressBar progressBar1;
        public final ProgressBar progressBar2;
        public final ProgressBar progressBar3;
        public final ProgressBar progressBar4;
        public final ProgressBar progressBar5;
        public final ProgressBar progressBar6;
        public final ProgressBar progressBar7;

        public final ImageView imageView1;
        public final ImageView imageView2;
        public final ImageView imageView3;
        public final ImageView imageView4;
        public final ImageView imageView5;
        public final ImageView imageView6;
        public final ImageView imageView7;

        public final ImageView statusView;

        public SubItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.iconView = (ImageView)view.findViewById(R.id.Icon);
            this.translationView = (TextView)view.findViewById(R.id.text_Trans);
            this.frontView = view.findViewById(R.id.front_view);
            // Bars and marks are read from itemView, which is the same view passed to the
            // constructor.
            this.progressBar1 = (ProgressBar)this.itemView.findViewById(R.id.progressBar1);
            this.progressBar2 = (ProgressBar)this.itemView.findViewById(R.id.progressBar2);
            this.progressBar3 = (ProgressBar)this.itemView.findViewById(R.id.progressBar3);
            this.progressBar4 = (ProgressBar)this.itemView.findViewById(R.id.progressBar4);
            this.progressBar5 = (ProgressBar)this.itemView.findViewById(R.id.progressBar5);
            this.progressBar6 = (ProgressBar)this.itemView.findViewById(R.id.progressBar6);
            this.progressBar7 = (ProgressBar)this.itemView.findViewById(R.id.progressBar7);
            this.imageView1 = (ImageView)this.itemView.findViewById(R.id.imageView1);
            this.imageView2 = (ImageView)this.itemView.findViewById(R.id.imageView2);
            this.imageView3 = (ImageView)this.itemView.findViewById(R.id.imageView3);
            this.imageView4 = (ImageView)this.itemView.findViewById(R.id.imageView4);
            this.imageView5 = (ImageView)this.itemView.findViewById(R.id.imageView5);
            this.imageView6 = (ImageView)this.itemView.findViewById(R.id.imageView6);
            this.imageView7 = (ImageView)this.itemView.findViewById(R.id.imageView7);
            this.statusView = (ImageView)this.itemView.findViewById(R.id.Status);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            View view = this.itemView;
            // The row is made fully transparent first, so it does not show at full size before the
            // fade and scale animators start.
            view.setAlpha(0.0F);
            // The animators fade the row from invisible to opaque while scaling it on both axes
            // from zero to full size.
            animators.add(ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0F, 1.0F }));
            animators.add(ObjectAnimator.ofFloat(view, "scaleX", new float[] { 0.0F, 1.0F }));
            animators.add(ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0.0F, 1.0F }));
        }

        @Override
        public float getActivationElevation() {
            // Converts 4 dp to whole pixels, e.g. a density of 2.75 gives 11.0.
            return (float)Math.round(4.0F * (this.itemView.getContext().getResources().getDisplayMetrics()).density);
        }
    }

    @Override
    public String toString() {
        // Wraps the base "id=…, title=…" text, e.g. "SubItem[id=a, title=b]".
        StringBuilder stringBuilder = new StringBuilder("SubItem[");
        stringBuilder.append(super.toString());
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int getLayoutRes() {
        // The row layout must contain every view id that the holder looks up.
        return R.layout.recycler_sub_item;
    }
}
