/*
 * Static helpers for request timestamps and signatures, screen width, phone number checks, storage
 * paths, hiding the keyboard, and opening a detail screen chosen by a status code.
 */
package com.pellevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pellevia.activity.AuctionDetailActivity;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MakeDetailActivity;
import com.pellevia.activity.TeacherDetailActivity;
import com.pellevia.activity.WebviewActivity;

import java.io.File;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;

public class Tool {
    public static String getTime(){
        // Keeps the first ten digits of the thirteen-digit millisecond clock, which gives the time
        // in whole seconds.
        String substring = (System.currentTimeMillis()+"").substring(0, 10);
        return substring;
    }
    /**
     * Concatenates the map's values in its iteration order, appends a fixed suffix and returns the
     * MD5 hash. Keys are not included, so the same values in a different order give a different
     * signature.
     */
    public static String getSign(Map<String,String> map) {
        String sbf = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String v = entry.getValue();
            sbf += v;
        }
        return MD5.md5(sbf + "ertong");
    }
    public static int getPixWidth(Activity ac){
        WindowManager windowManager = ac.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        return width;
    }
    public static boolean isPhone(String phone){
        if(TextUtils.isEmpty(phone)){
            return false;
        }else {
            // Accepts exactly eleven digits that start with 1 and whose second digit is 3, 4, 5, 7
            // or 8; for example 13800000000 matches and 12800000000 does not.
            return phone.matches("[1][34578]\\d{9}");
        }
    }
    public static String getPathStr(){
        String path=Environment.getExternalStorageDirectory() + "/rtxq/picturetemp/";
        File fil = new File(path);
        if (!fil.exists()) {
            fil.mkdirs();
        }
        return path;
    }
    public static void hideKeybord(Context ctx,View v){
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
    }
    /**
     * Creates the app directory under external storage if needed and returns the fixed package
     * file path inside it. DownLoadService reads the downloaded package from this path.
     */
    public static String getAppPathStr(){
        String path=Environment.getExternalStorageDirectory() + ToolUtils.appFile;
        File fil = new File(path);
        if (!fil.exists()) {
            fil.mkdirs();
        }
        return path+"ertong.apk";
    }


    public static void ToIntent(String status, Context ctx, String id, String title, String url) {
        // 按 status 跳转到对应的详情页
        LogUtil.e("--status--" + status);
        Intent intent = null;
        // Status must not be null. Statuses 1 and 2 both open the goods screen, 6 passes a title
        // and URL instead of an id, and any other value opens nothing.
        if (status.equals("1")||status.equals("2")) {
            intent = new Intent(ctx, GoodsDetailActivity.class);
            intent.putExtra("id", id);
        }else if (status.equals("3")){
            intent=new Intent(ctx, AuctionDetailActivity.class);
            intent.putExtra("id",id);
        }else if (status.equals("4")){
            intent = new Intent(ctx, MakeDetailActivity.class);
            intent.putExtra("id",id);
        }else if (status.equals("5")){
            intent = new Intent(ctx, TeacherDetailActivity.class);
            intent.putExtra("id",id);
        }else if (status.equals("6")){
            intent = new Intent(ctx, WebviewActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("url",url);
        }
        if (intent!=null) ctx.startActivity(intent);
    }
}
