/*
 * Horizontal list of a section's lesson parts, shown inside each LessonAdapter row. Binding sets a
 * part's icon and number, a lock or status icon, and an average progress score. Status and score
 * are read from vocab.sessions, where unit id N maps to index N - 1. Each row gets a
 * LessonClickListener with this adapter and its position. openPractice starts the practice
 * activity chosen by the current vocab.practiceSession mode.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.practice.PracticeSession;
import app.practice.ReviewStatus;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.practice.Bubble;
import com.brabemex.brabemex.vocab.practice.NewVerb;
import com.brabemex.brabemex.vocab.practice.Orthography1;
import com.brabemex.brabemex.vocab.practice.Orthography2;
import com.brabemex.brabemex.vocab.practice.TrueFalse;
import com.brabemex.brabemex.vocab.practice.TrueIcon1;
import com.brabemex.brabemex.vocab.practice.TrueIcon2;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;

public class PartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<LessonPart> parts;

    public PartAdapter(Context context, ArrayList<LessonPart> parts) {

        this.context = context;
        this.parts = parts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_part, parent, false);
        return new PartViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ((PartViewHolder) viewHolder).icon.setImageResource(parts.get(position).imageRes);
        ((PartViewHolder) viewHolder).partNumberView.setText("" + parts.get(position).partNumber);

        ((PartViewHolder) viewHolder).lessonStatus.setImageResource(R.drawable.ic_lock);
        // Unit 1 is open even before a download finishes, and every other part opens once
        // MainActivity.downloadDone is true.
        if (MainActivity.downloadDone || parts.get(position).unitId == 1) {
            // NotExist and Enough each have their own icon, and any other status shows the ready
            // icon. unitId must be at least 1 and within the size of vocab.sessions.
            if (vocab.sessions.get(parts.get(position).unitId - 1).getStatus() == ReviewStatus.NotExist) {
                ((PartViewHolder) viewHolder).lessonStatus.setImageResource(R.drawable.ic_notexist);
            }
            else if (vocab.sessions.get(parts.get(position).unitId - 1).getStatus() == ReviewStatus.Enough) {
                ((PartViewHolder) viewHolder).lessonStatus.setImageResource(R.drawable.ic_enough);
            }
            else {
                ((PartViewHolder) viewHolder).lessonStatus.setImageResource(R.drawable.ic_ready);
            }
            ProgressBar progressBar = ((PartViewHolder) viewHolder).progressBar;
            PracticeSession session = vocab.sessions.get(parts.get(position).unitId - 1);
            // Items with status 3 (done) count as 77, the rest by level and current stage
            int total = 0;
            for (int j = 0; j < session.items.size(); j++) {
                if (session.items.get(j).status == 3) {
                    total += 77;
                }
                else {
                    total = session.items.get(j).level * 11 + total + session.items.get(j).currentStage;
                }
            }
            // Average per item, rounded down by integer division. For example, one done item
            // (77) plus one item with level 2 and stage 5 (2*11+5 = 27) gives 104, and 104 / 2 =
            // 52. A session with no items shows 0.
            progressBar.setProgress(session.items.isEmpty() ? 0 : total / session.items.size());
        }

        ((PartViewHolder) viewHolder).layout.setOnClickListener(new LessonClickListener(this, position));
    }

    @Override
    public int getItemCount() { return parts.size(); }

    /**
     * Inner class, so it can load the font through the adapter's context. The font is read from
     * assets for every new holder.
     */
    public class PartViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;
        public final ImageView icon;
        public final ImageView lessonStatus;
        public final ConstraintLayout layout;
        public final TextView partNumberView;

        public PartViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            icon = itemView.findViewById(R.id.icon);
            lessonStatus = itemView.findViewById(R.id.LessonStatus);
            layout = itemView.findViewById(R.id.PartLayout);
            partNumberView = itemView.findViewById(R.id.part_number);
            Typeface sans = Typeface.createFromAsset(context.getAssets(), "sans.ttf");
            partNumberView.setTypeface(sans);
        }
    }

    /**
     * Picks an activity from the ordinal of vocab.practiceSession.mode: 0 NewVerb, 1 TrueIcon1, 2
     * TrueIcon2, 3 TrueFalse, 4 Orthography1, 5 Orthography2, 6 Bubble. Any other ordinal starts
     * nothing. Modes 5 and 6 open with the blink animation and the rest with fade_in2. Because the
     * choice rests on ordinals, reordering the mode constants changes which screen opens.
     */
    public final void openPractice() {

        // The animations are built from the application context, while the activity is started
        // from the adapter's own context.
        switch (vocab.practiceSession.mode.ordinal()) {
            case 0:
                Intent intent1 = new Intent(context, NewVerb.class);
                Bundle bundle1 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
                context.startActivity(intent1, bundle1);
                break;
            case 1:
                Intent intent2 = new Intent(context, TrueIcon1.class);
                Bundle bundle2 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
                context.startActivity(intent2, bundle2);
                break;
            case 2:
                Intent intent3 = new Intent(context, TrueIcon2.class);
                Bundle bundle3 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
                context.startActivity(intent3, bundle3);
                break;
            case 3:
                Intent intent4 = new Intent(context, TrueFalse.class);
                Bundle bundle4 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
                context.startActivity(intent4, bundle4);
                break;
            case 4:
                Intent intent6 = new Intent(context, Orthography1.class);
                Bundle bundle6 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
                context.startActivity(intent6, bundle6);
                break;
            case 5:
                Intent intent7 = new Intent(context, Orthography2.class);
                Bundle bundle7 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle();
                context.startActivity(intent7, bundle7);
                break;
            case 6:
                Intent intent8 = new Intent(context, Bubble.class);
                Bundle bundle8 = ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle();
                context.startActivity(intent8, bundle8);
                break;
            default:
                break;
        }
    }
}
