/*
 * Shows a list of category groups for one index of the app-wide allCategoryList, with a child
 * SelectLeimuFragment in R.id.content. onCreate reads the index and brand id from the arguments
 * made by newInstance. onCreateView inflates and fills the list only the first time, then attaches
 * the child fragment if none is present and sets the item click listener. A click highlights the
 * chosen row, resets the previously chosen row through state kept in the adapter, and passes the
 * position to the child fragment.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.SelectLeimuLeftAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类 fragment
 */
public class HomeCategoryFragment extends BaseFragment {
    public static final String INDEX = "index";
    private Context mContext;
    private ListView mRecyclerView;
    private SelectLeimuLeftAdapter mAdapter;
    /**
     * One entry per group at index, each built from the group's first element.
     */
    private List<CateEntity> proprietyList;
    private int index;
    /**
     * Kept across onCreateView calls so the list is inflated and filled once per fragment
     * instance.
     */
    private View view;
    int brandId;
    private SelectLeimuFragment fragment;//二级
    /**
     * Holds the brand id from the arguments and is passed to the child fragment.
     */
    private ArrayList<Integer> brandIds = new ArrayList<>();

    public static HomeCategoryFragment newInstance(int index, int brandId) {

        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putInt("brandId", brandId);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments().getInt(INDEX);
        brandId = getArguments().getInt("brandId");
        brandIds.add(brandId);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent and stored in the field, so later onCreateView calls
            // return this same view.
            view = inflater.inflate(R.layout.header_tablayout_viewpager_layout, null, false);
            // 初始化控件
            initViews();
        }
        // Runs on every onCreateView, but it adds a child only when none is already in
        // R.id.content.
        initFragment();
        //初始化相关事件
        initEvents();
        return view;
    }

    private void initFragment() {
        // The child fragment manager keeps its fragments when the view is recreated. This lookup
        // finds an earlier child instead of adding a second one.
        fragment = (SelectLeimuFragment) getChildFragmentManager().findFragmentById(R.id.content);
        if (fragment != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        fragment = SelectLeimuFragment.newInstance(index, brandIds);
        transaction.add(R.id.content, fragment);
        transaction.commit();
    }

    /**
     * True until the first click on a row other than row 0. Until then the click handler treats
     * row 0 as highlighted and clears it by hand.
     */
    private boolean isFirstFocus = true;//是否第一次走

    private void initViews() {
        mRecyclerView = (ListView) $(view, R.id.recyclerview);
        proprietyList = new ArrayList<>();
        mAdapter = new SelectLeimuLeftAdapter(mContext, proprietyList);
        mRecyclerView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        proprietyList.clear();
        // Each group is a list whose first element supplies the parent id and name.
        // allCategoryList must already have an entry at index, and every group must be non-empty.
        for (int i = 0; i < YiShuApp.getInstance().allCategoryList.get(index).size(); i++) {
            CateEntity cateEntity = new CateEntity();
            cateEntity.setId(YiShuApp.getInstance().allCategoryList.get(index).get(i).get(0).getPid());
            cateEntity.setName(YiShuApp.getInstance().allCategoryList.get(index).get(i).get(0).getpName());
            proprietyList.add(cateEntity);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {

        mRecyclerView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Example: if the first click is on row 3, row 0 goes back to black text on the gap
            // color with its marker hidden, and then row 3 is highlighted. A first click on row 0
            // leaves the flag set.
            if (isFirstFocus && position != 0) {
                isFirstFocus = false;
                TextView firstItem = (TextView) mRecyclerView.getChildAt(0).findViewById(R.id.select_txt);
                firstItem.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                firstItem.setBackgroundColor(mContext.getResources().getColor(R.color.gap_color));
                mRecyclerView.getChildAt(0).findViewById(R.id.select_view).setVisibility(View.INVISIBLE);

            }
            TextView tv = (TextView) view.findViewById(R.id.select_txt);
            tv.setTextColor(mContext.getResources().getColor(R.color.red));
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            view.findViewById(R.id.select_view).setVisibility(View.VISIBLE);

            // The adapter remembers the last highlighted text and marker. They are reset only when
            // a different row was chosen before, so clicking the same row twice keeps it
            // highlighted.
            if (mAdapter.getLast_item() != -1 && mAdapter.getLast_item() != position && (mAdapter.getOldView() != null)) {
                mAdapter.getOldView().setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                mAdapter.getOldView().setBackgroundColor(mContext.getResources().getColor(R.color.gap_color));
                mAdapter.getOldIcon().setVisibility(View.INVISIBLE);
            }
            // Stores this row as the one to reset on the next click.
            mAdapter.setOldView(tv);
            mAdapter.setOldIcon(view.findViewById(R.id.select_view));
            mAdapter.setLast_item(position);

            // The child fragment receives the clicked position; the other two arguments are always
            // 0 and null here.
            fragment.callbackWithInteger(position, 0, null);

        }

    };

}
