/*
 * Exercises the auction screens end to end under Robolectric against the server's paimai, bids,
 * comments and ad_views tables. Covered are the area list with its two tabs, banner and
 * announcement, the shortcut and category lists, search, the detail page with bids and messages,
 * and the seller's own auctions. area() and detail() open screens from the home shortcut and wait
 * for their first load. publish() adds auctions through the app's SellWorkModel upload. rows() and
 * titles() read a ListView through its adapter, so rows that are off screen are included. Each
 * waitRequests number is the running total of requests to that path within the test.
 */
package com.pellevia.auction;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.AuctionAreaActivity;
import com.pellevia.activity.AuctionDetailActivity;
import com.pellevia.activity.AuctionListActivity;
import com.pellevia.activity.AuctionSearchActivity;
import com.pellevia.activity.AuctionTypeActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.MyAuctionActivity;
import com.pellevia.application.User;
import com.pellevia.bean.PicInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SellWorkModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.iwgang.countdownview.CountdownView;

public class AuctionTest extends AppTest {

    @Test
    public void areaShowsTabsBannerAnnouncementAndOpensAnAuction() {
        AuctionAreaActivity a = area();
        ListView lv = a.findViewById(R.id.lv);
        // Running auctions, the soonest to end first.
        assertEquals(asList("折纸动物套装", "书法作品《静》", "陶艺小花瓶", "水彩画《春天来了》", "创意剪纸"), titles(lv));
        // The first running row shows the countdown caption, in contrast to the ended tab's label
        // checked further down.
        assertEquals("距离结束：", text(rows(lv).get(0), R.id.type));
        assertEquals("●　拍卖区公告：出价规则", text(a, R.id.paimai_msg));
        // A load-more that finds no more data is asked again for the same page.
        lv.setSelection(lv.getCount() - 1);
        // The first scroll to the end asks for page 2, finds nothing and toasts; scrolling up and
        // down again must make a third apipaimai request that still asks for page=2.
        waitToast("无更多数据");
        lv.setSelection(0);
        idle(100);
        lv.setSelection(lv.getCount() - 1);
        waitRequests("apipaimai", 3);
        assertTrue(last("apipaimai").contains("page=2"));
        // llt_right switches to the ended tab; the fourth request replaces the list with its
        // single ended auction, whose id extra is its act_id.
        click(a.findViewById(R.id.llt_right));
        waitRequests("apipaimai", 4);
        assertEquals(asList("油画棒作品《大海》"), titles(lv));
        assertEquals("拍卖结束", text(rows(lv).get(0), R.id.type));
        click(rows(lv).get(0));
        assertEquals("305", started(a, AuctionDetailActivity.class).getStringExtra("id"));

        // The RollPagerView holds its ViewPager as child 0, which has two slides.
        ViewPager banner = (ViewPager) ((RollPagerView) a.findViewById(R.id.rollpagerview)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping a slide opens auction 302 and also reports a view of ad 7 to the server.
        click(banner.getChildAt(0));
        assertEquals("302", started(a, AuctionDetailActivity.class).getStringExtra("id"));
        waitRequests("apicommon&act=ad_view", 1);
        assertEquals("7", server.table("ad_views").get(0).get("ad_id"));
    }

    @Test
    public void anEmptyTabShowsNoRowsOfTheOtherTab() {
        // With the only ended auction removed, the ended tab gets an empty reply, and the list
        // must be cleared rather than keep the running tab's five rows.
        server.table("paimai").remove(server.find("paimai", "act_title", "油画棒作品《大海》"));
        AuctionAreaActivity a = area();
        click(a.findViewById(R.id.llt_right));
        waitToast("无数据");
        assertEquals(0, titles((ListView) a.findViewById(R.id.lv)).size());
    }

    @Test
    public void shortcutsAndCategoriesOpenTheirAuctionLists() {
        AuctionAreaActivity a = area();
        // Each shortcut opens its own AuctionListActivity, and each list's first load adds one to
        // the apipaimai total (2, then 3, then 4 below).
        click(a.findViewById(R.id.paimai_item1));
        AuctionListActivity one = follow(a, AuctionListActivity.class);
        waitRequests("apipaimai", 2);
        assertEquals("1元起拍", one.getTv_title().getText().toString());
        assertEquals(asList("折纸动物套装", "陶艺小花瓶"), titles((ListView) one.findViewById(R.id.lv)));

        click(a.findViewById(R.id.paimai_item2));
        AuctionListActivity last = follow(a, AuctionListActivity.class);
        waitRequests("apipaimai", 3);
        assertEquals(asList("折纸动物套装", "书法作品《静》"), titles((ListView) last.findViewById(R.id.lv)));

        // The category grid comes from a separate paimaicate request; its first cell opens a list
        // that is titled and filtered by that category.
        click(a.findViewById(R.id.paimai_item3));
        AuctionTypeActivity types = follow(a, AuctionTypeActivity.class);
        waitRequests("apipaimai&act=paimaicate", 1);
        RecyclerView grid = types.findViewById(R.id.recyclerView);
        assertEquals(4, count(grid));
        assertEquals("书画", text(grid.getChildAt(0), R.id.tv));
        click(grid.getChildAt(0));
        AuctionListActivity cate = follow(types, AuctionListActivity.class);
        waitRequests("apipaimai", 4);
        assertEquals("书画", cate.getTv_title().getText().toString());
        assertEquals(asList("书法作品《静》", "水彩画《春天来了》"), titles((ListView) cate.findViewById(R.id.lv)));
    }

    @Test
    public void aListLoadMoreWithNoDataAsksTheSamePageAgain() {
        // Eight copies with act_id 400 to 407 join the two seeded matches, giving the list ten
        // rows, so selecting row 9 reaches the end and triggers load-more.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> copy = new HashMap<>(server.find("paimai", "act_title", "陶艺小花瓶"));
            copy.put("act_id", "" + (400 + i));
            server.table("paimai").add(copy);
        }
        AuctionAreaActivity a = area();
        click(a.findViewById(R.id.paimai_item1));
        ListView lv = follow(a, AuctionListActivity.class).findViewById(R.id.lv);
        waitRequests("apipaimai", 2);
        // Request 3 is the first load-more. Request 4 comes after scrolling away and back, and it
        // must ask for page=2 again, so an empty reply leaves the page number unchanged.
        lv.setSelection(9);
        waitToast("无更多数据");
        lv.setSelection(0);
        idle(100);
        lv.setSelection(9);
        waitRequests("apipaimai", 4);
        assertTrue(last("apipaimai").contains("page=2"));
    }

