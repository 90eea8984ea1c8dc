package com.brasaro.yufuhui.activity;

/**
 * The base of screens that share through Weibo with the inherited mSsoHandler.
 */
public class SinaShareBaseActivity extends BaseActivity {
}
