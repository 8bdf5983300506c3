package com.galbetor.anquanshenji;

import static com.galbetor.anquanshenji.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetor.anquanshenji.activity.AboutActivity;
import com.galbetor.anquanshenji.activity.LoginActivity;
import com.galbetor.anquanshenji.activity.LoginInvalidActivity;
import com.galbetor.anquanshenji.activity.XieYiActivity;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.server.StubServer;

import com.galbetor.anquanshenji.http.HttpFileCallBack;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.HashMap;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String PHONE2 = "13800000001"; // 李娜 in the seed

    @Test
    public void smsLoginSendsCodeCountsDownAndLogsIn() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = login.findViewById(R.id.tv_send);
        type(login, R.id.et_phone, PHONE2);
        click(send);
        idleUntil(() -> StubServer.lastCode(PHONE2) != null && send.getText().toString().startsWith("倒计时"));
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        type(login, R.id.et_pass, StubServer.lastCode(PHONE2));
        click(login.findViewById(R.id.tv_check));
        click(login.findViewById(R.id.tv_login));
        idleUntil(() -> app().isLogin());
        assertTrue(app().getAuthorization().startsWith("Bearer "));
        assertTrue(app().getRefresh_Token().length() > 0);
        assertEquals("李娜", app().getName());
        assertEquals(PHONE2, app().getPhone());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFormRefusesMissingFieldsAndWrongCode() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_send));
        waitForToast("请输入手机号");
        type(login, R.id.et_phone, "23800000000");
        click(login.findViewById(R.id.tv_send));
        waitForToast("手机号格式错误");
        type(login, R.id.et_phone, PHONE2);
        type(login, R.id.et_pass, "123456");
        click(login.findViewById(R.id.tv_login));
        waitForToast("请同意并勾选使用协议");
        click(login.findViewById(R.id.tv_check));
        type(login, R.id.et_pass, "");
        click(login.findViewById(R.id.tv_login));
        waitForToast("请输入验证码");
        type(login, R.id.et_phone, "");
        click(login.findViewById(R.id.tv_login));
        waitForToast("请输入手机号");
        type(login, R.id.et_phone, PHONE2);
        type(login, R.id.et_pass, "1234567"); // the server's codes have six digits
        click(login.findViewById(R.id.tv_login));
        waitForToast("验证码错误"); // the server's message
        assertFalse(app().isLogin());
        assertTrue(login.findViewById(R.id.tv_login).isClickable());
    }

    @Test
    public void agreementPagesOpenFromLoginAndAbout() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_xieyi));
        assertPage("用户协议", R.string.user_agreement);
        click(login.findViewById(R.id.tv_yinsi));
        assertPage("隐私政策", R.string.privacy_policy);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(R.id.tv_xieyi));
        assertPage("用户协议", R.string.user_agreement);
        click(about.findViewById(R.id.tv_zhengce));
        assertPage("隐私政策", R.string.privacy_policy);
    }

    private static void assertPage(String title, int text) {
        XieYiActivity page = next(XieYiActivity.class);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getString(text), ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void myPageShowsUserAndVersionAndLogsOutAfterConfirm() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_tab5));
        View my = main.myfragment.getView();
        assertEquals("张伟", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        ImageView head = my.findViewById(R.id.img_head);
        idleUntil(() -> app().getHead() != null && head.getDrawable() != null);
        assertTrue(app().getHead().endsWith("/files/avatar.png"));
        int registered = shadowOf(app()).getRegisteredReceivers().size();
        MainActivity left = Robolectric.buildActivity(MainActivity.class).setup().get();
        left.findViewById(R.id.ll_tab5).performClick();
        left.getSupportFragmentManager().executePendingTransactions(); // the user's details are asked for
        leave(left); // and the page left before they arrive
        settle();
        assertEquals(registered, shadowOf(app()).getRegisteredReceivers().size()); // nor left registered

        shadowOf(app()).clearNextStartedActivities(); // the permission request
        click(my.findViewById(R.id.ll_about));
        AboutActivity about = next(AboutActivity.class);
        assertEquals("当前版本：(1.0)", ((TextView) about.findViewById(R.id.tv_banben)).getText().toString());

        click(my.findViewById(R.id.tv_out));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertTrue(app().isLogin());
        click(my.findViewById(R.id.tv_out));
        Dialog ask = ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), "退出之后本地缓存的内容会被清除，确定退出吗？");
        click(withText(ask.getWindow().getDecorView(), "确定"));
        assertFalse(app().isLogin());
        assertEquals("", app().getAuthorization());
        assertEquals("", app().getName());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tokenRefusedByServerShowsLoginExpiredAndReturnsToLogin() {
        logIn();
        app().setAuthorization("Bearer not-issued-by-the-server");
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginInvalidActivity invalid = next(LoginInvalidActivity.class);
        assertFalse(app().isLogin());
        assertEquals("登录过期，请重新登录", ((TextView) invalid.findViewById(R.id.content)).getText().toString());
        click(invalid.findViewById(R.id.btn_confirm));
        assertEquals("", app().getAuthorization());
        assertEquals("", app().getName());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(invalid.isFinishing());
    }

    @Test
    public void requestThatReachesNoServerEndsInError() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort(); // nothing listens there once it is closed
        }
        String[] error = new String[1];
        OkHttp.get("http://localhost:" + port + "/api/teams").add(new HashMap<>()).add("Bearer x")
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                    }

                    @Override
                    public void error(String message) {
                        error[0] = message;
                    }
                });
        idleUntil(() -> error[0] != null); // the caller hears of it, and closes what it showed
    }

    @Test
    public void updateCheckOffersOnlyANewerVersionThenDownloadsAndInstallsIt() throws Exception {
        logIn();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        String pkg = app().getPackageName();
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.1"; // the server's
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0";
        MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !alertDialogs().isEmpty());
        settle();
        assertEquals(1, alertDialogs().size()); // only the older installation was offered the update
        AlertDialog offer = (AlertDialog) alertDialogs().get(0);
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.1"));
        assertSame(older, ((ContextWrapper) offer.getContext()).getBaseContext());
        shadowOf(app()).clearNextStartedActivities(); // the permission requests
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty(StubServer.PROP)
                + "/files/" + install.getData().getLastPathSegment()).build()).execute().body().bytes();
        assertTrue(served.length > 0);
        byte[] handedOn = okio.Okio.buffer(okio.Okio.source(app().getContentResolver().openInputStream(install.getData()))).readByteArray();
        assertTrue(java.util.Arrays.equals(served, handedOn));

        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // a first start asks
        MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        int offered = alertDialogs().size();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idleUntil(() -> alertDialogs().size() == offered + 1); // granted: the update is looked for

        // a package sent without its length while the external storage is full: kept in the app's own files
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        HttpServer chunked = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        chunked.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(served);
            ex.close();
        });
        chunked.start();
        File[] kept = new File[1];
        List<Integer> progress = new ArrayList<>();
        OkHttp.downFile("http://localhost:" + chunked.getAddress().getPort() + "/app.apk",
                app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()).down(new HttpFileCallBack() {
            @Override
            public void success(File file) {
                kept[0] = file;
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void progress(int percent) {
                progress.add(percent);
            }
        });
        idleUntil(() -> kept[0] != null);
        chunked.stop(0);
        assertEquals(app().getFilesDir(), kept[0].getParentFile());
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(kept[0].toPath())));
        assertFalse(progress.isEmpty());
    }

    private static java.util.List<Dialog> alertDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).collect(Collectors.toList());
    }
}
