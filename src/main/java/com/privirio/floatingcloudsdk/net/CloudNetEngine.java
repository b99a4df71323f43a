/*
 * Builds requests for a payment server and, separately, posts multipart form uploads. Each do*
 * method fills a LinkedHashMap in a fixed key order and may add a sign hashed from some of the
 * same values. It then passes postData(action, params) to BaseApiHelper.callEnqueue, and the reply
 * goes to the given CloudSDKHttpHandler. The interface is YzApiPay when AppConfig.getsPlatform()
 * is 1 and ApiPay otherwise, though the WeChat and phone card methods always use ApiPay.
 * formUpload blocks on HttpURLConnection and returns the response text, and getExtension supplies
 * the extension for its MIME lookup.
 */
package com.privirio.floatingcloudsdk.net;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.privirio.floatingcloudsdk.api.ApiPay;
import com.privirio.floatingcloudsdk.api.YzApiPay;
import com.privirio.floatingcloudsdk.base.AppConfig;
import com.privirio.floatingcloudsdk.utils.MD5Util;
import com.privirio.floatingcloudsdk.utils.SignUtils;
import com.privirio.floatingcloudsdk.utils.StringUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.fuyun.pay.net.BaseApiHelper;
import sdk.fuyun.pay.net.CloudSDKHttpHandler;

/**
 * 网络引擎类, 负责网络请求
 */

public class CloudNetEngine{

    //签名密钥
    private static final String PARTNER_KEY = "YOUR_PARTNER_KEY";

