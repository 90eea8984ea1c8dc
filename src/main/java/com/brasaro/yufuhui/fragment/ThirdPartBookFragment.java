/*
 * Shows one invite screen whose channel is picked by the "index" argument, with the user's id set
 * in invite text coloured through Html.fromHtml. A share payload built from the user's name and id
 * is handed to ShareWithCallBack together with an SsoHandler, and the button shares through the
 * channel matching index. Activity results are forwarded to both the share tool's Tencent client
 * and the SSO handler.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ShareWithCallBack;

import java.util.HashMap;

public class ThirdPartBookFragment extends BaseFragment {
    private Context mContext;
    private View ret;
    private int index;
    private TextView inviteBtn;
    private TextView inviteCode;
    private SsoHandler mSsoHandler;
    private ShareWithCallBack shareBackTool;
    private String shareUrl="";

    private HashMap<String,String> hashMap;


    /**
     * Keeping index in the arguments lets onCreate read it back after the fragment is recreated.
     */
    public static ThirdPartBookFragment newInstance(int index){
        ThirdPartBookFragment fragment = new ThirdPartBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments().getInt("index");
        mContext = getActivity();
        // Created here, before the view, so it can be passed to the share tool and receive
        // forwarded activity results.
        mSsoHandler = new SsoHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.third_part_book_layout,null,false);
        inviteBtn=(TextView)ret.findViewById(R.id.invite_btn);
        inviteCode=(TextView)ret.findViewById(R.id.invite_code);

        // The title, content, image and url keys form the share payload; it reads
        // Constants.UserName and UserId each time the view is built.
        hashMap = new HashMap<>();
        hashMap.put("title","来自「玉石宝」的请柬，专业的玉石交易平台");
        hashMap.put("content","我是："+Constants.UserName+"，快来和我做朋友吧！");
        hashMap.put("image","http://res.jadeshop.example/pic/public/upload/ad/2017-01-19/art_664aefea-a88d-42e1-83d7-c84bdef26d86.jpg");
        // The invite link ends with the user's id.
        shareUrl = "http://mobile.jadeshop.example/zhangpai/invite/"+Constants.UserId;


        hashMap.put("url",shareUrl);


        shareBackTool=new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
            @Override
            public void callBackWithStrings(String... paras) {

                if (DataUtil.isLogin())
                {

                }

            }
        }, hashMap,mSsoHandler);


        // Index 0, 1 and 2 each get their own text; any other value leaves the layout's text
        // unchanged.
        if(index==0){
            inviteCode.setText(Html.fromHtml("看看微信里都有谁一起在玉石宝<br/>您的专属邀请码：<font color='#dc392e'>"+ Constants.UserId+"</font>"));
        }else if (index==2){
            inviteCode.setText(Html.fromHtml("看看QQ里都有谁一起在玉石宝<br/>您的专属邀请码：<font color='#dc392e'>"+ Constants.UserId+"</font>"));

        }else if(index==1){
            inviteCode.setText(Html.fromHtml("看看微博里都有谁一起在玉石宝<br/>您的专属邀请码：<font color='#dc392e'>"+ Constants.UserId+"</font>"));
        }



        initEvents();

        return ret;

    }

    private void initEvents(){
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Index 0 shares to Wechat and 1 to Sina; every other value, including 2, shares
                // to QQ.
                if(index==0){
                    shareBackTool.shareToWechat();
                }else if (index==1){
                    shareBackTool.shareToSina();
                }else {
                    shareBackTool.shareToQQ();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareBackTool is only set in onCreateView, so the check covers results that arrive
        // before the view is built.
        if(shareBackTool!=null)
        shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        if(mSsoHandler!=null)
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

    }
}
