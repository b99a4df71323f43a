package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lixxix.hall.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.velrono.cpp.Config;
import org.velrono.cpp.Main;

public class PortraitWebActivity extends AppCompatActivity implements View.OnTouchListener {
    String Url;
    Button btnPull;
    Button btnBack;
    private SharedPreferences sp;
    LinearLayout Image_BG_Kuang;
    /**
     * Raw screen coordinates of the last accepted touch on the pull button. Each ACTION_MOVE
     * measures its delta from them and then moves them forward.
     */
    private int sx, sy;
    /**
     * Display size in pixels, captured in onCreate. onTouch uses it as the bounds the frame may
     * not be dragged past.
     */
    private int screenHeight, screenWidth;
    private RelativeLayout mContent;
    /**
     * Static, so these fields hold the views of whichever instance ran onCreate last.
     */
    static WebView webView1;
    static WebView webView;
    /**
     * Assigned in onCreate. The static closeMyWebView finishes the activity through this field.
     */
    private static PortraitWebActivity WebActivy = null;
    private String isHideMyButton;
    /**
     * Must be set by onCreate before checkAliPayInstalled or isWeixinAvilible run, because both
     * read it.
     */
    private static Context mContext;
    private String useSafeArea;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Both static references are set first, because the bridge callbacks and the static
        // helpers read them.
        mContext = this;
        WebActivy = this;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getSize reports the usable display area in pixels, without any system bars it excludes.
        defaultDisplay.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        isHideMyButton = getIntent().getStringExtra("isHideMyButton");
        useSafeArea = getIntent().getStringExtra("useSafeArea");
        webView = findViewById(R.id.WebView);
        Log.d("useSafeArea", String.valueOf(useSafeArea));
        // Only the exact string "1" applies the offset. A missing extra (null) or any other value
        // keeps the margins from R.layout.activity_web.
        if (!TextUtils.isEmpty(useSafeArea) && useSafeArea.equals("1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            // Layout has not run yet, so getTop() is still 0 here. The top margin therefore ends
            // up as Config.notchScreenHeight pixels.
            layoutParams.topMargin = webView.getTop() + Config.notchScreenHeight;
            webView.setLayoutParams(layoutParams);
        }
        webView1 = findViewById(R.id.WebView1);
        Image_BG_Kuang = findViewById(R.id.Image_BG_Kuang);
        btnPull = findViewById(R.id.button_pull);
        // The activity itself receives this button's touches in onTouch, which drags the frame.
        btnPull.setOnTouchListener(this);
        btnBack = findViewById(R.id.button_backToGame);
        // The back button only asks for confirmation. The activity finishes only if the dialog's
        // positive button is pressed.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("您确定要退出游戏吗？");
            }
        });
        // Uses the same exact "1" test as useSafeArea and hides the pull button, the back button
        // and the frame together.
        if (!TextUtils.isEmpty(isHideMyButton) && isHideMyButton.equals("1")) {
            btnPull.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            Image_BG_Kuang.setVisibility(View.GONE);
        }
        // Preferences file where onTouch stores the frame's last position under lastx and lasty.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        Url = getIntent().getStringExtra("Url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView1.getSettings().setJavaScriptEnabled(true);
        // Lets pages in either WebView start audio or video without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView1.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, both views block HTTP subresources on HTTPS pages. Older
            // versions keep the WebView default.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView1.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Only webView gets the bridge. Its pages call the @JavascriptInterface methods of
        // JavaScriptinterface through the global object cqllData.
        webView.addJavascriptInterface(new JavaScriptinterface(), "cqllData");
        webView.setWebViewClient(new WebViewClient() {

            // 证书错误时拒绝加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the default client, which returns false, so every navigation stays
                // inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The client and the bridge are attached before this load, so the first page already has
        // both.
        webView.loadUrl(Url);
        webView1.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false hands the URL back to the WebView to load normally.
                if (url == null) return false;

                try {
                    if (url.startsWith("alipays://")) {
                        if (checkAliPayInstalled()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "您还没有下载支付宝，可以试试微信支付哟！", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // If parsing or startActivity throws, false returns the URL to the WebView.
                    return false;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Keeps the screen awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The title parameter becomes the dialog message, while the title text is fixed. The positive
     * button finishes the activity and the negative one just dismisses the dialog.
     */
    private void showDialog(String title) {
        //创建出一个AlertDialog对象来。
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage(title);
        //设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭页面
                finish();
            }
        });
        //设置取消按钮,什么都不做
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        // The dialog built here is discarded, because show() builds and displays its own.
        builder.create();
        //显示对话框
        builder.show();
    }

    /**
     * Asks the package manager whether any activity resolves a VIEW intent for the alipays scheme.
     * A null component means there is no handler.
     */
    public static boolean checkAliPayInstalled() {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
        return null != componentName;
    }
    /**
     * Divides by the display density and adds 0.5 before truncating, so positive values round half
     * up. For example, 301 px at density 2.0 gives 150.5 + 0.5 = 151.
     */
    static public int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The WebView calls these methods on its own background thread, not the UI thread. That is why
     * Lua calls are posted to the GL thread.
     */
    public class JavaScriptinterface {
        @JavascriptInterface
        public void Exit() {
            finish();
        }

        @JavascriptInterface
        public void CqrLogin() {
            // Result code 888 lets the caller tell this exit apart from Exit(), which finishes
            // with the default result.
            setResult(888);
            finish();
        }

        // 第三方点亮微信支付商品
        @JavascriptInterface
        public void WxPay(String data) {
            // The installed-package check runs first. If it fails, data is never parsed and only a
            // toast is shown.
            if (isWeixinAvilible()) {
                JSONObject jsonObject = null;
                try {
                    // optString returns an empty string for missing keys, so a partial object
                    // still reaches velrono_wxPay. Malformed JSON throws, and the exception is
                    // only printed.
                    jsonObject = new JSONObject(data);
                    String appId = jsonObject.optString("appid");
                    String partnerid = jsonObject.optString("partnerid");
                    String prepayid = jsonObject.optString("prepayid");
                    String anPackage = jsonObject.optString("package");
                    String noncestr = jsonObject.optString("noncestr");
                    String timestamp = jsonObject.optString("timestamp");
                    String sign = jsonObject.optString("sign");

                    // 调用安卓平台支付接口
                    Main.velrono_wxPay(partnerid, prepayid, anPackage, noncestr, timestamp, sign, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "您还没有安装微信，请先安装微信客户端",Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void H5GameAction(String data) {
            // Expects a query-like string. For example, "type=buy&action=open" becomes
            // {"type":"buy","action":"open"}. Unknown keys are ignored, a repeated key keeps its
            // last value, a missing key stays empty, and the limit of 2 keeps any '=' inside a
            // value.
            if (data != null) {
                String[] split = data.split("&");
                String type = "";
                String action = "";
                for (int i = 0; i < split.length; i++) {
                    if (split[i].startsWith("type="))
                        type = split[i].split("=", 2)[1];
                    else if (split[i].startsWith("action="))
                        action = split[i].split("=", 2)[1];
                }
                final String value = "{\"type\":\"" + type + "\",\"action\":\"" + action + "\"}";
                // Lua has to run on the GL thread, so the call is posted there rather than made on
                // the bridge thread.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onresult", value);
                    }
                });

            }
        }
        @JavascriptInterface
        public void LevelUpload(String data) {
            System.out.println("Jasmine" + data);
            if (data != null) {
                String[] split = data.split("&");
                String role_level = "";
                String server_id = "";
                for (int i = 0; i < split.length; i++) {
                    if (split[i].startsWith("role_level=")) {
                        role_level = split[i].split("=", 2)[1];
                        System.out.println("Jasmine>>>> role_level == " + role_level);
                    } else if (split[i].startsWith("server_id=")) {
                        server_id = split[i].split("=", 2)[1];
                        System.out.println("Jasmine>>>> server_id == " + server_id);
                    }
                }
                final String value = role_level + "&" + server_id;
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaGlobalFunction_JavaH5GameLevelToLua", value);
                    }
                });
            }
        }
    }
    /**
     * Static entry point for callers without an instance. It does nothing until some onCreate has
     * set WebActivy.
     */
    public static void closeMyWebView() {
        if (WebActivy != null) {
            WebActivy.finish();
        }
    }
    /**
     * Scans every installed package for an exact name match. It returns false if the list is null
     * or nothing matches.
     */
    public static boolean isWeixinAvilible() {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the pull button is registered with this listener. Returning true for every event
        // lets it consume the whole gesture.
        switch (v.getId()) {
            case R.id.button_pull: {
                //当用户按下时触发事件
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //将坐标点设为当前点。
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    }
                    //当用户移动时触发事件
                    case MotionEvent.ACTION_MOVE: {
                        int x, y;
                        x = (int) event.getRawX();    //当前x
                        y = (int) event.getRawY();    //当前y
                        int deltax, deltay;        //移动形成的增加x，y
                        deltax = x - sx;
                        deltay = y - sy;
                        int l = Image_BG_Kuang.getLeft();
                        int r = Image_BG_Kuang.getRight();
                        int t = Image_BG_Kuang.getTop();
                        int b = Image_BG_Kuang.getBottom();
                        // A step that would push any edge of the frame off screen is rejected
                        // entirely, and sx/sy are left unchanged. The next move then measures from
                        // the last accepted point. For example, left 10 with a delta of -20 gives
                        // -10 < 0, so the step is dropped.
                        if (l + deltax < 0 || t + deltay < 0 || r + deltax > screenWidth || b + deltay > screenHeight) return true;
                        // layout() repositions the frame directly without changing its layout
                        // params, so a later layout pass can put it back.
                        Image_BG_Kuang.layout(l + deltax, t + deltay, r + deltax, b + deltay);

                        //更新移动后坐标。
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    }
                    //当用户松开时触发事件
                    case MotionEvent.ACTION_UP: {
                        // Saves the frame's top-left corner in pixels. commit() writes
                        // synchronously on the UI thread.
                        int y = Image_BG_Kuang.getTop();
                        int x = Image_BG_Kuang.getLeft();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("lasty", y);
                        editor.putInt("lastx", x);
                        editor.commit();            //存储当前位置已被之后调用

                        break;
                    }
                }
                break;
            }
        }
        return true;
    }
}
