/*
 * Robolectric tests cover the live rooms and the live list screen, using the Backend rule's fake
 * server and the Tencent IM SDK reached through TIMManager. logIn() signs a customer in to the app
 * and to IM, and auctionRoom() opens a room and records its controller in opened so logOut() can
 * destroy it. say() posts group messages into live501 before a room opens, so the chat has history
 * to load. After each test, logOut() idles the looper, destroys the opened screen, resets the app
 * login, Constants.IM_UserId and the stored token and id, and logs IM out, since TIMManager and
 * Constants outlive a single test.
 */
package com.brasaro.yufuhui.direct;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;
import com.brasaro.yufuhui.activity.DirectMoreListActivity;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.direct.logic.DirectMessage;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1 to L4 and L6 to L8: the live lists, watching, sharing the live rooms, chatting, muting and bidding in them. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Supplies the fake server whose store tables (liveBids, liveMutes, shares) the tests query
     * after acting in a room.
     */
    @Rule
    public Backend backend = new Backend();

    /** The room a test opened: it is left at the test's end, as the back key leaves it. */
    private ActivityController<?> opened;

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        Screens.logOut();
        Constants.IM_UserId = "0";
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        // IM is logged out last, with Quiet ignoring the result as it does for every IM call these
        // tests make.
        TIMManager.getInstance().logout(new Quiet());
    }

    /** Logs the customer in, to the app and to IM, as the login screen leaves them. */
    private void logIn(int customerId) {
        Screens.logIn(backend, customerId);
        // The IM account is "u" followed by the customer id, the form the mute test later finds as
        // AccountId u1001.
        TIMManager.getInstance().login("u" + customerId, "sig-" + customerId, new Quiet());
    }

    /** Customer 1001 says the texts in room 501's chat group, which customer 1002 has joined. */
    private static void say(String... texts) {
        // Customer 1002 logs in and fetches the live501 group conversation before the switch to
        // u1001. All the texts are then sent as u1001.
        TIMManager.getInstance().login("u1002", "sig-1002", new Quiet());
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "live501");
        TIMManager.getInstance().login("u1001", "sig-1001", new Quiet());
        for (String said : texts) {
            TIMMessage message = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText(said);
            message.addElement(text);
            // The send callbacks are empty, so a failed send surfaces only when a test finds the
            // chat missing the message.
            TIMManager.getInstance().getConversation(TIMConversationType.Group, "live501").sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMMessage sent) {
                }
            });
        }
    }

    /**
     * Neither logs in nor waits: each test does its own login first and its own wait for the
     * room's data afterwards.
     */
    private DirectBroadCastActivity auctionRoom(int specialId, int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectBroadCastActivity.class)
                .putExtra("specialId", specialId).putExtra("status", status);
        ActivityController<DirectBroadCastActivity> controller = Robolectric.buildActivity(DirectBroadCastActivity.class, intent);
        opened = controller;
        return controller.setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aBidOnTheLotOnAuctionBecomesItsTopBid() {
        logIn(1001);
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        // The room is ready when et_price shows the opening 1000. After the bid it moves to 1100,
        // the top price reads "1000 元" with the bidder's nick, and one liveBids row from 1001
        // exists.
        Backend.waitFor(() -> "1000".equals(text(room, R.id.et_price)));
        assertEquals("顾问小王", text(room, R.id.tv_people_name));
        assertEquals("和田玉籽料专场直播", text(room, R.id.tv_title_content));

        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.tv_offer_price).performClick();
        Backend.waitFor(() -> "1100".equals(text(room, R.id.et_price)));
        assertEquals("1000 元", text(room, R.id.tv_price));
        assertEquals("玉友小林", text(room, R.id.tv_price_nick));
        List<JsonObject> bids = backend.server.store.table("liveBids");
        assertEquals(1, bids.size());
        assertEquals("1001", bids.get(0).get("CustomerId").getAsString());
    }

    @Test
    public void anOfferPriceBroadcastFromOutsideTheAppPlacesNoBid() {
        logIn(1001);
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        Backend.waitFor(() -> "1000".equals(text(room, R.id.et_price)));
        // The action is sent from the test rather than from the room's own button. After 2 s of
        // wall time, liveBids must still be empty.
        room.sendBroadcast(new Intent("app.action.offerPrice"));
        long end = System.currentTimeMillis() + 2000;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, backend.server.store.table("liveBids").size());
    }

    @Test
    public void aChatMessageShowsInTheRoomsChat() {
        logIn(1001);
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        Backend.waitFor(() -> "1000".equals(text(room, R.id.et_price)));
        shadowOf(Looper.getMainLooper()).idle();
        // tv_chat opens the input dialog that the room keeps in mInputTextMsgDialog, and
        // IME_ACTION_SEND submits the typed text.
        room.findViewById(R.id.tv_chat).performClick();
        InputTextMsgDialog dialog = ReflectionHelpers.getField(room, "mInputTextMsgDialog");
        EditText input = (EditText) dialog.findViewById(R.id.input_message);
        input.setText("这块料子好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        ListView chat = (ListView) room.findViewById(R.id.chat_list);
        Backend.waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() > 0);
        // The last item in the chat adapter is the DirectMessage just sent.
        DirectMessage last = (DirectMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
        assertEquals("这块料子好", last.getSummary());
    }

    @Test
    public void aChatMessageTheImServiceRefusesShowsItsFailure() {
        // Only the app login is done, not IM's, so the send is refused and the room shows its
        // failure toast.
        Screens.logIn(backend, 1001);
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        Backend.waitFor(() -> "1000".equals(text(room, R.id.et_price)));
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.tv_chat).performClick();
        InputTextMsgDialog dialog = ReflectionHelpers.getField(room, "mInputTextMsgDialog");
        EditText input = (EditText) dialog.findViewById(R.id.input_message);
        input.setText("这块料子好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        Backend.waitFor(() -> "发送失败,请您重新登录!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEndedPhotoLiveShowsItsReplay() {
        // DirectNormalActivity is opened for special 504 with status 300. Once the anchor's name
        // arrives, the text must read "直播已结束!".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectNormalActivity.class)
                .putExtra("specialId", 504).putExtra("status", 300);
        ActivityController<DirectNormalActivity> controller = Robolectric.buildActivity(DirectNormalActivity.class, intent);
        opened = controller;
        final DirectNormalActivity room = controller.setup().get();
        Backend.waitFor(() -> "顾问小王".equals(text(room, R.id.tv_anchor_name)));
        assertEquals("直播已结束!", text(room, R.id.tv_show_text1));
    }

    @Test
    public void theAnchorMutesUnmutesAndDeletesAGuestsMessage() {
        // say() runs first because it leaves IM logged in as u1001; logIn(1002) then switches IM
        // to 1002, and IM_UserId is set to match.
        say("能便宜点吗");
        logIn(1002);
        Constants.IM_UserId = "u1002";
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        ListView chat = (ListView) room.findViewById(R.id.chat_list);
        Backend.waitFor(() -> chat.getChildCount() > 0);

        // The context menu of the last chat row is opened each time. Item 1 mutes u1001 in
        // live501, item 2 removes that mute, and item 0 deletes the message, dropping the adapter
        // count by one.
        chat.showContextMenuForChild(chat.getChildAt(chat.getChildCount() - 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("live501", backend.server.store.find("liveMutes", "AccountId", "u1001").get("GroupId").getAsString());

        chat.showContextMenuForChild(chat.getChildAt(chat.getChildCount() - 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Backend.waitFor(() -> backend.server.store.find("liveMutes", "AccountId", "u1001") == null);
        int shown = chat.getAdapter().getCount();
        chat.showContextMenuForChild(chat.getChildAt(chat.getChildCount() - 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(shown - 1, chat.getAdapter().getCount());
    }

    @Test
    public void theChatShowsTheLast20MessagesAndOlderOnesWhenScrolledToTheTop() {
        // 25 messages, "第1条" to "第25条", are sent. The room loads only the newest 20, so its first
        // item is "第6条" (25 - 20 + 1 = 6).
        String[] said = new String[25];
        for (int i = 0; i < said.length; i++) {
            said[i] = "第" + (i + 1) + "条";
        }
        say(said);
        logIn(1002);
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        final ListView chat = (ListView) room.findViewById(R.id.chat_list);
        Backend.waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 20);
        assertEquals("第6条", ((DirectMessage) chat.getAdapter().getItem(0)).getSummary());

        // The list's scroll listener is taken by reflection and called directly with first visible
        // 0, 5 visible and 20 in total, then with the idle state. This is the top-of-list case
        // that loads the 5 older messages.
        AbsListView.OnScrollListener scrolled = ReflectionHelpers.getField(chat, "mOnScrollListener");
        scrolled.onScroll(chat, 0, 5, 20);
        scrolled.onScrollStateChanged(chat, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.waitFor(() -> chat.getAdapter().getCount() == 25);
        assertEquals("第1条", ((DirectMessage) chat.getAdapter().getItem(0)).getSummary());
    }

    @Test
    public void aRoomSharedToWeChatIsReported() {
        logIn(1001);
        final DirectBroadCastActivity room = auctionRoom(501, 200);
        Backend.waitFor(() -> "1000".equals(text(room, R.id.et_price)));
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing to WeChat is reported as SharePlateform 41 with ShareType 1 and PromotionId 501.
        room.findViewById(R.id.iv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weixin).performClick();
        Backend.waitFor(() -> backend.server.store.find("shares", "CustomerId", "1001", "ShareType", "1", "PromotionId", "501", "SharePlateform", "41") != null);
    }

    @Test
    public void theAuctionTabsLiveRowListsTheRoomsByState() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.main_tab_auction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_direct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tv_direct only starts DirectMoreListActivity through an intent, so the test builds that
        // activity from the started intent.
        ActivityController<DirectMoreListActivity> controller =
                Robolectric.buildActivity(DirectMoreListActivity.class, shadowOf(main).getNextStartedActivity());
        opened = controller;
        final DirectMoreListActivity lists = controller.setup().get();
        assertEquals("直播拍卖", text(lists, R.id.tv_title));
        Backend.waitFor(() -> Screens.text(lists, "和田玉籽料专场直播") != null);
        TabLayout tabs = (TabLayout) lists.findViewById(R.id.tab_direct);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // The third tab's width is expected to be three times dip2px(16).
        assertEquals(ScreenHelper.dip2px(16) * 3, strip.getChildAt(2).getLayoutParams().width);

        // The third tab lists 翡翠手镯夜拍, and its row opens room 502 with status 300.
        strip.getChildAt(2).performClick();
        Backend.waitFor(() -> Screens.text(lists, "翡翠手镯夜拍") != null);
        Screens.row(Screens.text(lists, "翡翠手镯夜拍")).performClick();
        Intent room = shadowOf(lists).getNextStartedActivity();
        assertEquals(DirectBroadCastActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(502, room.getIntExtra("specialId", 0));
        assertEquals(300, room.getIntExtra("status", 0));
        // the three tabs load at once: each has its reply before the screen is left
        Backend.waitFor(() -> {
            // A tab counts as answered once its auctionList has rows or its auctionEmpty view is
            // visible. Fragments of other types are skipped.
            for (android.support.v4.app.Fragment tab : lists.getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof com.brasaro.yufuhui.fragment.DirectMoreListFragment)) {
                    continue;
                }
                List<?> rows = ReflectionHelpers.getField(tab, "auctionList");
                android.view.View empty = ReflectionHelpers.getField(tab, "auctionEmpty");
                if (rows.isEmpty() && empty.getVisibility() != android.view.View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        // the auction tab's countdown Timer stops with the screen, so it doesn't tick into the next test
        screen.pause().stop();
    }

    /**
     * An IM callback that ignores both outcomes, used where the tests do not check an IM login or
     * logout.
     */
    private static class Quiet implements TIMCallBack {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    }
}