    //创建订单
    public static void doCreateOrder(
            String userId, String payType, String rmb, String proId,
            String version,
            int itemType,
            String machineId, String payinfo,
            CloudSDKHttpHandler cloudSDKHttpHandler){
        // The sign covers only userId, payType, rmb and proId in that order, taken before anything
        // is put in the map; version, itemType, machineId and payinfo travel unsigned.
        String sign = MD5Util.MD5(SignUtils.doSign(userId, payType, rmb, proId));
        Map<String, String> queryParams = new LinkedHashMap<String, String>();
        queryParams.put("UserID", userId);
        queryParams.put("PayType", payType);
        queryParams.put("Rmb", rmb);
        queryParams.put("ProID", proId);
        queryParams.put("version", version);
        //平台1固定使用商品类型8
        queryParams.put("itemtype",AppConfig.getsPlatform()==1 ? "8" : String.valueOf(itemType));
        queryParams.put("machineid", machineId);
        // String.valueOf turns a null payinfo into the four-letter text "null" rather than leaving
        // a null value in the map.
        queryParams.put("payinfo",String.valueOf(payinfo));
        queryParams.put("sign", sign);
        // The action name depends on the platform, and so does the interface below; both branches
        // use the same "pay_domain_key" to pick the server.
        String behavior="payrequest";
        if (AppConfig.getsPlatform()==1)behavior="payrequestnew";
        if (AppConfig.getsPlatform()==1){
            // Platform 1 sends the request through YzApiPay; every other platform value takes the
            // ApiPay branch.
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", YzApiPay.class ).postData
                    (behavior,queryParams),cloudSDKHttpHandler);
        }else {
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", ApiPay.class ).postData
                    (behavior,queryParams),cloudSDKHttpHandler);
        }
    }

    //获取游戏信息参数
    public static void doGetGameInfo(String gamebuildversion,
                                     String gameid,
                                     String gamename,
                                     String gameversion,
                                     String machineid,
                                     String machineinfo,
                                     String machinesort,
                                     String netstyle,
                                     String networkoperator,
                                     String resolvpower,
                                     String siteid,
                                     String systeminfo,
                                     String systemversion,
                                     String unionid,
                                     CloudSDKHttpHandler cloudSDKHttpHandler){
        // The raw values are kept as fallbacks. If encoding throws, the unencoded originals go
        // into both the sign and the map, so the two still agree.
        String _gamename = gamename;
        String _networkoperator = networkoperator;
        String _machinesort = machinesort;
        try {
            _networkoperator = URLEncoder.encode(networkoperator, "UTF-8");
            _gamename = URLEncoder.encode(gamename, "UTF-8");
            // Spaces are removed before encoding, so a model of "Pixel 7" is sent and signed as
            // "Pixel7".
            _machinesort = URLEncoder.encode(machinesort.replaceAll(" ",""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fifteen %s slots take the fourteen fields in key order followed by PARTNER_KEY. The
        // encoded forms of gamename, machinesort and networkoperator are hashed, matching what the
        // map sends. Reordering fields or changing any encoding changes the sign.
        String getinfosign = MD5Util.MD5(String.format("%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s",
                gamebuildversion, gameid,_gamename,gameversion,machineid,machineinfo, _machinesort,
                netstyle,_networkoperator,resolvpower,siteid,systeminfo,systemversion, unionid,
                PARTNER_KEY));
        Map<String, String> queryParams = new LinkedHashMap<String, String>();
        queryParams.put("gamebuildversion", gamebuildversion);
        queryParams.put("gameid", gameid);
        queryParams.put("gamename", _gamename);
        queryParams.put("gameversion", gameversion);
        queryParams.put("machineid", machineid);
        queryParams.put("machineinfo", machineinfo);
        queryParams.put("machinesort", _machinesort);
        queryParams.put("netstyle", netstyle);
        queryParams.put("networkoperator", _networkoperator);
        queryParams.put("resolvpower", resolvpower);
        queryParams.put("siteid", siteid);
        queryParams.put("systeminfo", systeminfo);
        // This key is written with a capital S, unlike its neighbours; keep the spelling when
        // editing.
        queryParams.put("Systemversion", systemversion);
        queryParams.put("unionid", unionid);
        queryParams.put("sign",getinfosign);
        if (AppConfig.getsPlatform()==1){
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", YzApiPay.class ).postData
                    ("gamestart",queryParams),cloudSDKHttpHandler);
        }else {
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", ApiPay.class ).postData
                    ("gamestart",queryParams),cloudSDKHttpHandler);
        }
    }

    //获取支付状态
    public static void doGetPayStatus(String gameId,
                                      String siteID,
                                      String unionID,
                                      String version,
                                      CloudSDKHttpHandler cloudSDKHttpHandler){
        // Pay status requests carry no sign, only these four fields.
        Map<String, String> queryParams = new LinkedHashMap<String, String>();
        queryParams.put("gameID", gameId);
        queryParams.put("siteID", siteID);
        queryParams.put("unionID", unionID);
        queryParams.put("version",version);
        if (AppConfig.getsPlatform()==1){
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", YzApiPay.class ).postData
                    ("Paystatenew",queryParams),cloudSDKHttpHandler);
        }else {
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", ApiPay.class ).postData
                    ("Paystatenew",queryParams),cloudSDKHttpHandler);
        }
    }

    //获取支付参数详情
    public static void doGetPayParDetail(String payType,
                                         String gameId,
                                         CloudSDKHttpHandler cloudSDKHttpHandler){
        // The pay item lookup is also unsigned and sends gameID before payType.
        Map<String, String> queryParams = new LinkedHashMap<String, String>();
        queryParams.put("gameID", gameId);
        queryParams.put("payType", payType);
        if (AppConfig.getsPlatform()==1){
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", YzApiPay.class ).postData
                    ("getpayitemnew",queryParams),cloudSDKHttpHandler);
        }else {
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", ApiPay.class ).postData
                    ("getpayitemnew",queryParams),cloudSDKHttpHandler);
        }
    }

    //发送阿里支付请求
    public static void doSendPayRequest(String gameid, String orderNum,
                                        String subject, String body,
                                        String total_fee,
                                        CloudSDKHttpHandler cloudSDKHttpHandler){
        // Same fallback as in doGetGameInfo: if StringUtil.encodeStringByUTF throws, the original
        // subject and body are sent.
        String _subject = subject;
        String _body = body;
        try {
            _subject = StringUtil.encodeStringByUTF(subject);
            _body = StringUtil.encodeStringByUTF(body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> queryParams=new LinkedHashMap<String, String>();
        // gameid is added only on platform 1 and only when TextUtils.isEmpty is false, which rules
        // out both null and "". On other platforms the map starts at OrderID.
        if (!TextUtils.isEmpty(gameid)&&AppConfig.getsPlatform()==1){
            queryParams.put("gameid",gameid);
        }
        queryParams.put("OrderID", orderNum);
        queryParams.put("subject", _subject);
        queryParams.put("body", _body);
        queryParams.put("total_fee", total_fee);
        if (AppConfig.getsPlatform()==1){
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", YzApiPay.class ).postData
                    ("alipaymaketrade",queryParams),cloudSDKHttpHandler);
        }else {
            BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                    "pay_domain_key", ApiPay.class ).postData
                    ("alipaymaketrade",queryParams),cloudSDKHttpHandler);
        }
    }

    //发送微信支付请求
    public static void doGetWxPayOrder(String gamid, String orderNum,
                                       String rmb, String userId,
                                       CloudSDKHttpHandler cloudSDKHttpHandler){
        // The sign input order is gamid, orderNum, rmb, userId, the same order the keys are added
        // below.
        String sign = MD5Util.MD5(SignUtils.doSign(gamid, orderNum, rmb, userId));
        Map<String, String> queryParams=new LinkedHashMap<String, String>();
        queryParams.put("gameid",gamid);
        queryParams.put("ordernum",orderNum);
        queryParams.put("rmb",rmb);
        queryParams.put("userid",userId);
        queryParams.put("sign",sign);
        // There is no platform branch here, so this request always goes through ApiPay.
        BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                "pay_domain_key", ApiPay.class ).postData
                ("wxpayrequestnew",queryParams),cloudSDKHttpHandler);
    }

    //发送话费支付
    public static void doSendPhonePayRequest(String cardid, String cardpassword,
                                             String cardtype,
                                             String orderid, String userid,
                                             CloudSDKHttpHandler cloudSDKHttpHandler){
        // The parameter itself is overwritten with the encoded text, so the sign and the map both
        // use the encoded card type.
        try {
            cardtype = URLEncoder.encode(cardtype, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PARTNER_KEY joins the sign input as the last of six values but is never put into the
        // map.
        String sign = MD5Util.MD5(SignUtils.doSign(cardid, cardpassword, cardtype,
                orderid , userid, PARTNER_KEY));
        Map<String, String> queryParams=new LinkedHashMap<String, String>();
        queryParams.put("cardid",cardid);
        queryParams.put("cardpassword",cardpassword);
        queryParams.put("cardtype",cardtype);
        queryParams.put("orderid",orderid);
        queryParams.put("userid",userid);
        queryParams.put("sign",sign);
        BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                "pay_domain_key", ApiPay.class ).postData
                ("phonecardpay",queryParams),cloudSDKHttpHandler);
    }

    //获取话费支付结果
    public static void doGetPhoenPayResult(String userid, String orderid,
                                           CloudSDKHttpHandler cloudSDKHttpHandler){
        // The sign covers orderid, then userid, then PARTNER_KEY, which is the reverse of the
        // parameter order.
        String sign = MD5Util.MD5(SignUtils.doSign(orderid, userid, PARTNER_KEY));
        Map<String, String> queryParams=new LinkedHashMap<String, String>();
        queryParams.put("orderid",orderid);
        queryParams.put("userid",userid);
        queryParams.put("sign",sign);
        BaseApiHelper.getInstance().callEnqueue(BaseApiHelper.getInstance().getApiServer(
                "pay_domain_key", ApiPay.class ).postData
                ("phonecardcheck",queryParams),cloudSDKHttpHandler);
    }

    /**
     * 以multipart/form-data方式上传文本参数和文件, 返回响应内容
     * @param textParams 文本参数
     * @param fileParams 文件参数, 值为文件路径
     */
    public static String formUpload(String urlStr, Map<String, String> textParams,
                                    Map<String, String> fileParams, String FILE_TYPE) {
        // res stays "" whenever any step throws, so callers cannot tell a failure from an empty
        // response body.
        String res = "";
        HttpURLConnection conn = null;
        // The boundary marks each part, so it must not occur inside any text value or file
        // content.
        String BOUNDARY = "---------------------------123821742118716"; //boundary就是request头和上传文件内容的分隔符
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each time out after 10 seconds; a timeout is caught below and
            // yields "".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Getting the output stream before writing anything lets the headers set above take
            // effect.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The closing delimiter ends with "--", which marks the last part; it is written only
            // after every text and file part.
            byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();//定义最后数据分隔线
            StringBuffer sb = new StringBuffer();
            if (textParams != null) {
                for (Map.Entry<String, String> entry : textParams.entrySet()) {
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    // Entries with a null value are skipped entirely, so no empty field is sent
                    // for them.
                    if (inputValue == null) {
                        continue;
                    }
                    // Each part starts with CRLF, "--", the boundary and CRLF, then a
                    // Content-Disposition line and a blank line before the value.
                    sb.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                    sb.append(inputValue);
                }
                // All text parts go out in one write, converted with the platform default charset
                // by getBytes().
                out.write(sb.toString().getBytes());
            }
            if (fileParams != null) {
                for (Map.Entry<String, String> entry : fileParams.entrySet()) {
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    if (inputValue == null) continue;
                    // The map value is a file path; only the last path segment is sent as the
                    // filename.
                    File file = new File(inputValue);
                    String filename = file.getName();
                    String contentType;
                    String fileExtension = getExtension(file);
                    // The lookup returns null when the extension is unknown or empty, for example
                    // a file with no dot.
                    contentType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(fileExtension);
                    //常见图片类型按文件名确定
                    if (!"".equals(contentType)) {
                        // The check is also true when the lookup returned null, so these suffix
                        // tests always run and override the lookup. For example, "photo.jpeg"
                        // becomes image/jpeg. The tests are case-sensitive, so "PHOTO.PNG" keeps
                        // the lookup result.
                        if (filename.endsWith(".png")) contentType = "image/png";
                        else if (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".jpe"))
                            contentType = "image/jpeg";
                        else if (filename.endsWith(".gif")) contentType = "image/gif";
                        else if (filename.endsWith(".ico")) contentType = "image/x-icon";
                    }
                    // If nothing matched, a null or empty type falls back to
                    // application/octet-stream, as for "data.bin" with no known MIME type.
                    if (contentType == null || "".equals(contentType)) contentType = "application/octet-stream";
                    out.write(new StringBuffer().append("\r\n").append("--").append(BOUNDARY)
                            .append("\r\n").append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"\r\n")
                            .append("Content-Type:" + contentType + "\r\n\r\n").toString().getBytes());

                    // The file is copied in chunks of up to 1024 bytes and closed after its last
                    // read; a read error jumps to the catch block and leaves the stream open.
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                    in.close();
                }
            }
            // The closing boundary is written even when both maps are null, giving a body made
            // only of the end delimiter.
            out.write(end_data);
            out.flush();
            out.close();
            StringBuffer buffer = new StringBuffer();
            // The response is read only after the request body is closed, using the default
            // charset. Each line is rejoined with "\n", so the result always ends with a newline
            // and CRLF endings become LF.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            res = buffer.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block disconnects on success and on failure alike, once conn has been
            // created.
            if (conn != null)
                conn.disconnect();
        }
        return res;
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot, the dot is the first
     * character (".hidden") or the last ("a."). For example, "photo.tar.gz" gives "gz" because
     * lastIndexOf finds the final dot.
     */
    private static String getExtension(File f) {
        String ext = "";
        String s = f.getName();
        int i = s.lastIndexOf(".");
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1);
        }
        return ext;
    }
}
