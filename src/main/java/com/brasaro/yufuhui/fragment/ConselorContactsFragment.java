/*
 * Shows a contact list fetched through ConselorContactsPresenter, either letter-grouped with
 * sticky headers and a side letter index or as a plain list, chosen by a switch. onCreateView
 * builds views, then the adapter, decorations and presenter, then listeners; the presenter answers
 * through update2Contacts. A search box swaps the list for a second RecyclerView filled from
 * ApiHelper's keyword search. Tapping a row opens a chat or passes its IM id to a callback,
 * depending on the "IsFragment" argument. After a remark is edited, onActivityResult patches the
 * shared list in YiShuApp, re-sorts it and rebuilds the header/row entries.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtaro.stickydemo.adapter.ConselorContactsAdapter;
import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.ixtaro.stickyitemdecoration.DividerHelper;
import com.ixtaro.stickyitemdecoration.StickyHeadContainer;
import com.ixtaro.stickyitemdecoration.StickyItemDecoration;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.AddRemarkActivity;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.ConselorContactsActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.SearchContactBean;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.mvp.contract.ConselorContactsContract;
import com.brasaro.yufuhui.mvp.presenter.ConselorContactsPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CharacterParser;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ClearEditText;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.FilterInitialLetterView;
import com.brasaro.yufuhui.view.SwipeMenuRecyclerView;
import com.brasaro.yufuhui.view.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc: fragment顾问列表
 */

public class ConselorContactsFragment extends BaseFragment implements ConselorContactsContract.View, FilterInitialLetterView.OnTouchingLetterChangedListener, TextWatcher, TextView.OnEditorActionListener {


    private static final String TAG = "ConselorContactsFragmen";
    private Context mContext;
    private View ret;
    private SwipeMenuRecyclerView mRecyclerView;
    private ConselorContactsAdapter mAdapter;
    private FilterInitialLetterView mLetterView;
    private LinearLayoutManager mLayoutManager;
    private StickyHeadContainer container;
    private TextView tvStickyName;
    private ConselorContactsPresenter mPresenter;
    /**
     * 拿到此fragment的activity,将此fragment的事件通知到actionActivity
     */
    private ConselorContactsActivity mActivity;

    /**
     * Nothing in this class changes currentPage, so every load asks for page 1 with a page size of
     * 100000.
     */
    private int currentPage = 1;
    private int pageSize = 100000;
    private SwitchButton switchButton;
    private View line;
    private DisconnectionView  emptyView;
    /**
     * Receives a tapped contact's IM id when isFragment is false; if it is null, such taps do
     * nothing.
     */
    private CallBackWithStrings callBackWithStrings;
    private CharacterParser characterParser;
    /**
     * Results of the last keyword search; null until the first search returns, which is why
     * afterTextChanged checks it.
     */
    private List<SearchContactBean.DataListBean> dataList;
    private ClearEditText etInputSearch;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    private RelativeLayout rlContactLayout;
    private SearchKeyAdapter adapter;
    /**
     * Request and result codes paired in remark and onActivityResult; a remark is applied only
     * when both match (10 and 11).
     */
    private int REMARK_REQUEST_CODE = 10;
    private int REMARK_RESULT_CODE = 11;
    /**
     * Set only in onAttach(Activity), when the host activity implements
     * OnFragmentInteractListener; itemCheck forwards multi-select results through it.
     */
    private OnFragmentInteractListener onFragmentInteractListener;
    /**
     * Defaults to true when no arguments are given; true makes row taps open ChatActivity, false
     * hands the IM id to callBackWithStrings.
     */
    private boolean isFragment = true;
    private StickyItemDecoration stickyItemDecoration;

    public ConselorContactsPresenter getmPresenter() {
        return mPresenter;
    }

