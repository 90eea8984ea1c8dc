package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.HomeChlidAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeChildFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerViewOnlyFooter recyclerView;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    @BindView(R.id.top_btn)
    ImageView topBtn;

    private Context mContext;
    private String[] tabTitles;
    private int index = 0;
    Unbinder unbinder;
    private HomeChlidAdapter mChildAdapter;
    private boolean isSwitchClick;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<CateEntity> parentEntitiesList;
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isNoMore = false;
    private int currentPage = 1;
    private int pageSize = 10;


    private ArrayList<ArrayList<ProprietaryMallEntity>> proprietaryEntities = new ArrayList<>();
    private ArrayList<ProprietaryMallEntity> otherEntities = new ArrayList<>();
    private String fragment_type = "list";
    private int bannerType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because initView and the click handler read resources through it.
        this.mContext = getActivity();
    }

    private View rootView;

    private void initView() {
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mChildAdapter = new HomeChlidAdapter(mContext, getFragmentManager());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mChildAdapter);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // A zero change duration stops the default cross-fade when an item is updated in place.
        animator.setChangeDuration(0);


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_child_home, null, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Arguments exist only when the fragment is built through newInstance; a plain constructor
        // leaves getArguments() null here.
        index = getArguments().getInt("Index");
        // initView must run before initData because the ad callback writes into mChildAdapter,
        // which initView creates.
        initView();
        initData();
        guessUserLike();

        return rootView;
    }

    private void initData() {
        int addType;
        // A bannerType of zero or below falls back to an ad type derived from the tab index: index
        // 0 gives 101, index 2 gives 103. A positive bannerType is sent as given.
        if (bannerType == 0 || bannerType <= 0) {
            addType = index + 101;
        } else {
            addType = bannerType;
        }
        ApiHelper.getInstance().AppAdCommonRequest(mContext, addType, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                DiscoveryBanner banner = gson.fromJson(object.toString(), DiscoveryBanner.class);
                List<DiscoveryBanner.DataBean.DataListBean> bannerList = banner.getData().getDataList();
                mChildAdapter.setList(bannerList, null);
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }


    private void guessUserLike() {

    }

    /**
     * The index goes into the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static HomeChildFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("Index", index);
        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.switch_btn, R.id.top_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_btn:
                // isSwitchClick true means the grid is showing, so this click goes back to list;
                // the flag flips only after the adapter gets the new type.
                if (isSwitchClick) {
                    fragment_type = "list";
                    switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_small));
                } else {
                    fragment_type = "grid";
                    switchBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_big));
                }
                mChildAdapter.setFragment_type(fragment_type);
                isSwitchClick = !isSwitchClick;
                break;
            case R.id.top_btn:
                // Jumps straight to the first item with no smooth scroll.
                recyclerView.scrollToPosition(0);
                break;
        }
    }

}
