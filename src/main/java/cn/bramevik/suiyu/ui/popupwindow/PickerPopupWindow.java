package cn.bramevik.suiyu.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import cn.bramevik.suiyu.R;

/**
 * Bottom sheet with a wheel over a set of texts: confirm reports the one at the wheel's centre
 * and closes, cancel just closes.
 */
public class PickerPopupWindow extends PopupWindow {

    public interface OnSelectedListener {
        void onSelected(String selected);
    }

    private final NumberPicker picker;
    private String[] values;
    private OnSelectedListener onSelectedListener;

    public PickerPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_anim);
        View contentView = getContentView();
        picker = contentView.findViewById(R.id.np_popup_picker);
        picker.setWrapSelectorWheel(false);
        contentView.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.tv_popup_confirm).setOnClickListener(v -> {
            if (onSelectedListener != null && values != null && values.length > 0) {
                onSelectedListener.onSelected(values[picker.getValue()]);
            }
            dismiss();
        });
    }

    /** The texts on the wheel; the wheel starts at the first. */
    public void setDisplayValues(String[] values) {
        this.values = values;
        // The old texts must go before the range shrinks or grows, or the picker rejects it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length > 0 ? values : null);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
