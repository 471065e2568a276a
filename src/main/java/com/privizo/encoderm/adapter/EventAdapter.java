/*
 * Shows a list of Event2 items in a RecyclerView, one item_event row per event. onCreateViewHolder
 * hands off to createEventViewHolder, and onBindViewHolder fills each row. The title, status icon
 * and indicator colour are set directly in onBindViewHolder, while the date, time and poster go
 * through the ViewBinder, which formats the text and loads the image. When the ViewBinder is null,
 * only the title, status and indicator are set, and the poster gets no click handler.
 */
package com.privizo.encoderm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privizo.encoderm.R;
import com.privizo.encoderm.display.ViewBinder;
import com.privizo.encoderm.lib.model.Event2;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list, and both the constructor and setEvents copy elements into
     * it, so later changes to the caller's list do not show until setEvents is called again.
     */
    private List<Event2> events = new ArrayList<>();
    private ViewBinder listener;
    private Context context;

    /**
     * An explicit constructor
     *
     * @param data
     * @param listener
     */
    public EventAdapter(List<Event2> data, ViewBinder listener, Context context) {
        // data must not be null, since addAll throws on null; HashTagAdapter and SettingsAdapter
        // guard against this case, but this constructor does not.
        this.events.addAll(data);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Bind a poster to an image
     *
     * @param event
     * @param actionType
     * @param position
     * @param imageView
     */
    private void bindPoster(final Event2 event, final int actionType, final int position, ImageView imageView) {
        // With no binder the poster view is left unchanged, so a reused row keeps whatever image
        // it showed before.
        if (listener == null) {
            return;
        }

        final String uri = event.getEventPosterUri();
        this.listener.loadImage(imageView, uri, actionType, position);
    }

    /**
     * Bind a scheduled date to a TextView
     *
     * @param event
     * @param actionType
     * @param position
     * @param scheduledDate
     */
    private void bindStartDate(final Event2 event, final int actionType, final int position, TextView scheduledDate) {
        if (listener == null) {
            return;
        }

        this.listener.setText(scheduledDate, event.getEventEstimatedStartDate(), actionType, position);
    }

    /**
     * Bind start time to a TextView
     *
     * @param event
     * @param actionType
     * @param position
     * @param startTime
     */
    private void bindStartTime(final Event2 event, final int actionType, final int position, TextView startTime) {
        if (listener == null) {
            return;
        }

        // An action type of 2 shows the actual duration through setNumberText; any other value
        // shows the estimated start and end times together through setLabeledText.
        if (actionType != 2) {
            this.listener.setLabeledText(startTime, event.getEventEstimatedStartTime(), event.getEventEstimatedEndTime(), actionType, position);
        } else {
            this.listener.setNumberText(startTime, event.getEventActualDuration(), actionType, position);
        }
    }

    /**
     * Create a view holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new EventViewHolder(v);
    }

    /**
     * Set list of events
     *
     * @param events
     */
    public void setEvents(List<Event2> events) {
        this.events.clear();
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * every time the row is reused.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public ImageView poster, status;
        public TextView title, scheduledDate, scheduledTime;
        public View indicator;

        EventViewHolder(final View v) {
            super(v);
            root = (ViewGroup) v.findViewById(R.id.root);
            poster = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            scheduledDate = (TextView) v.findViewById(R.id.scheduled_date_head);
            scheduledTime = (TextView) v.findViewById(R.id.scheduled_time_head);
            status = (ImageView) v.findViewById(R.id.status);
            indicator = v.findViewById(R.id.indicator);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns EventViewHolder instances.
        EventViewHolder vh = (EventViewHolder) holder;
        final Event2 event = events.get(position);

        vh.title.setText(event.getDefaultEventName());
        // The status icon is shown only when the event status equals 2; otherwise it is set to
        // GONE so it takes no space.
        vh.status.setVisibility(event.getEventStatus() == 2?View.VISIBLE:View.GONE);
        // For example, an action type of 3 gives colorEventDetailText, and 1 or 2 gives
        // colorPrimary.
        vh.indicator.setBackgroundColor(ContextCompat.getColor(context, event.getEventActionType()==3?R.color.colorEventDetailText:R.color.colorPrimary));

        bindStartDate(event, event.getEventActionType(), position, vh.scheduledDate);
        bindStartTime(event, event.getEventActionType(), position, vh.scheduledTime);
        bindPoster(event, event.getEventActionType(), position, vh.poster);

        if (this.listener != null) {
            vh.poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is captured when the row is bound, but the position is read at
                    // click time, so the value passed reflects any inserts or removals made since
                    // binding.
                    EventAdapter.this.listener.bindItem(event, event.getEventActionType(), holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventViewHolder(parent, viewType);
    }
}
