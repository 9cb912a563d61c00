/*
 * Outer RecyclerView adapter that shows one row per LessonSection. Binding a row sets the
 * section's title and fills a nested horizontal RecyclerView with a PartAdapter over that
 * section's parts. The section list is kept by reference, so any code that changes it also changes
 * what this adapter reports and binds.
 */
package app.download;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabemex.brabemex.R;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<LessonSection> sections;
    public final Context context;
    public final LayoutInflater inflater;

    public LessonAdapter(ArrayList<LessonSection> sections, Context context) {

        this.sections = sections;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_lesson, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * A new PartAdapter and layout manager are made on every bind because a recycled row may have
     * shown another section. The true reverse-layout flag makes the horizontal parts start from
     * the right end of the row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ((SectionViewHolder) viewHolder).partsView.setAdapter(new PartAdapter(context, sections.get(position).parts));
        ((SectionViewHolder) viewHolder).partsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        ((SectionViewHolder) viewHolder).partsView.setHasFixedSize(true);

        ((SectionViewHolder) viewHolder).title.setText(sections.get(position).title);
    }

    @Override
    public int getItemCount() { return sections.size(); }

    /**
     * This is an inner class so it can reach the adapter's context for the font asset. The
     * typeface is loaded from assets each time a holder is created, and only the title uses it.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView partsView;
        public final TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            partsView = itemView.findViewById(R.id.recyclerview_H);
            Typeface sans = Typeface.createFromAsset(context.getAssets(), "sans.ttf");
            title.setTypeface(sans);
        }
    }
}
