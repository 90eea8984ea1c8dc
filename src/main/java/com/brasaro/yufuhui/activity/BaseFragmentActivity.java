package com.brasaro.yufuhui.activity;

/**
 * The host of fragments that share through Weibo: they read its mSsoHandler.
 */
public class BaseFragmentActivity extends BaseActivity {
}
