/*
 * Drives search from the home screen: a keyword with spaces around it must list three goods whose
 * first row opens the detail screen for id 103, and a keyword with no match must raise the
 * not-found toast and empty that same list.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pellevia.R;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.SearchActivity;

import org.junit.Test;

public class SearchTest extends BrowseBase {

    @Test
    public void searchFromHomeListsGoodsByKeywordAndOpensOne() {
        MainActivity home = start(MainActivity.class, null);
        click(home.findViewById(R.id.search));
        SearchActivity a = follow(home, SearchActivity.class);
        EditText et = a.findViewById(R.id.search_et);
        et.setText(" 彩虹 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        see(3, () -> count(rv));
        tapRow(rv, 0);
        assertEquals("103", started(a, GoodsDetailActivity.class).getStringExtra("id"));

        // The second search reuses the same screen and list, so the zero count shows that the
        // three earlier rows were cleared and not just left in place.
        et.setText("恐龙");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("没有找到相关宝贝");
        assertEquals(0, count(rv));
    }
}
