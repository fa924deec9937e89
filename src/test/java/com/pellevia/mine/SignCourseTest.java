package com.pellevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MySignActivity;
import com.pellevia.activity.SignUpActivity;
import com.pellevia.bean.TextInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

public class SignCourseTest extends AppTest {

    @Test
    public void pickedCourseShowsOnTheForm() throws Exception {
        ArrayList<TextInfo> courses = new ArrayList<>();
        for (String[] c : new String[][]{{"1", "素描"}, {"2", "水彩"}}) {
            TextInfo t = new TextInfo();
            t.setId(c[0]);
            t.setStr(c[1]);
            courses.add(t);
        }
        SignUpActivity form = start(SignUpActivity.class, intent(SignUpActivity.class).putExtra("id", "1")
                .putExtra("list", courses));
        click(form.findViewById(R.id.select_course_llt));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        MySignActivity picker = start(MySignActivity.class, pick.intent);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals("水彩", text(row(list, 1), R.id.tv));
        click(row(list, 1));
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("水彩", text(form, R.id.course_tv));
    }
}
