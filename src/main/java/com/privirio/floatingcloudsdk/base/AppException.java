/*
 * Serves two roles: a typed exception wrapper and the process crash handler. The static factories
 * wrap a cause together with a type byte and an optional code. network and io choose the type from
 * the cause's class, falling through to socket, http or run. getAppExceptionHandler builds a
 * separate instance that holds the application context and the default handler installed before
 * it. Its uncaughtException writes a timestamped report with app and device details and the stack
 * trace to external storage, trims old reports, and then passes the crash on to that earlier
 * handler.
 */
package com.privirio.floatingcloudsdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.privirio.floatingcloudsdk.utils.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 异常处理类
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
    /**
     * 网络异常
     */
    public final static byte TYPE_NETWORK = 0x01;
    /**
     * Socket异常
     */
    public final static byte TYPE_SOCKET = 0x02;
    /**
     * HTTP异常
     */
    public final static byte TYPE_HTTP_CODE = 0x03;
    /**
     * HTTP异常
     */
    public final static byte TYPE_HTTP_ERROR = 0x04;
    /**
     * XML解析异常
     */
    public final static byte TYPE_XML = 0x05;
    /**
     * IO异常
     */
    public final static byte TYPE_IO = 0x06;
    /**
     * 运行时异常
     */
    public final static byte TYPE_RUN = 0x07;
    /**
     * JSON解析异常
     */
    public final static byte TYPE_JSON = 0x08;
    /**
     * 文件找不到
     */
    public final static byte TYPE_FILENOTFOUND = 0x09;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    /**
     * Set only by the wrapping constructor; handler instances keep 0 for both type and code.
     */
    private byte type;
    private int code;
    private Context mContext;
    /**
     * Read in the constructor before this instance is installed, so it holds the handler that was
     * in place earlier.
     */
    private java.lang.Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * For http(int) the cause is null, so only the type and code carry the information.
     */
    private AppException(byte type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
    }

    private AppException(Context context) {
        this.mContext = context;
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 运行时异常
     */
    public static AppException run(Exception excp) {
        return new AppException(TYPE_RUN, 0, excp);
    }

    /**
     * 网络异常
     */
    public static AppException network(Exception e) {
        // ConnectException is a subclass of SocketException, so it must be tested first to be
        // typed as a network error. For example, UnknownHostException gives TYPE_NETWORK, a plain
        // SocketException gives TYPE_SOCKET, and any other cause gives TYPE_HTTP_ERROR.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, 0, e);
        } else if (e instanceof SocketException) {
            return socket(e);
        }
        return http(e);
    }

    public static AppException getAppExceptionHandler(Context context) {
        return new AppException(context.getApplicationContext());
    }

    /**
     * io异常
     */
    public static AppException io(Exception e) {
        return io(e, 0);
    }

    public static AppException io(Exception e, int code) {
        // UnknownHostException and ConnectException are both IOExceptions, so they are checked
        // before the general IO case. A cause that is not an IOException goes through run, which
        // drops the given code and stores 0.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, code, e);
        } else if (e instanceof IOException) {
            return new AppException(TYPE_IO, code, e);
        }
        return run(e);
    }

    /**
     * json异常
     */
    public static AppException json(Exception e) {
        return new AppException(TYPE_JSON, 0, e);
    }

    /**
     * xml异常
     */
    public static AppException xml(Exception e) {
        return new AppException(TYPE_XML, 0, e);
    }

    /**
     * http异常
     */
    public static AppException http(int code) {
        return new AppException(TYPE_HTTP_CODE, code, null);
    }

    public static AppException http(Exception e) {
        return new AppException(TYPE_HTTP_ERROR, 0, e);
    }

    /**
     * Socket异常
     */
    public static AppException socket(Exception e) {
        return new AppException(TYPE_SOCKET, 0, e);
    }

    /**
     * 文件不存在异常
     */
    public static AppException file(Exception excp) {
        return new AppException(TYPE_FILENOTFOUND, 0, excp);
    }

    /**
     * A new formatter is built on each call and uses the default locale and time zone.
     */
    private String getDataTime(String format) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat(format);
        return mDateFormat.format(new Date(System.currentTimeMillis()));
    }

    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        // A NameNotFoundException propagates up through saveToSDCard, where uncaughtException
        // catches and prints it.
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);
        pw.println();
        // Android版本号  
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.println();
        // 手机制造商  
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.println();
        // 手机型号  
        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.println();
        // cpu架构  
        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
        pw.println();
    }

    /**
     * 保存异常日志到手机
     */
    private boolean saveToSDCard(Throwable ex) throws Exception {
        // The log folder sits directly under the external storage root.
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "91Y/log";

        // 日志超过10个时删除最旧的一个
        if (FileUtil.checkFilePathExists(path1)) {
            List<File> files = FileUtil.listPathFiles(path1);
            // Only one file is removed per crash. With 11 files, the oldest is deleted and the new
            // report is added, which brings the count back to 11.
            if (files.size() > 10) {
                // The scan starts from the first file and keeps the smallest lastModified; on a
                // tie the earlier file in the list wins.
                long time = files.get(0).lastModified();
                File f = files.get(0);
                for (File file : files) {
                    if (file.lastModified() < time) {
                        time = file.lastModified();
                        f = file;
                    }
                }
                f.delete();
            }
        }
        // File names resolve to the second. Two crashes in the same second share one file, and
        // append mode adds the second report after the first.
        File file = FileUtil.getSaveFile("91Y/log", getDataTime("MM_dd_HH_mm_ss") + ".txt");
        boolean append = true;
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, append)));
        //添加时间
        pw.println(getDataTime("yyyy_MM_dd_HH_mm_ss"));
        //添加手机信息  
        dumpPhoneInfo(pw);
        pw.println();
        //添加错误信息  
        ex.printStackTrace(pw);
        pw.println();
        pw.close();
        // Returns true on every normal exit; failures surface only as exceptions, and
        // uncaughtException does not use the result.
        return true;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * The type byte is widened to int, so the TYPE_ constants compare directly.
     */
    public int getType() {
        return this.type;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // A failure while writing the report is printed and ignored, so the earlier handler
            // still runs.
            saveToSDCard(ex);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // With no earlier handler, the crash is only written to the file and nothing more happens
        // here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
