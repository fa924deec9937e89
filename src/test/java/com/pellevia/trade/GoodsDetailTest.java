/*
 * Checks the goods detail page for goods 101 as a logged-in and a logged-out user. A comment
 * posted beforehand by a second user must appear in the message list; the logged-in user then
 * collects and uncollects and posts a message that appears at the top. Without login, buying,
 * collecting and sending an empty message are each refused with a toast and no request.
 */
package com.pellevia.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pellevia.R;
import com.pellevia.activity.GoodsDetailActivity;

import org.junit.Test;

public class GoodsDetailTest extends TradeCase {

    @Test
    public void detailShowsTheGoodsAndTakesCollectAndAMessage() throws Exception {
        // Posted before the viewer's token is created, so the list starts with one comment from
        // another user.
        post("apigoods&act=qa", "token", user("13800000002"), "id", "101", "content", "画得真好");
        String token = user("13800000001");
        GoodsDetailActivity a = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", "101"));
        waitUntil(() -> text(a, R.id.content).length() > 0);
        assertEquals("朵朵的画室的小作者亲手完成的作品", text(a, R.id.content));
        assertEquals("朵朵的画室", text(a, R.id.name));
        assertEquals("￥20.00", text(a, R.id.prince));
        assertEquals(2, ((ListView) a.findViewById(R.id.img_recycleview)).getAdapter().getCount());
        RecyclerView comments = a.findViewById(R.id.goods_bottom_recycleview);
        assertEquals("画得真好", text(row(comments, 0), R.id.msg));

        collectAndUncollect(a, "item_id", "101");

        click(a.findViewById(R.id.leave_llt));
        type(a, R.id.et, "什么时候发货？");
        click(a.findViewById(R.id.send));
        // Two rows means the new message arrived; it comes first and shows the poster's phone
        // number as the name.
        waitUntil(() -> count(comments) == 2);
        assertEquals("什么时候发货？", text(row(comments, 0), R.id.msg));
        assertEquals("13800000001", text(row(comments, 0), R.id.name));
        // The stored comment must carry the viewer's user_id, not that of the earlier poster.
        assertEquals(me(token).get("user_id"), server.where("comments", "content", "什么时候发货？").get(0).get("user_id"));
    }

    @Test
    public void withoutLoginBuyingAndCollectingAreRefusedAndAnEmptyMessageIsNotSent() throws Exception {
        GoodsDetailActivity a = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", "101"));
        waitUntil(() -> text(a, R.id.content).length() > 0);
        click(a.findViewById(R.id.make_tv));
        waitToast("请登录后操作");
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.collect_llt));
        waitToast("请先登录");
        // The label stays 收藏 because the refused tap changes nothing.
        assertEquals("收藏", text(a, R.id.collect_tv));
        click(a.findViewById(R.id.leave_llt));
        click(a.findViewById(R.id.send));
        waitToast("请输入留言内容");
        // Zero qa requests shows the empty message never left the app.
        assertEquals(0, count("apigoods&act=qa"));
    }
}
