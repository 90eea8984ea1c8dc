/*
 * Loads the user's feedback list from the server into FeedbackMineAdapter. load runs once when the
 * view is built and again each time the fragment is unhidden. It requests the first page, turns
 * its DataList into FeedbackEntity objects with ParseJsonUtils.parseFeedback, and shows the empty
 * view when nothing came back. A failed request keeps the previous list and shows the server's
 * error.
 */
package com.brasaro.yufuhui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.FeedbackMineAdapter;
import com.brasaro.yufuhui.entity.EntityCallBack;
import com.brasaro.yufuhui.entity.FeedbackEntity;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The "my feedback" tab: the user's feedback with the replies (FeedbackMineAdapter), loaded each
 * time the tab shows.
 */
public class FeedbackMineFragment extends BaseFragment {
    public static final String SERVICE_KEY = "Art.Service.Customer.Dto.Api.FeedbackListRequest";

    private FeedbackMineAdapter adapter;
    private View empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_feedback_mine_fragment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.feedback_mine_list);
        empty = view.findViewById(R.id.feedback_mine_empty);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FeedbackMineAdapter(getActivity());
        list.setAdapter(adapter);
        load();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter check keeps load from running before onCreateView has built the list and
        // empty view that the callback writes to.
        if (!hidden && adapter != null) {
            load();
        }
    }

    private void load() {
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", Constants.UserId);
            object.put("Token", Constants.UserToken);
            // Page 1 of size 100, so at most the first hundred entries the server returns are
            // requested; this class asks for no other page.
            object.put("PageIndex", 1);
            object.put("PageSize", 100);
            object.put("RequestVersion", "1.0.0.0");
        } catch (JSONException e) {
            return;
        }
        HttpUtil.requestControllerMethod(getActivity(), SERVICE_KEY, object, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                JSONObject data = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONArray array = JSONUtil.getJSONArray(data, "DataList", null);
                final ArrayList<FeedbackEntity> list = new ArrayList<>();
                if (array != null) {
                    try {
                        // The list is read right after parseFeedback returns, so only results the
                        // callback delivers during that call reach the adapter. Every delivered
                        // batch is appended.
                        ParseJsonUtils.parseFeedback(array, new EntityCallBack<FeedbackEntity>() {
                            @Override
                            public void getResult(LinkedList<FeedbackEntity> result) {
                                list.addAll(result);
                            }
                        });
                    } catch (JSONException e) {
                        // A parse error drops any partly built entries, so the empty view shows
                        // instead of a partial list.
                        list.clear();
                    }
                }
                adapter.setList(list);
                // Visible for an empty result, for a missing data object or DataList, and after a
                // parse error.
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (getActivity() != null) {
                    Utility.showToastError(getActivity(), jsonObject);
                }
            }
        });
    }
}
