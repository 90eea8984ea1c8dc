/*
 * Robolectric tests that follow the account screens click by click: each test builds an activity,
 * clicks its views, takes the Intent it started from its shadow and builds the next activity from
 * that Intent. Every test starts logged in as customer 1001 through SocialTestSupport and is
 * logged out afterwards. Server calls reach the Backend rule's server, whose store tables
 * (customers, versions, notices, feedbacks) a test seeds beforehand or reads afterwards;
 * asynchronous results are awaited with Backend.waitFor, while posted work is run by idling the
 * main looper. Layout checks reuse OrderScreensTest's onScreen, inOneRow, inOneColumn, left and
 * contrast. Static fields such as Constants.IS_COUNSELOR and YiShuApp.mApkInfo outlive a test, so
 * the tests that change them reset them.
 */
package com.brasaro.yufuhui.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.AboutUsActivity;
import com.brasaro.yufuhui.activity.BindCellphoneActivity;
import com.brasaro.yufuhui.activity.BroswersListActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.CMSActivity;
import com.brasaro.yufuhui.activity.CMSActivityNew;
import com.brasaro.yufuhui.activity.EditUserNameActivity;
import com.brasaro.yufuhui.activity.EditUserSexActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.MessageManagementActivity;
import com.brasaro.yufuhui.activity.MyFeedbackNewActivity;
import com.brasaro.yufuhui.activity.RuleActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.RecentlyViewedActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.WebActivity;
import com.brasaro.yufuhui.activity.RegisterActivity;
import com.brasaro.yufuhui.activity.RegisterAddFirstActivity;
import com.brasaro.yufuhui.activity.SettingListActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.ThirdPartyUserEntity;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.view.DownLoadDailog;
import com.brasaro.yufuhui.view.dialog.RecommendDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import static com.brasaro.yufuhui.activity.OrderScreensTest.contrast;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneColumn;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneRow;
import static com.brasaro.yufuhui.activity.OrderScreensTest.left;
import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account pages: Weibo sign-in, changing the password, settings (clear the cache, check for an update,
 * recommend the app, log out), recently viewed goods, who viewed an item, the H5 pages with their share,
 * the deposit rules, the rules page and about us; a wrong password or code
 * is refused; a system message opens what it tells of; the account screens' layouts (the name, sex, phone and
 * password editors, the mine tab's order badges and the feedback page).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * Its server holds the store, the SMS codes it sent and the handlers that answer the screens'
     * requests.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        // The nickname given here is the one the viewers test later looks for in its list.
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
    }

    @After
    public void logOut() {
        SocialTestSupport.logOut();
        // Several tests set Constants.userInfoEntity directly, so it is cleared here as well.
        Constants.userInfoEntity = null;
    }

    @Test
    public void thePasswordIsChangedFromSettingsOnlyWithABoundPhone() {
        Constants.userInfoEntity = new UserInfoEntity();
        // With an empty bound phone, the edit-password row only shows a toast and starts no
        // activity.
        Constants.userInfoEntity.setBindMobile("");
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlEditPwd).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        Constants.userInfoEntity.setBindMobile("13800000001");
        settings.findViewById(R.id.rlEditPwd).performClick();
        // Building RegisterActivity from the Intent that settings started opens it in its
        // change-password form, whose title the next line checks.
        final RegisterActivity edit = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.text(edit, "修改密码"));
        ((EditText) edit.findViewById(R.id.et_register_phone)).setText("13800000001");
        edit.findViewById(R.id.tv_send_code).performClick();
        // The server keeps each code it sends, keyed by phone number, so the test can type the
        // code that was actually issued.
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13800000001"));
        ((EditText) edit.findViewById(R.id.et_register_verify)).setText(backend.server.smsCodes.get("13800000001"));
        ((EditText) edit.findViewById(R.id.et_new_pas)).setText("abcdef");
        ((EditText) edit.findViewById(R.id.et_sure_pas)).setText("abcdef");
        edit.findViewById(R.id.tv_submit).performClick();
        // The activity finishes only once the server has accepted the change, and only after that
        // is the stored password checked.
        Backend.waitFor(edit::isFinishing);
        assertEquals("abcdef", Store.text(backend.server.store.find("customers", "CustomerId", "1001").get("Password")));
        // Runs the work the finish posted so that it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // 2048 zero bytes are shown as 2048 / 1024 = "2.00KB"; after clearing, the same field
        // reads "0.00B".
        Files.write(cached.toPath(), new byte[2048]);
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.tvData)).getText().toString());
        settings.findViewById(R.id.rlClean).performClick();
        assertFalse(cached.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00B", ((TextView) settings.findViewById(R.id.tvData)).getText().toString());
    }

    @Test
    public void aForcedNewVersionIsOfferedWithItsNotesAndNoWayToPutItOff() {
        JsonObject version = new JsonObject();
        // This row's Type of 2 is the one the test expects to be offered with both put-off buttons
        // hidden.
        version.addProperty("Type", 2);
        version.addProperty("NewVer", "9.9.9");
        // The description holds a backslash followed by n, not a line break; the dialog must show
        // a real line break there, after its own heading text.
        version.addProperty("Description", "修复若干问题\\n提升速度");
        backend.server.store.table("versions").add(version);
        // Clearing the held version makes the check ask the server; it is cleared again at the end
        // because the field is static.
        YiShuApp.mApkInfo = null;
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlUpdate).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDailog
                && ShadowDialog.getLatestDialog().isShowing());
        DownLoadDailog offer = (DownLoadDailog) ShadowDialog.getLatestDialog();
        assertNotNull(Screens.text(offer.getWindow().getDecorView(), "更新内容:\n修复若干问题\n提升速度"));
        assertEquals(View.GONE, offer.getAfterLong().getVisibility());
        assertEquals(View.GONE, offer.getIgnore().getVisibility());
        YiShuApp.mApkInfo = null;
    }

    /** Offers a new version whose APK is at the address given and taps 立即更新 on the offer. */
    private void updateFrom(String url) {
        JsonObject version = new JsonObject();
        version.addProperty("Type", 1);
        version.addProperty("NewVer", "9.9.9");
        version.addProperty("Url", url);
        backend.server.store.table("versions").add(version);
        YiShuApp.mApkInfo = null;
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlUpdate).performClick();
        // Waits only for the offer to appear, then taps its update button; each caller waits for
        // its own outcome.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDailog);
        ((DownLoadDailog) ShadowDialog.getLatestDialog()).getUpdateBtn().performClick();
    }

    @Test
    public void updatingWithoutAStorageCardSaysToInsertOne() {
        // With no external storage, the update stops at a toast before any download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        updateFrom(backend.server.url() + "yishu.apk");
        Backend.waitFor(() -> "检测到手机没有存储卡,请安装内存卡后再升级。".equals(ShadowToast.getTextOfLatestToast()));
        YiShuApp.mApkInfo = null;
    }

    @Test
    public void anUpdateWhoseDownloadBreaksOffFailsAndInstallsNothing() throws Exception {
        // the APK's server sends a fifth of it and then the connection drops
        final ServerSocket apk = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        // Serves exactly one request: it reads header lines up to the blank line, promises 5000
        // bytes but sends 1000, pauses, and sets linger to 0 so that closing the socket resets the
        // connection instead of ending it normally.
        new Thread(() -> {
            try (Socket socket = apk.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!request.readLine().isEmpty()) {
                }
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n".getBytes());
                socket.getOutputStream().write(new byte[1000]);
                socket.getOutputStream().flush();
                Thread.sleep(500);
                socket.setSoLinger(true, 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        updateFrom("http://127.0.0.1:" + apk.getLocalPort() + "/yishu.apk");
        Backend.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Even though the download failed, the process must not have been killed, which shows the
        // install step never ran.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Closed only after the failure toast, so the single accept on the server thread has
        // already been served.
        apk.close();
        YiShuApp.mApkInfo = null;
    }

    @Test
    public void theAppIsRecommendedOnWechatFromSettings() {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlRecommend).performClick();
        Dialog recommend = ShadowDialog.getLatestDialog();
        // The recommend dialog must be showing; tapping its share option then has to close it.
        assertTrue(recommend instanceof RecommendDialog && recommend.isShowing());
        recommend.findViewById(R.id.dialog_extension_tv_wechat).performClick();
        assertFalse(recommend.isShowing());
    }

    @Test
    public void loggingOutFromTheMineTabsSettingsClearsTheLoginAndGoesHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab is the fragment tagged "tab4"; its settings entry starts settings for a
        // result, so the Intent comes from getNextStartedActivityForResult.
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.my_store_setting).performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class, opened).setup().get();
        // Logging out clears both Constants.UserId and the saved user id, and finishes settings.
        settings.findViewById(R.id.tvColseAccount).performClick();
        assertEquals(0, Constants.UserId);
        assertEquals("", SharedHelper.getInstance(settings).getUserId());
        assertTrue(settings.isFinishing());

        // Robolectric does not hand the result back by itself, so it is delivered to main here;
        // main then shows tab0 and hides the mine tab.
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab4").isVisible());
    }

    @Test
    public void aViewedProductIsListedUnderRecentlyViewedAndOpensItsDetail() {
        // Opening the detail page records the view, which is what RecentlyViewedActivity then
        // lists.
        Screens.productDetail("2002", "翡翠吊坠");
        RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) recent.findViewById(R.id.recycler_view);
        // Rows come in asynchronously, and layOut binds them on each poll so that their text can
        // be found.
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "翡翠吊坠") != null;
        });
        // The product's row opens its detail page with the goods id as the "goodsId" extra.
        Screens.row(Screens.text(list, "翡翠吊坠")).performClick();
        Intent next = shadowOf(recent).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("goodsId"));
    }

    @Test
    public void theViewersOfAProductAreListedFromItsDetailPage() {
        ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
        detail.findViewById(R.id.broswer_list).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BroswersListActivity.class.getName(), next.getComponent().getClassName());
        // Runs the detail page's posted work before the next screen is built from the Intent.
        shadowOf(Looper.getMainLooper()).idle();

        BroswersListActivity viewers = Robolectric.buildActivity(BroswersListActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) viewers.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "玉友小林") != null;
        });
        Screens.row(Screens.text(list, "玉友小林")).performClick();
        next = shadowOf(viewers).getNextStartedActivity();
        assertEquals(UserCircleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("customerId"));
    }

    @Test
    public void aCounselorsOfferPageSharesTheGoodsItsScriptHandsOver() {
        // The offer entry on the detail page is checked with the counselor flag set; finally
        // resets it because the flag is static.
        Constants.IS_COUNSELOR = true;
        try {
            ProprietaryMallDetailActivity detail = Screens.productDetail("2001", "和田玉手镯");
            detail.findViewById(R.id.search_price).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(CMSActivity.class.getName(), next.getComponent().getClassName());
            CMSActivity page = Robolectric.buildActivity(CMSActivity.class, next).setup().get();
            assertNotNull(Screens.text(page, "查看报价"));
            WebView web = (WebView) page.findViewById(R.id.newyear_webview);
            // The offer address ends with the logged-in customer's id followed by a code built
            // from the goods id.
            assertEquals("http://mobile.jadeshop.example/customerInfo/GetProductOffInfo/1001/HT2001",
                    shadowOf(web).getLastLoadedUrl());

            ((CMSActivity.CMSJSByAndroid) shadowOf(web).getJavascriptInterface("activityh5")).H5CallNativeGoodsShareFunc(
                    "{\"title\":\"和田玉手镯\",\"href\":\"http://mobile.jadeshop.example/goods/2001\"}");
            // The script's share call opens a popup; copy puts the page's href on the clipboard,
            // while the other share button shows a success toast and closes the popup.
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            share.getContentView().findViewById(R.id.share_copy).performClick();
            assertEquals("http://mobile.jadeshop.example/goods/2001", ((ClipboardManager) page.getSystemService(
                    Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
            share.getContentView().findViewById(R.id.share_weixin).performClick();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(share.isShowing());
        } finally {
            Constants.IS_COUNSELOR = false;
        }
    }

    @Test
    public void thePartnerApplicationPageIsOpenedFromTheMineTabWithTheTokenAndUploadsAPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shop entry on the mine tab opens CMSActivityNew at an address that ends with the
        // logged-in customer's token.
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.ll_shop).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CMSActivityNew.class.getName(), next.getComponent().getClassName());
        CMSActivityNew page = Robolectric.buildActivity(CMSActivityNew.class, next).setup().get();
        assertNotNull(Screens.text(page, "申请成为合作伙伴"));
        WebView web = (WebView) page.findViewById(R.id.newyear_webview);
        assertEquals("https://mobile.shop.example/invitesettle/settle/token-1001", shadowOf(web).getLastLoadedUrl());

        // the page's file input offers the gallery, and hands it the picked picture
        final Uri[][] picked = new Uri[1][];
        // Calls the chrome client as the page's file input would; the callback keeps the Uris it
        // is given, and the chooser params are null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // Item 0 of the chooser dialog starts a gallery pick for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "licence.jpg");
        Files.write(picture.toPath(), new byte[16]);
        // The picked file's Uri, returned as the result's data, must reach the callback as its
        // first element.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), picked[0][0]);

        // a gallery that hands back no picture answers the input with none, so the page can ask again
        final boolean[] answered = new boolean[1];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answered[0] = uris == null, null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // This result Intent carries no data at all, which is the case where the callback is
        // expected to receive null.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(answered[0]);
    }

    /** Runs a page script's call as the WebView does, on its bridge thread, then lets the main thread run what it posted. */
    public static void onBridgeThread(Runnable call) throws Throwable {
        // An array is used because the lambda cannot assign a local variable; it carries the
        // throwable out of the thread.
        final Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // join waits for the call to finish, and rethrowing keeps an assertion error from the
        // bridge thread from being lost there instead of failing the test.
        bridge.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
        // Page scripts call the bridge off the main thread, so whatever the call posted to the
        // main looper, such as showing a popup, runs only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The counselor's offer page as the goods detail opens it. */
    private static CMSActivity offerPage() {
        // Uses the same title, HideShare flag and offer address that the detail page sends.
        return Robolectric.buildActivity(CMSActivity.class, new Intent().putExtra("Title", "查看报价").putExtra("HideShare", true)
                .putExtra("Url", "http://mobile.jadeshop.example/customerInfo/GetProductOffInfo/1001/HT2001")).setup().get();
    }

    @Test
    public void anOfferPagesLinkToAnotherSiteOpensInTheBrowserAndItsOwnSitesLinksStayInThePage() {
        CMSActivity page = offerPage();
        WebView web = (WebView) page.findViewById(R.id.newyear_webview);
        // Both links are tried before anything is checked: the page must still show its own site's
        // address, so the other site's link was never loaded in it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mobile.jadeshop.example/goods/2001");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/");
        assertEquals("http://mobile.jadeshop.example/goods/2001", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/", browser.getDataString());

        CMSActivityNew partner = Robolectric.buildActivity(CMSActivityNew.class, new Intent().putExtra("Title", "申请成为合作伙伴")
                .putExtra("Url", "https://mobile.shop.example/invitesettle/settle/token-1001").putExtra("HideShare", true)).setup().get();
        WebView partnerWeb = (WebView) partner.findViewById(R.id.newyear_webview);
        // The partner page sends another site's link to the browser in the same way.
        shadowOf(partnerWeb).getWebViewClient().shouldOverrideUrlLoading(partnerWeb, "http://elsewhere.example/");
        assertEquals("http://elsewhere.example/", shadowOf(partner).getNextStartedActivity().getDataString());
    }

    @Test
    public void theH5PagesShareScriptShowsTheSharePanelWhenTheWebViewCallsItOnItsBridgeThread() throws Throwable {
        String goods = "{\"title\":\"和田玉手镯\",\"href\":\"http://mobile.jadeshop.example/goods/2001\"}";
        CMSActivity.CMSJSByAndroid offer = (CMSActivity.CMSJSByAndroid) shadowOf((WebView) offerPage()
                .findViewById(R.id.newyear_webview)).getJavascriptInterface("activityh5");
        // The popup shows only after onBridgeThread idles the main looper.
        onBridgeThread(() -> offer.H5CallNativeGoodsShareFunc(goods));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Dismissed so that the next getLatestPopupWindow returns the partner page's popup and not
        // this one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        CMSActivityNew partner = Robolectric.buildActivity(CMSActivityNew.class, new Intent().putExtra("Title", "申请成为合作伙伴")
                .putExtra("Url", "https://mobile.shop.example/invitesettle/settle/token-1001").putExtra("HideShare", true)).setup().get();
        CMSActivityNew.CMSJSByAndroid js = (CMSActivityNew.CMSJSByAndroid) shadowOf((WebView) partner
                .findViewById(R.id.newyear_webview)).getJavascriptInterface("activityh5");
        onBridgeThread(() -> js.H5CallNativeGoodsShareFunc(goods));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // its buttons share the goods the page handed over
        share.getContentView().findViewById(R.id.share_copy).performClick();
        assertEquals("http://mobile.jadeshop.example/goods/2001", ((ClipboardManager) partner.getSystemService(
                Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        share.getContentView().findViewById(R.id.share_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void thePartnerPagesHeaderShareOpensTheSharePanelUnderIt() {
        CMSActivityNew page = Robolectric.buildActivity(CMSActivityNew.class, new Intent().putExtra("Title", "申请成为合作伙伴")
                .putExtra("Url", "https://mobile.shop.example/invitesettle/settle/token-1001").putExtra("HideShare", true)).setup().get();
        // the header's share item reports to the screen (it shows no word on this page, whose caller hides sharing)
        page.onClick(page.findViewById(R.id.tv_header_right));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theRulePagesShowTheSignInRulesAStoreRuleAndTheDepositRules() {
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class).setup().get();
        assertNotNull(Screens.text(rules, "规则说明"));
        // With no extras, the page loads inline HTML through loadDataWithBaseURL; with a "url"
        // extra and type 1, it loads that address and shows "name" as its title.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.wvGoldRule)).getLastLoadDataWithBaseURL().data.contains("签到"));

        rules = Robolectric.buildActivity(RuleActivity.class, new Intent().putExtra("url", "http://mobile.jadestore.example/malls/shoprule")
                .putExtra("name", "评级规则").putExtra("type", 1)).setup().get();
        assertNotNull(Screens.text(rules, "评级规则"));
        assertEquals("http://mobile.jadestore.example/malls/shoprule",
                shadowOf((WebView) rules.findViewById(R.id.wvGoldRule)).getLastLoadedUrl());

        // WebActivity started with no extras loads the deposit rules address.
        WebActivity deposit = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("http://mobile.shop.example/malls/DepositRule",
                shadowOf((WebView) deposit.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aWeiboUserIsAskedToBindAPhoneAndOnceBoundIsLoggedIn() {
        // Logs out first, so that the third-party sign-in starts from a signed-out state.
        SocialTestSupport.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.llSina).performClick();
        // On the first sign-in no customer holds the third-party id, so login opens the
        // phone-binding step and passes the user entity; its type is 3 here.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ThirdPartyUserEntity weibo = (ThirdPartyUserEntity) shadowOf(login).getNextStartedActivity()
                .getSerializableExtra("thirdPartyUserEntity");
        assertEquals(3, weibo.getType());

        // Storing the id on customer 1001 lets the second sign-in log straight in and finish with
        // "forFragmentIndex" set to 4.
        backend.server.store.find("customers", "CustomerId", "1001").addProperty("OpenId3", weibo.getId());
        login.findViewById(R.id.llSina).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals(1001, Constants.UserId);
        assertEquals(4, shadowOf(login).getResultIntent().getIntExtra("forFragmentIndex", 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutUsShowsTheVersionDialsTheHotlineAndCopiesTheWechatName() {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlAboutYF).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The title joins the app name and "V" with getVersonName's value.
        assertNotNull(Screens.text(about, "玉石宝 V" + about.getVersonName()));
        about.findViewById(R.id.rlHotLine).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hotline row dials the number shown on the page, through ACTION_CALL with a tel: URI.
        assertEquals("tel:" + ((TextView) about.findViewById(R.id.about_tv_phone)).getText(), call.getDataString());
        about.findViewById(R.id.rlWX).performClick();
        // The WeChat row copies the account name to the clipboard.
        assertEquals("玉石宝", ((ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aWrongPasswordMismatchedNewPasswordsAndAWrongCodeAreRefused() {
        SocialTestSupport.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_account_psw)).setText("1234567");
        login.findViewById(R.id.tv_account_login).performClick();
        // A wrong password leaves the login screen open and the user id at 0.
        Backend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(0, Constants.UserId);

        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_register_phone)).setText("13800000001");
        ((EditText) reset.findViewById(R.id.et_register_verify)).setText("000000");
        ((EditText) reset.findViewById(R.id.et_new_pas)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_sure_pas)).setText("654320");
        reset.findViewById(R.id.tv_submit).performClick();
        // Mismatched passwords are refused with a toast at once, with no wait, which shows no
        // request was sent.
        assertEquals("两次输入的密码不同！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) reset.findViewById(R.id.et_sure_pas)).setText("654321");
        reset.findViewById(R.id.tv_submit).performClick();
        // "000000" is not the code the server sent, so the server refuses the reset and the stored
        // password stays "123456".
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        assertEquals("123456", Store.text(backend.server.store.find("customers", "CustomerId", "1001").get("Password")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSystemMessageAboutAProductOpensTheProduct() {
        JsonObject notice = new JsonObject();
        notice.addProperty("Id", 2);
        notice.addProperty("CustomerId", 1001);
        notice.addProperty("Title", "您关注的手镯降价了");
        notice.addProperty("MessageType", 1);
        notice.addProperty("PlanTime", 1765760400);
        // A notice with these ParallelRelate and SkipPath values is expected to open the goods
        // detail for the id in SkipPath.
        notice.addProperty("ParallelRelate", 7);
        notice.addProperty("SkipPath", "2001");
        backend.server.store.table("notices").add(notice);
        MessageManagementActivity messages = Robolectric.buildActivity(MessageManagementActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "您关注的手镯降价了") != null;
        });
        Screens.row(Screens.text(list, "您关注的手镯降价了")).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("goodsId"));
    }

    @Test
    public void theNameAndSexEditorsHaveTheirHeaderOnTopAndEachMarkBesideItsRow() {
        Constants.userInfoEntity = new UserInfoEntity();
        Constants.userInfoEntity.setNick("玉友小林");
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Each view is fetched through onScreen before inOneRow or inOneColumn compares it with
        // the others.
        TextView save = onScreen(name, "保存");
        inOneRow(onScreen(name, "取消"), onScreen(name, "昵称"), save);
        EditText field = onScreen((EditText) name.findViewById(R.id.etReName));
        inOneColumn(save, field);
        inOneRow(field, onScreen(name.findViewById(R.id.ivDel)));
        save.performClick();
        // Saving an unchanged nickname shows a toast instead of sending anything.
        assertEquals("主人昵称没变哦！", ShadowToast.getTextOfLatestToast());

        EditUserSexActivity sex = Robolectric.buildActivity(EditUserSexActivity.class).setup().get();
        TextView saveSex = onScreen(sex, "保存");
        inOneRow(onScreen(sex.findViewById(R.id.ivBack)), onScreen(sex, "性别"), saveSex);
        TextView woman = onScreen(sex, "女");
        inOneColumn(saveSex, onScreen(sex, "男"), woman, onScreen(sex, "保密"));
        ((View) woman.getParent()).performClick();
        inOneRow(woman, onScreen(sex.findViewById(R.id.ivCheckWoman)));
    }

    @Test
    public void thePhoneAndPasswordScreensHaveHintedFieldsTheCodeButtonBesideAndSubmitUnder() throws IOException {
        Constants.userInfoEntity = new UserInfoEntity();
        for (Activity bind : new Activity[]{Robolectric.buildActivity(BindCellphoneActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterAddFirstActivity.class, new Intent()
                        .putExtra("thirdPartyUserEntity", new ThirdPartyUserEntity())).setup().get()}) {
            TextView title = onScreen(bind, "绑定手机");
            inOneRow(onScreen(bind.findViewById(R.id.ivBack)), title);
            EditText code = onScreen((EditText) bind.findViewById(R.id.et_register_verify));
            TextView next = onScreen(bind, "下一步");
            inOneColumn(title, onScreen(bind.findViewById(R.id.edPhoneNumber)), code, next);
            TextView send = onScreen(bind, "获取验证码");
            inOneRow(code, send);
            // with no whole number the code button reads, in another colour than once the number is whole
            int incomplete = send.getCurrentTextColor();
            assertTrue(contrast(send) >= 4.5);
            ((EditText) bind.findViewById(R.id.edPhoneNumber)).setText("13800000009");
            assertTrue(send.getCurrentTextColor() != incomplete);
            code.setText("123456");
            assertTrue(contrast(next) >= 4.5);
        }
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText code = onScreen((EditText) reset.findViewById(R.id.et_register_verify));
        inOneColumn(onScreen(reset, "找回密码"), onScreen(reset.findViewById(R.id.et_register_phone)), code,
                onScreen(reset.findViewById(R.id.et_new_pas)), onScreen(reset.findViewById(R.id.et_sure_pas)), onScreen(reset, "提交"));
        inOneRow(code, onScreen(reset, "获取验证码"));
        // 提交 reads before and after the passwords are long enough
        TextView submit = onScreen(reset, "提交");
        assertTrue(contrast(submit) >= 4.5);
        ((EditText) reset.findViewById(R.id.et_sure_pas)).setText("654321");
        assertTrue(contrast(submit) >= 4.5);
    }

    @Test
    public void theMineTabsOrderBadgesSitBesideTheirLabelsAndFeedbackHasItsTitleTabsAndWholeEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // The badges get a width only after the order counts arrive, so each poll idles the looper
        // for 50 ms.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return mine.findViewById(R.id.num1).getWidth() > 0 && mine.findViewById(R.id.num3).getWidth() > 0;
        });
        for (int[] order : new int[][]{{R.id.mine_obligation, R.id.num1}, {R.id.mine_receive_goods, R.id.num3}}) {
            TextView label = onScreen((TextView) mine.findViewById(order[0]));
            // its centred words, each a square of the text size
            int wordsEnd = left(label) + (label.getWidth() + (int) (label.getTextSize() * label.length())) / 2;
            assertTrue(label.getText() + "'s badge covers it", left(onScreen(mine.findViewById(order[1]))) >= wordsEnd);
        }

        MyFeedbackNewActivity feedback = Robolectric.buildActivity(MyFeedbackNewActivity.class).setup().get();
        TextView title = onScreen(feedback, "意见反馈");
        inOneRow(onScreen(feedback.findViewById(R.id.iv_header_left)), title);
        TextView mineTab = onScreen(feedback, "我的反馈");
        inOneRow(onScreen(feedback, "我要反馈"), mineTab);
        EditText content = onScreen((EditText) feedback.findViewById(R.id.feedback_iwould_content));
        inOneColumn(title, mineTab, content);
        String entry = "希望多一些籽料，最好能按产地和重量筛选，价格也能从低到高排列，这样挑选起来方便很多";
        content.setText(entry);
        feedback.findViewById(R.id.feedback_iwould_submit).performClick();
        // The submission must store exactly one feedback row before the mine tab is opened to list
        // it.
        Backend.waitFor(() -> backend.server.store.table("feedbacks").size() == 1);
        mineTab.performClick();
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(feedback, entry) != null;
        });
        // The whole entry must be found as a single text and lie fully on screen.
        onScreen(Screens.text(feedback, entry));
    }
}
