/*
 * Drives the message centre from the main screen's top button: it checks the two summary rows,
 * then opens each row's detail list. The system list is expected to load ten rows first and one
 * more after scrolling to the end, then show a toast once nothing is left; the notice list holds
 * two rows.
 */
package com.pellevia.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.MessageCenterActivity;
import com.pellevia.activity.MsgDetailActivity;

import org.junit.Test;

public class MessagesTest extends AppTest {

    @Test
    public void messageCentreOpensSystemAndNoticeLists() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.top_msg));
        MessageCenterActivity centre = follow(main, MessageCenterActivity.class);
        RecyclerView rows = centre.findViewById(R.id.recyclerView);
        waitUntil(() -> count(rows) == 2);
        assertEquals("系统消息", text(row(rows, 0), R.id.title));
        // The first row's preview must equal the content stored for message 11 on the test server,
        // the same message whose title heads the detail list.
        assertEquals(server.find("messages", "msg_id", "11").get("content"), text(row(rows, 0), R.id.msg));
        assertEquals("本周日凌晨系统维护两小时。", text(row(rows, 1), R.id.msg));

        click(row(rows, 0));
        MsgDetailActivity system = follow(centre, MsgDetailActivity.class);
        RecyclerView list = system.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 10);
        assertEquals("系统消息11", text(row(list, 0), R.id.title));
        // Scrolling to row 9, the last of the first page, is what asks for the next page; 11 rows
        // means that page held a single message.
        list.scrollToPosition(9);
        waitUntil(() -> count(list) == 11);
        // Scrolling onto that extra row asks again, and the empty answer shows up as a toast
        // rather than as new rows.
        list.scrollToPosition(10);
        waitToast("无更多信息");

        // rows still belongs to the centre, so this tap opens the notice list from the same
        // summary list.
        click(row(rows, 1));
        RecyclerView notices = follow(centre, MsgDetailActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> count(notices) == 2);
        assertEquals("维护通知", text(row(notices, 0), R.id.title));
    }
}