    @Test
    public void searchFindsAuctionsByKeyword() {
        AuctionAreaActivity a = area();
        click(a.getIv_right());
        AuctionSearchActivity s = follow(a, AuctionSearchActivity.class);
        TextView et = s.findViewById(R.id.search_et);
        et.setText("剪纸");
        // onEditorAction fires the search as the keyboard action would, and each search is one
        // apipaimai request.
        et.onEditorAction(0);
        waitRequests("apipaimai", 2);
        ListView lv = s.findViewById(R.id.recyclerView);
        assertEquals(asList("创意剪纸"), titles(lv));
        click(rows(lv).get(0));
        assertEquals("306", started(s, AuctionDetailActivity.class).getStringExtra("id"));
        // A keyword with no match toasts and must empty the list left by the previous search.
        et.setText("没有这件");
        et.onEditorAction(0);
        waitToast("无数据");
        assertEquals(0, titles(lv).size());
    }

    @Test
    public void detailShowsTheAuctionCollectsAndTakesMessages() throws Exception {
        // A second account bids 100 and leaves a message on auction 301 before the main user logs
        // in, so the detail page shows another user's data.
        String other = login("13800000002", "secret2");
        post("apipaimai&act=detail", "token", other, "id", "301", "price", "100");
        post("apipaimai&act=detail", "token", other, "id", "301", "content", "几岁画的？");
        login();
        AuctionDetailActivity d = detail("水彩画《春天来了》");
        assertEquals("100", text(d, R.id.prince));
        assertEquals("小作者8岁，A3水彩原作", text(d, R.id.content));
        assertEquals(2, ((ListView) d.findViewById(R.id.img_recycleview)).getAdapter().getCount());
        CountdownView countdown = d.findViewById(R.id.countdown);
        // The countdown must be visible with more than two days left: 2 * 86400 * 1000 =
        // 172,800,000 ms.
        assertTrue(countdown.isShown() && countdown.getRemainTime() > 2 * 86400 * 1000L);
        ListView bids = d.findViewById(R.id.send_price);
        assertEquals("￥100.00", text(bids.getChildAt(0), R.id.send_price_price));

        collectAndUncollect(d, "item_id", "301");

        // Sending with an empty box only toasts. The typed message is then listed above the
        // earlier one, dated "今天", and stored as the second comments row.
        click(d.findViewById(R.id.leave_llt));
        click(d.findViewById(R.id.send));
        waitToast("请输入留言内容");
        type(d, R.id.et, "还能加价吗");
        click(d.findViewById(R.id.send));
        RecyclerView msgs = d.findViewById(R.id.goods_bottom_recycleview);
        waitUntil(() -> msgs.getChildCount() == 2);
        assertEquals("还能加价吗", text(msgs.getChildAt(0), R.id.msg));
        assertEquals("今天", text(msgs.getChildAt(0), R.id.time));
        assertEquals("几岁画的？", text(msgs.getChildAt(1), R.id.msg));
        assertEquals("还能加价吗", server.table("comments").get(1).get("content"));
    }

