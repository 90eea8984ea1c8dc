/*
 * Lets the user pick a delivery address for an order and returns its id to the caller with result
 * code 123. Each onResume shows a loading dialog and fetches the address list. The first default
 * entry moves to the top and is remembered in entity, then handler message 91 refreshes the
 * adapter, which was given the caller's addressId. Tapping a row sets entity and addressId and
 * finishes with the result; the back button and back key also return result 123. The 修改 button
 * opens AddressManagmentAcitivity in type 1 with the current list, and onResume reloads the list
 * on return.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.AddressAdapterForOrder;
import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单地址选择
 */
public class AddressManagmentFromOrderAcitivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvEdit;

    private ListView lvAddress;
    private AddressAdapterForOrder adapter;
    private LinkedList<AddressEntity> addressEntities;

    private Dialog progressDialog;
    /**
     * Holds the default address after a load, or the tapped row; while it is null, back navigation
     * adds no addressId extra.
     */
    private AddressEntity entity;

    /**
     * Starts as the caller's addressId extra, or -1 when absent; only onItemClick changes it, so a
     * load that finds a default leaves it as it was.
     */
    private int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_display);
        initView();
        init();
    }

    private void initView() {
        progressDialog = CustomProgressDialog.createLoadingDialog(this, " 正在获取地址列表...");
        lvAddress = (ListView) findViewById(R.id.lvAddress);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("收货地址");

        tvEdit = (TextView) findViewById(R.id.tvSave);
        tvEdit.setText("修改");
        tvEdit.setVisibility(View.VISIBLE);

        tvEdit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        lvAddress.setOnItemClickListener(this);
    }

    private void init() {
        // Read before the adapter is built because the adapter receives this id at construction.
        addressId = getIntent().getIntExtra("addressId", -1);
        addressEntities = new LinkedList<AddressEntity>();
        adapter = new AddressAdapterForOrder(this, addressEntities,addressId);
        lvAddress.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                // Reuses the launching intent, so any extras the caller put in are sent back with
                // the result too.
                Intent intentBack = getIntent();
                if (entity != null) {
                    intentBack.putExtra("addressId", addressId);
                }
                setResult(123, intentBack);
                finish();
                break;
            case R.id.tvSave:
                // Converted to an ArrayList because putParcelableArrayListExtra takes an
                // ArrayList.
                ArrayList<AddressEntity> arrayListAddress = linkedToArray(addressEntities);
                Intent intentEdit = new Intent(this, AddressManagmentAcitivity.class)
                        .putParcelableArrayListExtra("addressList", arrayListAddress)
                        .putExtra("type", 1);
                startActivity(intentEdit);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown on every resume, including returns from the edit screen, and is
        // dismissed in each callback and again in the handler.
        if (progressDialog != null) {
            VdsAgent.showDialog(progressDialog);
        }
        getData();
    }

    private void getData() {
        ApiHelper.getInstance().MyAddress(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    // When result is false, the server's data string is shown as the toast; a
                    // missing field falls to the JSONException branch with a generic message.
                    if (jsonObject.getBoolean("result")) {
                        ParseJsonUtils.parseJsonAddressList(jsonObject, new EntityCallBack<AddressEntity>() {
                            @Override
                            public void getResult(LinkedList<AddressEntity> result) {
                                addressEntities.clear();
                                if (result != null && result.size() > 0) {
                                    AddressEntity addressEntity;
                                    for (AddressEntity e : result) {
                                        if (e.isDefault()) {
                                            addressEntity = e;
                                            result.remove(e);
                                            addressEntities.addFirst(addressEntity);
                                            // entity now refers to the default address at the head
                                            // of the list.
                                            entity = addressEntities.getFirst();
                                            break;
                                        }
                                    }
                                    addressEntities.addAll(result);
                                }
                                handler.obtainMessage(91, "加载成功.").sendToTarget();
                            }
                        });
                    } else {
                        Utility.showToast(AddressManagmentFromOrderAcitivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.showToast(AddressManagmentFromOrderAcitivity.this, "数据异常！");
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utility.showToastError(AddressManagmentFromOrderAcitivity.this, jsonObject);
            }
        }, SharedHelper.getInstance(this).getUserToken());
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String content = (String) msg.obj;
            switch (msg.what) {
                //加载数据成功
                case 91:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    public ArrayList<AddressEntity> linkedToArray(LinkedList<AddressEntity> list) {
        ArrayList<AddressEntity> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i));
        }
        return arrayList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only sets the result; super.onKeyDown then performs the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || event.equals(0)) {
            Intent intentBack = getIntent();
            if (entity != null) {
                intentBack.putExtra("addressId", addressId);
            }
            setResult(123, intentBack);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);
        // Example: tapping the first row after a load that found a default returns that default
        // address's id and closes the screen.
        entity = addressEntities.get(position);
        addressId = addressEntities.get(position).getId();
        Intent intent = getIntent();
        intent.putExtra("addressId", addressId);
        setResult(123, intent);
        finish();
    }


}
