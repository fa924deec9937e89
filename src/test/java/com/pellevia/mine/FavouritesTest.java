/*
 * Tests the favourites and follows screens reached from the user's page. Goods favourites come in
 * pages of ten and their rows open goods detail, the auction tab opens auction detail, an empty
 * tab shows the no-data toast, unfollowing a store removes only that favorites row, and the
 * teacher tab opens teacher detail.
 */
package com.pellevia.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.AuctionDetailActivity;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MyAttentionActivity;
import com.pellevia.activity.MyCollectActivity;
import com.pellevia.activity.TeacherDetailActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class FavouritesTest extends AppTest {

    @Test
    public void favouriteGoodsAndAuctionsPageAndOpen() throws Exception {
        String token = login();
        // Eleven goods, ids 101 to 111, fill a page of ten and leave one row for the second page.
        for (int id = 101; id <= 111; id++) {
            post("apifavorite&act=add", "token", token, "type", "goods", "item_id", "" + id);
        }
        post("apifavorite&act=add", "token", token, "type", "paimai", "item_id", "301");
        post("apifavorite&act=add", "token", token, "type", "paimai", "item_id", "303");
        MyCollectActivity collect = fromMine(R.id.llt_my_center_menu4, MyCollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 10);
        // Scrolling to the tenth row loads the second page, giving eleven rows.
        list.scrollToPosition(9);
        waitUntil(() -> count(list) == 11);
        // Row 0 is goods 111, the newest favourite, and its price is the server's goods price with
        // a ￥ in front.
        assertEquals("￥" + server.find("goods", "goods_id", "111").get("price"),
                text(row(list, 0), R.id.my_collect_style_tv_prince));
        click(row(list, 0));
        assertEquals("111", started(collect, GoodsDetailActivity.class).getStringExtra("id"));

        // The right tab lists the two auction favourites; row 1 is 301, so the newer 303 is on
        // top.
        click(collect.findViewById(R.id.mycollect_llt_right));
        waitUntil(() -> count(list) == 2);
        click(row(list, 1));
        assertEquals("301", started(collect, AuctionDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void aTabWithNoFavouritesShowsNoRows() throws Exception {
        post("apifavorite&act=add", "token", login(), "type", "goods", "item_id", "101");
        MyCollectActivity collect = start(MyCollectActivity.class, null);
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 1);
        // Only a goods favourite exists, so the auction tab gets no data.
        click(collect.findViewById(R.id.mycollect_llt_right));
        waitToast("无数据");
        assertEquals(0, count(list));
    }

    @Test
    public void unfollowRemovesThatStoreAndTeachersOpen() throws Exception {
        String token = login();
        post("apifavorite&act=add", "token", token, "type", "store", "item_id", "1");
        post("apifavorite&act=add", "token", token, "type", "store", "item_id", "2");
        // The teacher is followed through the job endpoint, so it shows only under the teacher tab
        // and not with the stores.
        post("apijob&act=add_collect", "token", token, "id", "3");
        MyAttentionActivity follows = fromMine(R.id.llt_my_center_menu5, MyAttentionActivity.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 2);
        assertEquals("朵朵的画室", text(row(list, 1), R.id.my_collect_style_tv_name));
        // Row 1 is store 1, the older follow; cancelling it must leave store 2 both in the list
        // and in the table.
        click(row(list, 1).findViewById(R.id.cancel));
        waitToast("已取消收藏");
        assertEquals(1, count(list));
        assertEquals("乐乐手作", text(row(list, 0), R.id.my_collect_style_tv_name));
        List<Map<String, Object>> left = server.where("favorites", "type", "store");
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).get("item_id"));

        click(follows.findViewById(R.id.llt_right));
        waitUntil(() -> count(list) == 1);
        assertEquals("陈老师", text(row(list, 0), R.id.my_collect_style_tv_name));
        click(row(list, 0));
        assertEquals("3", started(follows, TeacherDetailActivity.class).getStringExtra("id"));
    }
}
