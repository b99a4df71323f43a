/*
 * Bridges the game and the U8 platform SDK: the game calls the static methods here to init, log
 * in, pay, log out, exit and check real-name status, and SDK callbacks come back as JSON strings
 * with type "u8" and a "code" naming the event, sent through sdkToLua. All state is static and
 * shared: the activity set by initThirdSdk, the init result in isInitSuccess, the last PayParams
 * and amounts, and one loading dialog. initThirdSdk must run first, since nearly every method
 * reads that activity, and initSdk must report a result before loginSdk does anything. A static
 * Handler carries toasts, dialogs and the coin refresh from any thread onto its looper.
 */
package org.velrono.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.privirio.floatingcloudsdk.inter.ISdkSupport;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdk implements ISdkSupport {
    /**
     * Last order built by paySdk; the login callback re-sends it once after a login under payType
     * "63" and then clears it.
     */
    private static PayParams params;
    private static ThirdSdk thirdSdk;
    /**
     * Static, but written through the instance method initThirdSdk; every dialog, toast, metadata
     * lookup and SDK call uses it.
     */
    private static Activity activity;
    public static ProgressDialog pd;
    public static boolean netConnected = true;// 网络标记 
    static ProgressDialog loadingDialog;
    static AlertDialog.Builder builder;
   private static int iniTimes;
	/**
	 * Price and coins of the latest paySdk call, reported to the game when the JINBIN_FRUSH
	 * message is handled.
	 */
	private static int Amount;
	private static int GetGold;
    /**
     * 提示网络信息
     */
    protected static final int NET_FAIL_RELOGIN = 2;
    protected static final int NET_FAIL = 3;
    /**
     * 对话关闭
     */
    protected static final int DIALOG_DISMISS = 4;
    protected static final int INIT_FAIL = 5;
    
    protected static final int JINBIN_FRUSH = 6;

	/*** @description  游戏初始化标记   1.初始化成功, 2.初始化失败   */
    private static int isInitSuccess;

    /*** @title  对话框标题  @msg 对话框内容*/
    public static void creatDialog(Activity activity,String title,String msg) {
    	Log.i("u8sdk", "调用creatDialog");
    	// Each call makes its builder from the activity passed in, so no dialog of a closed
    	// activity is shown.
    	builder = new AlertDialog.Builder(activity);// 构建一个dialog对话框
		builder.setTitle(title);
		builder.setCancelable(true);//可以用返回键取消对话框
		builder.setMessage(msg);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
  
	// 生命周期转发给U8SDK
	public void onResume() {
		U8SDK.getInstance().onResume();
	}
	public void onStop() {
		U8SDK.getInstance().onStop();
	}
	public void onRestart() {
		U8SDK.getInstance().onRestart();
	}
	public void onPause() {
		U8SDK.getInstance().onPause();
	}
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
	}
	public void onStart() {
		U8SDK.getInstance().onStart();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	public void onNewIntent(Intent intent){
		U8SDK.getInstance().onNewIntent(intent);
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
	public void onConfigurationChanged(Configuration newConfig) {
	}
	@Override
	public boolean isSupport() {
		// Reports support only when the configured login type string equals Config.U8LOGON.
		return Config.getLoginType().equals(Config.U8LOGON);
	}
	/**
	 * 保存SDK使用的Activity
	 *
	 * @param ac the main activity
	 */
	public void initThirdSdk(Activity ac){		
		// Must run before initSdk, loginSdk, paySdk or getMetaDataSdk, which all dereference this
		// activity.
		this.activity = ac;
	}
    public static void sdkToLua(final String json_str)
    {
    	// Single exit point for every SDK event; each helper below builds a JSON object with type
    	// "u8" and its own code before calling this.
    	Main.onCloudSDKCallback.onCallback(json_str);
	}
    /**
     * A failed query is sent as
     * {"type":"u8","code":"realNameAuthSdkReturnSdk","result":0,"isRealName":false,"age":0}.
     */
    private static void realNameAuthSdkReturnSdk(int result,boolean isRealName, int age) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type","u8");	
			jsonObject.put("code","realNameAuthSdkReturnSdk");	
			jsonObject.put("result",result);	
			jsonObject.put("isRealName",isRealName);	
			jsonObject.put("age",age);	
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
    private static void setTokenSdk(String account,String password){
    	try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type","u8");	
			jsonObject.put("code","setTokenSdk");	
			jsonObject.put("account",account);	
			jsonObject.put("password",password);	
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    /**
     * Used when the token has no account name; the extend parameters go out Base64 encoded under
     * the code "setTokenSdkNew" so the game can tell the two token shapes apart.
     */
    private static void setTokenSdk(String extendParameters){
    	try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type","u8");	
			jsonObject.put("code","setTokenSdkNew");	
			jsonObject.put("extendParameters",encodeBase64(extendParameters));	
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    /**
     * Both values arrive already converted to strings by the JINBIN_FRUSH handler, so the game
     * receives "amount" and "getGold" as strings.
     */
    private static void payReturnSdk(String amount,String getGold){
    	try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type","u8");	
			jsonObject.put("code","payReturnSdk");
			jsonObject.put("amount",""+amount);	
			jsonObject.put("getGold",""+getGold);
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    private static void payReturnSdkHuaWei(String data) {
    	try {
    		// The SDK message must itself be a JSON object; type and code are added to it, and if
    		// it does not parse the JSONException is caught and nothing is sent.
    		JSONObject jsonObject = new JSONObject(data);
			jsonObject.put("type","u8");	
			jsonObject.put("code","payReturnSdkHuaWei");
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    private static void ccellationSdkReturn(){
    	try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type","u8");	
			jsonObject.put("code","ccellationSdkReturn");	
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    private static void hideWaitSdk() {
    	try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type","u8");	
			jsonObject.put("code","hideWaitSdk");	
			sdkToLua(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    public static void initSdk() {
    	Log.i("u8sdk", "调用initsdk");
    	// Posts the real init onto the UI thread so the progress dialog and SDK init run there;
    	// the 0 passed in is not read.
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	initSdk(0);
            }
        });
	}
    public static void submitExtraData(int dataType) {
    	// Only dataType comes from the caller; role, server and money values are fixed, and both
    	// timestamps are in seconds.
    	UserExtraData data = new UserExtraData();
		data.setDataType(dataType);
		data.setMoneyNum(100);
		data.setRoleCreateTime(System.currentTimeMillis()/1000);
		data.setRoleID("role_100");
		data.setRoleName("test_112");
		data.setRoleLevel("10");
		data.setRoleLevelUpTime(System.currentTimeMillis()/1000);
        data.setServerID(1);
		data.setServerName("server_1");
		U8Platform.getInstance().submitExtraData(data);
	}
    /**
     * 初始化u8sdk
     */
    public static void initSdk(int i) {
    	// The loading dialog stays up until onInitResult hides it or the 10-second timer in
    	// showProgressTip closes it.
    	pd = showProgressTip(activity,"正在加载中......");
		U8Platform.getInstance().init(activity, new U8InitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				Log.d("U8SDK", "init result." + "code:" + code + ";msg:" + msg);
				hideProgressTip(pd);
				// Only codes 1 and 2 change isInitSuccess; any other code hides the dialog and
				// leaves the flag as it was.
				switch (code) {
					case 1:
						isInitSuccess = 1;
						Log.i("u8sdk", "初始化成功");
						break;
					case 2:
						isInitSuccess = 2;
						Toast.makeText(activity,"初始化失败了,请重新启动游戏",Toast.LENGTH_SHORT).show();
						break;
				}
			}

			@Override
			public void onSwitchAccount(UToken uToken) {
				Log.d("U8SDK", "切换用户");
				// A non-empty account name means an account/password token; otherwise the extend
				// parameters are sent instead.
				if(uToken.getAccounts() != null && !uToken.getAccounts().isEmpty())
				 {
					setTokenSdk(uToken.getAccounts(), uToken.getPassword());
				 }else 
				 {
					 setTokenSdk(uToken.getExtendParameters());
				}
			}

			@Override
			public void onResult(int code, String msg) {
			}

			@Override
			public void onLoginResult(int code, UToken data) {
				// The game's wait indicator is released on every login result, before the code is
				// examined.
				hideWaitSdk();
				switch (code) {
					case 4:
						Log.i("u8sdk", "登录成功");
						Log.i("u8sdk", "账号："+data.getAccounts());
						
						// With no account name and payType "63", login resumes once the order kept in
						// params by a paySdk call instead of reporting a token.
						if (TextUtils.isEmpty(data.getAccounts()) && getMetaDataSdk("payType").equals("63") && params != null) {
							//登录后继续支付
							U8Platform.getInstance().pay(activity,params);
							// Cleared so a later login does not charge the same order again.
							params = null;
						}else if (data.getAccounts() != null && !data.getAccounts().isEmpty()) {//账号密码登录
							setTokenSdk(data.getAccounts(), data.getPassword());
						}else {
							setTokenSdk(data.getExtendParameters());
						}
						break;
					case 5:
						Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
						creatDialog(activity,"温馨提示","获取账号信息失败了");
						break;
				}
			}

			@Override
			public void onProductQueryResult(List<ProductQueryResult> list) {

			}

			@Override
			public void onPayResult(int code, String msg) {
				Log.d("U8SDK", "pay result." + "code:" + code + ";msg:" + msg);
				hideWaitSdk();
				// Code 10 is success, 11 failure, 33 cancel and 34 unknown; other codes only hide
				// the wait indicator.
				switch (code) {
					case 10:
						// payType "59" skips the toast but still falls through to the coin refresh
						// below.
						if (getMetaDataSdk("payType").equals("59") ) {
							// 不提示，直接刷新金币
						}else if(getMetaDataSdk("payType").equals("31") ) {//华为支付要验证
							Log.d("U8SDK", "华为支付参数:"+msg);
							payReturnSdkHuaWei(msg);
							// This break skips the JINBIN_FRUSH refresh; the raw pay message goes
							// to the game instead.
							break;
						}else {
							Toast.makeText(activity, "支付成功,如未及时到账请退出游戏重新登录", Toast.LENGTH_LONG ).show();
						}
						// Posted to the handler so the refresh runs on the handler's looper and
						// reports the amounts stored by the latest paySdk.
						handler.sendEmptyMessage(JINBIN_FRUSH);
						break;
					case 11:
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						break;
					case 33:
						Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
						break;
					case 34:
						Toast.makeText(activity, "未知错误",Toast.LENGTH_SHORT).show();
						break;
				}
			}
			@Override
			public void onLogout() {
				Log.d("U8SDK", "注销");
				// An SDK logout is passed to the game as "ccellationSdkReturn".
				ccellationSdkReturn();//退出登录回到登录界面
			}

			@Override
			public void onSinglePayResult(int code, U8Order u8Order) {
			}

			@Override
			public void onRealnameResult(URealNameInfo urealNameInfo) {
				Log.d("U8SDK", "realname result. isRealName:" + urealNameInfo.isRealname() + ";age:" + urealNameInfo.getAge());
				//{'result':0,'isRealName':true,'age':18}
				realNameAuthSdkReturnSdk(urealNameInfo.getResultType(),urealNameInfo.isRealname(),urealNameInfo.getAge());
			
			}
			@Override
			public void onDestroy() {
				
			}
		});
    	
    }
    /**
     * 显示等待进度条
     */
    public static ProgressDialog showProgressTip(Activity instance, String tipInfo) {
    	// The dialog is reused across calls for the same activity and is rebuilt after
    	// DIALOG_DISMISS clears it or for another activity; hideProgressTip dismisses it without
    	// clearing.
    	if (loadingDialog == null || loadingDialog.getOwnerActivity() != instance) {
    		loadingDialog = new ProgressDialog(instance);
    		loadingDialog.setOwnerActivity(instance);
    	}
    	loadingDialog.setIndeterminate(true);
    	loadingDialog.setCancelable(false);
    	loadingDialog.setCanceledOnTouchOutside(false);
    	loadingDialog.setMessage(tipInfo);
    	loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
    	loadingDialog.show();
        // Each call starts its own 10-second timer, so a timer left from an earlier call can close
        // a dialog shown later before that dialog's own 10 seconds pass.
        new Thread(){//10秒后自动关闭进度条
			public void run() {
				try {
					sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}  
				// Skips the message when DIALOG_DISMISS already dismissed and cleared the dialog.
				if (loadingDialog == null) {
					return;
				}
				handler.sendEmptyMessage(DIALOG_DISMISS);
			};
		}.start();
        return loadingDialog;
    }
	/**
     * 隐藏等待进度条
     * @param pd 进度条对象
     */
    private static void hideProgressTip(ProgressDialog pd) {
    	// A null dialog is ignored; the dialog is only dismissed, so showProgressTip can reuse it
    	// for the same activity.
    	if (pd == null) {
    		return;
    	}
    	pd.dismiss();
    }
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first loads this class; messages from the timer thread and SDK callbacks all run there.
     */
    private static Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
    		case NET_FAIL_RELOGIN:
    			creatDialog(activity,"温馨提示","网络连接失败，请连接网络后登陆");
    			break;
    		case NET_FAIL://网络未连接
    			Toast.makeText(activity, "当前没有网络连接，请确保你已经打开网络", Toast.LENGTH_SHORT).show();
    			break;
    		// Dismisses and clears the shared dialog, so the next showProgressTip builds a new
    		// one.
    		case DIALOG_DISMISS:
    			if (null != loadingDialog) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
    			break;
    		case INIT_FAIL:
    			Toast.makeText(activity,"初始化失败了,请重新启动游戏",Toast.LENGTH_SHORT).show();
    			break;
    		case JINBIN_FRUSH:
    			//金币提交刷新
    			Log.i("u8sdk", "正在刷新金币.....");
    			payReturnSdk(""+Amount,""+GetGold);
    			break;
    		}
    	};
    };
    
    public static String encodeBase64(String content){
        byte[] bytes = content.getBytes(Charset.forName("UTF-8"));//encoding：字符编码
        // NO_WRAP gives one line without line breaks, which keeps the value intact inside the JSON
        // string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);//2代表NO_WRAP
    }
/**
     * 登录
     */
    public static void loginSdk() {
    	Log.i("u8sdk", "调用loginSdk");
    	// Login goes ahead only when init succeeded and a network is connected; offline, the game
    	// is told to stop waiting and a relogin dialog is queued.
    	if (isInitSuccess == 1) {//初始化成功
    		if (checkNet(activity)) {//网络正常
    			U8Platform.getInstance().login(activity);
    		}else {
    			hideWaitSdk();
    			Log.i("u8sdk", "网络连接失败，请连接网络后登陆");
    			handler.sendEmptyMessage( NET_FAIL_RELOGIN );
    		}
		}else if (isInitSuccess == 2) {//初始化失败
			hideWaitSdk();
			// With payType "31" login is attempted even after a failed init; every other payType
			// gets the init-failure toast.
			if (getMetaDataSdk("payType").equals("31") ) {//华为支付：初始化失败仍可登录
				U8Platform.getInstance().login(activity);
				
			}else{
				handler.sendEmptyMessage(INIT_FAIL);
			}
		}
	}
    /**
     * 支付
     */
    public  static void paySdk(String orderid,int Gamount,int getGold,String roleId) {
    	android.util.Log.i("u8sdk", "调用paySdk orderid:"+orderid);
    	// Stored before the pay call so the JINBIN_FRUSH refresh can report them when a success
    	// code arrives.
    	Amount = Gamount;
    	GetGold = getGold;
    	String callurl = getMetaDataSdk("callUrl");
    	// payType "28" wraps the callback URL as {"notifyUrl":"<url>"}, and that JSON string is
    	// used as both the extension and the notify URL.
    	if (getMetaDataSdk("payType").equals("28") ) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("notifyUrl", callurl);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			callurl = jsonObject.toString();
			Log.i("u8sdk", callurl);
		}
    	params = new PayParams();
    	params.setBuyNum(1);
    	params.setCoinNum(100);
    	params.setExtension(callurl);
    	params.setPrice(Gamount);
    	params.setProductId("1");
    	params.setProductName("金币");
    	// Integer division: 50000 coins gives "5万金币", while 9999 gives "0万金币".
    	params.setProductDesc(getGold/10000+"万金币");
    	params.setRoleId(roleId);
    	params.setRoleLevel(1);
    	params.setRoleName("无名");
    	params.setServerId("1");
    	params.setServerName("正式服");
    	params.setVip("vip1");
    	params.setPayNotifyUrl(callurl);
    	params.setOrderID(orderid);
    	U8Platform.getInstance().pay(activity,params);
    	
    }
    public  static void paySdk(int goodsType,int goodsCount,String orderid,int price,int  gold,String roleId,String productName){
    	String commonUrl = U8SDK.getInstance().getAuthURL();
    	// The order id keeps its plain form only when the auth URL contains one of these hosts.
    	boolean listedHost = commonUrl.contains("fishtest.game.example") || commonUrl.contains("fish.game.example") 
    						|| commonUrl.contains("phone.game.example") || commonUrl.contains("phonetest.game.example")
    						|| commonUrl.contains("mb.game.example") || commonUrl.contains("mbtest.game.example");
    	
    	if (!listedHost) {
    		String payType = getMetaDataSdk("payType");
            // Outside those hosts, payTypes "43", "31" and "41" prefix the order id, so "123" is
            // sent as "n_123"; other payTypes send it unchanged.
            if(payType.equals("43") || payType.equals("31") || payType.equals("41"))
            {
            	orderid = "n_"+orderid;
            }
		}
    	android.util.Log.i("u8sdk", "调用paySdk orderid:"+orderid+",商品类型："+goodsType+",价格："+price+",详情："+productName);
    	Amount = price;
    	GetGold = gold;
    	String callurl = getMetaDataSdk("callUrl");

    	if (getMetaDataSdk("payType").equals("28") ) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("notifyUrl", callurl);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			callurl = jsonObject.toString();
			Log.i("u8sdk", callurl);
		}
    	
    	
    	params = new PayParams();
    	params.setBuyNum(1);
		params.setCoinNum(100);
		params.setExtension(callurl);
		params.setPrice(price);
		params.setProductId("1");
		// goodsType is passed as the buy type, telling the SDK which product matches this price.
		params.setnBuyType(goodsType);//不同价格对应商品类型
		params.setProductName(productName);
		params.setProductDesc(productName);
		params.setRoleId(roleId);
		params.setRoleLevel(1);
		params.setRoleName("无名");
		params.setServerId("1");
		params.setServerName("正式服");
		params.setVip("vip1");
		params.setPayNotifyUrl(callurl);
		params.setOrderID(orderid);
		U8Platform.getInstance().pay(activity, params);
    }
    /**
     * 退出SDK
     */
    public static void exitSdk(){
    	Log.i("u8sdk", "调用exitSdk");
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// The dialog only appears when the SDK hands exit back to the game through
            	// onGameExit.
            	U8Platform.getInstance().exitSDK(new U8ExitListener() {
        			@Override
        			public void onGameExit() {
        				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        				dialog.setTitle("退出确认");
        				dialog.setMessage("主人，现在还早，要不要再玩一会？");
        				dialog.setCancelable(true);
        				// The positive button only closes the dialog and the game keeps running;
        				// the neutral button finishes the activity and ends the process.
        				dialog.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
        					@Override
        					public void onClick(DialogInterface dialog, int which) {
        					}
        				});
        				dialog.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
        					@Override
        					public void onClick(DialogInterface dialog, int which) {
        						activity.finish();
        						System.exit(0);
        					}
        				});
        				dialog.show();

        			}
        		});
            }
        });
	}
    /**
     * 注销
     */
    public static void logoutSdk(){
    	android.util.Log.i("u8sdk", "调用logout");
   	 // Runs the SDK logout on the UI thread; its result returns through onLogout as
   	 // "ccellationSdkReturn".
   	 activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
		    	U8Platform.getInstance().logout();
            }
        });
	}
    /**
     * 查询实名制认证
     */
    public static void queryRealNameSdk() {
    	// When the query cannot start, the game gets the default result at once; otherwise the
    	// answer arrives later through onRealnameResult.
    	if(!U8Platform.getInstance().queryAntiAddiction()){
			realNameAuthSdkReturnSdk(0,false,0);
		}
    	
	}
    /**
     * 注册实名制认证
     */
    public static void registerRealNameSdk(){
    	// Same pattern as queryRealNameSdk: a false return sends the default result, and a true
    	// one waits for onRealnameResult.
    	if (!U8Platform.getInstance().realNameRegister()) {
			realNameAuthSdkReturnSdk(0,false,0);
		}
	}
    /**
     * 获取单例对象
     * @return ThirdSdk 对象
     */
    public static ThirdSdk getInstence()
    {
    	// Lazily creates the single instance on first call and returns that same object
    	// afterwards.
    	if (thirdSdk == null) {
			thirdSdk = new ThirdSdk();
		}
    	return thirdSdk;
    }
    /**
     * 返回渠道id
     */
    public static int getChannelId(int chanelType){
    	Log.i("u8sdk", "getChannelId");
    	// chanelType 0 reads "channelID" and any other value reads "subChannelID", both from the
    	// "fuyun_vivo" preferences; a missing key gives 0.
    	SharedPreferences sharedPreferences = U8SDK.getInstance().getContext().getSharedPreferences("fuyun_vivo", Context.MODE_PRIVATE);
    	int channelID = 0;
    	if (chanelType == 0) {
    		channelID =sharedPreferences.getInt("channelID", 0);
		    android.util.Log.i("u8sdk", "channelID" + ":" +channelID);
		}else {
			channelID = sharedPreferences.getInt("subChannelID", 0);
			android.util.Log.i("u8sdk", "subChannelID" + ":" +channelID);
		}
    	return channelID;
    }
    public static void u8sdklog(String chinlid){
    	android.util.Log.i("u8sdk", "ChannelID"+":"+chinlid);
	}
    public static void notifySdkToHuaWeiPay(String sign){
    	try {
    		Log.i("u8sdk", "web验签返回数据："+sign);
        	// Passes the server's signature to the SDK to finish the payType "31" payment; any
        	// exception is printed and swallowed.
        	U8Platform.getInstance().notifySdkPay(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    public static void setTokenDataToSdk(String tokenInfo){
    	try {
    		Log.i("u8sdk", "token数据："+tokenInfo);
        	// Parsed with fastjson; the "extendparam" field becomes the SDK user id, and a parse
        	// failure is printed and ignored without changing the id.
        	com.alibaba.fastjson.JSONObject tokenInfoJson =  JSON.parseObject(tokenInfo);
        	String sdkUserId = tokenInfoJson.getString("extendparam");
        	Log.i("u8sdk", "sdkUserId："+sdkUserId);
        	U8SDK.getInstance().setSDKUserID(sdkUserId);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * Also sets the static flag netConnected and queues the NET_FAIL toast when offline, so loginSdk
     * shows both the toast and its own relogin dialog.
     */
    public static boolean checkNet(Activity activity){// 判断网络连接
    	Log.i("u8sdk", "调用checkNet");
    	ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // getActiveNetworkInfo returns null when there is no default network, which is handled the
        // same as a network that is not connected.
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();  
		if (networkinfo != null) {
			if (networkinfo.isConnected()) {
				netConnected = true;
				Log.e("net", "当前网络已连接");
			} else {
				Log.e("net", "当前没有网络连接，请确保你已经打开网络 ");
				handler.sendEmptyMessage(NET_FAIL);
				netConnected = false;
			}
		} else {
			Log.e("net", "当前没有网络连接，请确保你已经打开网络 ");
			handler.sendEmptyMessage(NET_FAIL);
			netConnected = false;
		}
		return netConnected;
	}
    /**
     * 返回MetaData中的参数
     */
    public static String getMetaDataSdk(String name){
    	Log.i("u8sdk", "调用getMetaData:"+name);
    	Object channelIdObj = null;
    	String result = null;
		try {
			ApplicationInfo packageInfo = activity.getPackageManager()
		                 .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = packageInfo.metaData;
			channelIdObj = metaData.get(name);
			// A missing, empty or "0" string value is replaced by the current time in
			// milliseconds, which matches none of the payType codes compared elsewhere; a numeric
			// meta-data value is stored as an Integer, so it never equals the string "0" and is
			// returned as its text.
			if (channelIdObj == null || channelIdObj.equals("") || channelIdObj.equals("0")) {
				result = System.currentTimeMillis()+"";
				android.util.Log.i("u8sdk", "u8 metaData:获取错误");
			}else {
				result = channelIdObj.toString();
				android.util.Log.i("u8sdk", "u8 metaData:"+result);
			} 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // Returns null only when the package lookup throws NameNotFoundException.
        return result;
    }
}
