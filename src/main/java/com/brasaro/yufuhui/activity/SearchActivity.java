/*
 * Drives the search entry screen: a search box, a list of past searches kept in a local table, and
 * a footer with a clear-history control and a grid of hot keywords fetched from the server. Table
 * work goes through runLoadThread with the SEARCH, INSERT and DELETE ids. loadData does the table
 * work for each id, and refresh updates the views for the same ids. A search, typed or tapped from
 * a hot word, trims the text, records it in history if new, and opens SearchNewActivity with the
 * keyword. mDataList is the in-memory copy of history shared by the adapter, the duplicate check
 * and refresh.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.YBuySeachListAdapter;
import com.brasaro.yufuhui.db.DataBaseHelper;
import com.brasaro.yufuhui.db.manager.SpecialSearchTableManager;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.FixGridLayout;
import com.brasaro.yufuhui.view.SearchFootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener, TextWatcher,
		TextView.OnEditorActionListener, BaseRecyclerAdapter.OnItemClickListener
{
	private static final String TAG = "SearchActivity";

	/**
	 * Message ids passed to runLoadThread and switched on in loadData and refresh.
	 */
	public static final int SEARCH_ID = 1000;
	public static final int INSERT_ID = 1001;
	public static final int DELETE_ID = 1002;
	
	private EditText mEtSearch = null;
	private TextView mTvBack = null;
	private XRecyclerView mListView = null;
	private Context mContext = null;
	private ImageView mIvBack = null;
	private SearchFootView mSrachFoot = null;
	
	private SpecialSearchTableManager mSsManager = null;
	private List<Map<String, String>> mDataList = null;
	private YBuySeachListAdapter mDataAdapter = null;
	private TextView historyTishi;
	private List<String> mHotList=null;  //热门搜索List
	private View footerView;
	private FixGridLayout fixGridLayout;
	/**
	 * Set by searchInfo when the keyword is already in history, and reset to false at the end of
	 * every search so the next one starts clean.
	 */
	private boolean isTrue=false;
	@Override
	public void initview() 
	{
		setContentView(R.layout.activity_specialsearch);
		mContext = this;
		initData();
		mEtSearch = (EditText)getViewById(R.id.specialsearch_et_search);
		// The hint shows a keyword stored in SharedHelper, not text typed by the user.
		mEtSearch.setHint(SharedHelper.getInstance(mContext).getSearchKey());
		mListView = (XRecyclerView)getViewById(R.id.specialsearch_listview);
		mTvBack = (TextView)getViewById(R.id.specialsearch_tv_back);
		footerView = getLayoutInflater().inflate(R.layout.search_hot_word_footer,null, false);
		mSrachFoot = (SearchFootView) footerView.findViewById(R.id.clear_view);
		fixGridLayout = (FixGridLayout) footerView.findViewById(R.id.fixgridlayout);
		mListView.setLayoutManager(new LinearLayoutManager(mContext));
		mIvBack = (ImageView)getViewById(R.id.specialsearch_iv_back);
		historyTishi = (TextView) getViewById(R.id.special_tv_historytishi);
		// The footer view holds both the clear-history control and the hot-word grid, so they
		// scroll below the history rows; pull-to-refresh is turned off since the list has no
		// refresh action.
		mListView.addFootView(footerView);
		mListView.setPullRefreshEnabled(false);
		setView();
		initEvent();
		// The history load and the hot-word request are both started here and run independently of
		// each other.
		runLoadThread(SEARCH_ID, null);
		getHotData();
	}

	private void getHotData() {
		Utility.showSmallProgressDialog(mContext, "请稍后..");
		ApiHelper.getInstance().getSpecialHotData(this, new HttpUtil.CallBackResultPost() {
			@Override
			public void jsonCallback(JSONObject json) {
				Utility.dismissSmallProgressDialog();
				// The list is final so the click listeners built in setRecyclerLinearView can
				// capture it and look up entries by index.
				final List<String> mData = setJsonData(json);
				mHotList = mData;
				setRecyclerLinearView(mData);
			}

			@Override
			public void errorCallback(JSONObject json) {
				Utility.dismissSmallProgressDialog();
				Utility.showToastError(SearchActivity.this, json);
			}
		});
	}
	private void setRecyclerLinearView(final List<String> mData) {
			// Clearing first means a repeat call replaces the keyword grid instead of appending
			// duplicate tags.
			fixGridLayout.removeAllViews();
		for(String data : mData) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10,0,10,0);
			TextView textView = (TextView) getLayoutInflater().inflate(R.layout.community_tag_item,null);
			textView.setText(data);
			textView.setLayoutParams(layoutParams);
			fixGridLayout.addView(textView);
		}
		// Each child is tagged with its index, so a click maps back to its keyword, e.g. the third
		// tag has tag 2 and searches mData.get(2).
		for (int j = 0; j < fixGridLayout.getChildCount(); j++) {
			fixGridLayout.getChildAt(j).setTag(j);
			fixGridLayout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					searchInfo(mData.get((Integer) v.getTag()));
				}
			});
		}
	}
	/**
	 * Reads data.DataList and collects each item's KeyWords value, using "" when it is absent; an
	 * item that cannot be read as a JSONObject is logged and skipped.
	 */
	private List<String> setJsonData(JSONObject mJsonObject) {
		JSONObject rootObject = JSONUtil.getJSONObject(mJsonObject, "data", null);
		JSONArray rootArray=JSONUtil.getJSONArray(rootObject,"DataList",null);
		List<String> mHotDataList = new ArrayList<>();
		for (int i = 0; i < rootArray.length(); i++) {
			try {
				JSONObject childObject = (JSONObject) rootArray.get(i);
				String hotName = JSONUtil.getString(childObject, "KeyWords", "");
				mHotDataList.add(hotName);
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return mHotDataList;
	}

	private void initData() {
		mHotList = new ArrayList<>();
		mDataList = new ArrayList<Map<String,String>>();
		mSsManager = SpecialSearchTableManager.getInstance(this);
		mDataAdapter = new YBuySeachListAdapter(this);
	}
	
	private void setView() {
		mListView.setAdapter(mDataAdapter);
		// The search box stays disabled until the SEARCH refresh has loaded history into
		// mDataList, which searchInfo relies on for its duplicate check.
		mEtSearch.setEnabled(false);
	}
	
	private List<Map<String, String>> getData()
	{
		// Replaces the mDataList reference with the list from the table, which the SEARCH refresh
		// then hands to the adapter.
		mDataList = mSsManager.getAllSearch();			
		return mDataList;
	}
	
	@Override
	public Object loadData(int messageId, Object object) 
	{
		switch (messageId) 
		{
			case SEARCH_ID:{
				return getData();
			}
			case INSERT_ID:{
				// The object is the trimmed keyword passed by searchInfo.
				insertSql(object.toString());
				return "insert";
			}
			case DELETE_ID:
			{
				mSsManager.clean();
				return "delete";
			}

			default:
				break;
		}
		
		return null;
	}

	@Override
	public void refresh(int messageId, Object object) 
	{
		// A null result (an unknown id) leaves the views unchanged.
		if(object == null) return;
		switch (messageId) 
		{
			case SEARCH_ID:
			{
				mEtSearch.setEnabled(true);
				mDataAdapter.setList(mDataList);
				if(mDataList.size() == 0){
					historyTishi.setText("暂无搜索历史");
					mSrachFoot.setVisibility(View.GONE);
					mDataAdapter.notifyDataSetChanged();
				}else{
					historyTishi.setText("搜索历史");
					mSrachFoot.setVisibility(View.VISIBLE);
					mDataAdapter.notifyDataSetChanged();
				}
			}break;
			// searchInfo has already put the new keyword at the front of mDataList, so the adapter
			// is given the updated list here.
			case INSERT_ID:{
				mDataAdapter.setList(mDataList);
				if(mDataList.size() == 0){
					historyTishi.setText("暂无搜索历史");
					mSrachFoot.setVisibility(View.GONE);
				}else{
					historyTishi.setText("搜索历史");
					mSrachFoot.setVisibility(View.VISIBLE);
				}
			}break;
			case DELETE_ID:{
				// Both the adapter list and mDataList are cleared, so later duplicate checks treat
				// every keyword as new.
				mDataAdapter.clearList();
				mDataList.clear();
				historyTishi.setText("暂无搜索历史");
				mSrachFoot.setVisibility(View.GONE);
			}break;
			
			default:
				break;
		}
	}

	public void insertSql(String mInsertStr)
	{
		// Opens its own DataBaseHelper at version 2 and runs the insert SQL built from a map with
		// a single "content" entry inside a transaction, then closes the database.
		DataBaseHelper dbHelper = new DataBaseHelper(this, null, 2);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		String sql = mSsManager.getSqlInsertSearch(getSearMap(mInsertStr));  
		db.execSQL(sql);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
	public Map<String, String> getSearMap(String content){
		Map<String, String> mInsertStrMap = new HashMap<String, String>();
		mInsertStrMap.put("content", content);
		return mInsertStrMap;
	}
	private void initEvent(){
		mTvBack.setOnClickListener(this);
		mEtSearch.addTextChangedListener(this);
		mEtSearch.setOnEditorActionListener(this);
		mSrachFoot.getTvDelete().setOnClickListener(this);
		mDataAdapter.setOnItemClickListener(this);
		mIvBack.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) 
	{
		VdsAgent.onClick(this, v);
		// A tap on mTvBack runs a search with the current text, while mIvBack is the control that
		// hides the keyboard and closes the screen.
		if (v == mTvBack) 
		{
			searchInfo(mEtSearch.getText().toString());
		}
		if(v == mIvBack){
			Utility.hideInput(mContext, historyTishi);
			finish();
		}
		if(v == mSrachFoot.getTvDelete()){
			runLoadThread(DELETE_ID, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{

	}

	@Override
	public void afterTextChanged(Editable s) 
	{
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH) 
		{
			searchInfo(mEtSearch.getText().toString());
			return true;
		}
		return false;
	}

	private void searchInfo(String search_key)
	{
		if(!StringUtil.isEmpty(search_key.trim()))
		{
			// Compares the trimmed keyword with each history entry's "content", e.g. "tea" typed
			// as " tea " matches an existing "tea" and is not stored again.
			for (Map<String,String> map : mDataList) {
				if(map.get("content").equals(search_key.trim())){
					isTrue=true;
				}
			}
			if(!isTrue){
				runLoadThread(INSERT_ID, search_key.trim());
				// The keyword is put at the front of the in-memory list right away, so the INSERT
				// refresh shows it at the top without reloading the table.
				mDataList.add(0,getSearMap(search_key.trim()));
			}
			isTrue=false;
			Utility.hideInput(mContext, historyTishi);
			Intent mIntent = new Intent();
			mIntent.putExtra("Name", search_key.trim()).putExtra("isFromCategory", 0);
			mIntent.setClass(this, SearchNewActivity.class);
			startActivity(mIntent);	
		}else{
			Utility.showToast(this, "搜索不能为空！");
		}
			// The box is cleared after every attempt, including when the input was empty and no
			// search ran.
			mEtSearch.setText("");//把内容清空
	}

	@Override
	public void onItemClick(View view, int pos) {
		LogUtil.i(TAG, "onItemClick: " + pos);
		//历史纪录点击  不需要先判断重复 所以直接跳转
		Intent mIntent = new Intent();
		// pos is one greater than the adapter index, so pos - 1 selects the entry, e.g. pos 1
		// opens the first history keyword.
		mIntent.putExtra("Name", (String) ((Map) mDataAdapter.getList().get(pos-1)).get("content")).putExtra("isFromCategory", 0);
		mIntent.setClass(this, SearchNewActivity.class);
		startActivity(mIntent);
		Utility.hideInput(mContext, historyTishi);
	}
}
