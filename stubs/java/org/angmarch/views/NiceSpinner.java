// Stand-in for NiceSpinner: a TextView showing the selected item; a click opens the list as an AlertDialog.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> showList());
    }

    /** Shows the first item; the listener is not called. */
    public <T> void attachDataSource(List<T> list) {
        items = new ArrayList<>(list);
        setSelectedIndex(0);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(position < items.size() ? String.valueOf(items.get(position)) : "");
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void showList() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // The list opens here as an AlertDialog that shows every item, including the selected one,
        // and passes the chosen position as both position and id; the library's NiceSpinner
        // instead drops its list down in a ListPopupWindow under the view.
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
            setSelectedIndex(which);
            if (listener != null) {
                listener.onItemSelected(this, this, which, which);
            }
        }).show();
    }
}
