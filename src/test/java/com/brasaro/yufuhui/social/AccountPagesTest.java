package com.brasaro.yufuhui.social;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.BroswersListActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.RecentlyViewedActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.RegisterActivity;
import com.brasaro.yufuhui.activity.SettingListActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.view.DownLoadDailog;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account pages: changing the password (A6), settings (A10: clear the cache, check for an update,
 * log out), recently viewed goods (A14), who viewed an item (A15).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        SocialTestSupport.logIn(backend, 1001, "玉友小林");
    }

    @After
    public void logOut() {
        SocialTestSupport.logOut();
        Constants.userInfoEntity = null;
    }

    @Test
    public void thePasswordIsChangedFromSettingsOnlyWithABoundPhone() {
        Constants.userInfoEntity = new UserInfoEntity();
        Constants.userInfoEntity.setBindMobile("");
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlEditPwd).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        Constants.userInfoEntity.setBindMobile("13800000001");
        settings.findViewById(R.id.rlEditPwd).performClick();
        final RegisterActivity edit = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.text(edit, "修改密码"));
        ((EditText) edit.findViewById(R.id.et_register_phone)).setText("13800000001");
        edit.findViewById(R.id.tv_send_code).performClick();
        Backend.waitFor(() -> backend.server.smsCodes.containsKey("13800000001"));
        ((EditText) edit.findViewById(R.id.et_register_verify)).setText(backend.server.smsCodes.get("13800000001"));
        ((EditText) edit.findViewById(R.id.et_new_pas)).setText("abcdef");
        ((EditText) edit.findViewById(R.id.et_sure_pas)).setText("abcdef");
        edit.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("abcdef", Store.text(backend.server.store.find("customers", "CustomerId", "1001").get("Password")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.tvData)).getText().toString());
        settings.findViewById(R.id.rlClean).performClick();
        assertFalse(cached.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00B", ((TextView) settings.findViewById(R.id.tvData)).getText().toString());
    }

    @Test
    public void aNewVersionIsOfferedWithItsNotes() {
        JsonObject version = new JsonObject();
        version.addProperty("Type", 1);
        version.addProperty("NewVer", "9.9.9");
        version.addProperty("Description", "修复若干问题\\n提升速度");
        backend.server.store.table("versions").add(version);
        YiShuApp.mApkInfo = null;
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.rlUpdate).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDailog
                && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新内容:\n修复若干问题\n提升速度"));
        YiShuApp.mApkInfo = null;
    }

    @Test
    public void loggingOutClearsTheLoginAndClosesSettings() {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        settings.findViewById(R.id.tvColseAccount).performClick();
        assertEquals(0, Constants.UserId);
        assertEquals("", SharedHelper.getInstance(settings).getUserId());
        assertEquals(127, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    /** Opens a product's detail page, as a tap on a goods row does, and waits for its title. */
    private ProprietaryMallDetailActivity view(String goodsId, String name) {
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        Backend.waitFor(() -> name.contentEquals(title.getText()));
        return detail;
    }

    @Test
    public void aViewedProductIsListedUnderRecentlyViewedAndOpensItsDetail() {
        view("2002", "翡翠吊坠");
        RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) recent.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> {
            SocialTestSupport.layOut(list);
            return Screens.text(list, "翡翠吊坠") != null;
        });
        Screens.row(Screens.text(list, "翡翠吊坠")).performClick();
        Intent next = shadowOf(recent).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("goodsId"));
    }

    @Test
    public void theViewersOfAProductAreListedFromItsDetailPage() {
        ProprietaryMallDetailActivity detail = view("2001", "和田玉手镯");
        detail.findViewById(R.id.broswer_list).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BroswersListActivity.class.getName(), next.getComponent().getClassName());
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
}
