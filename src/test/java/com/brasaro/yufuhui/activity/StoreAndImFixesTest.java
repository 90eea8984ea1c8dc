/*
 * Exercises processing records, author editing, the address form and Tencent IM messaging under
 * Robolectric, on a screen 2400dp tall so long forms lay out every row. Tests seed the Backend
 * rule's Store, drive activities through clicks and touches, and wait on server-side or view
 * results. The IM tests share the TIMManager singleton: one account logs in through login and
 * sends a message, then appLogin runs the app's after_login intent-service work as customer 1001.
 * The resulting notification and chat screen are then checked. The @After hook resets the statics
 * that a login and the IM start write, along with touch mode.
 */
package com.brasaro.yufuhui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendshipInfo;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.PushUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.brasaro.yufuhui.Screens.inRow;
import static com.brasaro.yufuhui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A processing record with its finished product, an author's edit, the address area field, and
 * the IM messages and profiles after the app's normal start. A tall screen lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StoreAndImFixesTest {

    /**
     * A fresh Backend per test, whose server.store the tests seed and read back.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void logOut() {
        Screens.logOut();
        // what a login leaves in the app's statics, as the next test's new app starts without it
        Constants.MyMarketId = 0;
        Constants.MyMarketBaichuanId = null;
        Constants.IM_UserId = "0";
        Constants.IM_Password = "0";
        Constants.isBaichuanLogined = false;
        // Touch mode is a global instrumentation setting that one test turns on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void aRecordWithItsFinishedProductShowsTheGoodsAndTheCommentsBelow() {
        Screens.logIn(backend, 1001);
        Store store = backend.server.store;
        // as TechnologicalBarCodeRequest links a finished product to the record
        store.find("techs", "TechnologicalId", "2").add("Product", store.find("products", "BarCode", "CP2102").deepCopy());
        final TechProcessDetailActivity detail = Robolectric.buildActivity(TechProcessDetailActivity.class,
                new Intent().putExtra("processId", 2)).setup().visible().get();
        // The finished product's name and a comment must both show before the comment count is
        // read.
        Backend.waitFor(() -> text(detail, "白玉平安扣") != null && text(detail, "镯子水头真好") != null);
        assertNotNull(text(detail, "评论 1"));
    }

    /** 陈师傅's form, opened from the store's author list. */
    private static AuthorInfoActivity editChen() {
        final AuthorManageActivity authors = Robolectric.buildActivity(AuthorManageActivity.class).setup().get();
        Backend.waitFor(() -> text(authors, "陈师傅") != null);
        // Clicks the edit button inside 陈师傅's row of the list.
        inRow(text(authors, "陈师傅"), R.id.tv_edit).performClick();
        // The editor is started for a result, so its intent comes from the for-result queue, not
        // the plain one.
        final AuthorInfoActivity info = Robolectric.buildActivity(AuthorInfoActivity.class,
                shadowOf(authors).getNextStartedActivityForResult().intent).setup().get();
        // The level name appearing shows that the author's saved data has loaded into the form.
        Backend.waitFor(() -> text(info, "省级工艺美术大师") != null);
        return info;
    }

    @Test
    public void anEditedAuthorKeepsHisLevel() {
        Screens.logIn(backend, 1001);
        // The author screens run with provider 10000 in Constants.
        Constants.PROVIDER_ID = "10000";
        final AuthorInfoActivity info = editChen();
        ((EditText) info.findViewById(R.id.et_author_introduce)).setText("擅长山水与人物");
        info.findViewById(R.id.tv_save).performClick();
        // The save is complete once the server record holds the new Description; Store.same
        // compares the stored JSON value with the string.
        Backend.waitFor(() -> Store.same(backend.server.store.find("authors", "AuthorId", "1").get("Description"), "擅长山水与人物"));
        JsonObject author = backend.server.store.find("authors", "AuthorId", "1");
        // Editing only the introduction must leave AuthorType 2 and its level name unchanged on
        // the server.
        assertEquals("2", Store.text(author.get("AuthorType")));
        assertEquals("省级工艺美术大师", Store.text(author.get("AuthorTypeName")));
    }

    @Test
    public void anAuthorSavedWithHisVideoUntouchedKeepsIt() {
        Screens.logIn(backend, 1001);
        Constants.PROVIDER_ID = "10000";
        JsonObject seeded = backend.server.store.find("authors", "AuthorId", "1");
        // The seeded author already has a video with a cover, which the form leaves untouched.
        seeded.addProperty("IsHaveVideo", true);
        seeded.addProperty("VideoId", "video7");
        seeded.addProperty("VodCoverImg", "/upload/author/1-cover.jpg");
        final AuthorInfoActivity info = editChen();
        info.findViewById(R.id.tv_save).performClick();
        // The editor finishing marks the save as done.
        Backend.waitFor(info::isFinishing);
        assertEquals("video7", Store.text(backend.server.store.find("authors", "AuthorId", "1").get("VideoId")));
        assertEquals("/upload/author/1-cover.jpg", Store.text(backend.server.store.find("authors", "AuthorId", "1").get("VodCoverImg")));
    }

    @Test
    public void touchingTheAddressAreaOpensTheCityPicker() {
        // the user came by a tap, so no field holds focus unless the screen gives it one
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // type 1 opens the form that the test expects to hold the etArea field.
        AddOrEditAddressAcitivity edit = Robolectric.buildActivity(AddOrEditAddressAcitivity.class,
                new Intent().putExtra("type", 1)).setup().visible().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) inside the area field must be enough to show the city
        // picker.
        edit.findViewById(R.id.etArea).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.citypicker).getVisibility());
    }

    @Test
    public void afterTheNormalStartAndALoginAMessageShowsItsSendersNameAndOpensTheChat() {
        // a new process: the IM service has no listener until the app's start registers one
        ReflectionHelpers.<List<?>>getField(TIMManager.getInstance(), "messageListeners").clear();
        // Runs the application's start again so its IM message listener is registered anew.
        RuntimeEnvironment.getApplication().onCreate();
        PushUtil.getInstance().reset();
        // The message is sent from account u1003.
        login("u1003");
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("新到的籽料");
        message.addElement(text);
        // Sent to u1001 while that user is not logged in; onError throws so a failed send fails
        // the test.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u1001").sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
        // Logging in as 1001 through the app's own after_login work is what should deliver the
        // waiting message.
        appLogin(1001);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 1 must carry the sender's display name, 和田玉坊, as its
        // title.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("和田玉坊", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The saved intent behind the notification must open ChatActivity, which then shows the
        // message.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        Backend.waitFor(() -> text(chat, "新到的籽料") != null);
        assertEquals("和田玉坊", ((TextView) chat.findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void aNicknameChangedLaterIsTheOneHisCounselorsChatShows() {
        Screens.logIn(backend, 1001);
        // The local profile starts with the old nickname 玉友小林 before the rename.
        Constants.userInfoEntity = new UserInfoEntity();
        Constants.userInfoEntity.setNick("玉友小林");
        EditUserNameActivity edit = Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.etReName)).setText("林间玉");
        edit.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(edit::isFinishing);

        // the counselor's app, started afresh, opens the chat with him
        login("u1002");
        // Clearing the cached friend data makes the chat look the name up afresh instead of
        // reusing an older one.
        FriendshipInfo.getInstance().clear();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("identify", "u1001").putExtra("type", TIMConversationType.C2C)).setup().get();
        // The counselor's chat header must show the renamed 林间玉.
        assertEquals("林间玉", ((TextView) chat.findViewById(R.id.tv_header_title)).getText().toString());
    }

    /**
     * Logs the IM singleton in as id with the signature "sig-" plus the id, the same scheme
     * appLogin stores; any error is thrown as an AssertionError.
     */
    private static void login(String id) {
        TIMManager.getInstance().login(id, "sig-" + id, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** The login screen's end: the customer's login is stored and the after_login work runs. */
    private void appLogin(int customerId) {
        Screens.logIn(backend, customerId);
        // For customer 1001 these become u1001 and sig-1001, matching what login would use for
        // that id.
        Constants.IM_UserId = "u" + customerId;
        Constants.IM_Password = "sig-" + customerId;
        // create then handleIntent runs the service's work for the after_login param on the test
        // thread, as the app does after its login screen.
        Robolectric.buildIntentService(IntentServiceInternet.class, new Intent().putExtra("param", "after_login"))
                .create().handleIntent();
        // Done when the IM service reports this user logged in and the profile has loaded.
        Backend.waitFor(() -> ("u" + customerId).equals(TIMManager.getInstance().getLoginUser())
                && Constants.userInfoEntity != null);
    }
}
