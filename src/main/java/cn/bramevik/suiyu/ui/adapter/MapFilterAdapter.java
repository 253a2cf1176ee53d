/*
 * Builds a filter panel whose rows each hold a title and a set of checkbox choices, laid out by
 * showType as single-choice, rent-range or multi-choice groups. Checkbox listeners keep the
 * running selection in selectedChoices, selectedCheckBoxList and the two rent bounds.
 * filtersSelected turns that state into ScreenTitle entries and passes them to
 * OnFilterSelectedListener. clear unchecks everything but keeps a snapshot of the checked boxes;
 * restoreCheckStatus rechecks that snapshot unless filtersSelected ran since, and wipeChoices
 * clears and then drops the snapshot.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.MapFilter;
import cn.bramevik.suiyu.bean.ScreenTitle;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MapFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MapFilter> list;
    /**
     * View type ids. ITEM_SINGLE is 0, the same value RecyclerView's default getItemViewType
     * returns, so rows with an unknown showType get the single-choice layout.
     */
    private final int ITEM_SINGLE = 0, ITEM_RANGE = 1, ITEM_MULTI = 2;
    private OnFilterSelectedListener onFilterSelectedListener;
    /**
     * Result of the last filtersSelected call: one entry per chosen type, plus an optional
     * rentRange entry.
     */
    private List<ScreenTitle> screenTitles = new ArrayList<>();
    /**
     * Beans currently checked in single and multi groups; range choices are tracked only through
     * the rent bounds.
     */
    private List<MapFilter.ListBean> selectedChoices = new ArrayList<>();
    /**
     * Every checked box from all three kinds of group, kept so that clear can uncheck them.
     */
    private List<CheckBox> selectedCheckBoxList = new ArrayList<>();
    /**
     * Snapshot taken by clear, which restoreCheckStatus uses to recheck what was selected before
     * the reset.
     */
    private List<CheckBox> oldSelectedCheckBoxList = new ArrayList<>();
    /**
     * Bounds of the checked rent range. Both are 0 when no range is chosen, which filtersSelected
     * treats as no range filter.
     */
    private int startRentRange, endRentRange;
    /**
     * Set by filtersSelected and reset by clear; only while it is false does restoreCheckStatus
     * recheck the snapshot.
     */
    private boolean isConfirmed;

    public void setOnFilterSelectedListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }

    public MapFilterAdapter(Context context, List<MapFilter> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_SINGLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_map_filter_single, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == ITEM_RANGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_map_filter_range, parent, false);
            return new RangeViewHolder(view);
        } else if (viewType == ITEM_MULTI) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_map_filter_multi, parent, false);
            return new MultiViewHolder(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            MapFilter mapFilter = list.get(position);

            if (holder instanceof SingleViewHolder) {
                // Three columns across a 286 dp panel. At density 3, 286 dp is 858 px and 64 dp is
                // 192 px, giving boxes (858 - 192) / 3 = 222 px wide and 90 px tall, each with 16
                // dp left and top margins. One params object is shared by all boxes of the group.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((dp2px(context, 286) - dp2px(context, 64)) / 3, dp2px(context, 30));
                layoutParams.setMargins(dp2px(context, 16), dp2px(context, 16), 0, 0);
                ((SingleViewHolder) holder).tvTitle.setText(mapFilter.getTitle());
                List<MapFilter.ListBean> beanList = mapFilter.getList();
                // Inserts a "不限" choice at the front of the model list unless it is already first,
                // so rebinding the same row does not add it twice. This changes the model list
                // itself.
                if (beanList.isEmpty() || !TextUtils.equals(beanList.get(0).getName(), "不限")) {
                    beanList.add(0, new MapFilter.ListBean("不限"));
                }
                // Boxes are rebuilt on every bind, so the old ones are removed first; other
                // children of the flexbox stay.
                removeCheckBoxes(((SingleViewHolder) holder).flexboxLayout);

                for (MapFilter.ListBean bean : beanList) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_choice, null);
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setText(bean.getName());
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Single choice. Unchecking every box in the group fires their own
                        // listeners, which drop them from the selection lists. The loop also
                        // unchecks this box, so it is checked again before its bean and box are
                        // recorded.
                        if (isChecked) {
                            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
                            int childCount = singleViewHolder.flexboxLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View child = singleViewHolder.flexboxLayout.getChildAt(i);
                                if (child instanceof CheckBox) {
                                    ((CheckBox) child).setChecked(false);
                                }
                            }
                            buttonView.setChecked(true);
                            selectedChoices.add(bean);
                            selectedCheckBoxList.add(checkBox);
                        } else {
                            selectedChoices.remove(bean);
                            selectedCheckBoxList.remove(checkBox);
                        }
                    });
                    ((SingleViewHolder) holder).flexboxLayout.addView(checkBox);
                }
            }

            if (holder instanceof RangeViewHolder) {
                // Two columns: at density 3, (858 - 144) / 2 = 357 px per box.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((dp2px(context, 286) - dp2px(context, 48)) / 2, dp2px(context, 30));
                layoutParams.setMargins(dp2px(context, 16), dp2px(context, 16), 0, 0);
                ((RangeViewHolder) holder).tvTitle.setText(mapFilter.getTitle());
                removeCheckBoxes(((RangeViewHolder) holder).flexboxLayout);
                List<MapFilter.ListBean> beanList = mapFilter.getList();

                for (MapFilter.ListBean bean : beanList) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_choice, null);
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setText(bean.getName());
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Same single-choice pattern, but a range choice records its bounds
                        // instead of its bean. The loop unchecks the previous box first, so its
                        // listener zeroes the bounds before this box's start and end are written.
                        // The casts to int drop any fraction.
                        if (isChecked) {
                            RangeViewHolder rangeViewHolder = (RangeViewHolder) holder;
                            int childCount = rangeViewHolder.flexboxLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View child = rangeViewHolder.flexboxLayout.getChildAt(i);
                                if (child instanceof CheckBox) {
                                    ((CheckBox) child).setChecked(false);
                                }
                            }
                            buttonView.setChecked(true);
                            selectedCheckBoxList.add(checkBox);
                            startRentRange = (int) bean.getStart();
                            endRentRange = (int) bean.getEnd();
                        } else {
                            selectedCheckBoxList.remove(checkBox);
                            startRentRange = 0;
                            endRentRange = 0;
                        }
                    });
                    ((RangeViewHolder) holder).flexboxLayout.addView(checkBox);
                }
            }

            if (holder instanceof MultiViewHolder) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((dp2px(context, 286) - dp2px(context, 64)) / 3, dp2px(context, 30));
                layoutParams.setMargins(dp2px(context, 16), dp2px(context, 16), 0, 0);
                ((MultiViewHolder) holder).tvTitle.setText(mapFilter.getTitle());
                removeCheckBoxes(((MultiViewHolder) holder).flexboxLayout);
                List<MapFilter.ListBean> beanList = mapFilter.getList();

                for (MapFilter.ListBean bean : beanList) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_choice, null);
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setText(bean.getName());
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Multi choice: boxes toggle on their own, adding or removing their bean
                        // with no effect on their siblings.
                        if (isChecked) {
                            selectedChoices.add(bean);
                            selectedCheckBoxList.add(checkBox);
                        } else {
                            selectedChoices.remove(bean);
                            selectedCheckBoxList.remove(checkBox);
                        }
                    });
                    ((MultiViewHolder) holder).flexboxLayout.addView(checkBox);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps showType to a layout: "area" and "properType" are single-choice, "screenTitles" is
        // multi-choice and "rentRange" is range.
        if (list != null && list.size() > 0) {
            MapFilter mapFilter = list.get(position);
            String showType = mapFilter.getShowType();
            if (TextUtils.equals(showType, "area") || TextUtils.equals(showType, "properType")) {
                return ITEM_SINGLE;
            } else if (TextUtils.equals(showType, "screenTitles")) {
                return ITEM_MULTI;
            } else if (TextUtils.equals(showType, "rentRange")) {
                return ITEM_RANGE;
            }
        }
        return super.getItemViewType(position);
    }

    private void removeCheckBoxes(FlexboxLayout layout) {
        // Walks backwards so that removing a child does not shift the indices still to visit.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i) instanceof CheckBox) {
                layout.removeViewAt(i);
            }
        }
    }

    private int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density; //屏幕密度
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 30 dp at density 2.625 is
        // 78.75 + 0.5 = 79.25, so 79 px.
        return (int) (dp * density + 0.5f);
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        FlexboxLayout flexboxLayout;
        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            flexboxLayout = itemView.findViewById(R.id.fbl_select);
        }
    }

    class MultiViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        FlexboxLayout flexboxLayout;
        MultiViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            flexboxLayout = itemView.findViewById(R.id.fbl_select);
        }
    }

    class RangeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        FlexboxLayout flexboxLayout;
        RangeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            flexboxLayout = itemView.findViewById(R.id.fbl_select);
        }
    }

    public void restoreCheckStatus() {
        // Rechecking each box fires its listener, which adds it back to the selection lists and,
        // for a range box, restores the bounds.
        if (!isConfirmed) {
            for (int i = oldSelectedCheckBoxList.size() - 1; i >= 0; i--) {
                oldSelectedCheckBoxList.get(i).setChecked(true);
            }
        }
    }

    public void wipeChoices() {
        // clear has just filled the snapshot from the current boxes, so emptying it here makes a
        // later restoreCheckStatus do nothing.
        clear();
        oldSelectedCheckBoxList.clear();
    }

    public void clear() {
        isConfirmed = false;
        screenTitles.clear();
        selectedChoices.clear();
        oldSelectedCheckBoxList.clear();
        // The snapshot must be taken before unchecking, since each uncheck fires a listener that
        // removes that box from selectedCheckBoxList.
        oldSelectedCheckBoxList.addAll(selectedCheckBoxList);
        // Iterates from the end because each setChecked(false) removes that box from this list
        // through its listener. A range box zeroes the bounds the same way.
        for (int i = selectedCheckBoxList.size() - 1; i >= 0; i--) {
            selectedCheckBoxList.get(i).setChecked(false);
        }
    }

    public void filtersSelected() {
        screenTitles.clear();
        isConfirmed = true;
        // Collects the distinct types among the chosen beans. A HashSet keeps no fixed order, so
        // screenTitles entries may come out in any type order.
        HashSet<String> listbean = new HashSet<>();
        for (MapFilter.ListBean bean : selectedChoices) {
            listbean.add(bean.getType());
        }
        for (String type : listbean) {
            List<String> strList = new ArrayList<>();
            for (MapFilter.ListBean listBean : selectedChoices) {
                // Gathers the values of this type, leaving out "不限" entries; a type chosen only as
                // "不限" still gets an entry with an empty value list.
                if (TextUtils.equals(type, listBean.getType()) && !TextUtils.equals(listBean.getName(), "不限")) {
                    strList.add(listBean.getValue());
                }
            }
            // Beans with a null type are grouped but never reported.
            if (type != null) {
                screenTitles.add(new ScreenTitle(type, strList));
            }
        }
        // A range is sent as one "start,end" string, so bounds 2000 and 3000 give "2000,3000". It
        // is added only when either bound is nonzero.
        if (startRentRange != 0 || endRentRange != 0) {
            List<String> strRange = new ArrayList<>();
            strRange.add(startRentRange + "," + endRentRange);
            screenTitles.add(new ScreenTitle("rentRange", strRange));
        }
        if (onFilterSelectedListener != null) {
            onFilterSelectedListener.onFilterSelect(screenTitles);
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelect(List<ScreenTitle> screenTitleList);
    }
}
