/*
 * Holds a list of Styler rows and binds each row's style_content into an item_style view. The
 * caller supplies the list through setItems and one ItemClickListener for the row and its three
 * buttons. Each holder wires all four clicks once, when it is created, and reports its current
 * adapter position; the caller uses that position to index its own list.
 */
package com.wp.themez.gbwamod.ChatStyle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.ChatStyle.others.Styler;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;

/**
 * Rows of styled text with copy, WhatsApp and share buttons. Type 0 keeps each row to one line
 * (letter and digit styles); type 1 wraps the text over as many lines as it has (emoticons, art).
 */
public class FashionableAdapter extends RecyclerView.Adapter<FashionableAdapter.ViewHolder> {

    private final Context context;
    private final int type;
    /**
     * Starts empty, so getItemCount is 0 before setItems. setItems keeps the caller's list
     * reference and sends no change notification; the shown screens call it before setAdapter.
     */
    private ArrayList<Styler> items = new ArrayList<>();
    /**
     * May stay null, so every click checks it before calling.
     */
    private ItemClickListener itemClickListener;

    public FashionableAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setItems(ArrayList<Styler> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_style, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.content.setText(items.get(position).style_content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView content;

        ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.style_content);
            // Set once per holder from the adapter-wide type, since all rows of one adapter share
            // it.
            content.setSingleLine(type == 0);
            view.setOnClickListener(v -> {
                // The position is read at click time, so a recycled holder reports the row it
                // shows now. It can be NO_POSITION (-1) while a layout change is pending.
                if (itemClickListener != null) itemClickListener.onItemClick(getAdapterPosition());
            });
            view.findViewById(R.id.copy).setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onCopyClick(getAdapterPosition());
            });
            view.findViewById(R.id.whats).setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onWhatsClick(getAdapterPosition());
            });
            view.findViewById(R.id.share).setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onShareClick(getAdapterPosition());
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);

        void onCopyClick(int position);

        void onWhatsClick(int position);

        void onShareClick(int position);
    }
}
