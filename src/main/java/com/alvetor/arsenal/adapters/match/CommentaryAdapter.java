/*
 * Binds each commentary entry to a shared three-text match row: the minute plus an apostrophe at
 * the start, an empty middle, and the comment at the end, bolded when its goal flag is 1.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.graphics.Typeface;

import com.alvetor.arsenal.models.MatchComment;

import java.util.List;

/**
 * A match's commentary: the minute, then the comment; goals in bold.
 */
public class CommentaryAdapter extends MatchRowsAdapter<MatchComment> {

    public CommentaryAdapter(Context context, List<MatchComment> comments) {
        super(context, comments);
    }

    @Override
    protected void bind(Row row, MatchComment comment) {
        row.show(comment.getMinute() + "'", "", comment.getComment());
        row.end.setTypeface(null, comment.getIsGoal() == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
