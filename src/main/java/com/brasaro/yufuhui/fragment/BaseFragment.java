/*
 * A base fragment that the app's screens extend, adding page tracking and shared helpers. The
 * lifecycle and visibility overrides report to VdsAgent and MobclickAgent. The helpers handle view
 * lookup, debounced activity starts, toasts, network checks and status-bar styling. onCreate
 * stores the context that startAct, startFinishAct and showToast use, so those helpers only work
 * after onCreate has run.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.brasaro.yufuhui.R;

@Instrumented
public class BaseFragment extends Fragment {

    //1代表下拉刷新
    public static final int TYPE_PULLREFRESH = 1;

    //2代表上拉加载
    public static final int TYPE_UPLOADREFRESH = 2;

    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted. It starts at 0, so
     * the first click is always accepted.
     */
    protected long lastClickTime;

    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Every subclass reports under the same page name, so subclass pages are not told apart
        // here.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the result is
     * assigned.
     */
    protected <T extends View> T $(View parent, int viewId)
    {
        return (T) parent.findViewById(viewId);
    }

    /**
     * 防止重复点击
     */
    protected boolean isFastDoubleClick() {
        // Only accepted clicks update lastClickTime. Example: an accepted click at 1000 sets it to
        // 1000. A click at 1500 (500 < 900) is rejected and leaves it unchanged. A click at 1950
        // (950 ≥ 900) is accepted.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 900) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //activity跳转
    protected void startAct(Class clz)
    {
        if (!isFastDoubleClick()) {
            Intent intent = new Intent(mContext, clz);
            startActivity(intent);
        }
    }

    //activity跳转带bundle
    protected void startAct(Class clz, Bundle bundle)
    {
        if (!isFastDoubleClick()) {
            Intent intent = new Intent(mContext, clz);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //activity跳转finish
    protected void startFinishAct(Class clz, Bundle bundle)
    {
        if (!isFastDoubleClick()) {
            Intent intent = new Intent(mContext, clz);
            intent.putExtras(bundle);
            startActivity(intent);
            // The host activity is finished only after the new one has been started, so the new
            // screen replaces it.
            getActivity().finish();
        }
    }

    //Toast短提示
    protected void showToast(String msg){
        // A Toast from makeText always passes the instanceof test, so it is shown through
        // VdsAgent.showToast.
        Toast toast = Toast.makeText(mContext,msg,Toast.LENGTH_SHORT);;
        if(!(toast instanceof Toast)){
            toast.show();
        }else {
            VdsAgent.showToast(toast);
        }
    }

    public boolean isNetworkConnected() {
        boolean state = false;
        // Any exception, such as a null getActivity() when the fragment is detached, is caught and
        // leaves the result false.
        try {
            ConnectivityManager manager = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                state = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    protected void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
            tintManager.setNavigationBarTintColor(0xff000000);
        }
    }


    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is missing, and the height then stays
        // 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
