package com.landetia.home.view.bottomSheetDialog;

/**
 * Hears which option of BottomSheetHelper's select sheet was tapped.
 */
public interface OnSelectOptionListener {
    void onOptionSelected(int position, Object option);
}
