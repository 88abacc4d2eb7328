package com.alvetor.arsenal.adapters.match;

import android.content.Context;

import com.alvetor.arsenal.models.summary.Event;

import java.util.List;

/**
 * A match's key events: the minute in the middle, the event on its team's side.
 */
public class SummaryAdapter extends MatchRowsAdapter<Event> {

    public SummaryAdapter(Context context) {
        super(context, null);
    }

    public void setData(List<Event> events) {
        replace(events);
    }

    @Override
    protected void bind(Row row, Event event) {
        String text = event.getType() + ": " + event.getPlayer();
        row.show(event.isHome() ? text : "", event.getMinute() + "'", event.isHome() ? "" : text);
    }
}
