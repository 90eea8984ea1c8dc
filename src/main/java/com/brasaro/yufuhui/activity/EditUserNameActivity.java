/*
 * Edits either the user's nickname or real name in a single text field, chosen by the "type"
 * extra, and saves it through ApiHelper.editUserInfo. On success the new value is written into
 * Constants.userInfoEntity, that entity is saved with CommonUtils.saveUserInfoEntity under
 * "login_user_info", and the screen closes. On failure an error toast is shown and the screen
 * stays open.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONObject;

public class EditUserNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText etReName;
    private ImageView ivDel;
    private TextView tvCancel, tvSave, tvTitle;
    // 1: nickname, 2: real name
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_name_layout);
        // Requires the launching Intent to carry extras; a missing "type" reads as 0, which leaves
        // only the UserNick prefill and makes Save do nothing.
        type = getIntent().getExtras().getInt("type");
        initView();
    }

    private void initView() {
        ivDel = (ImageView) findViewById(R.id.ivDel);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivDel.setOnClickListener(this);

        etReName = (EditText) findViewById(R.id.etReName);
        // Prefilled with Constants.UserNick first; for types 1 and 2 this is replaced by the
        // stored nick or real name unless that value is an empty string.
        etReName.setText(Constants.UserNick);
        etReName.addTextChangedListener(Utility.getTextWatcherToDelText(etReName, ivDel));
        // Needed because setText ran before the watcher was attached, so the watcher never saw the
        // prefilled text.
        if (etReName.getText().toString().length() > 0) {
            ivDel.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            tvTitle.setText("昵称");
            String nickName = Constants.userInfoEntity.getNick();
            if (!"".equals(nickName)){
                etReName.setText(nickName);
            }
            etReName.requestFocus();
        } else if (type == 2) {
            tvTitle.setText("名字");
            String mName = Constants.userInfoEntity.getRealName();
            if (!"".equals(mName)){
                etReName.setText(mName);
            }
            etReName.requestFocus();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivDel:
                etReName.setText("");
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSave:
                String reName = etReName.getText().toString();
                if (type == 1) {
                    // An empty entry shows a toast, and an entry equal to the stored value shows a
                    // "not changed" toast; only a different, non-empty value is sent.
                    if (reName.length() > 0) {
                        if(reName.equals(Constants.userInfoEntity.getNick())){
                            Utility.showToast(this,"主人昵称没变哦！");
                        }else{
                            // Sends the field name "NickName" with the text as strParma, intParma
                            // 0 and isSex false, along with the current user id and token.
                            editUserInfo(this,"NickName",0,reName, Constants.UserId,Constants.UserToken, false);
                        }

                    } else {
                        Utility.showToast(this, "昵称不能为空！");
                    }
                } else if (type == 2) {
                    if (etReName.getText().toString().length() > 0) {
                        if(reName.equals(Constants.userInfoEntity.getRealName())){
                            Utility.showToast(this,"主人名字没变哦！");
                        }else{
                            // Same request as for the nickname, but with the field name
                            // "RealName".
                            editUserInfo(this,"RealName",0,reName, Constants.UserId,Constants.UserToken, false);
                        }
                    } else {
                        Utility.showToast(this, "名字不能为空！");
                    }
                }
                break;
        }
    }

    /**
     * The request is made with this activity; the context argument is used only for the local
     * save. editParmaName must be exactly "NickName" or "RealName" for the in-memory entity to
     * take the new value.
     */
    public void editUserInfo(final Context context,final String editParmaName, int intParma,final String strParma, int userId, String token, boolean isSex) {
        ApiHelper.getInstance().editUserInfo(this, editParmaName, intParma, strParma, userId, token, isSex, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.showToast(EditUserNameActivity.this,"修改成功");
                if("NickName".equals(editParmaName)){
                    Constants.userInfoEntity.setNick(strParma);
                }
                if("RealName".equals(editParmaName)){
                    Constants.userInfoEntity.setRealName(strParma);
                }
                // Saves the updated entity under "login_user_info" before closing the screen.
                CommonUtils.saveUserInfoEntity(Constants.userInfoEntity,context, "login_user_info");
                finish();
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(EditUserNameActivity.this,jsonObject);
            }
        });
    }
}