    @Test
    public void bidBelowTheRequiredPriceIsRefusedAndAcceptedBidsListNewestFirst() throws Exception {
        // Four other users bid 80 + 10 * i for i = 2..5, that is 100, 110, 120 and 130, so the
        // lowest allowed next bid is the 140.00 named in the refusal toast.
        for (int i = 2; i <= 5; i++) {
            String t = login("1380000000" + i, "secret" + i);
            post("apipaimai&act=detail", "token", t, "id", "301", "price", "" + (80 + 10 * i));
        }
        login();
        AuctionDetailActivity d = detail("水彩画《春天来了》");
        click(d.findViewById(R.id.make_tv));
        // The popup opens at the current price of 100. The minus button is refused, and submitting
        // 100 is refused because 130 is already bid.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("100", text(pop, R.id.prince));
        click(pop.findViewById(R.id.del_tv));
        waitToast("出价不能低于起拍价");
        click(pop.findViewById(R.id.submit));
        waitToast("出价不能低于140.00元");

        click(d.findViewById(R.id.make_tv));
        View pop2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Four plus taps take a fresh popup from 100 to 140, in steps of 10. The bid is accepted
        // and stored as the fifth bids row with price "140.00".
        for (int i = 0; i < 4; i++) click(pop2.findViewById(R.id.add_tv));
        click(pop2.findViewById(R.id.submit));
        waitToast("出价成功");
        ListView bids = d.findViewById(R.id.send_price);
        waitUntil(() -> bids.getAdapter().getCount() == 5);
        assertEquals("140.00", server.table("bids").get(4).get("price"));
        // Every row, also those recycled while the list scrolls, shows its own bid.
        List<String> names = asList("13800000001", "13800000005", "13800000004", "13800000003", "13800000002");
        // Rows are checked at six scroll offsets half a row apart, so recycled views must be
        // rebound; for example, position 4 must show 13800000002 at ￥140 - 40 = ￥100.00.
        for (int step = 0; step < 6; step++) {
            for (int i = 0; i < bids.getChildCount(); i++) {
                int pos = bids.getFirstVisiblePosition() + i;
                assertEquals(names.get(pos), text(bids.getChildAt(i), R.id.send_price_name));
                assertEquals("￥" + (140 - 10 * pos) + ".00", text(bids.getChildAt(i), R.id.send_price_price));
            }
            bids.scrollListBy(bids.getChildAt(0).getHeight() / 2);
        }
        assertEquals(4, bids.getLastVisiblePosition());
    }

