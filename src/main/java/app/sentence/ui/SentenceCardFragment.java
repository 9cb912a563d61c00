/*
 * A pager card that shows one sentence with its translation and passes taps on to the hosting
 * activity. onAttach requires the host to implement OnActionListener. onCreate reads position,
 * title and description from the arguments SentencePagerAdapter sets. onCreateView binds them to
 * the layout and routes the three clickable images to onClick, which turns each tap into a code
 * for onAction. After onDetach clears the listener, taps do nothing at all, not even the
 * translation toggle.
 */
package app.sentence.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brabemex.brabemex.R;

public class SentenceCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Receives 0 for a translation toggle, position + 1 for play and position + 50 for the
     * microphone; the card at position 2 sends 0, 3 and 52.
     */
    public interface OnActionListener {
        void onAction(int code);
    }

    /**
     * SentencePagerAdapter assigns it in getItem; the card's views use the context they are
     * attached to, which a card restored by the system also has.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Zero-based index of this card, read from the id argument.
     */
    public int position;

    public String title;

    public String description;

    /**
     * Kept as a field so that onClick can toggle the translation shown in it.
     */
    public TextView descriptionView;

    public OnActionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // When the arguments are null, position stays 0 and title and description stay null.
        if (args != null) {
            position = args.getInt("id");
            title = args.getString("title");
            description = args.getString("description");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_card, container, false);

        TextView titleView = (TextView) view.findViewById(R.id.Sentence);
        descriptionView = (TextView) view.findViewById(R.id.tvDescription);

        // The font is read from the app assets each time the view is created.
        Typeface font = Typeface.createFromAsset(requireContext().getAssets(), "sans.ttf");
        descriptionView.setTypeface(font);

        ImageView image = (ImageView) view.findViewById(R.id.imageView25);
        ImageView sentencePlay = (ImageView) view.findViewById(R.id.SentencePlay);
        ImageView mic = (ImageView) view.findViewById(R.id.Mic);

        titleView.setText(title);
        descriptionView.setText(description);

        image.setOnClickListener(this);
        sentencePlay.setOnClickListener(this);
        mic.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView25:
                if (listener != null) {
                    // INVISIBLE keeps the translation's space in the layout, so the card does not
                    // shift when it is toggled.
                    if (descriptionView.getVisibility() == View.VISIBLE) {
                        descriptionView.setVisibility(View.INVISIBLE);
                    } else {
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                    listener.onAction(0);
                }
                break;
            case R.id.SentencePlay:
                if (listener != null) {
                    listener.onAction(position + 1);
                }
                break;
            case R.id.Mic:
                if (listener != null) {
                    listener.onAction(position + 50);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnActionListener) {
            listener = (OnActionListener) context;
        } else {
            // A host without OnActionListener fails here on attach instead of at the first tap.
            throw new RuntimeException(context.toString() + " must implement OnActionListener");
        }
    }
}
