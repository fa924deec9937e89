/*
 * Checks the categories tab of the main screen. Its grid shows six categories, and the first opens
 * a ClassListActivity with id "9" and its title. That list pages from ten to twelve goods until
 * the end toast, and its last good opens detail 123.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.pellevia.Fragment.ClassFragment;
import com.pellevia.R;
import com.pellevia.activity.ClassListActivity;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MainActivity;

import org.junit.Test;

public class ClassTest extends BrowseBase {

    @Test
    public void categoriesTabOpensACategoryWhoseGoodsPage() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_icon2));
        RecyclerView cells = null;
        // The grid is taken from the ClassFragment found in the fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassFragment) cells = f.getView().findViewById(R.id.recyclerView);
        }
        RecyclerView grid = cells;
        see(6, () -> count(grid));
        tapRow(grid, 0);
        ClassListActivity a = follow(main, ClassListActivity.class);
        assertEquals("9", a.getIntent().getStringExtra("id"));
        assertEquals("美术", text(a, R.id.base_title));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        see(10, () -> count(rv));
        // Scrolling to row 9 loads a second page, bringing the total to 12; at row 11 the next
        // page is empty.
        rv.scrollToPosition(9);
        see(12, () -> count(rv));
        rv.scrollToPosition(11);
        waitToast("无更多数据");
        tapRow(rv, 11);
        assertEquals("123", started(a, GoodsDetailActivity.class).getStringExtra("id"));
    }
}
