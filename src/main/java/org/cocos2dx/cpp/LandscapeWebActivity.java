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
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.velrono.cpp.Main;

public class LandscapeWebActivity extends AppCompatActivity implements View.OnTouchListener {

	/**
	 * Set in onCreate to the most recently created instance, so static code can finish it through
	 * closeMyWebView.
	 */
	private static LandscapeWebActivity WebActivy = null;

	public static void closeMyWebView() {
		if(WebActivy != null)
			WebActivy.finish();
	}

	/**
	 * Assigned in onCreate; the static app checks below need it, so they can only run after an
	 * instance exists.
	 */
	private static Context mContext;
	private SharedPreferences sp;
	static WebView webView, webView1;
	LinearLayout Image_BG_Kuang;
	Button btnPull, btnBack;
    String Url;//跳转链接
	private RelativeLayout mContent;

	//屏幕大小
	private int screenWidth;
	private int screenHeight;

	//悬浮球落上变量
	private int sx,sy;

	//隐藏悬浮球变量
	private String isHideMyButton;



	/**
	 * Shared by all encryption requests; java2js calls whichever name was stored last.
	 */
	private String h5CallbackName="";

	public static boolean checkAliPayInstalled() {
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		final Intent intent = new Intent("android.intent.action.VIEW", uri);
		// resolveActivity returns null when no installed app handles the alipays scheme.
		ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
		return componentName != null;
	}

