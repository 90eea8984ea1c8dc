/*
 * Inflates a home header and pager layout and binds its views with ButterKnife. onCreateView binds
 * the annotated fields to the inflated layout and keeps the Unbinder, and onDestroyView releases
 * the binding. The click binding routes taps on the category button and the search box to their
 * screens.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.HomeCategoryActivity;
import com.brasaro.yufuhui.activity.SearchActivity;
import com.brasaro.yufuhui.view.MyVierPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * Tabbed home header (search box, category and counselor buttons, a red dot) over a pager, with
 * the fields, ids and click handler of the checked-in HomeIndexFragment_ViewBinding (ButterKnife
 * generates that binding from the annotations here). Nothing in the app shows this fragment:
 * MainActivity's first tab is HomeFragment.
 */
public class HomeIndexFragment extends Fragment {

    /**
     * The bound fields are package-private because ButterKnife's generated binding sets them
     * directly and cannot reach private fields.
     */
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.ssresult_et_search)
    EditText ssresultEtSearch;
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.iv_counselor)
    ImageView ivCounselor;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.home_header)
    LinearLayout homeHeader;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.ellipse_iv)
    ImageView ellipseIv;
    @BindView(R.id.viewpager)
    MyVierPager mPager;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_home_index, container, false);
        // Fills every @BindView field and attaches the @OnClick handler; a layout missing a
        // required id fails here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, so none of them may be used after the view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_category, R.id.ssresult_et_search, R.id.iv_counselor, R.id.ellipse_iv})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_category:
                startActivity(new Intent(getActivity(), HomeCategoryActivity.class));
                break;
            // A tap on the search box opens SearchActivity instead of taking input here.
            case R.id.ssresult_et_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
