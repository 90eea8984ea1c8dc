/*
 * Tests the counselor's contact book in ConselorContactsFragment, hosted in a bare
 * FragmentActivity, and the share mode of ConselorContactsActivity, which sends a goods card to
 * chosen contacts. @Before makes counselor 1002 the user through static Constants fields and
 * @After resets them. Both tests wait for the four entries the adapter holds as StickyHeadEntity
 * rows. The share test then reads each contact's C2C conversation through the IM SDK to check the
 * card arrived.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.ConselorContactsActivity;
import com.brasaro.yufuhui.util.Constants;
import com.ixtaro.stickydemo.adapter.ConselorContactsAdapter;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.brasaro.yufuhui.activity.CounselorTest.awaitText;
import static com.brasaro.yufuhui.activity.CounselorTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I4 and I5: counselor 1002's contact book, and sharing goods to his contacts. */
@RunWith(RobolectricTestRunner.class)
public class ConselorContactsTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logInAsCounselor() {
        // The screens under test read these static fields, so they are set before any screen is
        // built.
        Constants.UserId = 1002;
        Constants.MyMarketId = 1002;
        Constants.IS_COUNSELOR = true;
    }

    @After
    public void logOut() {
        // Resets the statics so later tests do not run as a counselor.
        Constants.UserId = 0;
        Constants.MyMarketId = 0;
        Constants.IS_COUNSELOR = false;
    }

    private static List<StickyHeadEntity<ConselorContactsBean>> rows(RecyclerView list) {
        // Returns the adapter's own data list; a different adapter type fails the cast.
        return ((ConselorContactsAdapter) list.getAdapter()).getData();
    }

    /** A finger's tap, as the swipe row gets it. */
    private static void tap(View view) {
        // Dispatches a raw down and up at the same point 50 ms apart, because the swipe row acts
        // on touch events and performClick bypasses them.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void theContactBookGroupsByLetterOpensChatsAndSearches() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConselorContactsFragment book = ConselorContactsFragment.newInstance(true);
        // commitNow attaches the fragment at once, so its views exist for the findViewById just
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, book).commitNow();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> rows(list).size() == 4);
        List<String> heads = new ArrayList<>();
        for (StickyHeadEntity<ConselorContactsBean> row : rows(list)) {
            // Each row is written as its item type followed by its sticky head name. "[2L, 1L, 2Z,
            // 1Z]" expects a type-2 row ahead of each letter's type-1 row, with L before Z.
            heads.add(row.getItemType() + row.getStickyHeadName());
        }
        assertEquals("[2L, 1L, 2Z, 1Z]", heads.toString());

        // Tapping the contact's row opens ChatActivity with that contact's IM id as identify.
        tap(row(awaitText(host, "林小")));
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1001", chat.getStringExtra("identify"));

        EditText search = (EditText) host.findViewById(R.id.specialsearch_et_search);
        search.setText("赵");
        // The fragment's editor listener is called directly with IME_ACTION_SEARCH and no key
        // event. The searched name must bring up the matching entry.
        book.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null);
        awaitText(host, "和田玉坊");
    }

    @Test
    public void sharingGoodsToSeveralContactsSendsEachTheCard() {
        // The IM login as counselor u1002 lets the cards be sent from him; its result is ignored.
        TIMManager.getInstance().login("u1002", "sig-1002", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Intent intent = new Intent().putExtra("GoodsId", "88").putExtra("UnitPrice", "1200")
                .putExtra("GoodsName", "和田玉籽料").putExtra("GoodsType", 202);
        ConselorContactsActivity share = Robolectric.buildActivity(ConselorContactsActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) share.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> rows(list).size() == 4);
        TextView right = (TextView) share.findViewById(R.id.tv_header_right);
        // The first tap on the header's right text enters selection mode, and after two picks it
        // reads the count 2.
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(awaitText(share, "林小")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(awaitText(share, "赵师傅")).performClick();
        assertEquals("确定（2）", right.getText().toString());
        // The second tap sends the card to every selected contact and finishes the screen.
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());
        for (String customer : new String[]{"u1001", "u1003"}) {
            final List<TIMMessage> got = new ArrayList<>();
            new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, customer))
                    .getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> messages) {
                            got.addAll(messages);
                        }
                    });
            assertEquals(1, got.size());
            // The card travels as a TIMCustomElem whose data, read as text, must contain the goods
            // id 88.
            assertTrue(new String(((com.tencent.imsdk.TIMCustomElem) got.get(0).getElement(0)).getData()).contains("\"goodsId\":\"88\""));
        }
    }
}
