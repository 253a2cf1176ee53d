/*
 * Keeps the districts, the left column's names and the right column's circles in three lists that
 * the adapters read directly. Each change refills a list in place and then refreshes its adapter.
 * Left row 0 is the extra 不限 row, so left row n maps to areas[n - 1], which selectedArea then
 * holds. Every choice passes through select, which reports to the listener and dismisses. Tapping
 * the shadow view dismisses without reporting.
 */
package cn.bramevik.suiyu.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.BusinessCircle;
import cn.bramevik.suiyu.ui.adapter.BusinessCircleAdapter;
import cn.bramevik.suiyu.ui.adapter.SingleTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down district filter: districts on the left (first row "不限", no district), the picked
 * district's business circles on the right under a "不限" row for the whole district. A final
 * pick reports (district name, district id, circle name, circle id) and closes the popup; id and
 * circle are null where not chosen.
 */
public class DoubleColumnListPopupWindow extends PopupWindow {

    public interface OnSelectedListener {
        void onSelected(String areaName, String areaId, String businessCircleName, String businessCircleId);
    }

    private final Context context;
    private final List<BusinessCircle> areas = new ArrayList<>();
    private final List<String> areaNames = new ArrayList<>();
    /**
     * Holds only the circles of areas[selectedArea], and is empty when no district is shown.
     */
    private final List<BusinessCircle.BusinessCircleListBean> circles = new ArrayList<>();
    private final SingleTextAdapter areaAdapter;
    private final BusinessCircleAdapter circleAdapter;
    private final TextView tvWholeArea;
    /** Index into areas of the district shown on the right, or -1. */
    private int selectedArea = -1;
    private OnSelectedListener onSelectedListener;

    public DoubleColumnListPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_double_column_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View contentView = getContentView();

        RecyclerView rvArea = contentView.findViewById(R.id.rv_popup_area);
        rvArea.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter = new SingleTextAdapter(context, areaNames);
        areaAdapter.setOnItemClickListener(index -> {
            // The 不限 row clears the right column and reports at once, with the name only and both
            // ids and the circle name null.
            if (index == 0) {
                showArea(-1);
                select(areaNames.get(0), null, null, null);
            } else {
                // Other rows only show that district's circles; nothing is reported until a circle
                // or the whole-district row is picked. Row 3, for example, shows areas[2].
                showArea(index - 1);
            }
        });
        rvArea.setAdapter(areaAdapter);

        tvWholeArea = contentView.findViewById(R.id.tv_popup_whole_area);
        RecyclerView rvCircle = contentView.findViewById(R.id.rv_popup_business_circle);
        rvCircle.setLayoutManager(new LinearLayoutManager(context));
        circleAdapter = new BusinessCircleAdapter(context, circles);
        circleAdapter.setOnItemClickListener(position -> {
            // Clears the whole-district highlight, because a single circle is now the choice.
            tvWholeArea.setTextColor(Color.parseColor("#666666"));
            // selectedArea is a valid index here: circles are only filled by showArea with an
            // index of 0 or more.
            BusinessCircle area = areas.get(selectedArea);
            BusinessCircle.BusinessCircleListBean circle = circles.get(position);
            select(area.getAreaName(), area.getAreaId(), circle.getBusinessCircleName(), circle.getBusinessCircleId());
        });
        rvCircle.setAdapter(circleAdapter);

        tvWholeArea.setOnClickListener(v -> {
            circleAdapter.clear();
            // Marks the whole-district row as the current choice.
            tvWholeArea.setTextColor(Color.parseColor("#FBB13F"));
            // tvWholeArea is visible only when selectedArea is 0 or more, so this index is valid.
            BusinessCircle area = areas.get(selectedArea);
            select(area.getAreaName(), area.getAreaId(), null, null);
        });
        contentView.findViewById(R.id.view_popup_shadow).setOnClickListener(v -> dismiss());
    }

    /**
     * The districts with their circles. Given the same districts again, the current choice stays
     * shown; other districts start with nothing chosen.
     */
    public void setBusinessCircleList(List<BusinessCircle> list) {
        // Compares the new and old ids as ordered lists; the same ids in the same order count as
        // the same districts.
        List<String> ids = new ArrayList<>();
        for (BusinessCircle area : list) {
            ids.add(area.getAreaId());
        }
        List<String> shownIds = new ArrayList<>();
        for (BusinessCircle area : areas) {
            shownIds.add(area.getAreaId());
        }
        // Filled in place because the area adapter holds these same list objects.
        areas.clear();
        areas.addAll(list);
        areaNames.clear();
        // The 不限 row always comes first, so areaNames has one entry more than areas.
        areaNames.add(context.getString(R.string.buxian));
        for (BusinessCircle area : areas) {
            areaNames.add(area.getAreaName());
        }
        // Changed districts reset the left selection and empty the right column. On the first call
        // shownIds is empty, so any non-empty list counts as changed, while an empty list only
        // refreshes.
        if (!ids.equals(shownIds)) {
            areaAdapter.clear();
            showArea(-1);
        } else {
            areaAdapter.notifyDataSetChanged();
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /** Shows the circles of areas[index] on the right, or nothing for -1. */
    private void showArea(int index) {
        // The index points into areas, one less than the left row that was tapped.
        selectedArea = index;
        circles.clear();
        if (index >= 0 && areas.get(index).getBusinessCircleList() != null) {
            circles.addAll(areas.get(index).getBusinessCircleList());
        }
        circleAdapter.clear();
        tvWholeArea.setTextColor(Color.parseColor("#666666"));
        // The whole-district row is hidden when no district is picked, so its click handler never
        // sees -1.
        tvWholeArea.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
    }

    private void select(String areaName, String areaId, String circleName, String circleId) {
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(areaName, areaId, circleName, circleId);
        }
        // Every choice closes the popup, even when no listener is set.
        dismiss();
    }
}
