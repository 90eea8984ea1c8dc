/*
 * Collects a merchant's application to settle in the mall and posts it to the server through
 * ApiHelper. onCreate builds a fixed category list. initView then finds the widgets and wires the
 * checkbox listeners, initData links the city picker to the address field, and initEvents adds the
 * focus and touch handlers. Fields carry the form's choices between handlers: last_item holds the
 * chosen category's list position, providerType holds the code of the checked identity box, and
 * the city picker holds the chosen region. One onClick dispatches by view id to the category
 * popup, the agreement page, another screen and submission, which checks the inputs in a fixed
 * order before posting.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CityPicker;
import com.brasaro.yufuhui.view.popupwindow.MallSettleImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.SettleLeimuPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click and focus listener for its own views, so onClick and onFocusChange tell
 * callers apart only by view id.
 */
public class StoreSettledApplyActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Built lazily the first time way_two is checked, then reused.
     */
    private MallSettleImplyPopup popup;
    /**
     * Built on the first tap of the category field and kept afterwards, so the entries' selection
     * marks survive closing and reopening it.
     */
    private SettleLeimuPopup settleLeimuPopup;

    private EditText person_edit;
    private EditText method_edit;
    private TextView pinlei;
    private EditText address;
    private EditText address_detail_edit;

    private CheckBox id_one, id_two, id_three, id_four, id_five, way_one, way_two;

    private TextView way_dif, submit;
    private CityPicker cityPicker;

    private Context context;
    private CheckBox id_xiyi;
    private TextView xiyi;
    /**
     * Starting region pushed into the picker on the first touch of the address field; no code here
     * changes either value afterwards.
     */
    private int provinceId = 3;
    private int cityId = 4;

    private RelativeLayout mPickerLyaout;
    /**
     * Stays false until the address field is first touched, so the preset region is applied only
     * once.
     */
    private boolean pickerPreset;

    private List<CateEntity> cateEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_settled_apply);
        // Set before initView runs, because setLeftDrawable does nothing while context is null.
        context = this;

        // The order of this list fixes each category's position in the popup. last_item indexes
        // this list, and submission sends that entry's getId(), so picking 手镯 at position 4 sends
        // 2, not 4.
        cateEntities = new ArrayList<>();
        cateEntities.add(new CateEntity("玉牌", 3, 0));
        cateEntities.add(new CateEntity("挂件", 4, 0));
        cateEntities.add(new CateEntity("摆件", 6, 0));
        cateEntities.add(new CateEntity("把件", 5, 0));
        cateEntities.add(new CateEntity("手镯", 2, 0));
        cateEntities.add(new CateEntity("手链", 9, 0));
        cateEntities.add(new CateEntity("原石籽料", 1, 0));

        // initData and initEvents use the widget fields that initView assigns, so initView has to
        // run first.
        initView();
        initData();
        initEvents();

    }

    private String[] datas;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_ll:
                // The category popup's background: it only closes the popup.
                if (settleLeimuPopup != null)
                    settleLeimuPopup.dismiss();
                break;
            case R.id.activity_store_settled_apply_info_address_edit:
                mPickerLyaout.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.activity_store_settled_apply_way_dif:
                startActivity(new Intent(StoreSettledApplyActivity.this, SearchDiffActivity.class));
                break;
            case R.id.activity_store_settled_apply_submit:
                // Checks run in order: category, then name, then empty contact, then contact
                // format. Only the first failure is toasted and nothing is sent; with no category
                // and an empty name, the user sees only the category message.
                final String p = person_edit.getText().toString().trim();
                String m = method_edit.getText().toString().trim();
                String a = address_detail_edit.getText().toString().trim();

                if (last_item == -1) {
                    Utility.showToast(context, "请选择主营分类！");
                } else if (p.length() == 0) {

                    Utility.showToast(context, "请输入联系人姓名！");
                } else if (m.length() == 0) {

                    Utility.showToast(context, "请输入联系方式！");
                } else if (!Utility.isPhoneNumberValid(m)) {
                    Utility.showToast(context, "请输入有效联系方式");
                } else {

                    // The dialog is closed in both callbacks, so it stays up until the server
                    // answers either way.
                    Utility.showSmallProgressDialog(context, "请稍后..");

                    // Arguments go in this order: token, user id as text, category id,
                    // providerType, contact, name, the picker's city id as text and the detail
                    // address. The region comes from the picker rather than the address text, and
                    // the detail address may be empty because it is not checked.
                    ApiHelper.getInstance().createIntertionalPartener(context, Constants.UserToken, Constants.UserId + "", cateEntities.get(last_item).getId(), providerType, m, p, cityPicker.getCityId() + "", a, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToast(context, "商家意向创建成功");
                            // The form closes only on success; after an error it stays open with
                            // its inputs so the user can send again.
                            finish();
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToastError(context, jsonObject);
                        }
                    });

                }
                break;
            case R.id.register_tvdetail:

                // Opens the agreement page, passing its address, a title and type 1 as extras.
                startActivity(new Intent(this,RuleActivity.class)
                        .putExtra("url","http://mobile.jadeshop.example//malls/shopruleonlineshop")
                        .putExtra("name","玉石宝入驻申请协议书")
                        .putExtra("type",1));
                break;


            case R.id.settle_fenlei:
                if (settleLeimuPopup == null) {
                    settleLeimuPopup = new SettleLeimuPopup(this, cateEntities,this);
                }

                // Hides the city picker and the keyboard so the category popup is the only thing
                // at the bottom of the screen.
                mPickerLyaout.setVisibility(View.GONE);
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                settleLeimuPopup.showAtLocation(v, Gravity.BOTTOM,0,0);

                // The item listener is attached again on every opening and replaces the one
                // before, so it always refers to the current last_item.
                settleLeimuPopup.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The new entry is marked before the old one is cleared; the position
                        // check stops a re-tap of the same entry from clearing the mark just set.
                        // Example: last_item 2, tap 5 gives entry 5 selected, entry 2 cleared,
                        // last_item 5.
                        cateEntities.get(position).setSelect(true);
                        if (last_item != -1 && last_item != position)
                            cateEntities.get(last_item).setSelect(false);
                        settleLeimuPopup.getmAdapter().notifyDataSetChanged();

                        pinlei
                                .setText(cateEntities.get(position).getName());
                        last_item = position;
                        settleLeimuPopup.dismiss();
                    }
                });

                break;


        }

    }

    /**
     * -1 means no category is chosen; submission refuses to send while it holds that value.
     */
    private int last_item = -1;

    private int getCurrentSelectedCheck(CheckBox... c) {
        int i = 0;

        for (i = 0; i < c.length; i++) {

            if (c[i].isChecked()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Starts at 11, the code id_two writes. Each identity box stores its own code from 10 to 14
     * when it becomes checked.
     */
    private int providerType = 11;


    /**
     * The five identity boxes behave like a radio group: checking one unchecks the other four.
     * Those unchecks re-enter the other listeners with b false, which do nothing. Unchecking a box
     * by hand also does nothing, so providerType keeps the last code even when no box is checked.
     */
    private void setCheckClick() {

        id_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                if (b) {

                    id_two.setChecked(false);
                    id_three.setChecked(false);
                    id_four.setChecked(false);
                    id_five.setChecked(false);

                    providerType = 10;
                }

            }
        });

        id_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {

                if (b) {
                    id_one.setChecked(false);
                    id_three.setChecked(false);
                    id_four.setChecked(false);
                    id_five.setChecked(false);

                    providerType = 11;
                }
            }
        });

        id_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {

                if (b) {
                    id_one.setChecked(false);
                    id_two.setChecked(false);
                    id_four.setChecked(false);
                    id_five.setChecked(false);

                    providerType = 12;
                }
            }
        });

        id_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {

                if (b) {
                    id_one.setChecked(false);
                    id_two.setChecked(false);
                    id_three.setChecked(false);

                    id_five.setChecked(false);

                    providerType = 13;
                }

            }
        });

        id_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {

                if (b) {
                    id_one.setChecked(false);
                    id_two.setChecked(false);
                    id_three.setChecked(false);
                    id_four.setChecked(false);

                    providerType = 14;
                }
            }
        });

        // way_one only clears way_two; it writes no value of its own.
        way_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                if (b) {
                    way_two.setChecked(false);

                }

            }
        });

        way_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {

                // Checking way_two only shows the popup and then unchecks itself, so way_two never
                // stays checked and way_one keeps its state.
                if (b) {

                    if (popup == null) {
                        popup = new MallSettleImplyPopup(StoreSettledApplyActivity.this);
                    }

                    popup.showAtLocation(button, Gravity.CENTER, 0, 0);

                    way_two.setChecked(false);
                }
            }
        });

        // The agreement box alone enables or disables submit. This runs only when the box's state
        // changes, so the button's first state comes from the layout.
        id_xiyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submit.setBackgroundResource(R.drawable.red_rect_bg);
                    submit.setEnabled(true);
                } else {
                    submit.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    submit.setEnabled(false);
                }
            }
        });
    }

    private void initView() {
        findViewById(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cityPicker = (CityPicker) findViewById(R.id.citypicker);

        ((TextView) findViewById(R.id.tv_header_title))
                .setText(getResources().getString(R.string.store_settled_apply));

        mPickerLyaout = (RelativeLayout) $(R.id.citypicker_layout);

        person_edit = (EditText) findViewById(R.id.activity_store_settled_apply_info_person_edit);
        method_edit = (EditText) findViewById(R.id.activity_store_settled_apply_info_method_edit);
        // The category and address fields take TYPE_NULL so tapping them raises no keyboard; the
        // popup and the city picker fill them instead.
        pinlei = (TextView) $(R.id.settle_fenlei);
        pinlei.setInputType(InputType.TYPE_NULL);
        address = ((EditText) $(R.id.activity_store_settled_apply_info_address_edit));
        address_detail_edit = ((EditText) $(R.id.activity_store_settled_apply_info_detail_address));
        address.setInputType(InputType.TYPE_NULL);
        id_one = (CheckBox) findViewById(R.id.activity_store_settled_apply_id_one);
        id_two = (CheckBox) findViewById(R.id.activity_store_settled_apply_id_two);
        id_three = (CheckBox) findViewById(R.id.activity_store_settled_apply_id_three);
        id_four = (CheckBox) findViewById(R.id.activity_store_settled_apply_id_four);
        id_five = (CheckBox) findViewById(R.id.activity_store_settled_apply_id_five);
        way_one = (CheckBox) findViewById(R.id.activity_store_settled_apply_way_one);
        way_two = (CheckBox) findViewById(R.id.activity_store_settled_apply_way_two);
        way_dif = (TextView) findViewById(R.id.activity_store_settled_apply_way_dif);
        submit = (TextView) findViewById(R.id.activity_store_settled_apply_submit);
        id_xiyi = ((CheckBox) findViewById(R.id.register_checkbox));
        xiyi = ((TextView) findViewById(R.id.register_tvdetail));
        way_dif.setOnClickListener(this);
        submit.setOnClickListener(this);
        xiyi.setOnClickListener(this);
        // Listeners are attached before the presets below. That way, setting id_one checked runs
        // through its listener when the state changes, which clears the other boxes and sets
        // providerType to 10.
        setCheckClick();
        setLeftDrawable(way_dif, R.drawable.icon_identify_chakanbutong);
        id_one.setChecked(true);
        id_two.setChecked(false);
        id_three.setChecked(false);
        way_one.setChecked(true);
        way_two.setChecked(false);
    }

    private void initEvents() {
        pinlei.setOnClickListener(this);
        person_edit.setOnFocusChangeListener(this);
        method_edit.setOnFocusChangeListener(this);
        address_detail_edit.setOnFocusChangeListener(this);
        cityPicker.getBtn().setVisibility(View.VISIBLE);
        // The picker's own button is the way to close the picker layout once a region is chosen.
        cityPicker.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerLyaout.setVisibility(View.GONE);
            }
        });
        // Returning false lets the EditText handle the touch normally as well. The picker is set
        // to provinceId and cityId only on the first touch, so later touches keep the chosen region.
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPickerLyaout.setVisibility(View.VISIBLE);
                if (!pickerPreset) {
                    cityPicker.setProvinceId(provinceId);
                    cityPicker.setCityId(cityId);
                    pickerPreset = true;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // TYPE_NULL is set again on every touch, keeping the keyboard away from the
                // address field.
                address.setInputType(InputType.TYPE_NULL);
                return false;
            }
        });
    }

    private void initData() {

        // Hands the address field to the picker; the region sent on submit is read back from the
        // picker's city id.
        cityPicker.setTvDisplay(address);
    }

    /**
     * setCompoundDrawables draws the drawable within its own bounds, so setBounds to a 12dp square
     * is what gives the icon its size; without bounds it has no set size. When context is null the
     * TextView is left unchanged.
     */
    public void setLeftDrawable(TextView tvLeft, @DrawableRes int id) {

        if (context != null) {

            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, ScreenHelper.dip2px(context, 12), ScreenHelper.dip2px(context, 12));
            tvLeft.setCompoundDrawables(drawable, null, null, null);

        }
    }

    /**
     * Hides the city picker when any of the three text fields gains focus, so the picker and the
     * keyboard never show together. Losing focus changes nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.activity_store_settled_apply_info_person_edit:
            case R.id.activity_store_settled_apply_info_method_edit:
            case R.id.activity_store_settled_apply_info_detail_address:
                if (hasFocus){
                    mPickerLyaout.setVisibility(View.GONE);
                }

                break;
        }
    }
}
