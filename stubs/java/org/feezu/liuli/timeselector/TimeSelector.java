// Stand-in for liuli's TimeSelector (not served by any registry): Android's DatePickerDialog, then TimePickerDialog for YMDHM, between two bounds.
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Starts at the start bound; the result, kept between the bounds, goes to the handler as "yyyy-MM-dd HH:mm". */
public class TimeSelector {
    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private MODE mode = MODE.YMDHM;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        try {
            start = format.parse(startDate);
            end = format.parse(endDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        chosen.setTime(start);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                chosen.set(year, month, dayOfMonth);
                if (mode == MODE.YMD) {
                    deliver(chosen);
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        chosen.set(Calendar.MINUTE, minute);
                        deliver(chosen);
                    }
                }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTime());
        dialog.getDatePicker().setMaxDate(end.getTime());
        dialog.show();
    }

    private void deliver(Calendar chosen) {
        Date time = chosen.getTime();
        if (time.before(start)) {
            time = start;
        } else if (time.after(end)) {
            time = end;
        }
        handler.handle(format.format(time));
    }
}
