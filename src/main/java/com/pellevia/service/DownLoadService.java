/*
 * Downloads an app package from the server, shows progress in a dialog and a notification, then
 * checks the package signature and hands it to the system installer. startDownFile begins the
 * transfer. Its start callback builds the dialog through DownLoad, and each loading callback feeds
 * setProgress. The file callback closes both indicators, checks the file against this app's own
 * signing certificates and opens the install screen. The dialog, its two views and the
 * notification manager are fields shared between these callbacks.
 */
package com.pellevia.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.MyDialog;
import com.pellevia.utils.Tool;
import com.pellevia.utils.ToolUtils;
import com.pellevia.utils.Xutils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownLoadService {
    private Activity ctx;
    private String mUrl;
    private MyDialog dialog;
    private TextView title;
    /**
     * Set only inside setProgress, so it stays null if no progress callback ran before completion.
     */
    private NotificationManager notificationManager;
    private ProgressBar pro;

    public DownLoadService(Activity context, String url) {
        ctx = context;
        mUrl = url;
    }
    public void startDownFile() {
        // The relative download path is appended to the fixed server base address.
        Xutils.getInstance().downLoadFile(ToolUtils.IP + mUrl, null, new Xutils.XDownLoadCallBack() {
            @Override
            public void onResponse(String result) {

            }

            @Override
            public void onResponse(File file) {
                Toast.makeText(ctx, "下载完成", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                //下载完成后取消进度通知
                if (notificationManager != null) {
                    notificationManager.cancel(0);
                }
                //下载完成后点击进行安装
                String apkName = Tool.getAppPathStr();
                File apkFile = new File(apkName);
                // A package that fails the signature check is deleted and the install is skipped.
                if (!isSignedByThisApp(apkFile)) {
                    apkFile.delete();
                    Toast.makeText(ctx, "安装包校验失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                    //参数1 上下文, 参数2 Provider主机地址, 参数3 共享的文件
                    Uri apkUri = FileProvider.getUriForFile(ctx, "com.pellevia.fileprovider", new File(apkName));
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(apkName)), "application/vnd.android.package-archive");
                }
                ctx.startActivity(intent);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Multiplying in long before dividing keeps large byte counts from overflowing;
                // for example 512 of 2048 bytes gives 25.
                final int pro = ((int) ((current * 100) / total));
                setProgress(pro);
            }

            @Override
            public void onStart() {
                Toast.makeText(ctx, "开始下载", Toast.LENGTH_SHORT).show();
                DownLoad();
            }

            @Override
            public void onError(String ex) {
                dialog.dismiss();
                Toast.makeText(ctx, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Accepts the archive only if it parses, has at least one signature, declares this app's
     * package name, and carries the same set of signing certificates as the installed app.
     * Comparing HashSets ignores order and duplicates. Every other case, including a missing
     * installed package, returns false.
     */
    private boolean isSignedByThisApp(File apk) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !ctx.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds and shows the progress dialog at screen width minus 40dp, then keeps its title and
     * bar for setProgress.
     */
    public void DownLoad() {
        View inflate = View.inflate(ctx, R.layout.dialog_progress, null);
        int pixWidth = Tool.getPixWidth(ctx) - DensityUtils.dp2px(ctx, 40);
        dialog = new MyDialog(ctx, inflate, true, pixWidth);
        dialog.show();
        title = inflate.findViewById(R.id.dialog_progress_title);
        pro = inflate.findViewById(R.id.dialog_progress_title_progress);
    }
    public void setProgress(int progress) {
        if (dialog.isShowing()) {
            if (title != null && pro != null) {
                title.setText("已下载" + progress + "%");
                pro.setProgress(progress);
            }
        }
        // Every call re-posts notification id 0, so the text is replaced rather than stacked, and
        // cancel(0) on completion removes it.
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx).setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(ctx.getResources().getString(R.string.app_name))
                .setContentText("已下载" + progress + "%");
        notificationManager.notify(0, builder.build());
    }
}