    @Test
    public void myAuctionsListByStatusAndDeleteOne() throws Exception {
        String token = login();
        // Two auctions start in a day and one started an hour ago, with n counting the add
        // requests made so far in this test.
        publish(token, "我的陶艺碗", 86400, 1);
        publish(token, "我的剪纸", 86400, 2);
        publish(token, "我的水彩", -3600, 3);
        MyAuctionActivity a = fromMine(R.id.llt_my_center_menu7, MyAuctionActivity.class);
        waitRequests("apiseller_paimai", 1);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The first tab lists the two auctions not yet started, newest first. The started one
        // appears under llt_item2 and has no delete button.
        assertEquals(asList("我的剪纸", "我的陶艺碗"), texts(rv, R.id.title));
        click(a.findViewById(R.id.llt_item2));
        waitRequests("apiseller_paimai", 2);
        assertEquals(asList("我的水彩"), texts(rv, R.id.title));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.del).getVisibility());
        click(a.findViewById(R.id.llt_item1));
        waitRequests("apiseller_paimai", 3);
        // Each delete refreshes the tab with a new apiseller_paimai request and removes the
        // auction from the server's paimai table.
        click(rv.getChildAt(0).findViewById(R.id.del));
        waitToast("删除成功");
        waitRequests("apiseller_paimai", 4);
        assertEquals(asList("我的陶艺碗"), texts(rv, R.id.title));
        assertTrue(server.table("paimai").stream().noneMatch(r -> "我的剪纸".equals(r.get("act_title"))));
        // Deleting the tab's last auction leaves no row.
        click(rv.getChildAt(0).findViewById(R.id.del));
        waitRequests("apiseller_paimai", 5);
        assertEquals(0, count(rv));
    }

    @Test
    public void anAuctionNotYetStartedIsNotListedAndTakesNoBid() throws Exception {
        // An auction that starts tomorrow is left out of the area list, so the list still holds
        // the seeded five.
        publish(login(), "明天的剪纸", 86400, 1);
        AuctionAreaActivity a = area();
        assertEquals(asList("折纸动物套装", "书法作品《静》", "陶艺小花瓶", "水彩画《春天来了》", "创意剪纸"), titles((ListView) a.findViewById(R.id.lv)));
        // The auction is opened directly by its act_id because it has no row to tap.
        AuctionDetailActivity d = start(AuctionDetailActivity.class,
                intent(AuctionDetailActivity.class).putExtra("id", "" + server.find("paimai", "act_title", "明天的剪纸").get("act_id")));
        waitUntil(() -> text(d, R.id.prince).length() > 0);
        click(d.findViewById(R.id.make_tv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit));
        waitToast("拍卖尚未开始");
        // The refused bid leaves the bids table empty.
        assertTrue(server.table("bids").isEmpty());
    }

    /** Opens the auction area from the home screen's shortcut, with its first page loaded. */
    private AuctionAreaActivity area() {
        MainActivity main = start(MainActivity.class, null);
        // The shortcut is polled because it exists only once the home screen has built its
        // content.
        waitUntil(() -> main.findViewById(R.id.home_llt3) != null);
        click(main.findViewById(R.id.home_llt3));
        AuctionAreaActivity a = follow(main, AuctionAreaActivity.class);
        waitRequests("apipaimai", 1);
        return a;
    }

    /** Opens the titled auction from the area (after the home screen kept the user), with its detail loaded. */
    private AuctionDetailActivity detail(String title) {
        AuctionAreaActivity a = area();
        // Waiting for the stored user makes the detail page's bid and message actions run as the
        // logged-in account.
        waitUntil(() -> User.getUser(a) != null);
        for (View row : rows((ListView) a.findViewById(R.id.lv))) {
            if (title.equals(text(row, R.id.title))) click(row);
        }
        AuctionDetailActivity d = follow(a, AuctionDetailActivity.class);
        // An empty price label means the detail reply has not been shown yet.
        waitUntil(() -> text(d, R.id.prince).length() > 0);
        return d;
    }

    /** Publishes an auction through the app's own upload request, starting in startIn seconds, as the nth. */
    private void publish(String token, String title, long startIn, int n) throws Exception {
        // A three-byte temp file gives the upload a picture path; its content is never checked.
        File pic = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{1, 2, 3});
        }
        PicInfo p = new PicInfo();
        p.setIspic(true);
        p.setPath(pic.getPath());
        // Times are formatted to the minute, with the end a day (86400 s) after the start; for
        // example, startIn -3600 puts the start an hour ago.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        new SellWorkModel().updateFiles(token, title, "小作者的作品", "10", "5", "2", f.format(new Date(now + startIn * 1000)),
                f.format(new Date(now + (startIn + 86400) * 1000)), "1", Collections.singletonList(p), new Callback() {
                    public void onSuccess(String result) { }
                    public void onFail(String msg) { }
                });
        // The callback ignores results, so completion is detected by the nth add request reaching
        // the server, and n must count every publish made in the test.
        waitRequests("apiseller_paimai&act=add", n);
    }

    /** The list's rows as its adapter draws them (headers have no title). */
    private static List<View> rows(ListView lv) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter inflate a fresh row for each position, so
            // every row is read, on screen or not; headers without a title view are skipped.
            View row = lv.getAdapter().getView(i, null, lv);
            if (row.findViewById(R.id.title) != null) out.add(row);
        }
        return out;
    }

    private static List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(lv)) out.add(text(row, R.id.title));
        return out;
    }
}
