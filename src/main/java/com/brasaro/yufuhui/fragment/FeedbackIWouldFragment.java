/*
 * Sends one feedback entry from a form. onCreateView finds the text, contact and type fields and
 * wires the submit button. onClick checks the text, packs it with the user's id, token, contact
 * and chosen type into the request and, on success, clears the form for the next entry.
 */
package com.brasaro.yufuhui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "I want to give feedback" tab: a type, the text and a contact, sent as one feedback. The
 * text goes out as "text-联系方式：contact", the form ParseJsonUtils.parseFeedback reads back.
 */
public class FeedbackIWouldFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The service name passed to HttpUtil.requestControllerMethod; FeedbackMineFragment uses the
     * matching list request.
     */
    public static final String SERVICE_KEY = "Art.Service.Customer.Dto.Api.FeedbackAddRequest";

    private EditText contentEt;
    private EditText contactEt;
    private RadioGroup typeGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_feedback_iwould_fragment, container, false);
        contentEt = (EditText) view.findViewById(R.id.feedback_iwould_content);
        contactEt = (EditText) view.findViewById(R.id.feedback_iwould_contact);
        typeGroup = (RadioGroup) view.findViewById(R.id.feedback_iwould_type);
        view.findViewById(R.id.feedback_iwould_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String content = contentEt.getText().toString().trim();
        // Whitespace-only text counts as empty, so nothing is sent and only a toast shows.
        if (content.isEmpty()) {
            Utility.showToast(getActivity(), "请填写反馈内容");
            return;
        }
        // With no button checked the id is -1 and findViewById gives null, which sends an empty
        // type. Otherwise the type is the checked button's label text.
        RadioButton type = (RadioButton) typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", Constants.UserId);
            object.put("Token", Constants.UserToken);
            // The contact is appended even when blank: text "slow" and contact "abc" give
            // "slow-联系方式：abc", and an empty contact gives "slow-联系方式：".
            object.put("Content", content + "-联系方式：" + contactEt.getText().toString().trim());
            object.put("FeadbackType", type == null ? "" : type.getText().toString());
            object.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            return;
        }
        HttpUtil.requestControllerMethod(getActivity(), SERVICE_KEY, object, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // The response may come after the fragment has left its activity; in that case
                // there is no toast and no clearing.
                if (getActivity() == null) {
                    return;
                }
                Utility.showToast(getActivity(), "感谢您的反馈");
                contentEt.setText("");
                contactEt.setText("");
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (getActivity() != null) {
                    Utility.showToastError(getActivity(), jsonObject);
                }
            }
        });
    }
}
