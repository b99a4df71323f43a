/*
 * Checks a remote update list against an installed version code and, when the server's code is
 * higher, walks the user through download and install. checkUpdate runs isUpdate, which fills
 * mHashMap, urlString and apkNameString; the notice dialog opens the progress dialog, which starts
 * downloadApkThread. That thread saves the APK and reports through mHandler, whose DOWNLOAD_FINISH
 * message calls installApk. The worker thread and the handler share progress, mSavePath and
 * cancelUpdate, and isUpdate must have returned true before a download starts, since the thread
 * needs urlString and apkNameString.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lixxix.hall.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
    /**
     * The address of the update list; a run points it at another server.
     */
    public static String softUpdateUrl = "http://203.0.113.27:8050/hallupdatenew.xml";
    private Context mContext;
    HashMap<String, String> mHashMap;
    private PopupWindow mPopupWindow;
    private ProgressBar mProgress;
    public String urlString;
    public String apkNameString;
    /**
     * Raised by the download dialog's cancel button and polled by the worker loop after each
     * written chunk.
     */
    private boolean cancelUpdate = false;
    /**
     * Percentage written by the worker thread and read by mHandler on each DOWNLOAD message.
     */
    private int progress;
    private Dialog mDownloadDialog;

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_ERROR = 3;
    /**
     * Set by the worker thread and read back by installApk, which rebuilds the APK path from it
     * and apkNameString.
     */
    private String mSavePath;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * UpdateManager, so progress updates, the error toast and installApk run on that thread rather
     * than on the download thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;

                case DOWNLOAD_ERROR:
                    Toast.makeText(mContext, "更新中断，请检查是否连接了可用的Wifi或者移动网络。", Toast.LENGTH_LONG).show();

                default:
                    break;
            }
        }

        ;
    };

    public void checkUpdate() {
        if (isUpdate()) {
            showNoticeDialog();
        }
    }

    /**
     * Blocks the calling thread on an HTTP fetch of softUpdateUrl, then returns true only when the
     * list parses and its "version" exceeds the installed code. For example, installed 12 against
     * server 13 gives true with urlString and apkNameString filled, while 12 against 12 gives
     * false.
     */
    private boolean isUpdate() {
        int versionCode = getVersionCode(mContext);
        InputStream inputStream = null;
        try {
            URL url = new URL(softUpdateUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(conn.getInputStream());
            // mark(1) plus a single read peeks one byte to detect an empty body; reset rewinds so
            // the parser still sees the whole document.
            inputStream.mark(1);
            if (inputStream.read() < 0) {
                Toast.makeText(mContext, R.string.soft_update_checkfailed,
                        Toast.LENGTH_LONG).show();
                return false;
            }
            inputStream.reset();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Parse failures are only logged; with mHashMap still null on a first call, the check
        // below returns false.
        ParseXmlService service = new ParseXmlService();
        try {
            mHashMap = service.parseXml(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mHashMap) {
            int serviceCode = Integer.valueOf(mHashMap.get("version"));
            if (serviceCode > versionCode) {
                urlString = mHashMap.get("url");
                apkNameString = mHashMap.get("name");
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up a fixed package name rather than mContext.getPackageName(); if that package is not
     * installed the result stays 0, so any positive server version counts as newer.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    "com.lixxix.hall", PackageManager.GET_ACTIVITIES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    // 显示更新框
    public void showNoticeDialog() {
        // Non-cancelable dialog whose message depends on the active network: none, Wi-Fi or
        // mobile; any other network type leaves the message unset.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_update_title);
        //判断是否已打开WiFi
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            builder.setMessage(R.string.soft_update_info);
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            builder.setMessage(R.string.soft_update_info_wifi);
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            builder.setMessage(R.string.soft_update_info_net);
        }

        //更新
        builder.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                });
        //稍后更新
        builder.setNegativeButton(R.string.soft_update_later,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Dialog noticeDialog = builder.create();
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * Shows a fixed-text dialog whose single button has no listener, so pressing it only closes
     * the dialog.
     */
    public void testshow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u5a75\u70b4\u6f59\u9851\u5825\u60c1\u9856\u6d9a\u2594\u95bf\u71bb\u59e4\u7ecb\u5910\u6553\u951f\ufffd");
        builder.setMessage("\u95c1\u544a\u746f\u9368\ue21b\u798d\u93ba\u6941\u5111\u940e\uff4e\u525a\u7ee0\u6b13\u67e3\u986d\u6393\u5af9");
        builder.setPositiveButton("\u7f01\u7ee2\u53ce\u9360\u682d\u60be\u951f\ufffd", null);
        builder.show();
    }

    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.softupdate_progress, null);
        // mProgress must be set before downloadApk starts the thread, because the first DOWNLOAD
        // message updates it.
        mProgress = view.findViewById(R.id.update_progress);

        builder.setView(view);
        builder.setPositiveButton(R.string.soft_update_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only raises the flag; the worker stops after its current chunk without
                        // sending DOWNLOAD_FINISH, so no install follows.
                        cancelUpdate = true;
                    }
                });
        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        downloadApk();
    }

    private void downloadApk() {
        new downloadApkThread().start();
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {

                // When external storage is not mounted nothing is downloaded and the run falls
                // through to dismissing the dialog.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    // getExternalFilesDir(null) is app-specific external storage, so the APK lands
                    // at <files dir>/91download/<apkNameString>.
                    String sdpath = mContext.getExternalFilesDir(null) + "/";

                    mSavePath = sdpath + "91download";

                    URL url = new URL(urlString);
                    Log.e("url",url.getPath());
                    Log.e("save",mSavePath);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();

                    int length = conn.getContentLength();

                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);

                    if (!file.exists()) {

                        file.mkdir();
                    }

                    File ApkFile = new File(mSavePath, apkNameString);
                    FileOutputStream fos = new FileOutputStream(ApkFile);

                    int count = 0;

                    byte buf[] = new byte[1024];

                    do {

                        int numread = is.read(buf);
                        // Math.max keeps the -1 returned at end of stream from reducing the byte
                        // count.
                        count += Math.max(numread, 0);

                        // Float division before scaling: 512000 bytes of 1024000 gives 0.5 * 100 =
                        // 50.
                        progress = (int) (((float) count / length) * 100);

                        mHandler.sendEmptyMessage(DOWNLOAD);

                        // A read of zero or fewer bytes is treated as completion and triggers
                        // installation through the handler.
                        if (numread <= 0) {

                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);

                            break;
                        }

                        fos.write(buf, 0, numread);

                    } while (!cancelUpdate);

                    fos.close();

                    is.close();
                }
            } catch (Exception e) {

                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);

                e.printStackTrace();
            }

            mDownloadDialog.dismiss();
        }
    }

    ;

    /**
     * Called from mHandler after DOWNLOAD_FINISH; returns without any message if the saved file is
     * missing.
     */
    private void installApk() {

        File apkfile = new File(mSavePath, apkNameString);

        if (!apkfile.exists()) {

            return;

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".MyFileProvider", apkfile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK allows starting the installer from a non-Activity context, and the read
            // grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            mContext.startActivity(intent);

        } else {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(i);

        }
    }
}