    /**
     * Wraps the flag in the "IsFragment" argument so it is restored with the fragment; onCreate
     * reads it back into isFragment.
     */
    public static ConselorContactsFragment newInstance(boolean isFrag) {
        //如果两个activity都加载了ConselorContactsFragment.用此方法传递一个参数进来判断是哪个场景下触发的此fragment

        ConselorContactsFragment fragment = new ConselorContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsFragment", isFrag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context is taken from the host activity here and used by all later adapter, dialog and
        // toast calls.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFragment = bundle.getBoolean("IsFragment");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from the XML are not applied against the
        // container.
        ret = inflater.inflate(R.layout.conselor_contacts_layout, null, false);
        // Order matters: initData needs the views found by initView, and initEvents needs the
        // mAdapter created in initData.
        initView();
        initData();
        initEvents();
        return ret;
    }


    /**
     * Starts in list mode: the contact layout is visible, while the cancel button, the search
     * RecyclerView and the sticky header container are hidden until needed.
     */
    private void initView() {
        line = $(ret, R.id.view_line);
        switchButton = $(ret, R.id.switch_btn);
        rlContactLayout = $(ret, R.id.rl_contact_layout);
        etInputSearch = $(ret, R.id.specialsearch_et_search);
        tvCancel = $(ret, R.id.tv_cancel);
        recyclerView = $(ret, R.id.recyclerView);
        container = $(ret, R.id.shc);
        tvStickyName = $(ret, R.id.sticky_name);
        container.setVisibility(View.GONE);
        mRecyclerView = $(ret, R.id.recycler_view);
        mLetterView = $(ret, R.id.filter_letter);
        emptyView = $(ret, R.id.empty_view);
        rlContactLayout.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void initData() {
        mAdapter = new ConselorContactsAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // View type 2 is the one given to header entries built in onActivityResult, so only those
        // rows are pinned as the sticky header.
        stickyItemDecoration = new StickyItemDecoration(container, 2);
        mRecyclerView.addItemDecoration(stickyItemDecoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mRecyclerView.getContext()));
        container.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                // pos is the adapter position of the header now pinned; its stickyHeadName is
                // copied into the floating header's text.
                tvStickyName.setText(mAdapter.getData().get(pos).getData().stickyHeadName);
            }
        });
        switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                view.toggleSwitch(true);
                // Sort mode 0 hides the letter index and sticky header and shows the divider line
                // instead; the list is reloaded with the new mode.
                mPresenter.setSortContacts(0);
                mPresenter.loadContacts(currentPage, pageSize);
                mLetterView.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                stickyItemDecoration.enableStickyHead(false);

                line.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                view.toggleSwitch(false);
                // Sort mode 1 is the grouped view: the letter index and sticky header return, the
                // line is hidden, and the list is reloaded.
                mPresenter.setSortContacts(1);
                mPresenter.loadContacts(currentPage, pageSize);
                mLetterView.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                stickyItemDecoration.enableStickyHead(true);
            }
        });
        mRecyclerView.setAdapter(mAdapter);


        // The presenter is created after setAdapter, then handed to the adapter so row actions
        // such as remark and check can reach it.
        mPresenter = new ConselorContactsPresenter(this);
        mAdapter.setmPresenter(mPresenter);
        mAdapter.setIsFragment(isFragment);
        mPresenter.loadContacts(currentPage, pageSize);
        // Records sort mode 1, the same mode toggleToOff selects, matching the letter index and
        // sticky header left visible by initView.
        mPresenter.setSortContacts(1);

        characterParser = new CharacterParser();

    }


    private void initEvents() {
        /*点击取消按钮*/
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO agent before handling it.
                VdsAgent.onClick(this, view);
                // Clearing the text also fires afterTextChanged with an empty editable, which
                // clears the old results; the visibility lines below repeat that reset and then
                // close the keyboard.
                etInputSearch.setText("");
                recyclerView.setVisibility(View.GONE);
                rlContactLayout.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                hideKeyboard(etInputSearch);
            }
        });
        /*输入框监听*/
        etInputSearch.addTextChangedListener(this);
        etInputSearch.setOnEditorActionListener(this);
        mLetterView.setOnTouchingLetterChangedListener(this);
        mAdapter.setItemClickListener(new com.ixtaro.stickydemo.callback.OnItemClickListener<ConselorContactsBean>() {
            @Override
            public void onItemClick(View v, ConselorContactsBean data, int position) {
                // A contact with no baichuanId cannot open a chat, so a toast is shown instead.
                if (isFragment) {
                    if (data.baichuanId != null) {
                        ChatActivity.navToChat(mContext, data.baichuanId, TIMConversationType.C2C);
                    } else {
                        Utility.showToast(mContext, "此用户没有聊天编号");
                    }
                } else {
                    if (callBackWithStrings != null) {
                        LogUtil.d("--------contacts---", position + "--------");
                        callBackWithStrings.callBackWithStrings(data.baichuanId);
                    }
                }
            }
        });

        // mActivity is set only when the host is a ConselorContactsActivity; onAttach runs before
        // onCreateView, so it is already known here.
        if (mActivity != null) {
            mActivity.setOnActivityInteractListener(new ConselorContactsActivity.OnActivityInteractListener() {
                @Override
                public void checkMul() {
                    // Turning on isCanCheck and redrawing every row lets the adapter show
                    // checkable rows for multi-select.
                    mAdapter.isCanCheck = true;
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void clearChecked() {
                    mAdapter.clearAllCheck();
                }
            });
        }

    }

    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }


    @Override
    public void showLoading(String msg) {
        // The msg argument is ignored; a fixed wait text is shown.
        Utility.showSmallProgressDialog(mContext, "请稍后..");
    }


    @Override
    public void hideLoading() {
        Utility.dismissSmallProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        Utility.showToast(mContext, errorMsg);
    }

    @Override
    public void update2Contacts(List<StickyHeadEntity<ConselorContactsBean>> data, int type) {
        // An empty result swaps the list for emptyView; either way the type and data are pushed to
        // the adapter, which is then fully redrawn.
        if (data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.setType(type);
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void remark(ConselorContactsBean item) {
        // Sends the contact's id, name, IM id and remark to AddRemarkActivity; the edited values
        // come back in onActivityResult under the same extra keys.
        startActivityForResult(new Intent(mContext, AddRemarkActivity.class)
                .putExtra("ContactId", item.contactId).putExtra("ContactName", item.contactName)
                .putExtra("Identify", item.baichuanId).putExtra("ContactRemark", item.remarkInfo), REMARK_REQUEST_CODE);
    }

    @Override
    public void itemOnClick(String baichuanId) {

    }

    @Override
    public void itemCheck(final ArrayList<String> baichuanIds) {
        //点击多选


        onFragmentInteractListener.checkItems(baichuanIds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REMARK_REQUEST_CODE && resultCode == REMARK_RESULT_CODE) {
            // A missing ContactId gives 0, which then matches only a contact whose id is 0.
            int contactId = data.getIntExtra("ContactId", 0);
            String remarkName = data.getStringExtra("ContactName");
            String remarkMore = data.getStringExtra("ContactRemark");
            /*更新*/
            if (YiShuApp.getInstance().conselorContactsBeen != null) {
                // Scans the app-wide contact list and updates each entry whose contactId matches,
                // recomputing its display name, header letter and item type.
                for (int i = 0; i < YiShuApp.getInstance().conselorContactsBeen.size(); i++) {
                    if (contactId == YiShuApp.getInstance().conselorContactsBeen.get(i).contactId) {
                        YiShuApp.getInstance().conselorContactsBeen.get(i).contactName = remarkName;
                        YiShuApp.getInstance().conselorContactsBeen.get(i).remarkInfo = remarkMore;
                        /*1.如果有备注名，则显示备注名，并标记为有备注的客户，
                        * 2.如果没有备注名，则显示真名，并标记为普通客户，
                        * 3.如果都没有，则默认显示#号。并标记为普通客户
                        * */
                        if (YiShuApp.getInstance().conselorContactsBeen.get(i).contactName != null && !YiShuApp.getInstance().conselorContactsBeen.get(i).contactName.isEmpty()) {
                            YiShuApp.getInstance().conselorContactsBeen.get(i).showName = YiShuApp.getInstance().conselorContactsBeen.get(i).contactName;
                            YiShuApp.getInstance().conselorContactsBeen.get(i).isRemarked = true;
                        } else if (YiShuApp.getInstance().conselorContactsBeen.get(i).customerName != null && !YiShuApp.getInstance().conselorContactsBeen.get(i).customerName.isEmpty()) {
                            YiShuApp.getInstance().conselorContactsBeen.get(i).showName = YiShuApp.getInstance().conselorContactsBeen.get(i).customerName;
                            YiShuApp.getInstance().conselorContactsBeen.get(i).isRemarked = false;
                        } else {
                            YiShuApp.getInstance().conselorContactsBeen.get(i).showName = "#";
                            YiShuApp.getInstance().conselorContactsBeen.get(i).isRemarked = false;
                        }
                        if (YiShuApp.getInstance().conselorContactsBeen.get(i).showName != null && !YiShuApp.getInstance().conselorContactsBeen.get(i).showName.isEmpty()) {
                            //定义悬浮标题
                            String sortString = characterParser.
                                    getSelling(YiShuApp.getInstance().conselorContactsBeen.get(i).showName).substring(0, 1).toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                YiShuApp.getInstance().conselorContactsBeen.get(i).stickyHeadName = (sortString.toUpperCase());
                            } else {
                                YiShuApp.getInstance().conselorContactsBeen.get(i).stickyHeadName = ("#");
                            }
                        }
                        // Type 1 marks a normal contact row, the type SpaceItemDecoration gives a
                        // divider and an indent.
                        YiShuApp.getInstance().conselorContactsBeen.get(i).itemType = 1;
                    }
                }
            }
            List<StickyHeadEntity<ConselorContactsBean>> mData = new ArrayList<>();
            List<ConselorContactsBean> mEntities = YiShuApp.getInstance().conselorContactsBeen;
            // Sorting with the presenter's pinyinComparator groups entries by header letter, which
            // the index scan below relies on.
            Collections.sort(mEntities, mPresenter.pinyinComparator);
            ArrayList<Integer> integers = new ArrayList<>();
            integers.add(0);
            // Collects the index where each new header letter starts; index 0 always starts a
            // group. For letters A, A, B this gives [0, 2].
            for (int i = 0; i < mEntities.size() - 1; i++) {
                if (!mEntities.get(i).stickyHeadName.equals(mEntities.get(i + 1).stickyHeadName)) {
                    integers.add(i + 1);
                }
            }
            // Walks the sorted list and inserts a type-2 header before each start index. With [0,
            // 2] and letters A, A, B the result is header A, row 0, row 1, header B, row 2.
            for (int i = 0, index = 0; i < mEntities.size(); i++) {
                if (index < integers.size() && integers.get(index) == i) {
                    ConselorContactsBean bean = new ConselorContactsBean(2, mEntities.get(i).stickyHeadName);
                    mData.add(new StickyHeadEntity<>(bean, 2, bean.stickyHeadName));
                    ++index;
                }
                mData.add(new StickyHeadEntity<>(mEntities.get(i), 1, mEntities.get(i).stickyHeadName));
            }
            // The rebuilt list replaces the adapter's data; the shared YiShuApp list has already
            // been re-sorted in place.
            mAdapter.setData(mData);
        }
    }


    @Override
    public void onTouchingLetterChanged(String letter) {
        // The "↑" entry of the index scrolls to the very top; any other letter jumps to its
        // section.
        if ("↑".equals(letter)) {
            mRecyclerView.scrollToPosition(0);
        } else {
            // A position of -1 means the adapter has no section for the letter, so the list stays
            // put; otherwise the section is placed flush with the top.
            int position = mAdapter.getPositionForSection(letter);
            if (position != -1) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text restores the contact list and clears any earlier results. Non-empty text only
        // shows the search list; it is filled when the keyboard's search action runs searchInfo.
        if (editable.length() == 0) {
            // 尚未搜索过时列表和适配器还未创建
            if (dataList != null) {
                dataList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            rlContactLayout.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlContactLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean flag = false;
        // Returns true only for the search action, which then counts as handled; other editor
        // actions fall through to the default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            searchInfo(etInputSearch.getText().toString(),
                    Constants.MyMarketId);
            flag = true;
        }
        return flag;
    }

    public void searchInfo(String key, int MarketerId) {
        // The callback reads the "data" object into SearchContactBean with Gson; a response
        // without "data" leaves the screen unchanged, and errors are ignored.
        ApiHelper.getInstance().SearchKeyByContactRequest(key, MarketerId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                if (data == null) {
                    return;
                }
                Gson gson = new Gson();
                SearchContactBean searchContactBean = gson.fromJson(data.toString(), SearchContactBean.class);
                dataList = searchContactBean.getDataList();
                // A missing list is replaced by an empty one so the size check and the adapter
                // always get a non-null list.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                if (dataList.size() == 0) {


                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {


                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Each search builds a new vertical layout manager and a new adapter over the
                // fresh results, replacing those of the previous search.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                adapter = new SearchKeyAdapter(R.layout.conselor_contacts_item, dataList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });

    }

    /**
     * Draws the theme's list divider under normal contact rows (type 1) and reserves space for it;
     * header rows get neither offset nor divider.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };
        private Drawable mDivider;

        public SpaceItemDecoration(Context context) {
            // Reads android.R.attr.listDivider from the context's theme; the TypedArray is
            // recycled once the drawable is taken.
            TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            mDivider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // The view type decides per visible child, so only type-1 rows get a divider at
                // their bottom edge.
                int type = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(child));
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (type == 1) {
                    DividerHelper.drawBottomAlignItem(c, mDivider, child, layoutParams);//把分割线画在底部居右的位置
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int type = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
            if (type != 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                // Type-1 rows are inset 12dp on the left and get bottom space equal to the
                // divider's intrinsic height, so the divider drawn in onDraw does not overlap the
                // next row.
                outRect.set(ScreenHelper.dip2px(12.0F), 0, 0,
                        mDivider.getIntrinsicHeight());
            }
        }
    }


    public interface OnFragmentInteractListener {
        void checkItems(ArrayList<String> imIdList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /**
         * 绑定actionActivity，并设置监听器onFragmentInteractListener
         */
        try {
            // Both casts sit in one try: if the first fails, mActivity stays null as well; if only
            // the second fails, the listener is kept but mActivity stays null.
            onFragmentInteractListener = (OnFragmentInteractListener) activity;
            mActivity = (ConselorContactsActivity)activity;
        } catch (ClassCastException e) {
            // 宿主activity可能不是ConselorContactsActivity，此时忽略
        }
    }

    /**
     * Binds search results to the same row layout as the contact list, showing the customer's name
     * and round avatar, with tap handling that follows isFragment as the main list does.
     */
    public class SearchKeyAdapter extends BaseQuickAdapter<SearchContactBean.DataListBean, BaseViewHolder> {
        public SearchKeyAdapter(@LayoutRes int layoutResId, @Nullable List<SearchContactBean.DataListBean> data) {
            // Rows always inflate conselor_contacts_item, whatever layoutResId is passed;
            // searchInfo passes that same layout.
            super(R.layout.conselor_contacts_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchContactBean.DataListBean item) {
            // A new click listener is set each time a row is bound, so a recycled view always acts
            // on the item it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (isFragment) {
                        if (item.getCustomerIMId() != null) {
                            ChatActivity.navToChat(mContext, item.getCustomerIMId(), TIMConversationType.C2C);
                        } else {
                            Utility.showToast(mContext, "此用户没有聊天编号");
                        }
                    } else {
                        if (callBackWithStrings != null) {
                            callBackWithStrings.callBackWithStrings(item.getCustomerIMId());
                        }
                    }
                }
            });
            helper.setText(R.id.name, item.getCustomerName());
            // The stored image value is turned into a full URL by ApiHelper.getImgUrl before Glide
            // loads it as a circle into the head view.
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(item.getCustomerImage()), (ImageView) helper.getView(R.id.head));
        }
    }
    protected void hideKeyboard(EditText editText) {
        // Hiding needs the edit text's window token; the flags argument 0 requests no special hide
        // behaviour.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
