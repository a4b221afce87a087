// Stand-in for WheelPicker's OnDatePickedListener: the date confirmed in a DatePicker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
