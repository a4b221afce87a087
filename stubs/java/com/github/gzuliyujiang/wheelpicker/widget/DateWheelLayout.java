// Stand-in for WheelPicker's DateWheelLayout: year, month and day wheels (NumberPickers) kept within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity start;
    private DateEntity end;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        setRange(DateEntity.yearOnFuture(-10), DateEntity.yearOnFuture(10), DateEntity.today());
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setOnValueChangedListener((p, oldValue, newValue) -> limit());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 0 year-month-day, 1 year-month, 2 month-day. */
    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == 2 ? View.GONE : View.VISIBLE);
        dayWheel.setVisibility(dateMode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setDateLabel(String year, String month, String day) {
        yearWheel.setFormatter(value -> value + year);
        monthWheel.setFormatter(value -> value + month);
        dayWheel.setFormatter(value -> value + day);
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(defaultValue.getYear());
        limit();
        monthWheel.setValue(defaultValue.getMonth());
        limit();
        dayWheel.setValue(defaultValue.getDay());
    }

    // Narrows the month and day wheels to the range and to the length of the chosen month.
    private void limit() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start.getYear() ? start.getMonth() : 1);
        monthWheel.setMaxValue(year == end.getYear() ? end.getMonth() : 12);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        boolean startMonth = year == start.getYear() && month == start.getMonth();
        boolean endMonth = year == end.getYear() && month == end.getMonth();
        dayWheel.setMinValue(startMonth ? start.getDay() : 1);
        dayWheel.setMaxValue(endMonth ? end.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
