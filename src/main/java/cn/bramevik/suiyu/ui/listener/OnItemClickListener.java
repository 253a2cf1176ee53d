package cn.bramevik.suiyu.ui.listener;

/**
 * Click on a list row, given its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
