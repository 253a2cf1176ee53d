/*
 * Stand-in for Bigkoo Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no
 * registry serves: picks a date within a range, with a column for each of year, month, day, hour,
 * minute and second that setType turns on. Each column offers only the values that keep the date
 * within the range (and days that exist in the chosen month); fields without a column keep the
 * value of the date given. A custom layout needs the id "timepicker" (see BasePickerView).
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar startDate;
    private final Calendar endDate;
    /** The chosen value of each field, as Calendar holds it (months from 0). */
    private final int[] values = new int[6];
    private final Column[] columns = new Column[6];

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        startDate = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1, 0, 0, 0);
        endDate = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                final int field = i;
                columns[i] = addColumn(options.labels[i], options.xOffsets[i]);
                columns[i].setOnSelectedListener(index -> {
                    values[field] = min(field) + index;
                    refresh();
                });
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Selects the given date; one outside the range selects the nearer end of it. */
    public void setDate(Calendar date) {
        Calendar shown = date.before(startDate) ? startDate : date.after(endDate) ? endDate : date;
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = shown.get(FIELDS[i]);
        }
        refresh();
    }

    /** Keeps each field, from year down, within what the fields above it allow, and refills the columns. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            int min = min(i);
            int max = max(i);
            values[i] = Math.max(min, Math.min(max, values[i]));
            if (columns[i] != null) {
                List<String> items = new ArrayList<>();
                for (int value = min; value <= max; value++) {
                    items.add(String.valueOf(i == 1 ? value + 1 : value));
                }
                columns[i].setItems(items, values[i] - min);
            }
        }
    }

    private int min(int i) {
        if (sameUpTo(startDate, i)) {
            return startDate.get(FIELDS[i]);
        }
        return i == 2 ? 1 : 0;
    }

    private int max(int i) {
        if (sameUpTo(endDate, i)) {
            return endDate.get(FIELDS[i]);
        }
        switch (i) {
            case 1:
                return 11;
            case 2:
                return new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Whether the chosen fields above field i equal those of the given bound. */
    private boolean sameUpTo(Calendar bound, int i) {
        for (int j = 0; j < i; j++) {
            if (values[j] != bound.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void select(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(calendar.getTime(), v);
    }
}
