/*
 * Builds and sends HTTP requests through OkHttp, then passes each result to a callback supplied by
 * the caller, on the thread that owns the Handler. It also downloads files with progress reports.
 * A static factory (post, get, del or put) creates a fresh instance and stores the URL, the method
 * and a newly built client in static fields. The add and addjson calls then fill that instance's
 * parameters, token or JSON text, and a build method picks the body encoding and enqueues the
 * call. Results from the network thread become Message codes that handler turns into callback
 * calls and, in some cases, loading or login screens. Because the URL, method, client and request
 * are static, starting a second chain before the first one's build replaces what the first will
 * send.
 */
package com.galbetor.anquanshenji.http;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.activity.LoadingActivity;
import com.galbetor.anquanshenji.activity.LoginInvalidActivity;
import com.galbetor.anquanshenji.bean.CheckListBean;
import com.galbetor.anquanshenji.util.MD5Util;
import com.galbetor.anquanshenji.util.MemoryStatus;
import com.galbetor.anquanshenji.util.Sha256;
import com.galbetor.anquanshenji.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.Proxy;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttp {
    private static final int POST = 1001;
    private static final int GET = 1002;
    private static final int DEL = 1003;
    private static final int PUT = 1004;
    private static final int FILE_PROGRESS = 100005;
    /**
     * Holds the instance most recently created by instance(); every factory returns it, so the
     * chained calls act on that new object.
     */
    private static OkHttp okHttp;
    private static OkHttpClient okHttpClient;
    /**
     * Static, and rewritten by build in PARM_TYPE to include the query string, so each request
     * needs a fresh factory call.
     */
    private static String requestUrl;
    /**
     * Holds one of POST, GET, DEL or PUT; the initial 1000 matches none of the cases in build.
     */
    private static int METHOD = 1000;
    /**
     * add(String,Object) stores values as strings, but the map-taking add methods can place other
     * objects here; only the JSON and query paths can encode those, since the form and file paths
     * cast each value to String.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, File> files = new HashMap<>();//上传的文件
    private static Request request;//请求
    private RequestBody requestBody;
    private String authorization;
    private String json;//json

    /**
     * Selects the body encoding in build; it stays at 300 when build is called directly, which
     * falls to the form-encoded default branch.
     */
    private int BUILD_TYPE = 300;
    private final int JSON_TYPE = 301;
    private  final int JSON_TYPE1 = 304;
    private final int FILE_TYPE = 302;
    private final int PARM_TYPE = 303;
    private MediaType JSONType = MediaType.parse("application/json; charset=utf-8");
    List<Map> userIds;
    private  HttpCallBack httpCallBack;
    List<String> submitlist1;
    private static String downUrl, fileDir;
    List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> SyncList;

    /**
     * Replacing the static instance gives each request fresh params, files, body and token. The
     * Handler fields are created here too, so this must run on a thread with a Looper, or the
     * no-argument Handler constructor throws.
     */
    public static void instance() {
        okHttp = new OkHttp();
    }
    /**
     * When set, the next factory call opens LoadingActivity once and clears the flag; the END
     * message later removes loading activities through the application.
     */
    public static boolean isShow = false ;

    /**
     * post
     *
     * @param url 请求连接
     */
    public static OkHttp post(String url) {
        if (isShow){
            Intent intent = new Intent();
            intent.setClass(CApplication.sInstance(), LoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CApplication.sInstance().startActivity(intent);
            isShow =false ;
        }
        instance();
        // Each post builds a new client with 30-second connect, read and write timeouts, no proxy
        // and retry on connection failure.
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        METHOD = POST;
        requestUrl = url;
        return okHttp;
    }
    /**
     * Runs on the Looper of the thread that created this instance and turns the codes sent from
     * the network callbacks into calls on httpCallBack, so the callback never runs on OkHttp's
     * worker thread.
     */
    Handler handler =    new Handler(){
        @Override
        public  void handleMessage(Message msg){
            switch (msg.what){
                case START:
                    httpCallBack.start();
                    break;
                case SUCCESS:
                    httpCallBack.success(msg.obj);
                    break;
                // Business errors carry the server's msg; with a null msg only end() is called.
                case HTTPEMSG:
                    if (msg.obj != null) {
                        Log.d("https12", msg.obj.toString());
                        httpCallBack.error(msg.obj.toString());
                    }
                    httpCallBack.end();
                    break;
                // Sent for HTTP status 401. The login-flag check means LoginInvalidActivity opens
                // only for the first 401 while logged in; later ones only report the error text.
                case HTTPERROR:

                    httpCallBack.error("请重新登录");
                    if (CApplication.sInstance.isLogin() ){
                        CApplication.sInstance.setLogin(false);
                        Intent intent = new Intent();
                        intent.setClass(CApplication.sInstance(), LoginInvalidActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CApplication.sInstance().startActivity(intent);
                    }
                    httpCallBack.end();
                    break;
                // Unlike the other error codes, this one does not call end() itself; the END
                // message sent after every response supplies it.
                case HTTP404:
                    httpCallBack.error("404");
                    break;
                case ERROR:
                    if (msg.obj != null) {
                        Log.d("https11", msg.obj.toString());
                        httpCallBack.error(msg.obj.toString());
                    }
                    httpCallBack.end();
                    break;
                // END is sent at the close of every onResponse, including after SUCCESS, so end()
                // follows success() there; this is also where loading activities are closed.
                case END:
                    httpCallBack.end();
                    CApplication.sInstance.removeALLActivityLoading();

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * These are compile-time constants, so the handler's switch above can use them although they
     * are declared after it.
     */
    private final int START = 10001;
    private final int SUCCESS = 10002;
    private final int ERROR = 10003;
    private final int HTTPEMSG = 10008;
    private final int HTTPERROR = 10005;
    private final int HTTP404 = 1000404;
    private final int END = 10004;

    /**
     * get
     *
     * @param url 请求连接
     */
    public static OkHttp get(String url) {
        // Same client settings as post; only the order of instance creation and the loading check
        // differs.
        instance();
        if (isShow){
            isShow = false ;
            Intent intent = new Intent();
            intent.setClass(CApplication.sInstance(), LoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CApplication.sInstance().startActivity(intent);
        }
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        METHOD = GET;
        requestUrl = url;
        return okHttp;
    }

    /**
     * delete
     * @param url 请求连接
     */
    public static OkHttp del (String url) {
        instance();
        if (isShow){
            isShow = false ;

            Intent intent = new Intent();
            intent.setClass(CApplication.sInstance(), LoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CApplication.sInstance().startActivity(intent);
        }
        // Shorter timeouts than post and get (10 s connect, 20 s read), with no explicit proxy or
        // retry setting; put below uses the same client.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        METHOD = DEL;
        requestUrl = url;
        return okHttp;
    }

    /**
     * put
     * @param url 请求连接
     */
    public static OkHttp put (String url) {
        instance();
        if (isShow){

            isShow = false ;

            Intent intent = new Intent();
            intent.setClass(CApplication.sInstance(), LoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CApplication.sInstance().startActivity(intent);
        }
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        METHOD = PUT;
        requestUrl = url;
        return okHttp;
    }

    /**
     * 设置请求参数,参数为String类型的
     * @param key 字段
     * @param value 值
     */
    public OkHttp add(String key, Object value) {
        // String.valueOf turns a null value into the text "null", so it is sent rather than
        // dropped.
        params.put(key, String.valueOf(value));
        return this;
    }


    /**
     * With a token, every method in build sends it as the Authorization header together with
     * API-VERSION 2; without one, neither header is added.
     */
    public OkHttp add(String authorization) {
        this.authorization = authorization;
        return this;
    }
    /**
     * Read only by buildByJson1, which sends this text unchanged as the JSON body.
     */
    public OkHttp addjson(String json) {
        this.json = json;
        return this;
    }
    /**
     * 设置请求参数值
     * @param par
     */
    public OkHttp add(Map<String, String> par) {
        // Clears earlier parameters, then writes TIMESTAMP, an 11-letter NONCE, SIGN_TYPE and
        // finally SIGN into the caller's own map, so that map changes too. The TreeMap copy gives
        // createSign the keys in sorted order; SIGN is added after the copy, so it is not part of
        // what is signed.
        params.clear();
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        par.put("TIMESTAMP", Util.getDateTimeToString());
        par.put("NONCE", getRandomString(11));
        par.put("SIGN_TYPE", "SHA256");
        map.putAll(par);
        par.put("SIGN", createSign(map));
        params.putAll(par);
        return this;
    }
    public OkHttp addNoData() {
        // Same signing as add(Map), but with only the three generated fields, for requests that
        // carry no other parameters.
        Map<String, String> par = new HashMap<>();
        params.clear();
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        par.put("TIMESTAMP", Util.getDateTimeToString());
        par.put("NONCE", getRandomString(11));
        par.put("SIGN_TYPE", "SHA256");
        map.putAll(par);
        par.put("SIGN", createSign(map));
        params.putAll(par);
        return this;
    }
    /**
     * 设置请求参数值
     * @param par
     */
    public OkHttp add1(Map<String, Object> par) {
        // Signs like add(Map) but keeps earlier params; every value must be a String, because
        // createSign casts values, except under the keys userIds and items, which it skips.
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        par.put("TIMESTAMP", Util.getDateTimeToString());
        par.put("NONCE", getRandomString(11));
        par.put("SIGN_TYPE", "SHA256");
        map.putAll(par);
        par.put("SIGN", createSign(map));
        params.putAll(par);
        return this;
    }
    public OkHttp add2(Map<String, Object> par) {
        // The likes list is added after signing, so it is sent but not signed; add2(List) must be
        // called first or the value is null.
        params.clear();
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        par.put("TIMESTAMP", Util.getDateTimeToString());
        par.put("NONCE", getRandomString(11));
        par.put("SIGN_TYPE", "SHA256");
        map.putAll(par);
        par.put("SIGN", createSign(map));
        par.put("likes", submitlist1);
        params.putAll(par);
        return this;
    }
    public OkHttp add3(Map<String, Object> par) {
        // Adds parameters without signing; add3 and add4 behave the same.
        params.putAll(par);
        return this;
    }
    public OkHttp add4(Map<String, Object> par) {
        params.putAll(par);
        return this;
    }
    public   OkHttp add1 (List<Map> submitList) {
        this.userIds = submitList;
        return this;
    }
    public   OkHttp add2 (List<String> submitList1) {
        this.submitlist1 = submitList1;
        return this;
    }
    public   OkHttp add5 (List<CheckListBean.MajorsBean.FactorsBean.ItemsBean> itemsBeenList) {
        this.SyncList = itemsBeenList;
        return this;
    }

    /**
     * 文件传递
     * @param key 字段
     * @param file 文件
     */
    public OkHttp add(String key, File file) {
        // Files are read only by buildByFile; a second file under the same key replaces the first.
        files.put(key, file);
        return this;
    }

    /**
     * 请求参数为json 需要调用此方法构建
     * 异步请求数据回调
     * @param httpCallBack
     */
    public <T> void buildByJson(HttpCallBack<T> httpCallBack) {
        // Gson serializes the whole params map, so non-String values such as lists keep their
        // structure in the body.
        this.BUILD_TYPE = JSON_TYPE;
        build(httpCallBack);
    }
    public <T> void buildByJson1(HttpCallBack<T> httpCallBack) {
        this.BUILD_TYPE = JSON_TYPE1;
        build(httpCallBack);
    }

    /**
     * 构建普通数据请求
     * @param httpCallBack
     * @param <T>
     */
    public <T> void buildParm(HttpCallBack<T> httpCallBack) {
        // The parameters go into the URL's query string instead of a body.
        this.BUILD_TYPE = PARM_TYPE;
        build(httpCallBack);
    }

    /**
     * 如果请求的url中涉及到文件的上传需要调用此方法构建
     * @param httpCallBack
     */
    public <T> void buildByFile(HttpCallBack<T> httpCallBack) {
        // Only prepares requestBody and sends nothing; the caller must then call build with a
        // callback, whose FILE_TYPE branch keeps this multipart body.
        this.BUILD_TYPE = FILE_TYPE;

        if (params == null)
            params = new HashMap<>();

        // All plain parameters become one url-encoded form part placed first in the multipart
        // body; each value is cast to String.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, (String) params.get(key));
        }
        FormBody formBody = builder.build();

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM)
                .addPart(formBody);

        if (files != null) {//遍历文件
            // Each file becomes its own part, named by its key and carrying the file name and a
            // MIME type guessed from that name.
            for (String key : files.keySet()) {
                File file = files.get(key);
                String fileName = file.getName();
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + fileName + "\""), fileBody);
            }
        }

        requestBody = multipartBuilder.build();
    }

    /**
     * Looks the type up by file name in the JDK's map; a name it does not know, such as one with
     * no extension, yields application/octet-stream.
     */
    private String guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    public <T> void build(final HttpCallBack<T> httpCallBack) {
        // Order: store the callback, send START, encode params according to BUILD_TYPE, build the
        // request for METHOD, then enqueue it; results come back only through handler messages.
        this.httpCallBack = httpCallBack;
        handler.sendEmptyMessage(START);//请求开始

        switch (BUILD_TYPE) {
            case JSON_TYPE:
                Gson gson = new Gson();
                requestBody = RequestBody.create(JSONType, gson.toJson(params));
                break;
            case JSON_TYPE1:
                // json must have been set with addjson beforehand.
                requestBody = RequestBody.create(JSONType, json);
                break;
            case FILE_TYPE:
                break;
            case PARM_TYPE:
                if (!params.isEmpty()) {
                    StringBuffer sb = new StringBuffer(requestUrl);
                    sb.append('?');
                    for (Map.Entry<String, Object> item : params.entrySet()) {
                        sb.append(item.getKey());
                        sb.append('=');
                        sb.append(Uri.encode(String.valueOf(item.getValue())));
                        sb.append('&');
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    requestUrl = sb.toString();
                }
                break;
            default:
                // Reached by a direct build call; a non-String value here throws
                // ClassCastException.
                FormBody.Builder builder = new FormBody.Builder();
                for (String key : params.keySet()) {
                    builder.add(key, (String) params.get(key));
                }
                requestBody = builder.build();
                break;
        }

        switch (METHOD) {
            case GET: {//get请求

                // GET and DELETE never attach the body built above.
                if (authorization != null) {
                    request = new Request.Builder()
                            .url(requestUrl)
                            .header("Authorization", authorization)
                            .header("API-VERSION", "2")
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(requestUrl)
                            .build();
                }
            }
            break;
            case DEL: {//delete请求

                if (authorization != null) {
                    request = new Request.Builder()
                            .url(requestUrl)
                            .header("Authorization", authorization)
                            .header("API-VERSION", "2")
                            .delete()
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(requestUrl)
                            .delete()
                            .build();
                }
            }
            break;
            case POST: {//post请求
                // requestBody stays null only when no branch above set it, for example PARM_TYPE
                // on a fresh instance. Then an empty form body is posted, so post plus buildParm
                // sends the parameters in the URL with an empty body.
                if (requestBody != null) {
                    if (authorization != null) {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .header("Authorization", authorization)
                                .header("API-VERSION", "2")
                                .post(requestBody)
                                .build();
                    } else {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .post(requestBody)
                                .build();
                    }
                } else {
                    RequestBody requestBody = new FormBody.Builder()
                            .build();
                    if (authorization != null) {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .header("Authorization", authorization)
                                .header("API-VERSION", "2")
                                .post(requestBody)
                                .build();
                    } else {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .post(requestBody)
                                .build();
                    }
                }
            }
            break;
            case PUT: {//put请求
                if (requestBody != null) {
                    if (authorization != null) {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .header("Authorization", authorization)
                                .header("API-VERSION", "2")
                                .put(requestBody)
                                .build();
                    } else {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .put(requestBody)
                                .build();
                    }
                } else {
                    RequestBody requestBody = new FormBody.Builder()
                            .build();
                    if (authorization != null) {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .header("Authorization", authorization)
                                .header("API-VERSION", "2")
                                .put(requestBody)
                                .build();
                    } else {
                        request = new Request.Builder()
                                .url(requestUrl)
                                .put(requestBody)
                                .build();
                    }
                }
            }
            break;
        }

        // request and okHttpClient are static, so this uses whatever the latest factory call and
        // build stored.
        Call call = okHttpClient.newCall(request);
        Log.i("md", "请求： " + request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//网络失败的回调

                // Transport failures such as timeouts or refused connections close loading
                // activities and send ERROR with the exception message; this path sends no END.
                CApplication.sInstance.removeALLActivityLoading();

                Message message = new Message();
                message.obj = e.getMessage();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // These statuses produce no callback except the END sent after the switch.
                    switch (response.code()) {
                        case 423:
                        case 503:
                        case 426:
                        case 479:
                        case 417:
                        case 429:
                        case 403:
                            break;
                        case 200: {
                            // A 200 body must be JSON; otherwise the JSONException is caught below
                            // and only END follows.
                            String succ = response.body().string();
                            JSONObject jsonObject = new JSONObject(succ);
                            String msg = "";
                            if (jsonObject.has("msg")) {
                                msg = jsonObject.getString("msg");
                            }
                            if (jsonObject.has("code")) {
                                String code = jsonObject.getString("code");
                                // Code "0" with data passes the data value as text to success();
                                // code "0" without data sends nothing but END. Any other code,
                                // "401" included, reports msg through HTTPEMSG.
                                if ("0".equals(code)) {
                                    if (jsonObject.has("data")) {
                                        response.close();
                                        Message message = new Message();
                                        message.obj = jsonObject.getString("data");
                                        message.what = SUCCESS;
                                        handler.sendMessage(message);
                                    }
                                } else if ("401".equals(code)) {
                                    Message message = new Message();
                                    message.obj = msg;
                                    message.what = HTTPEMSG;
                                    handler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.obj = msg;
                                    message.what = HTTPEMSG;
                                    handler.sendMessage(message);
                                }
                            }
                            // A body with neither msg nor code is passed whole to success(); a
                            // body with msg but no code gets no callback besides END.
                            if (!jsonObject.has("msg") && !jsonObject.has("code")) {
                                response.close();
                                Message message = new Message();
                                message.obj = succ;
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                            break;
                        }
                        // The re-login flow is triggered by the HTTP status 401, not by the JSON
                        // code "401".
                        case 401: {
                            Message message = new Message();
                            message.what = HTTPERROR;
                            handler.sendMessage(message);
                            break;
                        }
                        case 404: {
                            Message message = new Message();
                            // The handler ignores this object and always reports "404".
                            message.obj = "123";
                            message.what = HTTP404;
                            handler.sendMessage(message);
                            break;
                        }
                        default:
                            // Other statuses are read as JSON for msg. A message containing "系统异常"
                            // is dropped, while an empty msg is still sent as an empty error.
                            String errs = response.body().string();
                            JSONObject jsons = new JSONObject(errs);
                            String msg = "";
                            if (jsons.has("msg")) {
                                msg = jsons.getString("msg");
                            }

                            if (msg != null && msg.contains("系统异常")) {
                                break;
                            }
                            Message message = new Message();
                            message.obj = msg;
                            message.what = HTTPEMSG;
                            handler.sendMessage(message);
                            break;
                    }
                } catch (final Exception e) {
                    // The catch sends END and execution then reaches the END below as well, so
                    // end() can run twice on this path.
                    e.printStackTrace();
                    handler.sendEmptyMessage(END);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Runs after every path through the switch, including the silent status codes, so
                // each response ends with END.
                response.close();
                handler.sendEmptyMessage(END);
            }
        });
    }
    //签名

    /**
     * 签名
     * @param packageParams
     */

    public static String createSign(SortedMap<Object, Object> packageParams) {
        // Forces SIGN_TYPE to SHA256 even if the caller's map held another value.
        packageParams.put("SIGN_TYPE", "SHA256");
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();

        Set es = packageParams.entrySet();

        Iterator it = es.iterator();
        Map.Entry entry;
        // Example: keys a="1", b=" 2 ", NONCE, SIGN_TYPE and TIMESTAMP in natural String order
        // (upper case sorts first) give "NONCE=…&SIGN_TYPE=SHA256&TIMESTAMP=…&a=1&b=2&". Values
        // are trimmed, null or empty values are left out, and each value is cast to String, so
        // other types throw ClassCastException.
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            if (k.equals("userIds") || k.equals("items")) {//Map 不进行签名
            } else {
                String v = (String) entry.getValue();
                if (v != null && !"".equals(v)) {
                    sb.append(k + "=" + v.trim() + "&");
                    sb1.append(k + "=" + v.trim() + "&");
                }
            }
        }

        // The appended key is the MD5 of NONCE followed by TIMESTAMP; TIMESTAMP must be present,
        // since toString is called on it. SHA-256 of the whole string, upper-cased, is the
        // signature.
        sb1.append("SECRET_KEY=" + MD5Util.stringToMD5(packageParams.get("NONCE") + packageParams.get("TIMESTAMP").toString()));
        String sign = Sha256.getSHA256(sb1.toString());
        Log.i("md", "请求： " + MD5Util.stringToMD5(packageParams.get("NONCE") + packageParams.get("TIMESTAMP").toString()));

        return sign.toUpperCase();
    }

    /**
     * Each character is drawn independently from the 52 ASCII letters, so length 11 gives 11
     * letters and no digits.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
    /**
     * 新增download方法,用于下载文件和来时文件回调
     */
    private File updateFile;
    /**
     * Records the URL and target directory in static fields; down must then be called on the
     * returned instance.
     */
    public static OkHttp downFile(String url, String path) {
        instance();
        downUrl = url;
        fileDir = path;
        return okHttp;
    }
    private void createFile(boolean emulated) {
        // emulated true uses the directory from downFile, false the app's internal files
        // directory. The file is named after the URL's last path segment, and an existing file of
        // that name is deleted first.
        File dir = emulated ? new File(fileDir) : CApplication.sInstance().getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        updateFile = new File(dir, getFileName(downUrl));
        if (updateFile.exists()) {
            updateFile.delete();
        }
    }
    private long totalSize = 0;//总文件大小
    private long downloadSize = 0;//已下载文件大小
    /**
     * Next progress threshold in percent, raised by 5 each time a progress message is sent.
     */
    private float count = 0;
    /**
     * Created along with the instance on the same thread, so the download callbacks run on that
     * thread's Looper.
     */
    Handler fileHandler=     new Handler(){
        @Override
        public  void handleMessage(Message msg) {
            switch (msg.what){
                case FILE_START :
                    httpFileCallBack.start();
                    break;
                case FILE_SUCCESS:
                    httpFileCallBack.success(updateFile);
                    break;
                case FILE_ERROR:
                    if (msg.obj != null) {
                        httpFileCallBack.error(msg.obj.toString());
                        Log.d("https11", msg.obj.toString());
                    }
                    httpFileCallBack.end();
                    break;
                case FILE_END:
                    httpFileCallBack.end();
                    break;
                case FILE_PROGRESS:
                    // msg.obj is the Integer percentage sent by the download loop.
                    httpFileCallBack.progress((int)msg.obj);
                    break;
                default: break;
            }
        }
    };
    private HttpFileCallBack httpFileCallBack;

    public void down(final HttpFileCallBack httpFileCallBack) {
        this.httpFileCallBack = httpFileCallBack;
        Request request = new Request.Builder()
                .url(downUrl)
                .build();

        // A new default client is used, so the timeouts set by the request factories do not apply
        // here.
        okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//网络失败的回调
                Message message = new Message();
                message.obj = e.getMessage();
                message.what = FILE_ERROR;
                fileHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                    if (response.code() == 200) {
                        byte[] buf = new byte[1024 * 4];
                        int len = 0;
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            // contentLength is -1 when the server does not state the length.
                            totalSize = response.body().contentLength();//总文件大小

                            downloadSize = 0L;
                            count = 0;
                            // memoryAvailable also creates updateFile, so it must run before the
                            // output stream opens. On failure, the return still passes through
                            // finally, which closes the response.
                            if (!memoryAvailable(totalSize)) {//若内存不足，结束下载
                                Message message = new Message();
                                message.obj = "内存不足";
                                message.what = FILE_ERROR;
                                fileHandler.sendMessage(message);
                                return;
                            }
                            is = response.body().byteStream();
                            // Append mode still starts from an empty file, because createFile
                            // deleted any old one.
                            fos = new FileOutputStream(updateFile, true);
                            //循环写入文件，依次下载内容
                            while ((len = is.read(buf)) != -1) {
                                downloadSize += len;
                                fos.write(buf, 0, len);
                                // Example: a 1000-byte body read as 400, 400 and 200 bytes sends 5
                                // on the first read (count was 0), 10 on the second (80 >= 5), and
                                // 15 on the last. At most one message goes out per read, each
                                // raising count by 5. With an unknown length the percentage is
                                // negative, so only the first read reports.
                                if (count == 0 || (int) (downloadSize * 100 / totalSize) >= count) {
                                    count += 5;
                                    Message message = new Message();
                                    message.obj = (int) count;
                                    message.what = FILE_PROGRESS;
                                    fileHandler.sendMessage(message);
                                }
                            }
                            fos.flush();
                            // Success requires downloadSize not to exceed the declared size; with
                            // an unknown size, reaching the end of the stream counts as success.
                            if (totalSize < 0 || totalSize >= downloadSize) {//长度未知（分块传输）时以读完为准
                                fileHandler.sendEmptyMessage(FILE_SUCCESS);
                            } else {
                                Message message = new Message();
                                message.obj = "下载失败";
                                message.what = FILE_ERROR;
                                fileHandler.sendMessage(message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Message message = new Message();
                            message.obj = "下载失败";
                            message.what = FILE_ERROR;
                            fileHandler.sendMessage(message);
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                                response.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Responses other than 200 report a fixed failure message and never create
                        // the file.
                        response.close();
                        Message message = new Message();
                        message.obj = "下载失败";
                        message.what = FILE_ERROR;
                        fileHandler.sendMessage(message);
                    }
            }
        });
    }
    private final int FILE_START = 100001;
    private final int FILE_SUCCESS = 100002;
    private final int FILE_ERROR = 100003;
    private final int FILE_END = 100004;
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }


    /**
     * 判断当前内存是否可用
     * @param size 当前文件大小
     * @return 当前内存是否可用
     */
    private boolean memoryAvailable(long size) {
        // Adds a 1 MiB margin: a 5,000,000-byte file needs more than 6,048,576 bytes free, and an
        // unknown length (-1) needs more than 1,048,575.
        size = size + 1024 * 1024;
        boolean isMemoryEnough;
        // Without external storage, only internal space is checked, and the file goes in the app's
        // files directory.
        if (!MemoryStatus.externalMemoryAvailable()) {
            //判断内部存储空间是否充足
            isMemoryEnough = !(MemoryStatus.getAvailableInternalMemorySize() <= size);
            if (isMemoryEnough) {
                createFile(false);
            }
        } else {
            //判断外部存储空间是否充足
            isMemoryEnough = !(MemoryStatus.getAvailableExternalMemorySize() <= size);
            if (isMemoryEnough) {
                createFile(true);
            } else if (MemoryStatus.getAvailableInternalMemorySize() > size) {//外部存储空间不足时使用内部存储
                isMemoryEnough = true;
                createFile(false);
            }
        }
        return isMemoryEnough;
    }
}
