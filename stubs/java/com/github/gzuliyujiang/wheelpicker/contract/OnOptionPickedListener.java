// Stand-in for WheelPicker's OnOptionPickedListener: the option confirmed in an OptionPicker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
