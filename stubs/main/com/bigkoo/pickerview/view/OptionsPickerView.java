/*
 * Stand-in for Bigkoo Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which
 * no registry serves: picks one item from a list, or one path through two or three linked levels
 * (the second level shows the list for the first item chosen, the third the list for the first two).
 * Items show their toString(). A custom layout needs the id "optionspicker" (see BasePickerView).
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private Column column1;
    private Column column2;
    private Column column3;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** options2Items.get(i) belongs to options1Items.get(i); options3Items.get(i).get(j) to options2Items.get(i).get(j). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        clearColumns();
        column1 = addColumn(null, 0);
        column2 = options2Items == null ? null : addColumn(null, 0);
        column3 = options2Items == null || options3Items == null ? null : addColumn(null, 0);
        column1.setItems(texts(options1Items), 0);
        column1.setOnSelectedListener(index -> showLinked(true));
        if (column2 != null) {
            column2.setOnSelectedListener(index -> showLinked(false));
        }
        showLinked(true);
    }

    /** Refills the third column, and the second too when withSecond, for the selection above them. */
    private void showLinked(boolean withSecond) {
        int index1 = column1.getSelected();
        if (column2 != null && withSecond) {
            column2.setItems(texts(index1 < options2Items.size() ? options2Items.get(index1) : null), 0);
        }
        if (column3 != null) {
            List<List<T>> level3 = index1 < options3Items.size() ? options3Items.get(index1) : null;
            int index2 = column2.getSelected();
            column3.setItems(texts(level3 != null && index2 < level3.size() ? level3.get(index2) : null), 0);
        }
    }

    @Override
    protected void select(View v) {
        options.optionsSelectListener.onOptionsSelect(column1.getSelected(),
                column2 == null ? 0 : column2.getSelected(),
                column3 == null ? 0 : column3.getSelected(), v);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }
}
