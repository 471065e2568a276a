/*
 * Shows a list of strings as tappable rows using the item_event_hash_tag layout. A tap passes the
 * row's text and SearchType.POPULAR_HASH_TAG to the OnTagClickListener. The constructor accepts a
 * null list and starts empty. setTags replaces the whole list and redraws every row.
 */
package com.privizo.encoderm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privizo.encoderm.MainActivity;
import com.privizo.encoderm.R;

import java.util.ArrayList;
import java.util.List;

public class HashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = HashTagAdapter.class.getCanonicalName();
    private List<String> tags = new ArrayList<>();
    private OnTagClickListener listener;

    /**
     * An explicit constructor
     *
     * @param tags
     */
    public HashTagAdapter(List<String> tags, OnTagClickListener listener) {
        // A null list leaves the adapter empty instead of throwing.
        if (tags != null) {
            this.tags.addAll(tags);
        }
        this.listener = listener;
    }

    /**
     * Set list of tags
     *
     * @param tags
     */
    public void setTags(List<String> tags) {
        // Unlike the constructor, this method has no null check, so tags must not be null.
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public interface OnTagClickListener {
        /**
         * Receives the tapped tag text as the query, always paired with POPULAR_HASH_TAG.
         */
        void onTagClick(String query, MainActivity.SearchType searchType);
    }

    public class HashTagViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tagText;

        public HashTagViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String tag = tags.get(position);
        HashTagViewHolder vh = (HashTagViewHolder) holder;

        vh.tagText.setText(tag);
        // The click handler is set again on every bind, so a reused row reports the tag it
        // currently shows rather than one from an earlier bind.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener was given, a tap does nothing.
                if (listener != null) {
                    listener.onTagClick(tag, MainActivity.SearchType.POPULAR_HASH_TAG);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_hash_tag, parent, false);
        return new HashTagViewHolder(v);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.getOldPosition();
    }
}
