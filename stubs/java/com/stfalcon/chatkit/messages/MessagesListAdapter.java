// Stand-in for the chat list library's adapter (ChatKit), which no registry serves here.
package com.stfalcon.chatkit.messages;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each message as a text bubble: on the right when its author's id equals the sender id
 * given to the constructor, otherwise on the left.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessagesListAdapter.BubbleHolder> {

    /** Told when the selection of messages changes. */
    public interface SelectionListener {
    }

    /** True while messages are being selected. */
    public static boolean isSelectionModeEnabled;

    /** The messages shown, in the order they were added. */
    public final List<MESSAGE> items = new ArrayList<>();

    /** How many messages are selected. */
    public int selectedItemsCount;

    /** The selection listener. */
    public SelectionListener selectionListener;

    private final String senderId;
    private RecyclerView list;

    /**
     * The image loader is not used: the bubbles show text only.
     */
    public MessagesListAdapter(String senderId, Object imageLoader) {
        this.senderId = senderId;
    }

    /**
     * Adds message below the others, and scrolls to it when scroll is true.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(message);
        notifyItemInserted(items.size() - 1);
        if (scroll && list != null) {
            list.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        list = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** 1 for the sender's own messages, 0 for the others. */
    @Override
    public int getItemViewType(int position) {
        return senderId.equals(items.get(position).getUser().getId()) ? 1 : 0;
    }

    @NonNull
    @Override
    public BubbleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad / 2, pad, pad / 2);

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(2 * pad);
        shape.setColor(viewType == 1 ? Color.rgb(33, 150, 243) : Color.rgb(224, 224, 224));
        TextView bubble = new TextView(parent.getContext());
        bubble.setBackground(shape);
        bubble.setTextColor(viewType == 1 ? Color.WHITE : Color.BLACK);
        bubble.setPadding(2 * pad, pad, 2 * pad, pad);
        row.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, viewType == 1 ? Gravity.RIGHT : Gravity.LEFT));
        return new BubbleHolder(row, bubble);
    }

    @Override
    public void onBindViewHolder(@NonNull BubbleHolder holder, int position) {
        holder.bubble.setText(items.get(position).getText());
    }

    /** One row: the bubble inside a full-width frame. */
    public static class BubbleHolder extends RecyclerView.ViewHolder {
        public final TextView bubble;

        BubbleHolder(FrameLayout row, TextView bubble) {
            super(row);
            this.bubble = bubble;
        }
    }
}
