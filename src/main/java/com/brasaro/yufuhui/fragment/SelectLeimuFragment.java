/*
 * Shows one tab of the category filter as a three-column grid whose first item spans the whole
 * row, with FieldKindsAdapter supplying the cells. newInstance stores the tab index and brand ids
 * as arguments, and onCreate reads them back. initData and callbackWithInteger push a sub-list of
 * the app-wide allCategoryList into the adapter together with a banner map. loadBanner fetches
 * that map and stores it per tab in the app-wide category banner list, so later callbacks can
 * reuse it instead of requesting it again.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.FieldKindsAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.impl.CallBackWithInteger;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Describe 分类列表下的子tab（筛选条件）
 */

public class SelectLeimuFragment extends BaseFragment implements CallBackWithInteger {

    public static final String INDEX = "index";

    private RecyclerView mListView;
    private int index = 0;
    /**
     * Passed unchanged to the adapter on every setList call.
     */
    private ArrayList<Integer> brandIds = new ArrayList<>();
    private View ret;
    private static final String TAG = "SelectLeimuFragment";

    private FieldKindsAdapter mAdapter = null;

    private Context mContext;

    /**
     * The last banner map built by loadBanner; it stays null until a request for this tab
     * succeeds.
     */
    private HashMap<String, String> hashMap;

    public static SelectLeimuFragment newInstance(int index, ArrayList<Integer> brandIds) {

        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putIntegerArrayList("brandIds", brandIds);
        SelectLeimuFragment fragment = new SelectLeimuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set through newInstance; getArguments() is used without a null
        // check.
        index = getArguments().getInt(INDEX);
        brandIds = getArguments().getIntegerArrayList("brandIds");
        mContext = getActivity();
    }


    GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.agb_select_leimu_fragment, container, false);

        mListView = (RecyclerView) ret.findViewById(R.id.select_lv2);

        mAdapter = new FieldKindsAdapter(getActivity());

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes all three spans, so it fills a row by itself; every other item
                // takes one column.
                return position == 0 ? 3 : 1;
            }
        });
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Only view type 2 gets spacing, chosen by position modulo 3. For example,
                // position 4 gives 4 % 3 = 1, so left is 12 dp, right is 6 dp and top is 12 dp.
                if (mAdapter.getItemViewType(itemPosition) == 2) {
                    switch (itemPosition % 3) {
                        case 0:
                            outRect.top = ScreenHelper.dip2px(12);
                            outRect.right = ScreenHelper.dip2px(12);
                            outRect.left = ScreenHelper.dip2px(6);
                            break;
                        case 1:
                            outRect.top = ScreenHelper.dip2px(12);
                            outRect.right = ScreenHelper.dip2px(6);
                            outRect.left = ScreenHelper.dip2px(12);
                            break;
                        default:
                            outRect.top = ScreenHelper.dip2px(12);
                            outRect.right = ScreenHelper.dip2px(6);
                            outRect.left = ScreenHelper.dip2px(6);
                            break;
                    }
                }

            }
        });

        mListView.setLayoutManager(gridLayoutManager);

        mListView.setAdapter(mAdapter);
        initData();
        return ret;
    }

    private void initData() {
        // Appends one null per category to the shared banner list so that the set(index, ...) and
        // get(index) calls have a slot. Each call appends another full run of entries.
        for (int i = 0; i < YiShuApp.getInstance().allCategoryList.size(); i++) {
            YiShuApp.getInstance().getCategoryBannerMap().add(null);
        }
        mAdapter.index = index;
        loadBanner(index);
        // Shows sub-list 0 first. hashMap is still null here unless an earlier banner request for
        // this fragment has already finished.
        mAdapter.setList(brandIds, YiShuApp.getInstance().allCategoryList.get(index).get(0), hashMap);
    }

    @Override
    public void callbackWithInteger(int pos, int proId, String cateString) {

        // Reuses the cached banner for this tab when one exists; otherwise it shows the sub-list
        // without a banner and starts a fetch.
        if (YiShuApp.getInstance().getCategoryBannerMap().get(index) != null) {
            mAdapter.setList(brandIds, YiShuApp.getInstance().allCategoryList.get(index).get(pos), YiShuApp.getInstance().getCategoryBannerMap().get(index));

        } else {
            mAdapter.setList(brandIds, YiShuApp.getInstance().allCategoryList.get(index).get(pos), null);
            loadBanner(index);
        }
    }

    private void  loadBanner(final int index) {

        // The request id is the tab index plus 201.
        ApiHelper.getInstance().AppAdCategoryRequest(getActivity(), index+201, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject obj) {

                boolean result = JSONUtil.getBoolean(obj, "result", false);
                if (result) {
                    JSONObject data = JSONUtil.getJSONObject(obj, "data", null);
                    JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                    // A fresh map is built for each DataList entry, so after the loop hashMap
                    // holds only the last entry's fields.
                    for (int i = 0; i < dataList.length(); i++) {
                        hashMap = new HashMap<>();
                        hashMap.put("Title", JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "Title", null));
                        hashMap.put("ImgUrl", JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "ImgUrl", null));
                        hashMap.put("SkipUrl", JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "SkipUrl", null));
                        hashMap.put("SkipType", JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "SkipType", null));
                        hashMap.put("IsNeedLogin", JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "IsNeedLogin", null));
                        hashMap.put("RelatedType", JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "RelatedType", null));

                    }

                    // Caches the map for this tab, then hands the adapter the banner with null in
                    // place of a category sub-list.
                    YiShuApp.getInstance().getCategoryBannerMap().set(index, hashMap);
                    mAdapter.setList(brandIds, null, hashMap);


                }
            }

            @Override
            public void errorCallback(JSONObject obj) {

                // Failures only show an error toast; the cache slot stays null, so the next
                // callback tries again.
                Utility.showToastError(getActivity(), obj);
            }
        });
    }
}
