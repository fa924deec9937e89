/*
 * Tests a shop screen reached from the works area: its name and its follower and sales line, its
 * two tabs of works, and following then unfollowing, which needs a login and is checked against
 * the server's favorites table. A second test switches on every goods row of store 2 and expects
 * that shop's sold tab to be empty.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.activity.SmallWriterActivity;
import com.pellevia.activity.WorkAreaActivity;

import org.junit.Test;

import java.util.Map;

public class SmallWriterTest extends BrowseBase {

    @Test
    public void aYoungWritersShopShowsWorksAndCanBeFollowedAndUnfollowed() throws Exception {
        WorkAreaActivity area = start(WorkAreaActivity.class, null);
        ListView shops = area.findViewById(R.id.recyclerView);
        see(10, () -> rows(shops));
        // The right tab of the works area switches the list from ten works to four shops, and row
        // 1 of those is the shop opened next.
        click(area.findViewById(R.id.llt_right));
        see(4, () -> rows(shops));
        tapRow(shops, 1);
        SmallWriterActivity a = follow(area, SmallWriterActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TextView follow = a.findViewById(R.id.my_collect);
        see("乐乐手作", () -> text(a, R.id.my_collect_style_tv_name));
        assertEquals("已被0人关注，共售出2件作品", text(a, R.id.my_collect_style_tv_location));
        assertEquals(5, count(rv));
        click(a.findViewById(R.id.llt_right));
        see(2, () -> count(rv));

        // Following while logged out must be refused and leave the button text as it was; after
        // login the same tap stores one favorite with item id 2, and a further tap removes it
        // again.
        click(follow);
        waitToast("请先登录");
        assertEquals("关注", follow.getText().toString());
        login();
        click(follow);
        see("已关注", () -> follow.getText().toString());
        assertEquals("[2]", String.valueOf(column("favorites", "item_id")));
        click(follow);
        see("关注", () -> follow.getText().toString());
        assertEquals(0, server.table("favorites").size());
    }

    @Test
    public void aShopThatSoldNothingShowsNoRowsUnderSold() {
        // Every goods row of store 2 is set on in the server data before the screen starts, which
        // is what gives seven works under the first tab.
        for (Map<String, Object> g : server.where("goods", "store_id", "2")) g.put("status", "on");
        SmallWriterActivity a = start(SmallWriterActivity.class, intent(SmallWriterActivity.class).putExtra("id", "2"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        see(7, () -> count(rv));
        click(a.findViewById(R.id.llt_right));
        waitToast("无数据");
        assertEquals(0, count(rv));
    }
}
