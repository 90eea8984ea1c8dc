/*
 * Tests chats between a counselor and customers through the IM SDK's TIMManager. This covers goods
 * cards, the messages tab with its replies, notifications for new messages, the force-offline
 * dialog and signature renewal. The login, send and text helpers switch the IM user and send C2C
 * messages, failing with an AssertionError if the SDK reports an error. appLogin recreates the
 * state the app's login leaves and runs the after_login work, so MainActivity can then be built as
 * that user. @After resets the app's static login fields.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.activity.DialogActivity;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.CustomMessage;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.PushUtil;
import com.brasaro.yufuhui.operate.IntentServiceInternet;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brasaro.yufuhui.activity.CounselorTest.awaitText;
import static com.brasaro.yufuhui.activity.CounselorTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I6-I8 and the messages tab: chats between a counselor and customers over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Rule
    public Backend backend = new Backend();

    private static void login(String id) {
        // The IM user is switched by logging in with the derived signature "sig-" plus the id. An
        // error from the SDK becomes an AssertionError.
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

    private static void send(String to, TIMMessage message) {
        // Sends one message to the C2C conversation with the given IM id, as whoever is logged in,
        // and turns a send error into an AssertionError.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    private static TIMMessage text(String text) {
        // Builds a message holding a single text element.
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    @Test
    public void aGoodsCardSentInAChatShowsItsPriceAndOpensTheGoods() {
        WorkEntity goods = new WorkEntity();
        goods.goodsId = "88";
        goods.goodsName = "和田玉籽料";
        goods.goodsPrice = "1200";
        goods.goodsSn = "YF0088";
        goods.goodsType = 202;
        login("u1002");
        // Counselor u1002 sends the card to u1101, and the login then switches to u1101 so the
        // chat shows it as received.
        send("u1101", new CustomMessage(CustomMessage.Type.GOODSINFO, goods).getMessage());
        login("u1101");

        Intent open = new Intent().putExtra("identify", "u1002").putExtra("type", TIMConversationType.C2C);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // The card's price line is built from goodsPrice, and the barcode view in the same parent
        // shows the barcode label followed by goodsSn.
        TextView price = awaitText(chat, "特价¥1200");
        assertEquals(chat.getString(R.string.barcode) + "YF0088",
                ((TextView) ((View) price.getParent()).findViewById(R.id.mall_im_barcode)).getText().toString());
        // Tapping the received card opens the goods detail screen for goods id 88.
        chat.findViewById(R.id.chat_left_message).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProprietaryMallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("88", detail.getStringExtra("goodsId"));
    }

    /** Logs a seeded customer in as LoginActivity leaves it, then runs the app's after_login work. */
    private void appLogin(int customerId, boolean counselor) {
        String token = "token-" + customerId;
        // The token is written on the customer's row so the server accepts it, then copied into
        // SharedHelper and Constants as the login screen leaves them.
        backend.server.store.find("customers", "CustomerId", String.valueOf(customerId)).addProperty("Token", token);
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId(String.valueOf(customerId));
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken(token);
        Constants.UserId = customerId;
        Constants.UserToken = token;
        Constants.IS_COUNSELOR = counselor;
        Constants.IM_UserId = "u" + customerId;
        Constants.IM_Password = "sig-" + customerId;
        // handleIntent runs the after_login work on the test thread. The wait then holds until IM
        // reports the derived user as logged in.
        Robolectric.buildIntentService(IntentServiceInternet.class, new Intent().putExtra("param", "after_login"))
                .create().handleIntent();
        Backend.waitFor(() -> ("u" + customerId).equals(TIMManager.getInstance().getLoginUser()));
    }

    @After
    public void logOut() {
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.IS_COUNSELOR = false;
    }

    @Test
    public void theMessagesTabListsTheCounselorsChatAndItsReplyReachesHim() {
        login("u1002");
        // The counselor's message is waiting before customer 1001 logs in, so it must appear in
        // his messages tab.
        send("u1001", text("您好，有新到的籽料"));
        appLogin(1001, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        row(awaitText(main, "您好，有新到的籽料")).performClick();
        // The row opens a chat with u1002, and the reply sent from there must then show in that
        // chat.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("u1002", open.getStringExtra("identify"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        awaitText(chat, "您好，有新到的籽料");
        ((TextView) chat.findViewById(R.id.chat_input)).setText("多少钱？");
        chat.findViewById(R.id.chat_send).performClick();
        awaitText(chat, "多少钱？");

        // Logging in as counselor 1002 with a new MainActivity must show the customer's reply in
        // his messages tab and list the customer in his contacts.
        appLogin(1002, true);
        MainActivity market = Robolectric.buildActivity(MainActivity.class).setup().get();
        market.findViewById(R.id.main_tab_message).performClick();
        awaitText(market, "多少钱？");
        market.findViewById(R.id.contacts).performClick();
        awaitText(market, "赵师傅");
    }

    @Test
    public void aNewMessageFromACounselorPostsANotificationThatOpensTheChat() {
        // PushUtil is reset before the message arrives, then the message is received when u1103
        // logs in.
        PushUtil.getInstance().reset();
        login("u1002");
        send("u1103", text("拍品已上架"));
        login("u1103");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 1 carries the message text, and its content intent opens
        // the chat with u1002.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("拍品已上架", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("u1002", open.getStringExtra("identify"));
    }

    @Test
    public void leavingTheForceOfflineDialogLogsOutOfImAndTheApp() {
        // The dialog starts with an IM login and an app user id in place, so the test can see both
        // being cleared.
        login("u1001");
        Constants.UserId = 1001;
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // Cancelling logs out of IM, zeroes the app user id, and returns to MainActivity with
        // im_logout set to true.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertNull(TIMManager.getInstance().getLoginUser());
        assertEquals(0, Constants.UserId);
        Intent main = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("im_logout", false));
    }

    @Test
    public void anExpiredSignatureIsReplacedByTheOneTheServerIssues() {
        Constants.IM_UserId = "u1001";
        Constants.IM_Password = "sig-1001";
        // With an expired signature, customer 1001's credentials are fetched again. The wait holds
        // until IM_Password changes, and the new value must equal the password field on the
        // server's customer row while the IM user id stays the same.
        InitHelper.ImSginOverdue(1001);
        Backend.waitFor(() -> !"sig-1001".equals(Constants.IM_Password));
        assertEquals(Store.text(backend.server.store.find("customers", "CustomerId", "1001").get("BaiChuanUserPasssword")),
                Constants.IM_Password);
        assertEquals("u1001", Constants.IM_UserId);
    }
}
