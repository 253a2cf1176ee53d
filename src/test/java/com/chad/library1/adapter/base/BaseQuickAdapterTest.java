/*
 * Checks that BaseQuickAdapter binds rows from the caller's own list through `convert`, and keeps
 * header rows out of data positions. Each test builds an adapter, attaches it to a laid-out
 * RecyclerView via `show`, and then reads the child views.
 */
package com.chad.library1.adapter.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    /**
     * Binds each String into the stock single-text list row.
     */
    static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter(List<String> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Makes the list the activity's content, then measures and lays it out by hand to 480x800 so
     * child views exist for the test to read. measure(0, 0) passes the UNSPECIFIED spec for both
     * axes.
     */
    private RecyclerView show(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void bindsItsItemsAndReportsTheClickedDataPosition() {
        List<String> data = new ArrayList<>(Arrays.asList("101室", "102室", "103室"));
        NameAdapter adapter = new NameAdapter(data);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
        adapter.addHeaderView(new TextView(activity));
        RecyclerView rv = show(adapter);

        // one header row, then the data
        assertEquals(4, adapter.getItemCount());
        // Child 0 is the header, so child 2 is the second data row, "102室".
        TextView second = (TextView) rv.getChildAt(2).findViewById(android.R.id.text1);
        assertEquals("102室", second.getText().toString());
        rv.getChildAt(2).performClick();
        // The listener gets the data position 1, not the adapter position 2, so getItem(1) returns
        // the clicked item.
        assertEquals(List.of(1), clicked);
        assertEquals("102室", adapter.getItem(clicked.get(0)));
    }

    @Test
    public void showsTheCallersListAfterItChanges() {
        // The adapter keeps the list it was given. Adding to that list and notifying is enough for
        // a new row to appear.
        List<String> data = new ArrayList<>();
        NameAdapter adapter = new NameAdapter(data);
        RecyclerView rv = show(adapter);
        data.add("钥匙A");
        adapter.notifyDataSetChanged();
        // The layout pass is repeated by hand so the row added after the first layout exists
        // before child 0 is read.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals("钥匙A", ((TextView) rv.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
