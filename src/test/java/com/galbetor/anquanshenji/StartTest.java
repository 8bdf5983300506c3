package com.galbetor.anquanshenji;

import static com.galbetor.anquanshenji.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galbetor.anquanshenji.activity.LoginActivity;
import com.galbetor.anquanshenji.activity.QidongActivity;
import com.galbetor.anquanshenji.util.Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void notLoggedInUserLandsOnLoginAfterSplash() {
        QidongActivity splash = Robolectric.buildActivity(QidongActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<QidongActivity> left = Robolectric.buildActivity(QidongActivity.class).setup();
        left.get().onBackPressed(); // before the splash time is up
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInStartRefreshesTokensOnceADayAndOpensMain() {
        logIn();
        app().setData("2000-01-01"); // the last refresh was on an earlier day
        String auth = app().getAuthorization(), refresh = app().getRefresh_Token();
        QidongActivity splash = Robolectric.buildActivity(QidongActivity.class).setup().get();
        idleUntil(() -> !auth.equals(app().getAuthorization()));
        assertNotEquals(refresh, app().getRefresh_Token());
        assertEquals(Util.getDateTimeToString2(), app().getData());
        assertEquals("张伟", app().getName());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        String refreshed = app().getAuthorization(); // a second start the same day asks for nothing
        Robolectric.buildActivity(QidongActivity.class).setup();
        settle();
        assertEquals(refreshed, app().getAuthorization());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());

        app().setData("2000-01-02"); // the next day the kept refresh token still works (the server takes each once)
        Robolectric.buildActivity(QidongActivity.class).setup();
        idleUntil(() -> !refreshed.equals(app().getAuthorization()));
        assertTrue(app().isLogin());
        assertTrue(app().getAuthorization().startsWith("Bearer "));

        app().setData("2000-01-03");
        app().setRefresh_Token("not-issued-by-the-server");
        Robolectric.buildActivity(QidongActivity.class).setup();
        idleUntil(() -> !app().isLogin()); // refused
        assertEquals("2000-01-03", app().getData()); // so the next start tries again
        app().setLogin(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForToast("请重新登录");
        assertEquals("2000-01-03", app().getData());
        type(login, R.id.et_phone, PHONE); // the screen still takes a new code
        click(login.findViewById(R.id.tv_send));
        idleUntil(() -> text(login, R.id.tv_send).startsWith("倒计时"));
    }
}
