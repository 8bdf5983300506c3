package com.galbetor.anquanshenji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbetor.anquanshenji.activity.LoginActivity;
import com.galbetor.anquanshenji.server.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app under Robolectric against the server stand-in: shared by the job tests. */
public final class AppDriver {
    public static final String PHONE = "13800000000";

    private AppDriver() {
    }

    public static CApplication app() {
        return (CApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the server stand-in (once per test run) before the app reads Config. */
    public static void server() {
        try {
            StubServer.ensureStarted();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, waiting for the server's answers, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // 500 steps: 5 s of looper time and at least 5 s of real sleep before the test fails.
        for (int i = 0; i < 500; i++) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not reached");
    }

    /** Leaves the screen at once, running none of the answers that are on their way. */
    public static void leave(Activity a) {
        // The callbacks are called directly, so no looper task runs in between. Answers still
        // queued then find the activity destroyed.
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(a);
        system.callActivityOnStop(a);
        system.callActivityOnDestroy(a);
    }

    /** Runs the main looper for a while, so answers that are on their way arrive. */
    public static void settle() {
        // 30 steps: 300 ms of looper time and 300 ms of real time for replies from the server's
        // threads.
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    // runs the main looper 10 ms on, then gives the server's answers 10 ms to arrive
    private static void step() {
        // Both clocks must move: the looper's for posted and delayed tasks, the real one for the
        // HTTP server on its own threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitForToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen with the code the server sends, as a user does. */
    public static void logIn() {
        logIn(PHONE);
    }

    public static void logIn(String phone) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        click(login.findViewById(R.id.tv_send));
        // The code is read back from StubServer, as a user reads the text message.
        idleUntil(() -> StubServer.lastCode(phone) != null);
        type(login, R.id.et_pass, StubServer.lastCode(phone));
        click(login.findViewById(R.id.tv_check));
        click(login.findViewById(R.id.tv_login));
        idleUntil(() -> app().isLogin());
        app().setData(com.galbetor.anquanshenji.util.Util.getDateTimeToString2()); // today's token refresh is done
        // Drops the screens opened during login, so next() sees only what the test itself opens.
        shadowOf(app()).clearNextStartedActivities();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted, so its effects are in place when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root whose text is exactly text. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return null;
        }
        // Depth-first: the first match in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The next screen the app opened, which must be cls; started as the app starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        // Fails if the app opened another screen first. LoadingActivity intents are skipped by
        // nextStarted.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next screen the app opened, waiting for it. */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // An array holds the result because the lambda can only capture an effectively final
        // reference.
        idleUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static Intent nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith("LoadingActivity")) {
            intent = shadowOf(app()).getNextStartedActivity(); // the loading overlay is not a screen of the job
        }
        return intent;
    }

    /** Whether a shown view under root has exactly this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The row (direct child of a list, also a dialog's list) that holds view. */
    public static View row(View view) {
        // The walk fails once it passes the top of the tree, so view must sit under an
        // AdapterView.
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that holds view, as a finger on the row does. */
    public static void clickItem(View view) {
        View row = row(view);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's OnItemClickListener with the row's adapter position, headers counted.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From now on, each request the server stand-in answers, as the JDK's HTTP server logs it:
     * request line (cut at 80 characters) and status, e.g. "POST /api/upload?itemId=1011 HTTP/1.1 [200  OK] ()".
     * For calls whose answer the app drops, so only the server sees that they were made.
     */
    public static java.util.List<String> served() {
        server();
        // Thread-safe, since the HTTP server's threads add to it while the test reads.
        java.util.List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("com.sun.net.httpserver");
        // Handlers from earlier calls are anonymous classes named AppDriver$..., so they are
        // dropped and only the latest list fills.
        for (java.util.logging.Handler old : log.getHandlers()) {
            if (old.getClass().getName().startsWith(AppDriver.class.getName())) {
                log.removeHandler(old);
            }
        }
        // The request records come at FINE, below the logger's default level.
        log.setLevel(java.util.logging.Level.FINE);
        log.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord record) {
                // Only records with a bracketed three-digit status are kept, e.g. "... HTTP/1.1
                // [200  OK] ()".
                if (record.getMessage() != null && record.getMessage().matches(".* \\[\\d{3} .*")) {
                    lines.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return lines;
    }
}
