package com.brasaro.yufuhui;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.brasaro.yufuhui.backend.BackendServer;
import com.brasaro.yufuhui.net.QueueHelp;
import com.brasaro.yufuhui.net.RetrofitService;
import com.brasaro.yufuhui.util.Constants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test's backend: the stand-in server on a loopback port, with the app pointed at it. Replies
 * and timer ticks reach the app from other threads, so waitFor pumps the main looper meanwhile.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        // Robolectric gives each test a new app, but the app's static login outlives it: start
        // each test logged out, as the new app's stored login is
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.UserName = "";
        Constants.UserNick = "";
        Constants.UserAccount = "";
        Constants.UserBindMobile = "";
        Constants.userInfoEntity = null;
        Constants.IS_COUNSELOR = false;
        Constants.USER_TYPE = 1;
        Constants.PROVIDER_ID = "0";
        Constants.PROVIDER_CAT_ID = 0;
        Constants.IsNeedTechnology = 0;
        Constants.MyMarketId = 0;
        // ButterKnife turns clicks back on by a post to the clicked view, which a view that an
        // earlier test left unattached never runs: start with clicks on
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // and logged out of the IM service, whose stand-in lives as long as the JVM
        if (TIMManager.getInstance().getLoginUser() != null) {
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        System.setProperty(RetrofitService.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        // a reply still on its way would reach the next test's main looper, and with it this
        // test's screens: no request outlives its test
        RequestQueue queue = ReflectionHelpers.getStaticField(QueueHelp.class, "queue");
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
        // nor a Retrofit call, once it has ended: the failure a cancel posts is left on this
        // test's main looper, which Robolectric empties as the test ends (run, it would reach
        // screens the test has closed); before() turns ButterKnife's clicks back on
        Retrofit retrofit = ReflectionHelpers.getStaticField(RetrofitService.class, "retrofit");
        if (retrofit != null) {
            Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            calls.cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.yield();
            }
        }
        // nor a screen's countdown Timer (cancelled in onDestroy, which a test's screen seldom
        // reaches): its tick would change a closed screen's text, and the redraw that asks for
        // would run while Robolectric sets up the next test, before it has an app. Each is ended
        // as Timer.cancel() ends it
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                Object tasks = ReflectionHelpers.getField(thread, "queue");
                synchronized (tasks) {
                    ReflectionHelpers.setField(thread, "newTasksMayBeScheduled", false);
                    ReflectionHelpers.callInstanceMethod(tasks, "clear");
                    tasks.notify();
                }
                try {
                    thread.join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            // what the main thread has queued runs first (ButterKnife turns clicks back on so)
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
