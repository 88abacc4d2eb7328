package com.alvetor.arsenal.fragments.base;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A screen of one day with a calendar bar on top: the previous and next buttons move the selected
 * day, which every screen of this kind shares (today at first).
 */
public abstract class BaseTopCalendarFragment extends BaseFragment {

    private static Date selectedDate = new Date();

    public static Date getSelectedDate() {
        return selectedDate;
    }

    public static void setSelectedDate(Date date) {
        selectedDate = date;
    }

    /** The selected day changed (or the screen opened): show its data. */
    protected abstract void onDateSelected();

    protected void bindCalendar(View previous, View next) {
        previous.setOnClickListener(v -> moveDays(-1));
        next.setOnClickListener(v -> moveDays(1));
    }

    public boolean isToday() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return day.format(selectedDate).equals(day.format(new Date()));
    }

    private void moveDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        selectedDate = calendar.getTime();
        onDateSelected();
    }
}
