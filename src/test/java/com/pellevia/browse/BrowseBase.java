package com.pellevia.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pellevia.AppTest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Helpers shared by the browse tests. */
abstract class BrowseBase extends AppTest {

    /** Waits until actual() equals expected (the replies come from the stand-in's threads), else fails showing both. */
    void see(Object expected, Supplier<Object> actual) {
        try {
            waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError notYet) {
            assertEquals(expected, actual.get());
            throw notYet;
        }
    }

    List<Object> column(String table, String key) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) out.add(row.get(key));
        return out;
    }

    static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row pos of a ListView below its headers, as its adapter draws it. */
    static View row(ListView lv, int pos) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + pos, null, lv);
    }

    void tapRow(RecyclerView rv, int pos) {
        click(row(rv, pos));
    }

    void tapRow(ListView lv, int pos) {
        click(row(lv, pos));
    }

    /** Opens a filter's drop-down and picks its row (flat position: groups and children in order). */
    void pick(Activity a, int filter, int listId, int row) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitUntil(() -> { // a tap before the drop-down's list has arrived is ignored: tap again
            if (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == before) click(a.findViewById(filter));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        AdapterView<?> list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }
}
