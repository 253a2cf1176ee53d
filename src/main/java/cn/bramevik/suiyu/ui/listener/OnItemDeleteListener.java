package cn.bramevik.suiyu.ui.listener;

/**
 * Click on the delete button of a list row, given its adapter position.
 */
public interface OnItemDeleteListener {
    void onItemDelete(int position);
}