	//判断手机中是否安装微信
	public static boolean isWeixinAvilible() {
		PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				String pn = pinfo.get(i).packageName;
				if(pn.equals("com.tencent.mm")){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.activity_web);
		mContext = this;
		WebActivy = this;

		//加载屏幕大小获取部分
		//获取Android当前屏幕大小
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		//获取隐藏悬浮球按钮
		isHideMyButton = getIntent().getStringExtra("isHideMyButton");

		webView = findViewById(R.id.WebView);
		webView1 = findViewById(R.id.WebView1);
		Image_BG_Kuang = findViewById(R.id.Image_BG_Kuang);
		btnPull = findViewById(R.id.button_pull);
		btnPull.setOnTouchListener(this);
		btnBack = findViewById(R.id.button_backToGame);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("您确定要退出游戏吗？");
			}
		});

		//根据传入参数隐藏悬浮球
		if (!TextUtils.isEmpty(isHideMyButton)){
			if (isHideMyButton.equals("1")){
				btnPull.setVisibility(View.GONE);
				btnBack.setVisibility(View.GONE);
				Image_BG_Kuang.setVisibility(View.GONE);
			}
		}


		// Holds the panel position written when a drag ends.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		Url = getIntent().getStringExtra("Url");
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Lets page media start without a user tap.
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		webView1.getSettings().setMediaPlaybackRequiresUserGesture(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed content is never allowed, so an HTTPS page cannot load HTTP resources. The
			// call only runs on API 21 and later.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			webView1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		//第一个参数为写了一个原生的方法，而第二个参数为提供给h5页面调用原生方法时候的方法名字
		webView.addJavascriptInterface(new JavaScriptinterface(), "cqllData");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of continuing.
				handler.cancel();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The default returns false, so the WebView loads every link itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.loadUrl(Url);

		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/**
				 * 下面的代码是判断是否有支付宝客户端，如果有，掉起支付宝，如果没有，提示用户
				 */
				if (url == null) return false;
				try {
					if (url.startsWith("alipays://")) {
						if (checkAliPayInstalled()) {
							Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
							startActivity(intent);
						}else{
							Toast.makeText(mContext, "您还没有下载支付宝，可以试试微信支付哟！", Toast.LENGTH_LONG).show();
						}
						return true;
					}
				} catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
					return false;
				}
				//处理http和https开头的url
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Keeps the screen on while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId()==R.id.button_pull){
			switch (event.getAction()) {
				//手指按下屏幕
				case MotionEvent.ACTION_DOWN:
					//记录摁下时候的坐标
					sx = (int) event.getRawX();
					sy = (int) event.getRawY();
					break;
				//手指移动的时候
				case MotionEvent.ACTION_MOVE:{
					//得到移动的坐标
					int moveX = (int) event.getRawX();
					int moveY = (int) event.getRawY();
					//获取偏移量
					int mx = moveX - sx;//向右为正
					int my = moveY - sy;//向下为正
					//获取原布局的4个点
					int l = Image_BG_Kuang.getLeft();
					int r = Image_BG_Kuang.getRight();
					int t = Image_BG_Kuang.getTop();
					int b = Image_BG_Kuang.getBottom();
					//修改偏移量
					l += mx;
					if (l < 0) {//要越出左边界了
						break;
					}
					t += my;
					if (t < 0) {//要越出上边界了
						break;
					}
					r += mx;
					if (r > screenWidth) {//要越出右边界了
						break;
					}
					b += my;
					if (b > screenHeight) {//要越出下边界了
						break;
					}
					// Moves the panel directly with layout() rather than through layout params.
					Image_BG_Kuang.layout(l, t, r, b);
					//更新到手指落点的位置，为下次移动位置
					sx = (int) event.getRawX();
					sy = (int) event.getRawY();
				}
				break;
				case MotionEvent.ACTION_UP:
					//将在主屏幕的位置存储起来，下次使用
					int finalX = Image_BG_Kuang.getTop();
					int finalY = Image_BG_Kuang.getLeft();
					//  存到共享参数中
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("lasty", finalX);
					editor.putInt("lastx", finalY);
					// commit writes synchronously on the UI thread.
					editor.commit();
					break;
				default:
					break;
			}
		}
		// Returning true consumes every event, so button_pull never sees a click.
		return true;
	}

	public class JavaScriptinterface{
		@JavascriptInterface
		public void H5GameAction(String action){
			//解析H5返回类型
			String type = "",action1 = "";
			if (action!=null){
				String[] r = action.split("&");
				for (int i = 0; i < r.length; i++) {
					if (r[i].startsWith("type=")){
						String[] w= r[i].split("=", 2);
						type = w[1];
					}
					else if (r[i].startsWith("action=")){
						String[] w= r[i].split("=", 2);
						action1 = w[1];
					}
				}

				final String str = "{\"type\":\""+type+"\""+",\"action\":\""+action1+"\"}";
				// Bridge methods run off the UI thread, so the Lua call is queued on the GL
				// thread.
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onresult", str);
					}
				});
			}
		}
		@JavascriptInterface
		public void LevelUpload(String msg){
			System.out.println("Jasmine"+msg);
			//解析H5角色等级上报数据
			String role_level="",server_id="";
			if(msg != null){
				String[] r = msg.split("&");
				for(int i=0;i<r.length;i++){
					if(r[i].startsWith("role_level=")){
						String[] w= r[i].split("=", 2);
						role_level = w[1];
						System.out.println("Jasmine" + ">>>> role_level == " + role_level);
					}
					else if(r[i].startsWith("server_id=")){
						String[] w= r[i].split("=", 2);
						server_id = w[1];
						System.out.println("Jasmine" + ">>>> server_id == " + server_id);
					}
				}

				final String value = role_level+"&"+server_id;
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaGlobalFunction_JavaH5GameLevelToLua", value);
					}
				});
			}
		}

		@JavascriptInterface
		public void CqrLogin(){
			// The result must be set before finish so that the launching activity receives 888.
			setResult(888);
			LandscapeWebActivity.this.finish();
		}

		@JavascriptInterface
		public void Exit() {
			LandscapeWebActivity.this.finish();
		}

		@JavascriptInterface
		public void WxPay(String sign){
			if (isWeixinAvilible()) {
				try {
					JSONObject jsonOb = new JSONObject(sign);
					String appId = jsonOb.optString("appid");
					String partnerId = jsonOb.optString("partnerid");
					String prepayId = jsonOb.optString("prepayid");
					String nonceStr = jsonOb.optString("noncestr");
					String timeStamp = jsonOb.optString("timestamp");
					String packageValue = jsonOb.optString("package");
					String sign2 = jsonOb.optString("sign");

					Main.velrono_wxPay(partnerId,prepayId,packageValue,nonceStr,timeStamp,sign2,0);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(mContext, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_LONG).show();
			}
		}

		@JavascriptInterface
        public void dataEncryption(String json,String backFuncKey,String callBackName){
            Log.d("dataEncryption", "h5兑换商城加密前: "+json+",backFuncKey:"+backFuncKey+",callBackName:"+callBackName);
			h5CallbackName = callBackName;
            AppActivity.mActivy.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaEncryption(json,backFuncKey);
                }
            });
        }

        /**
         * Accepts a JSON object or the first element of an array; any other value gives 10001. The
         * marked object goes to GameHelper.sdk_result, and the result is then read back from
         * get_h5_data_encryption. That order matters because the read expects sdk_result to have
         * stored it. Codes: 10000 success with data, 10003 empty or null result, 10002 JSON error
         * such as an empty array.
         */
        private void callLuaEncryption(String json, String backFuncKey){
            try {
                JSONObject jsonBean = null;
                Object jsonObject = new JSONTokener(json).nextValue();
                if( jsonObject instanceof JSONObject ){
                    jsonBean = (JSONObject)jsonObject;
                }else if( jsonObject instanceof JSONArray ){
                    jsonBean = ((JSONArray)jsonObject).getJSONObject(0);
                }
                if(jsonBean!=null){
                    jsonBean.put("h5_invoke_java_encryption","h5_invoke_java_encryption");
                    GameHelper.sdk_result(jsonBean.toString());
					String res = GameHelper.get_h5_data_encryption();
					if (res!=null && !"".equals(res)){
						JSONObject jsonObject1 = new JSONObject(res);
						String data = jsonObject1.optString("data") ;
						responseOption(10000,"加密成功",data,backFuncKey);
					}else{
						responseOption(10003,"加密失败","",backFuncKey);
					}
                }else{
                    responseOption(10001,"不是json格式的字符串","",backFuncKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                responseOption(10002,e.getMessage(),"",backFuncKey);
            }
        }
	}

	/**
	 * Wraps the outcome as {code, msg, data, backFuncKey} for the page to match with its request.
	 */
	private void responseOption(int code,String msg,String data,String backFuncKey){
        JSONObject rep = new JSONObject();
        try {
            rep.put("code",code);
            rep.put("msg",msg);
            rep.put("data",data);
            rep.put("backFuncKey",backFuncKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        java2js(rep.toString());
    }

	/**
	 * evaluateJavascript has to run on the WebView's thread, hence the post. Example: name "onEnc"
	 * gives javascript:onEnc({"code":10000,...}), so the page function receives the object itself.
	 * Needs API 19.
	 */
	private void java2js(final String _jsonString) {
		webView.post(new Runnable() {
			@RequiresApi(api = Build.VERSION_CODES.KITKAT)
			@Override
			public void run() {
			    Log.d("dataEncryption", "run: javascript:"+h5CallbackName+"("+_jsonString+")" );
				webView.evaluateJavascript("javascript:"+h5CallbackName+"("+_jsonString+")", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
					    Log.d("dataEncryption", "onReceiveValue: "+_jsonString);
					}
				});
			}
		});
	}
	/**
	 * Confirming finishes the activity; cancelling only closes the dialog.
	 */
	private void showDialog(String message)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				LandscapeWebActivity.this.finish();
			}
		});

		builder.setNegativeButton("取消",  new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		builder.create();
		builder.show();

	}
}
