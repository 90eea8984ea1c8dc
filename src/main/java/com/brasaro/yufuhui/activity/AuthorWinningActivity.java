/*
 * Edits a list of award entries (WinAction) that the caller passes in the "win" extra, all in
 * memory with no network calls. Rows appear in a SwipeMenuRecyclerView whose right swipe menu
 * removes an entry from winList. The add button opens a full-screen popup that checks a "yyyy年MM月"
 * date and a description before appending a new entry. Tapping an entry's text sends the whole
 * current list and the tapped position back with RESULT_OK and finishes, so additions and
 * deletions reach the caller only through that result. winList is shared by the adapter, the swipe
 * listener and the popup.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WinAction;
import com.brasaro.yufuhui.util.TimeUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.DrawableCenterTextView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AuthorWinningActivity extends AppCompatActivity implements SwipeItemClickListener {

    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.swipe_recyclerView)
    SwipeMenuRecyclerView swipeRecyclerView;
    @BindView(R.id.empty_view)
    DisconnectionView emptyView;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_add)
    DrawableCenterTextView tvAdd;

    private Context mContext;
    private AuthorWinningAdapter adapter;
    /**
     * Replaced in onCreate by the list from the "win" extra; the initializer only covers use
     * before that.
     */
    private List<WinAction> winList = new ArrayList<>();
    /**
     * The entry most recently built by the popup's save button.
     */
    private WinAction action;
    /**
     * The popup being shown; its buttons dismiss it through this field.
     */
    private PopupWindow window;
    private int isFromAuthorInfo = 0;//是否是从授权信息里面过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_winning);
        ButterKnife.bind(this);
        mContext = this;
        // The "win" extra is required; without it winList is null and the size check below throws.
        winList = (List<WinAction>) getIntent().getSerializableExtra("win");

        // An empty starting list shows the empty view; the list view comes back only when the
        // popup adds an entry.
        if (winList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            swipeRecyclerView.setVisibility(View.GONE);
        }
        isFromAuthorInfo = getIntent().getIntExtra("isFromAuthorInfo", 0);

        initView();
    }

    private void initView() {
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works directly on winList, so changes to winList show after a notify.
        adapter = new AuthorWinningAdapter(R.layout.author_winning_item, winList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setSwipeItemClickListener(this);
        // Runs when a swipe-menu item is tapped; the menu is closed first, then the entry at the
        // adapter position is removed from winList.
        swipeRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                int position = menuBridge.getPosition();

                // Only a right menu is created, so the toast shows for delete; the removal below
                // runs whatever the direction.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    ToastUtil.showMessage("删除成功");
                }
                winList.remove(adapterPosition);//移除列表中的数据
                // Deleting the last entry, going from one entry to none, hides the list and shows
                // the empty view.
                if (winList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRecyclerView.setVisibility(View.GONE);
                }
                // A full rebind refreshes every row's layout position, which the content click
                // sends back as position.
                adapter.notifyDataSetChanged();
            }
        });
        swipeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Adds one delete item, dip_70 wide and as tall as the row, to the right menu only, for every
     * view type.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dip_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(AuthorWinningActivity.this)
                    .setBackground(R.drawable.selector_swipe_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setTextSize(16)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Back finishes without setResult, so the caller receives RESULT_CANCELED and none of the
     * edits; tv_add opens the add popup.
     */
    @OnClick({R.id.iv_header_left, 2131296811, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_add:
                showPopupWindow(view);
                break;
        }
    }

    //适配器
    public class AuthorWinningAdapter extends BaseQuickAdapter<WinAction, BaseViewHolder> {


        /**
         * Each row's content text also acts as the button that returns the whole list.
         */
        public AuthorWinningAdapter(@LayoutRes int layoutResId, @Nullable List<WinAction> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, WinAction item) {
            // The formatted month is followed directly by the description, with no separator.
            helper.setText(R.id.tv_content, TimeUtil.formatMonth("" + item.getPrizeTime()) + item.getPrizeDescribe());
            helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The entire list is returned, not just the tapped entry, together with the
                    // layout position read at click time rather than at bind time.
                    bundle.putSerializable("winList",(Serializable)winList);
                    bundle.putInt("position",helper.getLayoutPosition());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }


    /**
     * The activity is registered as the item click listener in initView, but a tap on a row
     * outside tv_content does nothing here.
     */
    @Override
    public void onItemClick(View itemView, int position) {

    }

    /**
     * Builds a new popup on every call; the two text fields are read only when save is tapped.
     */
    public void showPopupWindow(View parent) {

        View view = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.author_win_add_pop, null);
        window = new PopupWindow(view);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_pic_ins));

        TextView tvSave = (TextView) view.findViewById(R.id.tv_save_content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final EditText etWinningTime = (EditText) view.findViewById(R.id.et_winning_time);
        final EditText etWinningContent = (EditText) view.findViewById(R.id.et_winning_content);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                window.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both fields must pass Tools.isNull before the date is checked; otherwise a toast
                // asks for complete input and the popup stays open.
                if (!Tools.isNull(etWinningTime.getText().toString()) && !Tools.isNull(etWinningContent.getText().toString())) {
                    // For example, 2018年1月 passes and its trimmed text is stored through
                    // TimeUtil.getStringToGetTime2, while 2018年13月 fails and shows the format
                    // toast.
                    if (isValidDate(etWinningTime.getText().toString())) {
                        action = new WinAction();
                        action.setPrizeTime(TimeUtil.getStringToGetTime2(etWinningTime.getText().toString().trim()));
                        action.setPrizeDescribe(etWinningContent.getText().toString().trim());
                        winList.add(action);
                        if (winList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            swipeRecyclerView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            swipeRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // A new adapter over the same winList replaces the old one; the adapter
                        // field now points to it, so later deletes in the swipe listener notify
                        // the adapter in use.
                        adapter = new AuthorWinningAdapter(R.layout.author_winning_item, winList);
                        swipeRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        window.dismiss();
                    } else {
                        ToastUtil.showMessage("请输入正确的格式,如:2018年1月");
                    }
                } else {
                    ToastUtil.showMessage("请您填写完整的信息");
                }
            }
        });


        //设置弹窗大小、背景和焦点
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen over a translucent black background (alpha 0xb0 of 0xff); it
        // is focusable so the EditTexts can take keyboard input, and outside touches are enabled.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // window is always a PopupWindow here, so the else branch runs and VdsAgent.showAtLocation
        // shows it at the bottom of the parent's window with no offset.
        if(!(window instanceof PopupWindow)) window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        else VdsAgent.showAtLocation(window, parent, Gravity.BOTTOM, 0, 0);
        window.update();
    }

    /**
     * Returns true only if str parses with the pattern "yyyy年MM月" in strict mode; 2018年1月 and
     * 2018年01月 pass, while 2018-01 and 2018年13月 fail. parse(String) need not use the whole string,
     * so text after 月 is ignored.
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        // 指定日期格式为四位年和两位月份，注意yyyy／MM区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        try {
            // 设置lenient为false. 否则SimpleDateFormat会比较宽松地验证日期
            format.setLenient(false);
            format.parse(str);
        } catch (ParseException e) {
            // 如果throw java.text.ParseException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }
}
