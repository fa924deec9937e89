/*
 * Exercises the course and teacher flows: the paged course list on the home screen's course tab, a
 * course's detail with collecting and questions, booking slots through the popup and seeing them
 * in the bookings list, a teacher's detail with its comment paging, the sign-up form with its
 * checks, course picker and date dialog, and refusals when logged out. Helpers at the end open a
 * course or a teacher from the main screen and wait until the detail is filled in, open the
 * booking popup, drive one sign-up step, and read booking rows back from the server as
 * time_id/hour_id pairs.
 */
package com.pellevia.course;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jude.rollviewpager.RollPagerView;
import com.pellevia.AppTest;
import com.pellevia.Fragment.MakeFragment;
import com.pellevia.R;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.MakeDetailActivity;
import com.pellevia.activity.MyLazyActivity;
import com.pellevia.activity.MySignActivity;
import com.pellevia.activity.SignUpActivity;
import com.pellevia.activity.TeacherDetailActivity;
import com.pellevia.application.User;
import com.pellevia.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CourseTest extends AppTest {

    @Test
    public void courseListFromTheHomeShortcutPagesAndOpensACourse() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.home_llt4));
        // The home shortcut moves the main pager to page 2, the course tab, instead of starting a
        // new activity.
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem() == 2);
        RecyclerView list = courses(main);
        // The list stays at three courses, so the load-more fired by scrolling to row 2 gets an
        // empty page 2 and its toast.
        waitRequests("apidate&act=index", 1);
        assertEquals(3, count(list));
        list.scrollToPosition(2);
        waitToast("无更多数据");
        // Two requests by now: the first page and the empty page 2.
        assertEquals(2, count("apidate&act=index"));
        assertTrue(last("apidate&act=index").startsWith("{page=2,"));
        // The next load-more asks for the same page again.
        list.scrollToPosition(0);
        idle(100);
        list.scrollToPosition(2);
        waitRequests("apidate&act=index", 3);
        assertTrue(last("apidate&act=index").startsWith("{page=2,"));
        assertEquals(3, count(list));
        // Row 2, the third course, must open detail id 3.
        click(row(list, 2));
        assertEquals("3", started(main, MakeDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void courseDetailShowsTheCourseCollectsAndTakesQuestionsAfterARefresh() throws Exception {
        // Another user posts a question first, so after the new one the list holds two entries
        // with the newest on top.
        String other = login("13800000002", "secret2");
        post("apidate&act=course_qa", "token", other, "date_id", "1", "comment", "几岁可以上？");
        login();
        MakeDetailActivity d = course(mainWithUser());
        assertEquals("陶艺体验课", text(d, R.id.make_name));
        assertEquals("￥ 99.00", text(d, R.id.make_price));
        assertEquals("适合年龄 : 4-10岁", text(d, R.id.make_age));
        // The booking window spans day 1 to day 4 from today, both written by day().
        assertEquals("预约时间 : " + day(1) + "~" + day(4), text(d, R.id.make_time));
        assertEquals("课程地点 : 广州市天河区体育西路12号", text(d, R.id.make_address));
        assertEquals(2, ((ViewPager) ((RollPagerView) d.findViewById(R.id.rollpager)).getChildAt(0)).getAdapter().getCount());
        assertTrue(shadowOf((WebView) d.findViewById(R.id.tv)).getLastLoadDataWithBaseURL().data.contains("老师带领孩子"));

        // The course is collected and then uncollected with type set to date.
        collectAndUncollect(d, "type", "date");

        ((SmartRefreshLayout) d.findViewById(R.id.smartRefresh)).autoRefresh();
        // The question is sent only after a pull-to-refresh has reloaded the detail, which is the
        // second detail request.
        waitRequests("apidate&act=detail", 2);
        click(d.findViewById(R.id.leave_llt));
        type(d, R.id.et, "可以带家长一起吗");
        click(d.findViewById(R.id.send));
        // The question list sits inside the pager of the detail screen, not at its top level.
        RecyclerView questions = d.findViewById(R.id.vp).findViewById(R.id.recyclerView);
        waitUntil(() -> questions.getChildCount() == 2);
        assertEquals(asList("可以带家长一起吗", "几岁可以上？"), texts(questions, R.id.msg));
        // Row 0 of comments is the other user's question, so the new one is row 1.
        assertEquals("可以带家长一起吗", server.table("comments").get(1).get("content"));
    }

    @Test
    public void aQuestionIsTakenWhenTheCourseFailedToLoad() throws Exception {
        login();
        mainWithUser();
        // Every detail request answers with an error, so the screen shows only the toast, yet the
        // question box must still send.
        server.on("apidate&act=detail", r -> StubServer.fail(1, "课程加载失败"));
        MakeDetailActivity d = start(MakeDetailActivity.class, intent(MakeDetailActivity.class).putExtra("id", "1"));
        waitToast("课程加载失败");
        click(d.findViewById(R.id.leave_llt));
        type(d, R.id.et, "可以试听吗");
        click(d.findViewById(R.id.send));
        // An emptied input is the sign that the question went out.
        waitUntil(() -> text(d, R.id.et).isEmpty());
        assertEquals("可以试听吗", server.table("comments").get(0).get("content"));
    }

    @Test
    public void bookingSendsThePickedProjectsSlotAndShowsInMyBookings() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        MakeDetailActivity d = course(main);
        // Another project, submitted at once: its own first day and hour.
        View pop = booking(d);
        // Child 1 of the top list is the second project; submitting without picking a day or hour
        // books its first ones, saved as slot 14/103.
        click(((RecyclerView) pop.findViewById(R.id.top_recycyleview)).getChildAt(1));
        click(pop.findViewById(R.id.bottom_submit));
        waitToast("预约成功");
        // Another project, then its second day and hour.
        pop = booking(d);
        click(((RecyclerView) pop.findViewById(R.id.top_recycyleview)).getChildAt(1));
        RecyclerView days = pop.findViewById(R.id.center_recycyleview), hours = pop.findViewById(R.id.bottom_recycyleview);
        // The day and hour lists are filled for the chosen project; this one offers day 2 and day
        // 4, and two hours.
        idle(100);
        assertEquals(asList(day(2), day(4)), texts(days, R.id.item_tv));
        assertEquals(asList("10:00-11:30", "16:00-17:30"), texts(hours, R.id.item_tv));
        click(days.getChildAt(1));
        click(hours.getChildAt(1));
        click(pop.findViewById(R.id.bottom_submit));
        // The second date_add request saves slot 15/104, after the first booking's 14/103.
        waitRequests("apidate&act=date_add", 2);
        waitToast("预约成功");
        assertEquals(asList("14/103", "15/104"), slots());

        // The fourth bottom icon shows the user's page, and its eighth menu row leads to the
        // bookings list.
        click(main.findViewById(R.id.main_icon4));
        click(main.findViewById(R.id.llt_my_center_menu8));
        MyLazyActivity lazy = follow(main, MyLazyActivity.class);
        waitRequests("apimember&act=my_dates", 1);
        RecyclerView rv = lazy.findViewById(R.id.recyclerView);
        assertEquals(asList("陶艺体验课 拉坯花瓶", "陶艺体验课 拉坯花瓶"), texts(rv, R.id.title));
        // Row 0 is the later booking: day 4 with the second hour, 16:00-17:30.
        assertEquals("预约时间：" + day(4) + " 16:00-17:30", texts(rv, R.id.time).get(0));
    }

    @Test
    public void aReopenedBookingPopupBooksTheFirstProjectAgain() throws Exception {
        login();
        MakeDetailActivity d = course(start(MainActivity.class, null));
        // The project picked in one popup is not kept: booking(d) opens the popup again, and its
        // submit books the first project's first slot, 11/101.
        click(((RecyclerView) booking(d).findViewById(R.id.top_recycyleview)).getChildAt(1));
        click(booking(d).findViewById(R.id.bottom_submit));
        waitToast("预约成功");
        assertEquals(asList("11/101"), slots());
    }

    @Test
    public void teacherDetailShowsCoursesCommentsCollectsAndTakesMessages() throws Exception {
        String other = login("13800000002", "secret2");
        // The other user's question goes through the job course_qa endpoint with the teacher's id
        // 1.
        post("apijob&act=course_qa", "token", other, "id", "1", "comment", "周末有课吗？");
        login();
        TeacherDetailActivity t = teacher(mainWithUser());
        assertEquals("36", text(t, R.id.prince));
        assertEquals("美院毕业，教授少儿书法八年", text(t, R.id.content));
        assertEquals(asList("书法", "绘画"), texts((RecyclerView) t.findViewById(R.id.img_recycleview), R.id.tv));
        RecyclerView msgs = t.findViewById(R.id.goods_bottom_recycleview);
        assertEquals(asList("周末有课吗？"), texts(msgs, R.id.msg));

        // The teacher is collected and then uncollected with type set to job.
        collectAndUncollect(t, "type", "job");

        click(t.findViewById(R.id.leave_llt));
        type(t, R.id.et, "请问怎么报名");
        click(t.findViewById(R.id.send));
        // The new message goes on top of the seeded one and is stored as comments row 1.
        waitUntil(() -> msgs.getChildCount() == 2);
        assertEquals(asList("请问怎么报名", "周末有课吗？"), texts(msgs, R.id.msg));
        assertEquals("请问怎么报名", server.table("comments").get(1).get("content"));
    }

    @Test
    public void teacherCommentsLoadMoreAsksAPageWithNoDataAgain() throws Exception {
        String token = login();
        // Ten questions make the comment list long enough to scroll to its end.
        for (int i = 0; i < 10; i++) post("apijob&act=course_qa", "token", token, "id", "1", "comment", "问题" + i);
        TeacherDetailActivity t = teacher(start(MainActivity.class, null));
        // The scrolling container is the grandparent of the comment list, reached through two
        // getParent calls.
        NestedScrollView sv = (NestedScrollView) t.findViewById(R.id.goods_bottom_recycleview).getParent().getParent();
        // Robolectric draws no frames, so a scroll is reported to the refresh layout by the next layout pass.
        sv.scrollTo(0, 100000);
        sv.requestLayout();
        waitToast("无更多数据");
        sv.scrollTo(0, 0);
        sv.requestLayout();
        idle(100);
        sv.scrollTo(0, 100000);
        sv.requestLayout();
        // Three view requests: the first page, the empty page 2, and page 2 asked again.
        waitRequests("apijob&act=view", 3);
        assertTrue(last("apijob&act=view").contains("page=2"));
    }

    @Test
    public void signUpChecksTheFormAndSendsTheTypedSchool() throws Exception {
        login();
        TeacherDetailActivity t = teacher(start(MainActivity.class, null));
        click(t.findViewById(R.id.make_tv));
        SignUpActivity s = follow(t, SignUpActivity.class);
        // Each sign() call fills one more field and expects the check for the next missing one, in
        // this order: name, age, school, phone, course and then time.
        sign(s, 0, null, "请输入姓名");
        sign(s, R.id.name, "小明", "请输入年龄");
        sign(s, R.id.age, "8", "请输入学校名称");
        sign(s, R.id.school, "实验小学", "请输入正确的手机号");
        sign(s, R.id.phone, "13912345678", "请选择课程");

        click(s.findViewById(R.id.select_course_llt));
        // The course picker is started for a result, so the test starts it itself and later feeds
        // its result code and intent back to the form by hand.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        MySignActivity m = start(MySignActivity.class, pick);
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        assertEquals(asList("书法", "绘画"), texts(rv, R.id.tv));
        click(rv.getChildAt(1));
        assertTrue(m.isFinishing());
        shadowOf(s).receiveResult(pick, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("绘画", text(s, R.id.course_tv));
        sign(s, 0, null, "请选择时间");

        click(s.findViewById(R.id.select_time_llt));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in DatePickerDialog count from zero, so 5 is June and the field reads 2030-06-01.
        dialog.updateDate(2030, 5, 1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-06-01", text(s, R.id.time_tv));
        sign(s, 0, null, "报名成功");
        assertTrue(s.isFinishing());
        Map<String, Object> row = server.table("signups").get(0);
        // The saved row holds job 1, the typed values, 3 as professional for the picked course,
        // and the chosen date.
        assertEquals(asList("1", "小明", "8", "实验小学", "13912345678", "3", "2030-06-01"), asList(row.get("job_id"),
                row.get("children_name"), row.get("age"), row.get("school"), row.get("telephone"), row.get("professional"), row.get("course_time")));
    }

    @Test
    public void loggedOutQuestionsAndSignUpAreRefused() {
        MainActivity main = start(MainActivity.class, null);
        MakeDetailActivity d = course(main);
        click(d.findViewById(R.id.leave_llt));
        click(d.findViewById(R.id.send));
        // The empty question gets its own toast before the login refusal, which only comes once
        // text is typed.
        waitToast("请输入评论内容");
        type(d, R.id.et, "有停车位吗");
        click(d.findViewById(R.id.send));
        waitToast("请登录后重试");
        TeacherDetailActivity t = teacher(main);
        click(t.findViewById(R.id.make_tv));
        waitToast("请登录后操作");
        // None of these taps reached the question endpoint.
        assertEquals(0, count("apidate&act=course_qa"));
    }

    /** The home screen, once it has kept the signed-in user's profile (the comment echo reads it). */
    private MainActivity mainWithUser() {
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> User.getUser(main) != null);
        return main;
    }

    /**
     * Finds the course list inside the MakeFragment the main screen has added; that fragment must
     * already have its view, and if none is found the test fails with an AssertionError.
     */
    private static RecyclerView courses(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MakeFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no course list");
    }

    /** Opens the first course from the course tab, with its detail loaded. */
    private MakeDetailActivity course(MainActivity main) {
        click(main.findViewById(R.id.main_icon3));
        RecyclerView list = courses(main);
        // Rows appear only once the list request has answered.
        waitUntil(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        MakeDetailActivity d = follow(main, MakeDetailActivity.class);
        // An empty course name means the detail has not loaded yet.
        waitUntil(() -> text(d, R.id.make_name).length() > 0);
        return d;
    }

    /** Opens the teacher of the home screen's featured ad, with the detail loaded. */
    private TeacherDetailActivity teacher(MainActivity main) {
        // The featured ad comes with the home request, so the tap waits for that request first.
        waitRequests("apidefault", 1);
        click(main.findViewById(R.id.home_center));
        TeacherDetailActivity t = follow(main, TeacherDetailActivity.class);
        waitUntil(() -> "王老师".equals(text(t, R.id.name)));
        return t;
    }

    /** Opens the booking popup and returns its content. */
    private View booking(MakeDetailActivity d) {
        click(d.findViewById(R.id.make_tv));
        // The popup is the application's latest PopupWindow, so each call returns the one it has
        // just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types the value (if any), taps 报名 and waits for the message. */
    private void sign(SignUpActivity s, int field, String value, String message) {
        // A null value only taps the button, which checks the next message without typing
        // anything.
        if (value != null) type(s, field, value);
        click(s.findViewById(R.id.btn_sign));
        waitToast(message);
    }

    /**
     * Lists bookings in table order as time_id/hour_id, for example 14/103.
     */
    private List<String> slots() {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("bookings")) out.add(b.get("time_id") + "/" + b.get("hour_id"));
        return out;
    }

    /** The day n days from today as the stand-in shows it. */
    private static String day(int n) {
        // A day is 86400000 ms, so n = 1 gives tomorrow in yyyy-MM-dd; the clock is read again on
        // each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L * n));
    }
}
