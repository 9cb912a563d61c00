/*
 * Binds each Subject to a row inflated from single_subject, showing its name and description and
 * nesting a horizontal RecyclerView of its chapters through ChapterAdapter. onCreateViewHolder
 * inflates and wraps a row, and onBindViewHolder fills it for a position, so a recycled row gets
 * its content replaced on each bind. The subjects list is read on every call, so changes to it
 * show only after the adapter is notified.
 */
package app.conversation.download;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabemex.brabemex.R;
import com.mursaat.extendedtextview.AnimatedGradientTextView;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter {

    public ArrayList<Subject> subjects;
    public final Context context;
    public final LayoutInflater inflater;

    public SubjectAdapter(ArrayList<Subject> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        // A new ChapterAdapter and layout manager are made on every bind, replacing whatever the
        // recycled row showed before.
        viewHolder.chaptersList.setAdapter(new ChapterAdapter(context, subjects.get(position).chapters));
        // The third argument reverses the layout, so the first chapter is placed at the right edge
        // and later ones extend leftward.
        LinearLayoutManager ln = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        viewHolder.chaptersList.setLayoutManager(ln);
        viewHolder.chaptersList.setHasFixedSize(true);
        viewHolder.subjectName.setText(subjects.get(position).name);
        viewHolder.descriptionView.setText(subjects.get(position).description);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Inner, not static, so it can reach the adapter's context for the font asset.
     */
    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView chaptersList;
        public TextView subjectName;
        public AnimatedGradientTextView descriptionView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            this.chaptersList = itemView.findViewById(R.id.rvChapters);
            this.subjectName = itemView.findViewById(R.id.tvSubjectName);
            this.descriptionView = itemView.findViewById(R.id.BackText);

            // The sans.ttf asset is loaded again for each new holder, which happens only when a
            // row is created, not on every bind.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "sans.ttf");
            this.subjectName.setTypeface(tf);
        }
    }
}
