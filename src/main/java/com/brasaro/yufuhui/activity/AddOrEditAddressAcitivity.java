/*
 * Collects a delivery address in one form used both for adding (type 1) and editing (type 2), with
 * the mode read from the launching intent. In edit mode the parcelled AddressEntity fills the
 * fields and seeds the CityPicker. Touching the area field shows the picker, which writes its
 * choice into that field, and focusing or clicking the other fields hides it again. Save checks
 * the fields in order and copies them, with the picker's province and city ids, into the same
 * AddressEntity. It then sends that entity with the mode and the user token; the success callback
 * closes the screen and the error callback shows the server's message.
 */
package com.brasaro.yufuhui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CityPicker;
import com.brasaro.yufuhui.view.ClearEditText;

import org.json.JSONObject;

public class AddOrEditAddressAcitivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    private TextView tvTitle, tvSave;
    private ImageView ivBack;
    private ClearEditText etName, etPhone;
    private EditText etArea, etAddressDeta, etPostalCode;
    // 1 添加地址，2 修改地址
    private int type = 1;
    private AddressEntity addressEntity;
    private CityPicker cityPicker;
    private RelativeLayout rlContent;
    /**
     * Province and city ids used to seed the picker when no address is being edited.
     */
    private int provinceId=3, cityId=4;
    private int editId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when "type" is absent, which matches neither mode, so initView sets
            // no title and fills no fields.
            type = bundle.getInt("type");
        }
        cityPicker = (CityPicker) findViewById(R.id.citypicker);
        // Add mode keeps this empty entity. Edit mode replaces it with the parcelled one and takes
        // its province and city. The picker is seeded once, so a later touch keeps what was picked.
        addressEntity = new AddressEntity();
        if (type == 2 && bundle != null) {
            addressEntity = bundle.getParcelable("addressEntity");
            if (addressEntity != null) {
                provinceId = addressEntity.getProvinceId();
                cityId = addressEntity.getCityId();
            }
        }
        cityPicker.setProvinceId(provinceId);
        cityPicker.setCityId(cityId);

        initView();
    }

    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etName = (ClearEditText) findViewById(R.id.etName);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etPostalCode = (EditText) findViewById(R.id.etPostalCode);
        etArea = (EditText) findViewById(R.id.etArea);
        // The picker writes the chosen province and city text into etArea through this reference.
        cityPicker.setTvDisplay(etArea);
        etAddressDeta = (EditText) findViewById(R.id.etAddressDeta);
        etArea.setOnFocusChangeListener(this);
        etAddressDeta.setOnFocusChangeListener(this);

        etArea.setOnClickListener(this);
        etAddressDeta.setOnClickListener(this);
        if (type == 1) {
            tvTitle.setText("添加新地址");
        } else if (type == 2) {
            tvTitle.setText("修改收货地址");
            etName.setText(addressEntity.getName());
            etName.setSelection(etName.length());
            etPhone.setText(addressEntity.getPhoneNumber());
            // The area text is the province name followed directly by the city name, with no
            // separator between them.
            etArea.setText(addressEntity.getProvinceName()+addressEntity.getCityName());
            etAddressDeta.setText(addressEntity.getAddressDetail());
            etPostalCode.setText(addressEntity.getPostalCode());
        }
        //地址
        etArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the area field shows the picker and hides the soft keyboard of the
                // focused window. Setting TYPE_NULL keeps the keyboard from opening for this
                // field, so the area can only be changed through the picker.
                cityPicker.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                etArea.setInputType(InputType.TYPE_NULL);
                // Returning false leaves the touch to the EditText's own handling, so the field
                // still takes focus and gets the click.
                return false;
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSave:
                //保存数据
                if (etName.getText().toString().length() == 0) {
                    Utility.showToast(AddOrEditAddressAcitivity.this, "请输入姓名！");
                    return;
                }
                if (etPhone.getText().toString().length() == 0) {
                    Utility.showToast(AddOrEditAddressAcitivity.this, "请输入手机号码！");
                    return;
                }
                if (!Utility.isPhoneNumberValid(etPhone.getText().toString())) {
                    Utility.showToast(AddOrEditAddressAcitivity.this, "请输入有效手机号码");
                    return;
                }
                if (etArea.getText().toString().length() == 0) {
                    Utility.showToast(AddOrEditAddressAcitivity.this, "请选择地区！");
                    return;
                }
                if (etAddressDeta.getText().toString().length() == 0) {
                    Utility.showToast(AddOrEditAddressAcitivity.this, "请输入详细地址！");
                    return;
                }

                addressEntity.setName(etName.getText().toString());
                addressEntity.setPhoneNumber(etPhone.getText().toString());
                addressEntity.setPostalCode(etPostalCode.getText().toString());
                addressEntity.setArea(etArea.getText().toString());
                addressEntity.setAddressDetail(etAddressDeta.getText().toString());
                // The ids come from the picker's current selection, not from the area text. In
                // edit mode that is the seeded value unless the user picked another.
                addressEntity.setProvinceId(cityPicker.getProvinceId());
                addressEntity.setCityId(cityPicker.getCityId());

                // Both callbacks dismiss this dialog, so it closes whether the request succeeds or
                // fails.
                Utility.showProgressDialog(AddOrEditAddressAcitivity.this, "正在加载");
                ApiHelper.getInstance().AddOrEditAddress(AddOrEditAddressAcitivity.this, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.dismissProgressDialog();
                        // Any type other than 1, including 2, shows the modified wording.
                        Utility.showToast(AddOrEditAddressAcitivity.this, type == 1 ?
                                "添加成功" : "修改成功");
                        AddOrEditAddressAcitivity.this.finish();
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.dismissProgressDialog();
                        Utility.showToastError(AddOrEditAddressAcitivity.this, jsonObject);
                    }
                }, addressEntity, type, Constants.UserToken);
                break;
            // These cases hide the picker on click. Of these ids, initView registers a click
            // listener only on etAddressDeta.
            case R.id.etName:
                cityPicker.setVisibility(View.GONE);
                break;
            case R.id.etPhone:
                cityPicker.setVisibility(View.GONE);
                break;
            case R.id.etAddressDeta:
                cityPicker.setVisibility(View.GONE);
                break;
            case R.id.etPostalCode:
                cityPicker.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean b) {
        VdsAgent.onFocusChange(this, view, b);
        // The picker is hidden only when a field gains focus (b true), and losing focus changes
        // nothing. etArea is also registered but falls to default, so focusing it leaves the
        // picker as it is.
        switch (view.getId()) {
            case R.id.etName:
                if (b) {
                    cityPicker.setVisibility(View.GONE);
                }
                break;
            case R.id.etPhone:
                if (b) {
                    cityPicker.setVisibility(View.GONE);
                }
                break;
            case R.id.etAddressDeta:
                if (b) {
                    cityPicker.setVisibility(View.GONE);
                }
                break;
            case R.id.etPostalCode:
                if (b) {
                    cityPicker.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
