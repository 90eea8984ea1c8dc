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

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Tabbed home header (search box, category and counselor buttons, a red dot) over a pager. Its
 * views and clicks are bound by the checked-in HomeIndexFragment_ViewBinding. Nothing in the app
 * shows this fragment: MainActivity's first tab is HomeFragment.
 */
public class HomeIndexFragment extends Fragment {

    ImageView ivCategory;
    EditText ssresultEtSearch;
    View statusBar;
    ImageView ivCounselor;
    ImageView ivDian;
    LinearLayout homeHeader;
    TabLayout mTabLayout;
    ImageView ellipseIv;
    MyVierPager mPager;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_home_index, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_category:
                startActivity(new Intent(getActivity(), HomeCategoryActivity.class));
                break;
            case R.id.ssresult_et_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
