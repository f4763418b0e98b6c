/*
 * Formats date-times as yyyy-MM-dd HH:mm:ss, either for now or from a date dialog followed by a
 * time dialog. selectTime shares one Calendar between both dialogs. The date listener sets the day
 * and opens the time dialog, and the time listener finishes the value and calls back. Cancelling
 * either dialog means timeVa is never called.
 */
package com.valronex.android.tools;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date-times as "yyyy-MM-dd HH:mm:ss": the current one, or one the user picks.
 */
public class TimePicker {

    public interface TimeVa {
        void setTime(String time);
    }

    public static String getTime() {
        return format(new Date());
    }

    /**
     * Asks for a date, then a time, and hands the result to timeVa.
     */
    public static void selectTime(final Context context, final TimeVa timeVa) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change here. The hour and minute still hold the current
                // time, which the time dialog then shows as its start.
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are set to 0, so the string always ends in ":00".
                        calendar.set(Calendar.SECOND, 0);
                        timeVa.setTime(format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
