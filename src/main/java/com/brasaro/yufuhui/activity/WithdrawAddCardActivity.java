/*
 * Collects the details needed to add a bank card for withdrawal and sends them with
 * ApiHelper.addBankCard. The bank is picked in WithdrawBankListActivity, whose result fills bankId
 * and bankName and creates a new cardEntity. One TextWatcher copies the five inputs into string
 * fields and sets isComplete. The confirm button submits only while isComplete is true. On success
 * the activity returns cardEntity, filled with the server's id and tail number, to its caller and
 * closes; on error it stays open and shows a toast.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WithdrawCardEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import org.json.JSONObject;

/**
 * 描述：提现-添加银行卡界面
 */
public class WithdrawAddCardActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvBank;
    private TextView tvSure;
    private TextView tvExplain;
    private EditText etName;
    private EditText etCardNum;
    private EditText etProvince;
    private EditText etCounty;
    private EditText etOpenBankName;
    private ImageView ivBankIcon;
    /**
     * True only when all five inputs are non-empty and a bank has been picked; mTextWatcher
     * recomputes it.
     */
    private boolean isComplete;
    /**
     * Null until a bank is picked; onActivityResult replaces it on each new pick.
     */
    private WithdrawCardEntity cardEntity;
    private static final int TO_CHOCE_CARD_REQUEST_CODE = 0x0B;
    private Dialog progressDialog;
    /**
     * 0 means no bank has been picked yet.
     */
    private int bankId;
    /**
     * Copies of the EditText contents, refreshed on every text change, so the request sends the
     * last typed values.
     */
    private String name = "";
    private String cardNum = "";
    private String province = "";
    private String county = "";
    private String openBankName = "";
    private String bankName;


    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_add_card_layout);
        // The user id is read once here and sent with the add-card request.
        uid = SharedHelper.getInstance(this).getUserId();
        initView();

    }

    private void initView() {
        tvTitle= (TextView) findViewById(R.id.tv_header_title);
        tvTitle.setText("添加银行卡");

        tvBank= (TextView) findViewById(R.id.tvBank);
        tvSure= (TextView) findViewById(R.id.tvSure);
        tvExplain= (TextView) findViewById(R.id.tvExplain);
        etName= (EditText) findViewById(R.id.etName);
        etCardNum= (EditText) findViewById(R.id.etCardNum);
        etProvince= (EditText) findViewById(R.id.etProvince);
        etCounty= (EditText) findViewById(R.id.etCounty);
        etOpenBankName= (EditText) findViewById(R.id.etOpenBankName);
        ivBack= (ImageView) findViewById(R.id.iv_header_left);
        ivBankIcon= (ImageView) findViewById(R.id.ivBankIcon);
        ivBack.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // One watcher serves all five inputs because it rereads every field instead of using the
        // changed text.
        etName.addTextChangedListener(mTextWatcher);
        etCardNum.addTextChangedListener(mTextWatcher);
        etProvince.addTextChangedListener(mTextWatcher);
        etOpenBankName.addTextChangedListener(mTextWatcher);
        etCounty.addTextChangedListener(mTextWatcher);
        tvExplain.setText(Html.fromHtml("<font color=#F4A64C>温馨提示:<br/></font>" +
                "<font color=#888888>" +
                "1、请正确填写银行卡信息，如输入有误将不能提现。<br/>" +
                "2、如不清楚开户支行，请咨询银行客服。<br/>"+
                "3、提现只支持储蓄卡，不支持信用卡。 </font>"));
        // The loading dialog is created once and reused for every submit.
        progressDialog= CustomProgressDialog.createLoadingDialog(this,"请稍候...");

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);

        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tvBank://选择银行卡
                Intent intent = new Intent(this,WithdrawBankListActivity.class);
                startActivityForResult(intent, TO_CHOCE_CARD_REQUEST_CODE);
                break;
            case R.id.tvSure://确认
                // The tap does nothing unless every field is filled and a bank is picked.
                if(isComplete){
                    Dialog loadingDialog=progressDialog;
                    // progressDialog is non-null after initView, so the instanceof test passes and
                    // the dialog is shown through VdsAgent.showDialog.
                    if (!(loadingDialog instanceof Dialog)) loadingDialog.show(); else VdsAgent.showDialog(loadingDialog);
                    // Sends the inputs as last copied by the watcher, plus Constants.UserToken and
                    // the bankName from the pick.
                    ApiHelper.getInstance().addBankCard(this,uid,name,Constants.UserToken,bankName, cardNum, openBankName,county, province, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject json) {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            // Id and TailNo are read from the response's "data" value, with an
                            // empty string when a key is missing. cardEntity is non-null here
                            // because isComplete needs bankId != 0, and only onActivityResult sets
                            // bankId, creating cardEntity at the same time.
                            String data = JSONUtil.getString(json,"data","");
                            String id = JSONUtil.getString(data,"Id","");
                            String TailNo = JSONUtil.getString(data,"TailNo","");
                            cardEntity.setId(id);
                            cardEntity.setCardNumber(TailNo);
                            // The caller gets the entity under the "cardEntity" extra with
                            // RESULT_OK. Its id now holds the server's Id instead of bankId.
                            setResult(RESULT_OK, new Intent().putExtra("cardEntity", cardEntity));
                            finish();
                        }

                        @Override
                        public void errorCallback(JSONObject json) {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            Utility.showToastError(WithdrawAddCardActivity.this,json);
                        }
                    });

                }
                break;
        }
    }

    TextWatcher mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        @SuppressLint("NewApi")
        public void afterTextChanged(Editable s) {
            name=etName.getText().toString();
            cardNum=etCardNum.getText().toString();
            province=etProvince.getText().toString();
            county=etCounty.getText().toString();
            openBankName=etOpenBankName.getText().toString();
            boolean hasName =!"".equals(name);
            boolean hasCardNum =!"".equals(cardNum);
            boolean hasProvince =!"".equals(province);
            boolean hasCounty =!"".equals(county);
            boolean hasOpenBankName = !"".equals(openBankName);
            // bankId changes in onActivityResult, which reruns this check.
            boolean isSelectCard = bankId != 0;

            // The non-short-circuit & evaluates all six values and gives the same result as && on
            // plain booleans.
            if(hasName & hasCardNum & hasProvince & hasCounty & hasOpenBankName & isSelectCard){
                tvSure.setBackground(getResources().getDrawable(R
                        .drawable.selector_button_bg));
                isComplete=true;

            }else{
                tvSure.setBackgroundColor(getResources().getColor(R.color.grey_cc));
                isComplete=false;

            }
        }
    };

    @Override
    protected void onActivityResult(int req, int res, Intent intent) {
        super.onActivityResult(req, res, intent);
        // Needs RESULT_OK, the matching request code and a non-null intent. Cancelling the list
        // keeps the previous pick.
        if(res==RESULT_OK && req==TO_CHOCE_CARD_REQUEST_CODE && intent != null){

            cardEntity=new WithdrawCardEntity();
            // bank_id and iv_bank_icon arrive as strings and must be decimal integers, or
            // Integer.parseInt throws NumberFormatException. The icon value is then used as a
            // drawable resource id.
            bankId=Integer.parseInt(intent.getStringExtra("bank_id"));
            bankName=intent.getStringExtra("iv_bank_name");
            int iv_bank_icon=Integer.parseInt(intent.getStringExtra("iv_bank_icon"));
            cardEntity.setId(bankId+"");
            cardEntity.setBankName(bankName);
            tvBank.setText(cardEntity.getBankName());
            ivBankIcon.setImageResource(iv_bank_icon);
            ivBankIcon.setVisibility(View.VISIBLE);
            mTextWatcher.afterTextChanged(null);
        }
    }
}
