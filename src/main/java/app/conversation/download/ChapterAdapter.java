/*
 * Feeds a RecyclerView of chapter rows. onCreateViewHolder inflates single_chapter, and
 * ChapterViewHolder finds the views and applies the sans.ttf asset font. onBindViewHolder then
 * fills a row from the ChapterItem at that position. The row's done flag comes from MySharedPref,
 * using a key built from the row position, MainActivity.baseId and the item id. Each row's
 * container gets a ChapterClickListener holding this adapter, whose context the listener uses to
 * start screens.
 */
package app.conversation.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so getItemCount and binding always see its current
     * contents, and changes to it need a RecyclerView notify call to show.
     */
    public final ArrayList<ChapterItem> chapters;
    public final Context context;



    public ChapterAdapter(Context ctx, ArrayList<ChapterItem> chapters) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.chapters = chapters;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        ChapterViewHolder chapter = (ChapterViewHolder) vh;
        ChapterItem current = chapters.get(i);
        chapter.nameView.setText(current.title);
        // Prefixing an empty string turns the int type into text, since setText with a bare int
        // would treat it as a string resource id.
        chapter.typeView.setText("" + current.type);

        SharedPreferences sharedPref = context.getSharedPreferences
                ("MySharedPref", Context.MODE_PRIVATE);

        boolean isClear;
        // The key prefix depends on the position, not the item type: row 0 reads Dialog_, row 1
        // Sent_ and row 2 Exam_. For example, row 2 with baseId printing as 4 and item id 7 reads
        // Exam_4_7. Rows from 3 on count as not done.
        if (i == 0) {
            chapter.background.setImageResource(R.drawable
                    .ic_conv_b1);
            isClear = sharedPref.getBoolean("Dialog_" + MainActivity.baseId.toString()
                    + "_" + current.id, false);
        } else if (i == 1) {
            chapter.background.setImageResource(R.drawable
                    .ic_conv_b1);
            isClear = sharedPref.getBoolean("Sent_" + MainActivity.baseId.toString()
                    + "_" + current.id, false);
        } else if (i == 2) {
            chapter.background.setImageResource(R.drawable
                    .ic_conv_b2);
            isClear = sharedPref.getBoolean("Exam_" + MainActivity.baseId.toString()
                    + "_" + current.id, false);
        } else {
            isClear = false;
        }

        if (isClear) {
            chapter.statusView.setImageResource(R.drawable.done);
        } else {
            // When the row is not done, either item id 1 or a finished download (conDownloaded)
            // shows the ready icon; in any other case no status image is set here.
            if (current.id == 1) {
                chapter.statusView.setImageResource(R.drawable.ic_ready);
            }
            if (MainActivity.conDownloaded) {
                chapter.statusView.setImageResource(R.drawable.ic_ready);
            }
        }

        // A new listener is made on every bind and captures the current item, so a recycled row
        // opens the item it now shows.
        chapter.container.setOnClickListener(new ChapterClickListener(this, current));
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        View view = inflater.inflate(R.layout.single_chapter, vg, false);
        return new ChapterViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return chapters.size();
    }



    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public ImageView background;
        public TextView nameView;
        public ImageView statusView;
        public TextView typeView;



        public ChapterViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.layer);
            background = itemView.findViewById(R.id.Background);
            nameView = itemView.findViewById(R.id.tvChapterName);
            statusView = itemView.findViewById(R.id.LessonStatus);
            typeView = itemView.findViewById(R.id.IdTextView);

            // Loading the font needs the adapter's context, which is why the holder is an inner
            // class; the asset is read again for every new holder.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "sans.ttf");
            nameView.setTypeface(face);
            typeView.setTypeface(face);
        }
    }
}
