/*
 * Shows the activity_web layout as an overlay added to an existing activity, rather than as an
 * activity of its own. All callers share one static instance. addWebView must run first: it
 * inflates the layout, stores the host activity and context, and configures both WebViews. loadUrl
 * then attaches the overlay on its first call and shows it with a page. Every exit path only sets
 * the overlay to GONE, so the view, its WebViews and the page state stay attached and are reused
 * by the next loadUrl. The bridge, payment checks and drag code otherwise mirror
 * PortraitWebActivity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lixxix.hall.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.velrono.cpp.Main;

public class PortraitWebView implements View.OnTouchListener {
    String Url;
    Button btnPull;
    Button btnBack;
    private SharedPreferences sp;
    LinearLayout Image_BG_Kuang;
    private int sx, sy;
    private int screenHeight, screenWidth;
    private RelativeLayout mContent;
    /**
     * Root of the inflated overlay. It is null until addWebView runs, and loadUrl and
     * closeMyWebView work on it afterwards.
     */
    private View confirmView;
    WebView webView;
    WebView webView1;
    /**
     * Host activity used for runOnUiThread, startActivity and addContentView. closeMyWebView and
     * loadUrl need it to be set first.
     */
    private Activity WebActivy = null;
    private String isHideMyButton;
    /**
     * Static because the static helpers checkAliPayInstalled and isWeixinAvilible read it.
     * addWebView sets it.
     */
    private static Context mContext;
    /**
     * Created eagerly when the class loads. getInstance always returns this same object.
     */
    protected static PortraitWebView portraitWebView = new PortraitWebView();
    protected static PortraitWebView getInstance(){
        return portraitWebView;
    }
    /**
     * Each call inflates a fresh layout and rebinds every view field and listener to it. The view
     * is not shown until loadUrl adds it to the host.
     */
    protected void addWebView(Activity instance, Context context){
        PortraitWebView.mContext = context;
        WebActivy = instance;
        confirmView = instance.getLayoutInflater().inflate(R.layout.activity_web, null);
        // Even a null click listener marks the view clickable, so taps on empty areas of the
        // overlay are not treated as unhandled.
        confirmView.setOnClickListener(null);
        // 拦截触摸事件，避免传到下层界面
        confirmView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Display size in pixels, used as the bounds for dragging the frame in onTouch.
        screenHeight = instance.getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = instance.getWindowManager().getDefaultDisplay().getWidth();
        isHideMyButton = instance.getIntent().getStringExtra("isHideMyButton");
        webView = confirmView.findViewById(R.id.WebView);
        webView1 = confirmView.findViewById(R.id.WebView1);
        Image_BG_Kuang = confirmView.findViewById(R.id.Image_BG_Kuang);
        btnPull = confirmView.findViewById(R.id.button_pull);
        btnPull.setOnTouchListener(this);
        btnBack = confirmView.findViewById(R.id.button_backToGame);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("您确定要退出游戏吗？");
            }
        });
        // Unlike in the activity, the pull button, the back button and the frame are always hidden
        // here.
        btnPull.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        Image_BG_Kuang.setVisibility(View.GONE);
        // Same "config" preferences file the activity uses, so both store the frame position under
        // the same keys.
        sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView1.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView1.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Pages loaded into webView reach JavaScriptinterface through the global object cqllData.
        webView.addJavascriptInterface(new JavaScriptinterface(), "cqllData");
        webView.setWebViewClient(new WebViewClient() {

            // 证书错误时拒绝加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the default client, so every navigation stays inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // While the WebView has focus, a Back key press hides the overlay and is consumed. Key-up
        // events and other keys return false and fall through to default handling.
        webView.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            closeMyWebView();
                            return true;
                    }
                }
                return false;
            }
        });

        webView1.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                try {
                    if (url.startsWith("alipays://")) {
                        if (checkAliPayInstalled()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // This class is not a Context, so the intent is started through the
                            // host activity.
                            WebActivy.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "您还没有下载支付宝，可以试试微信支付哟！", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // If parsing or launching throws, false lets the WebView handle the URL.
                    return false;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * The title parameter becomes the message under a fixed title. Positive hides the overlay and
     * negative only dismisses the dialog.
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
                //关闭网页视图
                closeMyWebView();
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
     * A null component means no installed activity handles a VIEW intent for the alipays scheme.
     */
    public static boolean checkAliPayInstalled() {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
        return null != componentName;
    }

    /**
     * Called on the WebView's background thread. Here Exit and CqrLogin both just hide the
     * overlay, with no result code, because there is no activity of its own to finish.
     */
    public class JavaScriptinterface {
        @JavascriptInterface
        public void Exit() {
            Log.d("PortraitWebview", "Exit: ");
            closeMyWebView();
        }

        @JavascriptInterface
        public void CqrLogin() {
            closeMyWebView();
        }

        // 第三方点亮微信支付商品
        @JavascriptInterface
        public void WxPay(String data) {
            // The installed-package check runs first. If it fails, data is never parsed and only a
            // toast is shown.
            if (isWeixinAvilible()) {
                JSONObject jsonObject = null;
                try {
                    // Missing keys become empty strings through optString. Malformed JSON throws,
                    // and the exception is only printed.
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
            // For example, "type=buy&action=open" yields {"type":"buy","action":"open"}. Unknown
            // keys are skipped, a repeated key keeps its last value, and a missing key stays
            // empty.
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
                // Lua has to be called on the GL thread, so the call is posted there instead of
                // being run on the bridge thread.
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
     * Bridge methods call this from a background thread, so the change is posted to the UI thread.
     * The view is hidden rather than removed, so loadUrl can show it again.
     */
    public void closeMyWebView() {
        WebActivy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmView != null) {
                    confirmView.setVisibility(View.GONE);
                }
            }
        });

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
    /**
     * x is the overlay width in pixels. The height fills the parent and the view is pinned to the
     * right edge. For example, x = 600 on a 1080 px wide screen leaves the leftmost 480 px of the
     * host uncovered.
     */
    public void loadUrl(final String url,final int x) {
        WebActivy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(x, FrameLayout.LayoutParams.MATCH_PARENT);
                // Only the first call attaches the view with these params. Later calls skip
                // addContentView, so a different x has no effect once the view is attached.
                if (confirmView.getParent() == null) {
                    // gravity属性
                    params.gravity = Gravity.RIGHT;
                    WebActivy.addContentView(confirmView, params);
                }
                confirmView.setVisibility(View.VISIBLE);
                // Each load replaces the current page in the same WebView.
                webView.loadUrl(url);
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the pull button is registered here. Returning true for every event lets it consume
        // the whole gesture.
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
                        // A step that would push any edge of the frame off screen is rejected, and
                        // sx/sy stay at the last accepted point. For example, bottom 1900 with a
                        // delta of +30 on a 1920 px screen gives 1930 > 1920, so the step is
                        // dropped.
                        if (l + deltax < 0 || t + deltay < 0 || r + deltax > screenWidth || b + deltay > screenHeight) return true;
                        // layout() moves the frame without changing its layout params, so a later
                        // layout pass can reset it.
                        Image_BG_Kuang.layout(l + deltax, t + deltay, r + deltax, b + deltay);

                        //更新移动后坐标。
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    }
                    //当用户松开时触发事件
                    case MotionEvent.ACTION_UP: {
                        // Stores the frame's top-left corner in pixels. commit() writes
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
