/*
 * Handles an app update and offers some package helpers. showUpdateDialog asks the user; its
 * confirm button calls downloadAndInstall, which starts a DownloadThread that runs downloadFile
 * and then installApk off the UI thread. downloadFile streams the package to external storage
 * while ProgressTicker flips the shared static notifyFlag. It posts message 101 to the
 * DownloadHandler for progress, 102 when finished and 104 when storage is missing. installApk goes
 * ahead only when the package's signatures equal the running app's.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public final class UpdateManager {

    Context context;
    NotificationManager notificationManager;
    Notification notification;
    //特定的notification识别号
    static int notificationId = 0x2449A;
    //是否正在下载
    static boolean downloading = false;
    //是否通知更新notification
    static boolean notifyFlag = false;
    /**
     * totalSize holds the server's Content-Length and downloadedSize the running byte count. The
     * download worker thread writes both.
     */
    int totalSize;
    int downloadedSize;
    private AlertDialog updateDialog;

    private static ProgressDialog checkingDialog;

    /**
     * Public and static, so any caller can change whether the update dialog can be put off. The
     * constructor sets it to true on every construction.
     */
    public static boolean forceUpdate = false;

    /**
     * Builds one notification with a custom RemoteViews layout and a PendingIntent around an empty
     * Intent, and sets forceUpdate to true. The checking dialog made here is dismissed again
     * before the constructor returns if isShowing reports true.
     */
    public UpdateManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 更新的通知
        notification = new Notification(R.drawable.ic_launcher, "下载",
                System.currentTimeMillis());
        RemoteViews contentView = new RemoteViews(this.context
                .getPackageName(), R.layout.y_content_view);
        notification.contentView = contentView;
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, R.string.app_name,
                new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        forceUpdate = true;
        checkingDialog = ProgressDialog.show(context, null, "正在检查新版本，请稍等......",
                true, false);
        checkingDialog.setCanceledOnTouchOutside(true);
        if (checkingDialog.isShowing()) {
            checkingDialog.dismiss();
        }
    }

    public  static boolean isAppInstalled(Context context, String packageName) {
        // A package that can't be found shows up as a null PackageInfo from the helper below.
        if (StringUtil.isEmpty(packageName)) {// 如果包名为空则认为没有安装
            return false;
        } else {
            return getInstalledPackageInfo(context, packageName) != null;
        }
    }

    /**
     * Returns null for an empty name, or when PackageManager throws NameNotFoundException, after
     * printing the trace.
     */
    private static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if (!StringUtil.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    /**
     * Returns false for a null or empty name, or when looking up or starting the launch intent
     * throws. Naming this app's own package only shows a toast and still returns true.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean isSuccess = true;
        Intent intent = new Intent();
        if (packageName == null || StringUtil.isEmpty(packageName)) {// 如果包名为空则执行失败
            isSuccess = false;
        } else {
            if (packageName.equals(context.getPackageName())) {// 如果尝试打开应用自身，直接给出提示。
                Toast.makeText(context, "已经在运行中", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    context.startActivity(context.getPackageManager()
                            .getLaunchIntentForPackage(packageName));
                } catch (Exception e) {
                    isSuccess = false;
                    Toast.makeText(context, "打开应用失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 提示信息
     *
     * @param context
     * @param str
     */
    public static void showToast(Context context, String str) {
        Log.i("UpdateAppUtill", "信息提醒：" + str);
        Toast t = Toast.makeText(context, str, 3000);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * Runs on the DownloadThread worker. savePath is a file name under the external storage root.
     * Returns the written file. Throws when the length is missing or reading fails. Returns null
     * after posting 104 when storage isn't mounted.
     */
    public final File downloadFile(String httpUrl, String savePath) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            int count = 0;

            URL url = new URL(httpUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(5000);
            // A missing length (-1) or zero is rejected below, before any file is created.
            totalSize = con.getContentLength();
            InputStream in = con.getInputStream();

            if (totalSize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            } else if (in == null) {
                throw new RuntimeException("stream is null");
            } else {
                File file = new File(Environment.getExternalStorageDirectory(),
                        savePath);
                FileOutputStream out = new FileOutputStream(file);
                BufferedInputStream bin = new BufferedInputStream(in);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Set before the ticker starts so that its while loop does not end at once.
                downloading = true;
                notifyFlag = true;
                ProgressTicker progressTicker = new ProgressTicker(this);
                progressTicker.start();
                try {
                    while ((len = bin.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        count += len;
                        this.downloadedSize = count;
                        // Consuming the flag means 101 is posted about once per ticker period, not
                        // for every 1 KB buffer.
                        if (notifyFlag) {
                            notifyFlag = false;
                            Log.i("bai", "更新notification");
                            handler.sendEmptyMessage(101);
                        }
                    }
                } catch (Exception e) {
                    // Clearing downloading lets ProgressTicker stop before the error reaches
                    // DownloadThread, which prints it and skips installApk.
                    downloading = false;
                    throw e;
                } finally {
                    // The nested finally closes the input streams even if closing the output
                    // stream throws.
                    try {
                        out.close();
                    } finally {
                        bin.close();
                        in.close();
                    }
                }
                // 102 is posted only after the whole stream was read and the streams were closed.
                handler.sendEmptyMessage(102);
                try {
                    downloading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return file;
            }
        } else {
            handler.sendEmptyMessage(104);
        }
        return null;
    }

    Handler handler = new DownloadHandler(this);

    protected final void installApk(File file) {
        // Deletes the file and returns unless its signing certificates match the installed app's.
        // A null file from downloadFile also ends here.
        if (!hasOwnSignature(file)) {
            Log.e("UpdateAppUtill", "安装包签名不一致");
            if (file != null) {
                file.delete();
            }
            return;
        }
        //  安装应用
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private boolean hasOwnSignature(File file) {
        if (file == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            PackageInfo own = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Needs at least one package signature and an exact array match, order included, with
            // the running app's signatures. An unreadable package (null info) or
            // NameNotFoundException gives false.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && own.signatures != null
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns at once. The worker thread downloads, waits two seconds, then installs.
     */
    public final void downloadAndInstall(final String url) {
        //开一个worker线程下载
        new DownloadThread(this, url).start();
    }

    public final void showUpdateDialog(final String url) {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setIcon(android.R.drawable.stat_sys_download).setTitle("版本升级")
                .setMessage("检测到新版本！\n").setPositiveButton("现在更新",
                new UpdateConfirmListener(this, url));

        // With forceUpdate false, only the confirm button is added and touching outside does not
        // cancel the dialog. With it true, a "以后再说" button and outside touches dismiss it.
        if (!(forceUpdate)) {
            Log.e("UpdateAppUtill", "必须更新");
        } else {
            builer.setNegativeButton("以后再说", new UpdateDismissListener(this));
        }

        builer.setOnKeyListener(new UpdateDialogKeyListener(this));

        // Kept in a field so that the outside-touch setting can be applied after create().
        updateDialog = builer.create();
        if (!forceUpdate) {
            Log.i("AlertDialog", "setCanceledOnTouchOutsidefalse");
            updateDialog.setCanceledOnTouchOutside(false);
        } else {
            updateDialog.setCanceledOnTouchOutside(true);
        }

        updateDialog.show();
    }
}
