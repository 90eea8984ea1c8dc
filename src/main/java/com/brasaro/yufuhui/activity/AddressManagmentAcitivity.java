/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete or mark one as
 * default. onCreate builds the views and an adapter over the shared addressEntities list. onResume
 * then fills that list, either once from an address list passed in the launching intent (type 1)
 * or from the MyAddress request. Network callbacks change addressEntities and refresh the adapter.
 * The load result goes through handler message 91, which also switches between the empty-state add
 * button and the list with its bottom add bar; add and edit open AddOrEditAddressAcitivity, and
 * the list reloads through onResume on return.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.MyAddressAdapter;
import com.brasaro.yufuhui.entity.AddressEntity;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理界面
 */
public class AddressManagmentAcitivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private TextView tvTitle;

    private ListView lvAddress;
    private MyAddressAdapter adapter;
    /**
     * Backing list shared with the adapter; every change is made in place (clear, add, remove) and
     * followed by notifyDataSetChanged, because the adapter holds this same instance.
     */
    private LinkedList<AddressEntity> addressEntities;

    private RelativeLayout rlAddAddressBottom, rlAdd, rlContent;
    private PopupWindow window;

    /**
     * One-shot copy of the address list received from the order screen; onResume uses it once and
     * then clears it.
     */
    private LinkedList<AddressEntity> getEntities = null;
    private int type = 0; // 1从订单界面过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_address_layout);
        // Only type 1 reads the addressList extra; any other or missing type leaves getEntities
        // null, so onResume loads from the server.
        if (getIntent().getIntExtra("type", 0) == 1) {
            type = 1;
            getEntities = arrayToLinked((ArrayList<AddressEntity>) getIntent().getSerializableExtra("addressList"));
        }
        initView();
        init();
    }

    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        rlAddAddressBottom = (RelativeLayout) findViewById(R.id.rlAddAddressBottom);
        rlAdd = (RelativeLayout) findViewById(R.id.rlAdd);
        lvAddress = (ListView) findViewById(R.id.lvAddress);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("收货地址");
        ivBack.setOnClickListener(this);
        lvAddress.setOnItemClickListener(this);
        rlAdd.setOnClickListener(this);
        rlAddAddressBottom.setOnClickListener(this);
    }

    /**
     * Runs after the intent check in onCreate, so the adapter receives the final type value.
     */
    private void init() {
        addressEntities = new LinkedList<AddressEntity>();
        adapter = new MyAddressAdapter(this, addressEntities, this);
        adapter.setType(type);
        lvAddress.setAdapter(adapter);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The edit, delete and default views carry their row position in their tag, which is
            // cast to int and used as an index into addressEntities.
            case R.id.edit:
                int pos = (int) v.getTag();
                editAddress(pos);
                break;
            case R.id.delete:
                // The id is read from addressEntities now, when the request is built. The success
                // callback removes the row that still has this id.
                final int pos2 = (int) v.getTag();
                final int delId = addressEntities.get(pos2).getId();
                ApiHelper.getInstance().DelAddress(AddressManagmentAcitivity.this,
                        new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject jsonObject) {
                                // Removes the first entry with the captured id; if none matches,
                                // the list stays unchanged but the success toast is still shown.
                                for (int i = 0; i < addressEntities.size(); i++) {
                                    if (addressEntities.get(i).getId() == delId) {
                                        addressEntities.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // An empty list shows only the rlAdd button; otherwise the list
                                // and the bottom add bar are shown.
                                if (addressEntities == null || addressEntities.size() == 0) {
                                    rlAdd.setVisibility(View.VISIBLE);
                                    rlAddAddressBottom.setVisibility(View.GONE);
                                    rlContent.setVisibility(View.GONE);
                                } else {
                                    rlAdd.setVisibility(View.GONE);
                                    rlAddAddressBottom.setVisibility(View.VISIBLE);
                                    rlContent.setVisibility(View.VISIBLE);
                                }
                                Utility.showToast(AddressManagmentAcitivity.this, "删除成功");
                            }

                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                                Utility.showToastError(AddressManagmentAcitivity.this, jsonObject);
                            }
                        },
                        Constants.UserToken, addressEntities.get(pos2).getId()
                );
                break;
            case R.id.ivIsDefault:
            case R.id.tvIsDefault:
                setDefault((int) v.getTag());
                break;
            case R.id.rlAdd:
            case R.id.rlAddAddressBottom:
                // Type 1 opens the editor for a new address, while editAddress uses type 2 and
                // passes the entity.
                Intent intent = new Intent(this, AddOrEditAddressAcitivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认
     */
    private void setDefault(final int position) {
        // The success toast appears for any successful response, but the default flags change only
        // when the response's result field is true.
        ApiHelper.getInstance().setDefaultAddress(this, Constants.UserToken,
                addressEntities.get(position).getId(),
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.showToast(AddressManagmentAcitivity.this, "设置成功");
                        try {
                            if (jsonObject.getBoolean("result")) {
                                //设置默认
                                for (int i = 0; i < addressEntities.size(); i++) {
                                    if (addressEntities.get(i).getId() == addressEntities.get(position).getId()) {
                                        addressEntities.get(i).setDefault(true);
                                    } else {
                                        addressEntities.get(i).setDefault(false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.showToastError(AddressManagmentAcitivity.this, jsonObject);
                    }
                });

    }

    /**
     * 编辑
     *
     * @param position
     */
    private void editAddress(int position) {
        // Passes the selected entity as an extra; on return, onResume fetches from the server, so
        // saved edits show after that reload.
        Intent intent = new Intent(this, AddOrEditAddressAcitivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("addressEntity", addressEntities.get(position));
        startActivity(intent);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);
        editAddress(position);
    }

    @Override
    protected void onResume() {
        //从订单界面传入的地址列表
        if (getEntities != null && getEntities.size() > 0) {
            addressEntities.clear();
            addressEntities.addAll(getEntities);
            adapter.notifyDataSetChanged();
            getEntities.clear();
        } else {
            getData();
        }
        super.onResume();
    }

    private void getData() {
        ApiHelper.getInstance().MyAddress(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {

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
                                    break;
                                }
                            }
                            addressEntities.addAll(result);
                        }
                        // The view update is handed to handler instead of being done here; the
                        // text in the message is read there but never shown.
                        handler.obtainMessage(91, "加载成功.").sendToTarget();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                Utility.showToastError(AddressManagmentAcitivity.this, jsonObject);
            }
        }, Constants.UserToken);
    }


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            switch (msg.what) {
                //加载数据成功
                case 91:
                    adapter.notifyDataSetChanged();
                    if (addressEntities == null || addressEntities.size() == 0) {
                        rlAdd.setVisibility(View.VISIBLE);
                        rlAddAddressBottom.setVisibility(View.GONE);
                        rlContent.setVisibility(View.GONE);
                    } else {
                        rlAdd.setVisibility(View.GONE);
                        rlAddAddressBottom.setVisibility(View.VISIBLE);
                        rlContent.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 删除地址
     *
     * @param position
     * @param addressId
     */
    private void deleteAddress(final int position, int addressId) {
        ApiHelper.getInstance().DelAddress(AddressManagmentAcitivity.this,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        addressEntities.remove(position);
                        adapter.notifyDataSetChanged();
                        if (addressEntities == null || addressEntities.size() == 0) {
                            rlAdd.setVisibility(View.VISIBLE);
                            rlAddAddressBottom.setVisibility(View.GONE);
                            rlContent.setVisibility(View.GONE);
                        } else {
                            rlAdd.setVisibility(View.GONE);
                            rlAddAddressBottom.setVisibility(View.VISIBLE);
                            rlContent.setVisibility(View.VISIBLE);
                        }
                        Utility.showToast(AddressManagmentAcitivity.this, "删除成功");
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.showToastError(AddressManagmentAcitivity.this, jsonObject);
                    }
                },
                Constants.UserToken, addressId
        );
    }


    /**
     * Copies the elements in order into a new LinkedList; a null list throws NullPointerException
     * at list.size().
     */
    public LinkedList<AddressEntity> arrayToLinked(ArrayList<AddressEntity> list) {
        LinkedList<AddressEntity> lList = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            lList.add(list.get(i));
        }
        return lList;
    }

}
