/*
 * Shows a panel on the right of the screen where the user picks at most one price bucket, at most
 * one weight bucket and any number of categories, then broadcasts the choice. onCreateView
 * inflates and binds the layout, then calls initData. initData builds fixed price and weight
 * buckets, copies the categories from the app-wide selectCategoryList and wires three grid
 * adapters; their click handlers only flip isSelect flags on the shared lists. onViewClicked reads
 * those flags: OK packs the chosen values into an intent with action app.refresh_home_list, Reset
 * clears every flag and Cancel dismisses. onCreateDialog sets the window's size, position and
 * animation.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SelectCategoryAdapter;
import com.brasaro.yufuhui.adapter.SelectKgAdapter;
import com.brasaro.yufuhui.adapter.SelectPriceAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.SelectCategory;
import com.brasaro.yufuhui.entity.SelectKg;
import com.brasaro.yufuhui.entity.SelectPrice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFragmentDialog extends DialogFragment {

    @BindView(R.id.screen_title)
    TextView screenTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_right)
    LinearLayout rlRight;
    @BindView(R.id.recy_price)
    RecyclerView recyPrice;
    @BindView(R.id.recy_kg)
    RecyclerView recyKg;
    @BindView(R.id.recy_category)
    RecyclerView recyCategory;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_low_price)
    EditText tvLowPrice;
    @BindView(R.id.tv_high_price)
    EditText tvHighPrice;
    /**
     * Set from getContext() in onCreateView; the three adapters and the OK broadcast both use it.
     */
    private Context mContext;
    private List<SelectPrice> priceList;
    private SelectPriceAdapter priceAdapter;
    private List<SelectKg> kgList;
    private SelectKgAdapter kgAdapter;
    private List<SelectCategory> categoryList;
    private SelectCategoryAdapter categoryAdapter;
    /**
     * Category ids collected when OK is pressed and sent under the categoryId extra; this class
     * only ever appends to it, so ids from an earlier OK press stay in the list.
     */
    private List<Integer> categorys = new ArrayList<>();

    public static SelectFragmentDialog newInstance() {

        // The Bundle is empty and nothing in this class reads arguments back.
        Bundle bundle = new Bundle();
        SelectFragmentDialog fg = new SelectFragmentDialog();
        fg.setArguments(bundle);
        return fg;
    }

    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_low_kg)
    EditText tvLowKg;
    @BindView(R.id.tv_high_kg)
    EditText tvHighKg;
    @BindView(R.id.ll_kg)
    LinearLayout llKg;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before initData runs, because initData immediately configures
        // recyPrice, recyKg and recyCategory.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_select_screen_layout, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        initData();
        return view;
    }

    private void initData() {

        priceList = new ArrayList<>();
        kgList = new ArrayList<>();
        categoryList = new ArrayList<>();

        // Each bucket holds a minimum, a maximum and a label; the two bounds are copied as-is into
        // the edit texts when the bucket is tapped.
        priceList.add(new SelectPrice("0", "5000", "5000以下"));
        priceList.add(new SelectPrice("5000", "10000", "5000—1万"));
        priceList.add(new SelectPrice("10000", "50000", "1万—5万"));
        priceList.add(new SelectPrice("50000", "100000", "5万—10万"));
        priceList.add(new SelectPrice("100000", "500000", "10万—50万"));
        priceList.add(new SelectPrice("500000", "0", "50万以上"));

        kgList.add(new SelectKg("0", "20", "20克以下"));
        kgList.add(new SelectKg("20", "120", "20—120克"));
        kgList.add(new SelectKg("121", "220", "121—220克"));
        kgList.add(new SelectKg("221", "800", "221—800克"));
        kgList.add(new SelectKg("801", "1500", "801—1500克"));
        kgList.add(new SelectKg("1500", "0", "1500克以上"));

        // The brands that the category screen keeps in selectCategoryList, each as an unticked
        // copy of its own.
        for (SelectCategory category : YiShuApp.getInstance().selectCategoryList) {
            categoryList.add(new SelectCategory(category.getCategory(), category.getCategoryId()));
        }

        // All three grids use three columns and share the select_category_item row layout.
        recyPrice.setLayoutManager(new GridLayoutManager(getContext(), 3));
        priceAdapter = new SelectPriceAdapter(mContext, R.layout.select_category_item, priceList);
        recyPrice.setAdapter(priceAdapter);
        recyKg.setLayoutManager(new GridLayoutManager(getContext(), 3));
        kgAdapter = new SelectKgAdapter(mContext, R.layout.select_category_item, kgList);
        recyKg.setAdapter(kgAdapter);


        //设置category list
        recyCategory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoryAdapter = new SelectCategoryAdapter(mContext, R.layout.select_category_item, categoryList);
        recyCategory.setAdapter(categoryAdapter);

        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single choice: the tapped bucket toggles and every other bucket is cleared. For
                // example, tapping index 1 selects "5000—1万" and deselects the rest; tapping it
                // again leaves nothing selected.
                for (int i = 0; i < priceList.size(); i++) {
                    if (i == position) {
                        if (priceList.get(position).isSelect()) {
                            priceList.get(position).setSelect(false);
                        } else {
                            priceList.get(position).setSelect(true);
                        }
                        // The bounds are written even when the tap deselects the bucket, so the
                        // boxes keep showing its values. OK then ignores them because no price
                        // bucket is selected.
                        tvLowPrice.setText(priceList.get(position).getMinPrice());
                        tvHighPrice.setText(priceList.get(position).getMaxPrice());
                    } else {
                        priceList.get(i).setSelect(false);
                    }
                }
                priceAdapter.notifyDataSetChanged();
            }
        });

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Multi-select: only the tapped category flips, and the others keep their state.
                if (categoryList.get(position).isSelect()) {
                    categoryList.get(position).setSelect(false);
                } else {
                    categoryList.get(position).setSelect(true);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });

        kgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice rule as price. For example, tapping index 2 puts "121" and
                // "220" into the weight boxes.
                for (int i = 0; i < kgList.size(); i++) {
                    if (i == position) {
                        if (kgList.get(position).isSelect()) {
                            kgList.get(position).setSelect(false);
                        } else {
                            kgList.get(position).setSelect(true);
                        }
                        tvLowKg.setText(kgList.get(position).getMinKg());
                        tvHighKg.setText(kgList.get(position).getMaxKg());
                    } else {
                        kgList.get(i).setSelect(false);
                    }
                }
                kgAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone.
        unbinder.unbind();
    }


    @OnClick({R.id.tv_cancel, R.id.tv_ok, R.id.tv_reset})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:

                Intent intent = new Intent();

                // Each ticked category id is parsed with Integer.valueOf, so an id that is not
                // numeric throws NumberFormatException here.
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).isSelect()) {
                        categorys.add(Integer.valueOf(categoryList.get(i).getCategoryId()));
                    }
                }
                // The bounds are read from the edit texts, not from the bucket, so the user's hand
                // edits after a tap are the values sent. They are added only when some bucket is
                // selected, so numbers typed without picking a bucket are dropped.
                for (SelectPrice price : priceList) {
                    if (price.isSelect()) {
                        intent.putExtra("minPrice", tvLowPrice.getText().toString().trim());
                        intent.putExtra("maxPrice", tvHighPrice.getText().toString().trim());
                    }
                }

                for (SelectKg kg : kgList) {
                    if (kg.isSelect()) {
                        intent.putExtra("minKg", tvLowKg.getText().toString().trim());
                        intent.putExtra("maxKg", tvHighKg.getText().toString().trim());
                    }
                }

                // categoryId is always attached, even when the list is empty; the price and weight
                // extras may be absent.
                intent.putExtra("categoryId", (Serializable) categorys);
                intent.setAction("app.refresh_home_list");
                // Any receiver registered for app.refresh_home_list gets the filter; the dialog
                // closes right after.
                mContext.sendBroadcast(intent);
                dismiss();
                break;
            case R.id.tv_reset:
                // Reset clears only the selection flags; the edit texts keep their text, which OK
                // ignores while no bucket is selected.
                for (SelectPrice price : priceList) {
                    price.setSelect(false);
                }
                priceAdapter.notifyDataSetChanged();
                for (SelectKg kg : kgList) {
                    kg.setSelect(false);
                }
                kgAdapter.notifyDataSetChanged();
                for (SelectCategory category : categoryList) {
                    category.setSelect(false);
                }
                categoryAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Sends only the collected category ids, under an action chosen by the caller.
     */
    protected void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.putExtra("categoryId", (Serializable) categorys);
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the BottomDialog style with no title bar, and the dialog is cancelled by a touch
        // outside it.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.home_select_screen_layout);//加载视图
        // 点击外围可取消
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // 添加动画
        window.setWindowAnimations(R.style.AnimLeft);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 位置
        lp.gravity = Gravity.RIGHT;
        // dialog宽高
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }
}
