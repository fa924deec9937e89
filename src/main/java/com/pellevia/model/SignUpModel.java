/*
 * Submits an application for job_id, sending children_name, age, telephone, professional, school,
 * course_time and the token. All of them go into a TreeMap with time, which is signed and posted
 * via Xutils, and the response or error goes to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class SignUpModel {
    public void submit(String job_id, String children_name, String age, String telephone, String professional, String school, String course_time, String token, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("job_id", job_id);
        map.put("children_name", children_name);
        // age arrives as a String and is sent unchanged, and nothing here validates it or any
        // other field.
        map.put("age", age);
        map.put("telephone", telephone);
        map.put("professional", professional);
        map.put("school", school);
        map.put("course_time", course_time);
        map.put("token", token);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        xutils.post("apijob_apply&act=add", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String ex) {
                callback.onFail(ex);
            }
        });
    }
}
