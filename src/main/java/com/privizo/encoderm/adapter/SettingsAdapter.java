/*
 * Shows a list of strings as tappable rows using the item_settings layout. A tap reports only the
 * row's position to the OnSettingClickListener, so the caller must map that position back to a
 * setting itself. The constructor accepts a null list and starts empty. setItems replaces the
 * whole list and redraws every row.
 */
package com.privizo.encoderm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privizo.encoderm.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = SettingsAdapter.class.getCanonicalName();
    private List<String> items = new ArrayList<>();
    private OnSettingClickListener listener;

    /**
     * An explicit constructor
     *
     * @param items
     */
    public SettingsAdapter(List<String> items, OnSettingClickListener listener) {
        // A null list leaves the adapter empty instead of throwing.
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
    }

    /**
     * Set list of items
     *
     * @param items
     */
    public void setItems(List<String> items) {
        // Unlike the constructor, this method has no null check, so items must not be null.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnSettingClickListener {
        /**
         * Receives the index of the tapped row within items, not its label.
         */
        void onSettingClick(int position);
    }

    @SuppressWarnings("WeakerAccess")
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView label;

        public SettingViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            label = (TextView) itemView.findViewById(R.id.text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String item = items.get(position);
        SettingViewHolder vh = (SettingViewHolder) holder;

        vh.label.setText(item);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it follows any list changes made
                    // after binding; RecyclerView returns NO_POSITION (-1) if the row has been
                    // removed and no layout has run since.
                    listener.onSettingClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        return new SettingViewHolder(v);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.getOldPosition();
    }
}
