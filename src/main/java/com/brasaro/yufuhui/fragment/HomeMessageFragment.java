/*
 * Message page that hosts one child fragment in the R.id.fragment container and chooses it on
 * every resume from Constants.IS_COUNSELOR: MarketMessageFragment for counselors,
 * CustomerMessegeFragment for others. onCreateView inflates the layout, colours the status bar,
 * registers clicks and gets fragmentManager, and onResume needs all of these. The user id seen
 * when the view was created is stored, and onResume compares it with Constants.UserId to detect a
 * user change. The two header tabs restyle themselves and, for a counselor child, switch its list
 * through changeFragment.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.UserDiscoveryFriendActivity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SystemStatesBarUtils;

/*
 * 消息列表页
 */
public class HomeMessageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeMessageFragment";
    private TextView mymessegeTv, contactsTv, tvTitle;
    /**
     * Set only when the host is a MainActivity; onResume uses it to call showMessegeIcon.
     */
    private MainActivity activity;
    private FragmentManager fragmentManager;
    private Context mContext;
    private Fragment fragment;
    private View ret;
    private LinearLayout titleLayout;
    private View statusBar;
    /**
     * Snapshot of Constants.UserId, updated whenever onResume rebuilds or refreshes the child for
     * a new user.
     */
    private int originUserId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the returned view becomes the fragment's view.
        ret = inflater.inflate(R.layout.agb_message_activity, null, false);
        tvTitle = $(ret, R.id.tv_header_title);
        statusBar = $(ret, R.id.status_bar_fix);
        SystemStatesBarUtils.setTopViewHeightColor(getActivity(), statusBar, R.color.red);
        titleLayout = $(ret, R.id.header_grop);
        mymessegeTv = $(ret, R.id.my_messege);
        contactsTv = $(ret, R.id.contacts);
        originUserId = Constants.UserId;
        initEvents();
        initData();
        return ret;
    }

    private void initEvents() {
        $(ret, R.id.iv_header_right).setOnClickListener(this);
        mymessegeTv.setOnClickListener(this);
        contactsTv.setOnClickListener(this);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.label_my_message));
        // Child fragments go through the activity's support manager, not the fragment's child
        // manager.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume: ");
        if (Constants.IS_COUNSELOR) {
            if (tvTitle != null) {
                tvTitle.setVisibility(View.GONE);
            }
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            // The first resume creates the child. Later resumes replace it only when the user id
            // has changed or the child is not a counselor list.
            if (fragment == null) {
                fragment = new MarketMessageFragment();
                fragmentManager.beginTransaction().add(R.id.fragment, fragment).commit();
            } else {
                if (originUserId != Constants.UserId || !(fragment instanceof MarketMessageFragment)) {
                    // The removal and the add share one transaction, so the old child and the new
                    // one are swapped in a single commit.
                    FragmentTransaction transition = fragmentManager.beginTransaction();
                    transition.remove(fragment);
                    fragment = new MarketMessageFragment();
                    transition.add(R.id.fragment, fragment).commit();
                    originUserId = Constants.UserId;
                }
            }
        } else {
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
            if (fragment == null) {
                fragment = new CustomerMessegeFragment();
                fragmentManager.beginTransaction().add(R.id.fragment, fragment).commit();
            } else {
                // For a customer child with a new user id, the existing fragment is refreshed in
                // place. For a counselor child, which means the role changed, it is replaced. For
                // example, user 5 then user 7, both customers, gives autoRefresh and
                // autoGainCount, and originUserId becomes 7.
                if (originUserId != Constants.UserId || !(fragment instanceof CustomerMessegeFragment)) {
                    LogUtil.d(TAG, "------------true");
                    if (fragment instanceof CustomerMessegeFragment) {
                        ((CustomerMessegeFragment) fragment).autoRefresh();
                        ((CustomerMessegeFragment) fragment).autoGainCount();
                    } else {
                        FragmentTransaction transition = fragmentManager.beginTransaction();
                        transition.remove(fragment);
                        fragment = new CustomerMessegeFragment();
                        transition.add(R.id.fragment, fragment).commit();
                    }
                    // Recorded after either path, so the next resume with the same user only
                    // refreshes the count.
                    originUserId = Constants.UserId;
                } else {
                    ((CustomerMessegeFragment) fragment).autoGainCount();
                }
            }
        }
        // Runs on every resume, whatever the role.
        activity.showMessegeIcon();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to the VdsAgent instrumentation before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_right:
                mContext.startActivity(new Intent(mContext, UserDiscoveryFriendActivity.class));
                break;
            case R.id.my_messege:
                // The selected tab gets red text on a white background, and the other tab white
                // text on a transparent one.
                mymessegeTv.setTextColor(mContext.getResources().getColor(R.color.red));
                mymessegeTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.left_2_corner_white_bg));
                contactsTv.setTextColor(mContext.getResources().getColor(R.color.white));
                contactsTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.right_2_corner_tran_bg));
                // Only a counselor child reacts to the tabs: true for my_messege, false for
                // contacts. A customer child ignores them.
                if (fragment instanceof MarketMessageFragment) {
                    ((MarketMessageFragment) fragment).changeFragment(true);
                }
                break;

            case R.id.contacts:
                mymessegeTv.setTextColor(mContext.getResources().getColor(R.color.white));
                mymessegeTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.left_2_corner_tran_bg));
                contactsTv.setTextColor(mContext.getResources().getColor(R.color.red));
                contactsTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.right_2_corner_white_bg));
                if (fragment instanceof MarketMessageFragment) {
                    ((MarketMessageFragment) fragment).changeFragment(false);
                }
                break;
        }
    }


}
