/*
 * Shows two list fragments in a swipeable pager and keeps a two-button radio group in step with
 * it. Swiping checks and bolds the matching button, and checking a button moves the pager. Page 0
 * holds the start-list fragment and page 1 the end-list fragment, matching the rab_start and
 * rab_end buttons. The right header action opens a create screen for a result, and every activity
 * result is handed on to the page 0 fragment.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.DirectLiveFragmentAdapter;
import com.brasaro.yufuhui.fragment.DirectNormalEndListFragment;
import com.brasaro.yufuhui.fragment.DirectNormalStartListFragment;

import java.util.ArrayList;
import java.util.List;

public class MineDirectLiveListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rab_start)
    RadioButton rabStart;
    @BindView(R.id.rab_end)
    RadioButton rabEnd;
    @BindView(R.id.rabs)
    RadioGroup rabs;
    @BindView(R.id.vp_direct)
    ViewPager vpDirect;
    private Context mContext;
    /**
     * Pages in pager order. Index 0 receives forwarded activity results, so the start-list
     * fragment has to stay first.
     */
    private List<Fragment> fragmentList;
    private DirectLiveFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_direct_live_list);
        ButterKnife.bind(this);
        mContext = this;
        // initView needs the views bound by ButterKnife above and mContext already set, because
        // the adapter is built with it.
        initView();
    }

    private void initView() {
        // The start tab is bolded by hand because the page listener is registered only after the
        // pager is set to page 0, so it never sees that first page.
        rabStart.getPaint().setFakeBoldText(true);
        fragmentList = new ArrayList<>();
        // Each fragment is created with its own integer argument.
        fragmentList.add(DirectNormalStartListFragment.newInstance(1));
        fragmentList.add(DirectNormalEndListFragment.newInstance(2));

        adapter = new DirectLiveFragmentAdapter(mContext, fragmentList, getSupportFragmentManager());
        vpDirect.setAdapter(adapter);
        vpDirect.setCurrentItem(0);
        vpDirect.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the end tab; with two pages, that can
                // only be position 1.
                if (position == 0) {
                    // If the button was not already checked, this also fires the radio group
                    // listener below, which repeats the styling and page choice for the same page.
                    rabStart.setChecked(true);
                    rabStart.getPaint().setFakeBoldText(true);
                    rabEnd.getPaint().setFakeBoldText(false);

                    vpDirect.setCurrentItem(0);
                } else {
                    rabEnd.getPaint().setFakeBoldText(true);
                    rabStart.getPaint().setFakeBoldText(false);
                    rabEnd.setChecked(true);

                    vpDirect.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);

                // i is the id of the newly checked button. The two cases mirror onPageSelected, so
                // tab and page agree whichever one the user touches.
                switch (i) {

                    case R.id.rab_start:
                        rabStart.setChecked(true);
                        rabEnd.getPaint().setFakeBoldText(false);
                        rabStart.getPaint().setFakeBoldText(true);
                        vpDirect.setCurrentItem(0);
                        break;
                    case R.id.rab_end:

                        rabEnd.setChecked(true);
                        rabEnd.getPaint().setFakeBoldText(true);
                        rabStart.getPaint().setFakeBoldText(false);
                        vpDirect.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:

                // Request code 200; the result returns through onActivityResult below.
                startActivityForResult(new Intent(mContext, CreateDirectNormalActivity.class),
                        200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded without checking requestCode or resultCode, so the start-list
        // fragment sees every result, including the one from the create screen.
        fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
    }
}
