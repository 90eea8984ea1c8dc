/*
 * Looks up a product by certificate code through ShopCertificateSearchRequestInfo and shows the
 * matched product's picture, barcode and name. ButterKnife binds the views in onCreate, and the
 * query button's background tracks whether the field is empty. The product id from the last
 * successful lookup is kept in goodID and used by the detail button.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CertificateSearch;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ClearEditText;
import com.brasaro.yufuhui.view.DisconnectionView;

import org.json.JSONObject;

public class CertificateSearchActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.empty_view)
    DisconnectionView emptyView;
    @BindView(R.id.iv_shop_pic)
    ImageView ivShopPic;
    @BindView(R.id.tv_serial_num)
    TextView tvSerialNum;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;

    @BindView(R.id.tv_query_detail)
    TextView tvQueryDetail;

    /**
     * Stays 0 until a lookup succeeds, so the detail button then sends "0". It keeps the last
     * found id even after a later search fails.
     */
    private int goodID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_search);
        ButterKnife.bind(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes only the look; the query still runs when the field is empty.
                if (etSearch.getText().length() == 0) {
                    tvQuery.setBackgroundResource(R.drawable.light_red_stroke_red_solid_rect_bg);
                } else {
                    tvQuery.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                }
            }
        });

    }

    @OnClick({R.id.iv_header_left, R.id.tv_query, R.id.tv_query_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                hideKeyboard(etSearch);
                finish();
                break;
            case R.id.tv_query:
                // The code is trimmed before sending, so "  AB12 " is sent as "AB12".
                queryCertificate(etSearch.getText().toString().trim());
                break;
            case R.id.tv_query_detail:
                Intent intent = new Intent(this, ProprietaryMallDetailActivity.class);
                // Sent as a string, matching how CMSActivityNew passes goodsId to the same screen.
                intent.putExtra("goodsId", goodID + "");
                startActivity(intent);
                break;
        }
    }

    public void queryCertificate(String code) {
        Utility.showSmallProgressDialog(this, "查询中...");
        ApiHelper.getInstance().ShopCertificateSearchRequestInfo(this, code, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject mJsonObject) {
                Utility.dismissSmallProgressDialog();
                // The result panel is shown first and hidden again below when nothing matches.
                llSearchResult.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                Gson gson = new Gson();
                CertificateSearch entity = gson.fromJson(mJsonObject.toString(), CertificateSearch.class);
                // A prodId of 0 counts as no match, the same as a null entity.
                if (entity != null && entity.getData().getProdId() != 0) {
                    GlideImageLoader.getInstance(CertificateSearchActivity.this)
                            .displayImageStore(
                                    ApiHelper.getImgUrl(entity.getData().getImageName()),
                                    ivShopPic);
                    tvSerialNum.setText("编号:" + entity.getData().getBarCode());
                    tvShopTitle.setText(entity.getData().getName());
                    goodID = entity.getData().getProdId();
                } else {
                    llSearchResult.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtil.showMessage("暂无此商品哦");
                }
            }

            @Override
            public void errorCallback(JSONObject mJsonObject) {
                Utility.dismissSmallProgressDialog();
                // The raw error JSON is shown as the toast text.
                Utility.showToast(CertificateSearchActivity.this, mJsonObject.toString());
            }
        });
    }

}
