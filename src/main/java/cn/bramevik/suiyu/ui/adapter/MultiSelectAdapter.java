/*
 * Renders each Filter as a titled group of CheckBoxes in a FlexboxLayout, one box per option. The
 * options ticked across all groups are kept in the shared selectedChoices list, and the whole list
 * goes to OnChoiceSelectedListener after every change. Boxes are rebuilt from scratch on each
 * bind: their checked state comes from selectedChoices, and any option whose value equals the
 * preset selectValue is also ticked. checkStatusMap tracks the boxes of bound rows and their
 * states, so reset, restoreCheckedStatus and clearCheckedStatus can act on the views without a
 * rebind.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Filter;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * des   多选RecyclerView适配器
 */
public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.MultiSelectViewHolder> {

    private Context context;

    private List<Filter> filterList;

    /**
     * Scratch copy of the options of the row being bound, overwritten on every bind, so it matches
     * only the most recently bound group.
     */
    private List<Filter.ListBean> choices = new ArrayList<>();

    /**
     * The same list instance is handed to the listener on every change, so a receiver holding it
     * sees later additions and removals too.
     */
    private List<Filter.ListBean> selectedChoices = new ArrayList<>();//选中的多选项

    private OnChoiceSelectedListener onChoiceSelectedListener;//选中选项监听

    /**
     * Value to preselect: any option in any group whose getValue equals it is ticked at bind time,
     * and null turns this off.
     */
    private String selectValue;

    //记录check状态
    private HashMap<CheckBox, Boolean> checkStatusMap = new HashMap<>();

    /**
     * Gets true entries when a box is ticked by the user or by selectValue, and loses entries only
     * when its box is rebuilt.
     */
    private HashMap<CheckBox, Boolean> lastCheckStatusMap = new HashMap<>();

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(List<Filter.ListBean> selectedChoice);
    }

    public MultiSelectAdapter(Context context, List<Filter> filterList, String selectValue) {
        this.context = context;
        this.filterList = filterList;
        this.selectValue = selectValue;
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener onChoiceSelectedListener) {
        this.onChoiceSelectedListener = onChoiceSelectedListener;
    }

    /**
     * 全部取消选中
     */
    public void reset() {
        //check状态全部清除
        Set<CheckBox> keySet = checkStatusMap.keySet();
        // setChecked(false) fires the change listener only on boxes that were ticked, and each of
        // those removes its choice and notifies the listener; the map values themselves are left
        // unchanged.
        for (CheckBox checkBox : keySet) {
            checkBox.setChecked(false);
        }
        // The final clear and callback happen only with a listener set; without one,
        // selectedChoices is emptied solely by the per-box listeners above.
        if (onChoiceSelectedListener != null) {
            selectedChoices.clear();
            onChoiceSelectedListener.onChoiceSelected(selectedChoices);
        }
    }

    /**
     * Writes the recorded states back onto the boxes, and each box that changes fires its
     * listener, keeping selectedChoices in step. Unticking never writes false into checkStatusMap,
     * so a box once ticked after its bind is restored as ticked.
     */
    public void restoreCheckedStatus() {
        Set<Map.Entry<CheckBox, Boolean>> set = checkStatusMap.entrySet();
        for (Map.Entry<CheckBox, Boolean> entry : set) {
            entry.getKey().setChecked(entry.getValue());
        }
    }

    /**
     * After this, reset and restoreCheckedStatus touch no boxes until rows are bound again.
     */
    public void clearCheckedStatus(){
        checkStatusMap.clear();
    }


    @Override
    public MultiSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_select, parent, false);
        return new MultiSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MultiSelectViewHolder holder, int position) {
        if (filterList != null && filterList.size() > 0) {
            Filter filter = filterList.get(position);
            holder.tvTitle.setText(filter.getTitle());
            // Drops this recycled holder's old boxes from both maps, so reset and restore no
            // longer reach views that are about to be discarded.
            for (int i = 0; i < holder.fblSelect.getChildCount(); i++) {
                checkStatusMap.remove(holder.fblSelect.getChildAt(i));
                lastCheckStatusMap.remove(holder.fblSelect.getChildAt(i));
            }
            holder.fblSelect.removeAllViews();
            choices.clear();
            choices.addAll(filter.getList());
            for (Filter.ListBean choice : choices) {
                // Inflated without a parent, so the layout's own root params are ignored and the
                // Flexbox params below are used instead.
                CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_choice, null);
                // Each box is 72 by 30 dp, with a 16 dp left margin and an 8 dp bottom margin,
                // converted by dp2px; at density 2.0, 72 dp becomes 144 px.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(dp2px(context, 72), dp2px(context, 30));
                layoutParams.setMargins(dp2px(context, 16), 0, 0, dp2px(context, 8));
                checkBox.setLayoutParams(layoutParams);
                checkBox.setText(choice.getName());
                // Set before the listener is attached, so restoring a ticked state does not add
                // the choice to selectedChoices a second time.
                checkBox.setChecked(selectedChoices.contains(choice));
                checkStatusMap.put(checkBox, checkBox.isChecked());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        selectedChoices.add(choice);
                        //记录当前check
                        checkStatusMap.put(checkBox, true);
                        //记录最终check
                        lastCheckStatusMap.put(checkBox, true);
                    } else {
                        // Removes only the first entry equal to the choice, by Filter.ListBean
                        // equality.
                        selectedChoices.remove(choice);
                    }
                    if (onChoiceSelectedListener != null) {
                        onChoiceSelectedListener.onChoiceSelected(selectedChoices);
                    }
                });
                holder.fblSelect.addView(checkBox);
            }

            // Runs after the listeners are attached, so ticking a box that was not already ticked
            // also adds its choice to selectedChoices and notifies the listener, on every bind of
            // a group holding that value.
            if(selectValue != null){
                int count = holder.fblSelect.getChildCount();
                for (int i = 0; i < count; i++) {
                    CheckBox checkBox = (CheckBox) holder.fblSelect.getChildAt(i);
                    // Child i is the box built from choices.get(i), because the boxes were added
                    // in choices order right after removeAllViews.
                    if(TextUtils.equals(choices.get(i).getValue(), selectValue)){
                        checkBox.setChecked(true);
                        //记录当前check
                        checkStatusMap.put(checkBox, true);
                        //记录最终check
                        lastCheckStatusMap.put(checkBox, true);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    class MultiSelectViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        FlexboxLayout fblSelect;

        MultiSelectViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            fblSelect = itemView.findViewById(R.id.fbl_select);
        }
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 30 dp at density 2.75 gives
        // 82.5 + 0.5 = 83.
        return (int) (dpValue * scale + 0.5f);
    }
}
