/*
 * Robolectric tests that walk from the app's entry screens to pages with a header back control,
 * tapping the way a user does, and then check where that back sits and that it closes its page.
 * Each test logs in as a seeded user through the Backend rule when it needs to, opens a tab, and
 * reaches the target screen one hop at a time with next(...), which returns the activity the
 * previous screen last started. Backend.waitFor holds each step until the asynchronous data it
 * depends on has arrived. The layout checks come from OrderScreensTest's helpers; backOnTop is
 * this file's own check for pages whose back sits on top of the content rather than beside a
 * title.
 */
package com.brasaro.yufuhui.activity;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.brasaro.yufuhui.activity.OrderScreensTest.backBesideTitle;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneColumn;
import static com.brasaro.yufuhui.activity.OrderScreensTest.inOneRow;
import static com.brasaro.yufuhui.activity.OrderScreensTest.onScreen;
import static com.brasaro.yufuhui.activity.OrderScreensTest.top;
import static com.brasaro.yufuhui.social.SocialTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backs of the home search's results, 证书查询, 查看不同, 分类, and the other
 * screens drawn the same way: each the headers' back icon in a header row over its screen, reached as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class BackHeadersTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own Backend rule,
     * and Screens.logIn logs in against that one.
     */
    @Rule
    public Backend backend = new Backend();

    /** A web page's back: the headers' back icon, labelled, on top of the screen over the page; a tap leaves. */
    private static void backOnTop(android.app.Activity screen, int back) {
        ImageView icon = onScreen((ImageView) screen.findViewById(back));
        // The icon's top must equal the top of android.R.id.content, which pins it to the first
        // row of the content area; a back drawn lower inside the page fails here.
        assertEquals(top(screen.findViewById(android.R.id.content)), top(icon));
        // The drawable's shadow records the resource it was built from, which tells this icon
        // apart from other backs such as icon_store_detail_back on the categories header.
        assertEquals(R.drawable.icon_mall_back_black, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // performClick runs the listener at once on the main thread, so the page is already
        // finishing here if the back's listener called finish().
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCategoriesAndTheSearchResultsHaveTheirBackInAHeaderRowOnTop() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the fragment tagged tab0 already has a view to search.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        TextView word = (TextView) home.findViewById(R.id.ssresult_et_search);
        // Waiting for a non-blank hint means the home page has loaded before its button is tapped;
        // the same hint is compared with the categories box below.
        Backend.waitFor(() -> word.getHint().toString().trim().length() > 0);
        home.findViewById(R.id.iv_counselor_role).performClick();
        HomeCategoryActivity categories = (HomeCategoryActivity) next(main);
        TabLayout tabs = (TabLayout) categories.findViewById(R.id.tablayout);
        // Two tabs show that the categories have loaded, so the layout is checked on a filled
        // pager rather than an empty one.
        Backend.waitFor(() -> tabs.getTabCount() == 2);
        ImageView back = onScreen((ImageView) categories.findViewById(R.id.iv_header_left));
        EditText box = onScreen((EditText) categories.findViewById(R.id.ssresult_et_search));
        inOneRow(back, box);
        // the box hints the search word, as the home's does
        assertEquals(word.getHint(), box.getHint());
        inOneColumn(categories.findViewById(R.id.header_layout), categories.findViewById(R.id.viewpager));
        // This header uses icon_store_detail_back, not the icon_mall_back_black that backOnTop
        // expects, so it is checked inline instead of through that helper.
        assertEquals(R.drawable.icon_store_detail_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(categories.isFinishing());

        // the results of the home's search: the back beside the word
        word.performClick();
        SearchActivity search = (SearchActivity) next(main);
        ((EditText) search.findViewById(R.id.specialsearch_et_search)).setText("和田");
        onScreen(search, "搜索").performClick();
        SearchNewActivity results = (SearchNewActivity) next(search);
        // The results arrive asynchronously, so the test waits for a result row before checking
        // the header.
        Backend.waitFor(() -> Screens.text(results, "和田玉把件") != null);
        // The results' title is the typed word itself, so this must match the text set above.
        backBesideTitle(results, R.id.specialsearch_iv_back, "和田");
    }

    @Test
    public void aCounselorsDifferencePageIsTitledBesideItsBack() {
        // Customer 1002 is used because the test taps that user's shop row, and it waits for the
        // row's loaded label before the tap.
        Screens.logIn(backend, 1002);
        MainActivity main = StandInAnswersTest.mineTab().get();
        TextView shop = (TextView) main.findViewById(R.id.tv_my_shop);
        Backend.waitFor(() -> "开通店铺功能".contentEquals(shop.getText()));
        main.findViewById(R.id.ll_shop).performClick();
        StoreSettledApplyActivity apply = (StoreSettledApplyActivity) next(main);
        onScreen(apply, "区别说明").performClick();
        // next(apply) is the page opened by 区别说明, whose title must read 查看不同.
        backBesideTitle(next(apply), R.id.iv_header_left, "查看不同");
    }

    @Test
    public void aCustomersAsksPayHelpSignInRulesCertificateLookupAndRechargeAreTitledBesideTheirBack() {
        // One test runs five flows from the same mine tab; each flow starts from main again, and
        // next(main) returns whatever main started last.
        Screens.logIn(backend, 1001);
        MainActivity main = StandInAnswersTest.mineTab().get();
        main.findViewById(R.id.ll_mine_ask_price).performClick();
        backBesideTitle(next(main), R.id.ivBack, "我的询价");

        onScreen(main, "设置").performClick();
        SettingListActivity settings = (SettingListActivity) next(main);
        // onScreen only asserts that the help label is visible; the tap goes to rlHelp, the row
        // that holds it.
        onScreen(settings, "帮助中心");
        settings.findViewById(R.id.rlHelp).performClick();
        backBesideTitle(next(settings), R.id.iv_header_left, "支付帮助");

        main.findViewById(R.id.tv_sign).performClick();
        SignActivity sign = (SignActivity) next(main);
        sign.findViewById(R.id.tv_header_right).performClick();
        RuleActivity rules = (RuleActivity) next(sign);
        backBesideTitle(rules, R.id.ivBack, "规则说明");

        onScreen(main, "证书查询").performClick();
        CertificateSearchActivity lookup = (CertificateSearchActivity) next(main);
        // The title must sit above the certificate search box in one column.
        inOneColumn(onScreen(lookup, "证书查询"), onScreen((EditText) lookup.findViewById(R.id.et_search)));
        backBesideTitle(lookup, R.id.iv_header_left, "证书查询");

        // the recharge's title over its amount, and its bank page's back over the page
        onScreen(main, "财务管理").performClick();
        FinanceManageActivity finance = (FinanceManageActivity) next(main);
        onScreen(finance, "充值").performClick();
        RechargeActivity recharge = (RechargeActivity) next(finance);
        EditText amount = onScreen((EditText) recharge.findViewById(R.id.etMoney));
        inOneColumn(onScreen(recharge, "充值"), amount);
        // An amount is typed so that 下一步 has something to submit and leads on to the pay-way
        // screen.
        amount.setText("300");
        onScreen(recharge, "下一步").performClick();
        PayWayActivity payWay = (PayWayActivity) next(recharge);
        payWay.findViewById(R.id.rlWy).performClick();
        // The page opened from rlWy is checked with backOnTop, because its back lies over the page
        // rather than beside a title.
        backOnTop(next(payWay), R.id.iv_header_left);
        // The recharge header is checked last, on the recharge screen that is still open after the
        // bank page has closed.
        backBesideTitle(recharge, R.id.ivBack, "充值");
    }

    @Test
    public void aPrizesDetailsAreTitledBesideTheirBack() {
        Screens.logIn(backend, 1001);
        // the lottery, as the seeded welcome notice opens it (NoticeReadStateTest)
        SlotMaChineActivity lottery = Robolectric.buildActivity(SlotMaChineActivity.class).setup().get();
        ListView prizes = (ListView) lottery.findViewById(R.id.slotmachine_listview);
        Backend.waitFor(() -> Screens.text(prizes, "奖品提供：和田玉坊") != null);
        View prize = Screens.text(prizes, "奖品提供：和田玉坊");
        // Screens.text returns the label deep inside the row, so the loop climbs to the ListView's
        // direct child, the row view that performItemClick hands to the item listener.
        while (prize.getParent() != prizes) {
            prize = (View) prize.getParent();
        }
        // performItemClick calls the list's item-click listener the way a tap would, with that
        // row's position and an id of 0.
        prizes.performItemClick(prize, prizes.getPositionForView(prize), 0);
        backBesideTitle(next(lottery), R.id.iv_header_left, "奖品详情");
    }

    @Test
    public void anAuthorsAwardsAreTitledBesideTheHeadersBack() {
        Screens.logIn(backend, 1004);
        MainActivity main = StandInAnswersTest.mineTab().get();
        onScreen(main, "作者管理").performClick();
        AuthorManageActivity authors = (AuthorManageActivity) next(main);
        Backend.waitFor(() -> Screens.text(authors, "陈师傅") != null);
        // inRow finds the tv_edit button in the same row as the author's name, so the edit goes to
        // that author.
        Screens.inRow(Screens.text(authors, "陈师傅"), R.id.tv_edit).performClick();
        AuthorInfoActivity author = (AuthorInfoActivity) next(authors);
        // The author's page loads its data asynchronously, so the test waits for the name before
        // tapping the awards entry.
        Backend.waitFor(() -> Screens.text(author, "陈师傅") != null);
        onScreen((TextView) author.findViewById(R.id.tv_get_winning)).performClick();
        backBesideTitle(next(author), R.id.iv_header_left, "获奖情况");
    }

    @Test
    public void theDepositRulesPageHasItsBackOverThePage() {
        Screens.logIn(backend, 1001);
        // The controller is kept so the test can pause and stop the tab at its end.
        ActivityController<MainActivity> tab = MallAuctionScreensTest.auctionTab("和田玉籽料挂件");
        MainActivity main = tab.get();
        Screens.row(Screens.text(main, "和田玉籽料挂件")).performClick();
        MicroAuctionDetailActivity lot = (MicroAuctionDetailActivity) next(main);
        // A non-empty bid field shows that the lot's details have loaded before 出价 is tapped.
        Backend.waitFor(() -> ((TextView) lot.findViewById(R.id.lv_cj_chujia_edit)).length() > 0);
        lot.findViewById(R.id.detail_purchase).performClick();
        Backend.waitFor(() -> lot.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment") != null);
        // Finding the fragment by tag does not mean its view is built yet; idling the main looper
        // runs the posted work so that getView below returns it.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = lot.getSupportFragmentManager().findFragmentByTag("PayEnsureMoneyFragment").getView();
        onScreen(Screens.text(sheet, "查看保证金规则")).performClick();
        // The deposit rules page uses iv_back, checked as a back on top of the page.
        backOnTop(next(lot), R.id.iv_back);
        // the auction tab's countdown Timer stops with the screen, so it doesn't tick into the next test
        tab.pause().stop();
    }

    @Test
    public void aSellersPreviewHasTheHeadersBackBesideItsPublishButton() {
        Screens.logIn(backend, 1003);
        MainActivity main = StandInAnswersTest.mineTab().get();
        onScreen(main, "我的拍卖").performClick();
        SellerGoodsManageActivity goods = (SellerGoodsManageActivity) next(main);
        Backend.waitFor(() -> Screens.text(goods, "墨玉挂件") != null);
        Screens.row(Screens.text(goods, "墨玉挂件")).performClick();
        SellerGoodsPublishActivity publish = (SellerGoodsPublishActivity) next(goods);
        EditText name = (EditText) publish.findViewById(R.id.publish_goods_name_edit);
        // The publish form is filled asynchronously from the existing goods, so the test waits for
        // the name before opening the preview.
        Backend.waitFor(() -> "墨玉挂件".contentEquals(name.getText()));
        Screens.text(publish, "预览").performClick();
        ProprietaryMallDetailActivity preview = (ProprietaryMallDetailActivity) next(publish);
        // On the preview, the header's title slot reads 发布, the publish button, so the back is
        // checked beside that text.
        backBesideTitle(preview, R.id.iv_header_left_yulan, "发布");
    }
}
