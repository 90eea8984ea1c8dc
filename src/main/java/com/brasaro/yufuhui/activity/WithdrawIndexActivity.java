/*
 * Lets the user withdraw part of the passed-in balance to a saved bank card and lists earlier
 * withdrawals. onCreate wires the views and starts two independent requests: one loads the cards
 * and picks the current one, the other fills the record list. submit checks the card and the
 * amount, then sends the request, and opens the success screen on success. When the add-card
 * screen returns RESULT_OK, the cards are reloaded so a new card can become the current one.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.WithdrawRecordListAdapter;
import com.brasaro.yufuhui.entity.WithdrawCardEntity;
import com.brasaro.yufuhui.entity.WithdrawRecordEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdraws from the balance (extra availableBalance) to a bank card: the card chosen (the first
 * one, or one added in WithdrawAddCardActivity), the amount (more than 0, at most the balance),
 * and the list of earlier withdrawals. A granted request opens WithdrawApplySucceedActivity.
 */
public class WithdrawIndexActivity extends BaseActivity {

    /**
     * Matches the result from WithdrawAddCardActivity in onActivityResult; a result with any other
     * code never triggers a card reload.
     */
    private static final int ADD_CARD_REQUEST_CODE = 1;
    /**
     * Read once from the intent, 0 when the extra is missing; with 0 no amount can pass the check
     * in submit, because it must be both above 0 and at most 0.
     */
    private double availableBalance;
    /**
     * Replaced by a fresh list on every card load, so the previous load's cards are dropped.
     */
    private List<WithdrawCardEntity> cards = new ArrayList<>();
    /**
     * Null means no card is chosen: the card view then invites adding one and submit stops with a
     * toast.
     */
    private WithdrawCardEntity card;
    private TextView tvCard;
    private EditText etMoney;
    /**
     * Filled in place by clear and addAll rather than replaced, so the instance given to
     * recordAdapter is the one that changes.
     */
    private final List<WithdrawRecordEntity> records = new ArrayList<>();
    private WithdrawRecordListAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_index);
        availableBalance = getIntent().getDoubleExtra("availableBalance", 0);
        ((TextView) $(R.id.tv_header_title)).setText("提现");
        $(R.id.iv_header_left).setOnClickListener(v -> finish());
        ((TextView) $(R.id.withdraw_tv_balance)).setText("可提现余额：¥" + availableBalance);
        tvCard = $(R.id.withdraw_tv_card);
        etMoney = $(R.id.withdraw_et_money);
        tvCard.setOnClickListener(v -> startActivityForResult(new Intent(this, WithdrawAddCardActivity.class), ADD_CARD_REQUEST_CODE));
        // Fills in the balance exactly, e.g. 120.5 becomes "120.5", which parses back to 120.5 and
        // passes the upper bound in submit.
        $(R.id.withdraw_tv_all).setOnClickListener(v -> etMoney.setText(String.valueOf(availableBalance)));
        $(R.id.withdraw_tv_submit).setOnClickListener(v -> submit());
        recordAdapter = new WithdrawRecordListAdapter(this, records);
        ((ListView) $(R.id.withdraw_lv_record)).setAdapter(recordAdapter);
        // The two loads run independently and in no fixed order; neither waits for the other.
        getCards();
        getRecords();
    }

    private void showCard() {
        tvCard.setText(card == null ? "添加银行卡" : card.getBankName() + "  尾号" + card.getCardNumber());
    }

    private void getCards() {
        ApiHelper.getInstance().getWithdrawCardsList(this, Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                ParseJsonUtils.parseWithdrawCardsList(object, result -> {
                    cards = new ArrayList<>(result);
                    // Picks the card at the shared index Constants.selectWithdrawCardIndex; an
                    // empty result clears the choice to null.
                    card = cards.isEmpty() ? null : cards.get(Constants.selectWithdrawCardIndex);
                    showCard();
                });
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(WithdrawIndexActivity.this, object);
            }
        });
    }

    private void getRecords() {
        ApiHelper.getInstance().getWithdrawRecordList(this, Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                ParseJsonUtils.parseWithdrawRecordList(object, result -> {
                    records.clear();
                    records.addAll(result);
                    recordAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(WithdrawIndexActivity.this, object);
            }
        });
    }

    private void submit() {
        if (card == null) {
            Utility.showToast(this, "请先添加银行卡");
            return;
        }
        // The trimmed text, not the parsed number, is what goes to the server, e.g. " 50.00 " is
        // sent as "50.00".
        final String money = etMoney.getText().toString().trim();
        double amount;
        try {
            // Unparsable or empty text counts as 0, so it falls into the range check below instead
            // of throwing.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // With a balance of 100: 0 and -5 are rejected, 100 is accepted, 100.01 is rejected.
        if (amount <= 0 || amount > availableBalance) {
            Utility.showToast(this, "请输入正确的提现金额");
            return;
        }
        // Closed in both callbacks below, so a failed request does not leave the dialog up.
        Utility.showSmallProgressDialog(this, "请稍后..");
        ApiHelper.getInstance().submitWithdraw(this, Constants.UserId + "", card.getId(), money, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                startActivity(new Intent(WithdrawIndexActivity.this, WithdrawApplySucceedActivity.class));
                // Finishing after the success screen opens keeps Back from returning to a
                // filled-in form.
                finish();
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(WithdrawIndexActivity.this, object);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the add-card screen leaves the current cards and the chosen card as they are.
        if (requestCode == ADD_CARD_REQUEST_CODE && resultCode == RESULT_OK) {
            getCards();
        }
    }
}
