/*
 * Tests the teacher recommendation screen opened from the home shortcut. It covers paging with a
 * repeated load-more after an empty page, the second sort tab, and the age, course and city
 * drop-downs picked through pick(). Each filter narrows the list from 4 to 3, 2 and 1 rows, and
 * the last apijob request carries all filters together. A city with no teachers empties the list
 * while its name stays in the label.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pellevia.R;
import com.pellevia.activity.CoverAreaActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.TeacherDetailActivity;

import org.junit.Test;

public class CoverAreaTest extends BrowseBase {

    @Test
    public void teacherRecommendationsFilterByCityCourseAndAgeAndOpenATeacher() {
        MainActivity home = start(MainActivity.class, null);
        click(home.findViewById(R.id.home_llt5));
        CoverAreaActivity a = follow(home, CoverAreaActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        see(4, () -> count(rv));
        // A load-more that finds no more data is asked again for the same page.
        rv.scrollToPosition(3);
        waitToast("无更多数据");
        rv.scrollToPosition(0);
        idle(100);
        rv.scrollToPosition(3);
        // The three apijob requests are the first page, the empty page 2 and the retry, which must
        // ask for page=2 again.
        waitRequests("apijob", 3);
        assertTrue(last("apijob").contains("page=2"));
        click(a.findViewById(R.id.llt_right));
        see("李老师", () -> text(row(rv, 0), R.id.my_collect_style_tv_name));

        pick(a, R.id.llt_top_item3, R.id.pop_list, 0);
        assertEquals("3~6岁", text(a, R.id.llt_top_item3_tv));
        see(3, () -> count(rv));
        pick(a, R.id.llt_top_item2, R.id.pop_list, 2);
        see(2, () -> count(rv));
        pick(a, R.id.llt_top_item1, R.id.city_list, 0);
        see(1, () -> count(rv));
        // Parameters appear in alphabetical key order, so the prefix shows ages 3 to 6, course 3,
        // hot order, page 1 and region 30 in one request.
        assertTrue(last("apijob").startsWith("{age_begin=3, age_end=6, course_id=3, order_type=hot, page=1, region_id=30,"));
        tapRow(rv, 0);
        assertEquals("1", started(a, TeacherDetailActivity.class).getStringExtra("id"));

        pick(a, R.id.llt_top_item1, R.id.city_list, 4);
        waitToast("无数据");
        assertEquals("浙江省", text(a, R.id.llt_top_item1_tv));
        assertEquals(0, count(rv));
    }
}
