/*
 * Shows a chat contact's profile, using the cached IM profile for the avatar, name and action
 * buttons, plus up to four recent images fetched from the app's API for the user's circle. The
 * screen is started through navToProfile with an IM identifier and an optional app user id; when
 * the user id is missing it is resolved asynchronously before the image request runs. The network
 * callback stores the image array and its length in shared fields and posts message 0 to a
 * handler, which fills the image views. Counselor mode, read from Constants.IS_COUNSELOR, decides
 * whether the remark and detail actions or the phone-call action are wired up.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.sns.TIMFriendStatus;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendProfile;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendshipInfo;
import com.brasaro.yufuhui.imexpandapi.tecentim.presenter.FriendshipManagerPresenter;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.FetchUserProfile;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.FriendshipManageView;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友资料页面
 */
public class ProfileActivity extends FragmentActivity implements FriendshipManageView,
        View.OnClickListener{


    private final static String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Built with this activity as its FriendshipManageView, so it has this activity to report
     * friend changes to through onAddFriend, onDelFriend and onChangeGroup.
     */
    private FriendshipManagerPresenter friendshipManagerPresenter;
    /**
     * Null when FriendshipInfo has no entry for the identifier; showProfile then sets no avatar,
     * name or button listeners at all.
     */
    private FriendProfile profile;
    /**
     * identify is passed to ChatActivity and the remark screen; yUserId keys the circle images,
     * the circle screen and the detail URL, and may stay null until FetchUserProfile answers.
     */
    private String identify, yUserId; //用户id
    /**
     * Written by the network callback and read by the handler, so the two stay consistent only
     * because len is always derived from array in the same callback.
     */
    JSONArray array;
    int len;

    public ProfileActivity() {
    }

    /**
     * Both extras are read back in onCreate under the same keys; passing a null yUserId makes the
     * activity look it up from identify.
     */
    public static void navToProfile(Context context, String identify, String yUserId){
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("yUserId", yUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        identify = getIntent().getStringExtra("identify");
        yUserId = getIntent().getStringExtra("yUserId");
        friendshipManagerPresenter = new FriendshipManagerPresenter(this);
        name = (TextView) findViewById(R.id.name);
        // Looked up before showProfile runs, because showProfile reads this field rather than
        // taking the profile as an argument.
        profile = FriendshipInfo.getInstance().getProfile(identify);
        showProfile(identify);

        // With no app user id, the circle images can only be requested after the lookup returns
        // the id in para[0].
        if(yUserId == null)
            FetchUserProfile.getYUserId(identify, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... para) {
                    yUserId = para[0];
                    showCircleImages(yUserId);
                    findViewById(R.id.yu_circle_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ProfileActivity.this, UserCircleActivity.class)
                                    .putExtra("customerId" ,yUserId));
                        }
                    });
                }
            });
        else {
            showCircleImages(yUserId);
        }

        // Set in every case; the listener reads the yUserId field when clicked, so a click before
        // the lookup finishes passes whatever the field holds at that moment.
        findViewById(R.id.yu_circle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, UserCircleActivity.class)
                        .putExtra("customerId" ,yUserId));
            }
        });

    }
    /**
     * 初始化资料页信息
     */
    public void showProfile(String identify) {
        LogUtil.d(TAG, "show profile isFriend " + (profile != null));
        if (profile != null) {
            GlideImageLoader.getInstance(this).displayCircleImage(
                    ApiHelper.getImgUrl(profile.getAvatarUrl()),
                    (ImageView) findViewById(R.id.avatar));
            // The check is on getRemark but the text shown uses getRemarkName; with remark name
            // "Amy" and nickname "Bob" the view shows "Amy" with a small grey "昵称：Bob" line
            // beneath it.
            if(profile.getRemark() == null || profile.getRemark().isEmpty()){
                name.setText(profile.getNickName());

            } else {
                name.setText(Html.fromHtml(profile.getRemarkName()+"<br/><small>"+
                        "<font color='#777777'>"
                        +"昵称："+profile.getNickName()+"</font></small>"));
            }

            findViewById(R.id.btnChat).setOnClickListener(this);
            // Counselors get a remark button and a customer-detail page instead of the call
            // button; other users get the call button and a tap on the profile opens the user's
            // circle.
            if(Constants.IS_COUNSELOR){

                //顾问模式隐藏拨号
                findViewById(R.id.btnTel).setVisibility(View.GONE);

                //备注
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                findViewById(R.id.remark_gap).setVisibility(View.VISIBLE);
                findViewById(R.id.remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started for a result so onActivityResult can redraw the name when
                        // AddRemarkActivity returns REMARK_RESULT_CODE_IM; the identify here is
                        // the method parameter, not the field.
                        ProfileActivity.this.startActivityForResult(
                                new Intent(ProfileActivity.this, AddRemarkActivity.class)
                                        .putExtra("ContactName", profile.getName())
                                        .putExtra("Identify", identify)
                                        .putExtra("customerId", yUserId)
                                        .putExtra("type", 1),
                        REMARK_REQUEST_CODE_IM);
                    }
                });

                //消费者详细信息
                findViewById(R.id.profile_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail URL joins the customer's yUserId with the logged-in
                        // Constants.UserId, so both must be set when the row is tapped.
                        startActivity(
                                new Intent(ProfileActivity.this, HomeIndexYDQDetailActivity.class)
                                        .putExtra("Url", "http://mobile.example//customerinfo/GetCustomerInfo/"+yUserId+"/" + Constants.UserId)
                                        .putExtra("Title", profile.getNickName())
                                        .putExtra("HideShare", true));
                    }
                });


            } else {

                //消费者打电话给专属顾问
                findViewById(R.id.btnTel).setOnClickListener(this);
                findViewById(R.id.profile_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(
                                new Intent(ProfileActivity.this, UserCircleActivity.class)
                                        .putExtra("customerId", yUserId));
                    }
                });

            }
        }
    }

    //专属顾问电话对话框
    private CommonImplyPopup commonImplyPopup;

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Only btnChat and btnTel are routed here, and only when showProfile registered them.
        switch (v.getId()){
            case R.id.btnChat:
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("identify", identify);
                intent.putExtra("type", TIMConversationType.C2C);
                startActivity(intent);
                // The profile is closed once the chat opens, so leaving the chat does not return
                // to it.
                finish();
                break;
            case R.id.btnTel:

                // Without a stored counselor phone number the tap does nothing and no dialog is
                // shown.
                if(Constants.MyMarketPhone != null && !Constants.MyMarketPhone.isEmpty()) {

                    // 弹出对话框，是否拨打
                    if (commonImplyPopup == null) {
                        commonImplyPopup = new CommonImplyPopup(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.imply_btn:
                                        //转接
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.CALL_PHONE);
                                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                                                // Leaves the switch before the dismissal below, so
                                                // the dialog stays open while the permission prompt
                                                // is shown.
                                                break;
                                            } else {
                                                Intent intent1 = new Intent(Intent.ACTION_CALL,
                                                        Uri.parse("tel:" + Constants.MyMarketPhone));
                                                startActivity(intent1);
                                            }
                                        } else {
                                            Intent intent1 = new Intent(Intent.ACTION_CALL,
                                                    Uri.parse("tel:" + Constants.MyMarketPhone));
                                            startActivity(intent1);
                                        }
                                    // Reached by fall-through after a call is started, as well as
                                    // by the cancel button, so both paths dismiss the dialog.
                                    case R.id.imply_btn2:
                                        if (commonImplyPopup != null)
                                            commonImplyPopup.dismiss();
                                    default:
                                        break;
                                }
                            }
                        });

                        commonImplyPopup.getTitle().setText(R.string.imply);
                        commonImplyPopup.getRightBtn().setText(R.string.to_call_a_tel);
                        commonImplyPopup.getLeftBtn().setText(R.string.cancel);
                        commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                    }

                    commonImplyPopup.getContent().setText("您是否要拨打专属顾问电话：" + Constants.MyMarketPhone);
                    commonImplyPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result whose first entry is granted
        // places the call to Constants.MyMarketPhone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent1 = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + Constants.MyMarketPhone));
            startActivity(intent1);
        } else {
            //用户拒绝
            Toast toast = Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT);
            // makeText returns a Toast, so the test holds for any non-null toast and display goes
            // through VdsAgent.showToast; the same pattern is used in onDelFriend.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    //需要回调
    private final int CHANGE_CATEGORY_CODE = 100;
    /**
     * Neither CHANGE code does anything in onActivityResult; only the IM remark pair below changes
     * the screen.
     */
    private final int CHANGE_REMARK_CODE = 200;
    /**
     * The request code 10 is sent with the remark intent, and 12 is the result code the remark
     * screen must return for the name to be redrawn.
     */
    private int REMARK_RESULT_CODE_IM=12;
    private int REMARK_REQUEST_CODE_IM=10;
    private TextView name;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case CHANGE_CATEGORY_CODE:
                break;
            case CHANGE_REMARK_CODE:
                break;
        }

        //im顾问备注
        if(requestCode == REMARK_REQUEST_CODE_IM && resultCode == REMARK_RESULT_CODE_IM){
            // Looks the view up again instead of using the name field; both refer to R.id.name.
            TextView name = (TextView) findViewById(R.id.name);
            // An empty or missing ContactName leaves the current name unchanged; otherwise it is
            // shown in the same remark-over-nickname layout as showProfile, using the cached
            // nickname.
            if(data.getStringExtra("ContactName") != null && !data.getStringExtra("ContactName").isEmpty()){
                name.setText(Html.fromHtml(data.getStringExtra("ContactName")+"<br/><small>"+
                        "<font color='#777777'>"
                        +"昵称："+profile.getNickName()+"</font></small>"));

            }
        }

    }


    /**
     * Adding friends and changing groups have no effect on this screen.
     */
    @Override
    public void onAddFriend(TIMFriendStatus status) {

    }

    private String categoryStr;

    @Override
    public void onDelFriend(TIMFriendStatus status) {
        // A successful deletion shows a message and closes the profile; an unknown status only
        // reports failure, and any other status is ignored.
        switch (status){
            case TIM_FRIEND_STATUS_SUCC:
                Toast toast = Toast.makeText(this, getResources().getString(R.string.profile_del_succeed), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                finish();
                break;
            case TIM_FRIEND_STATUS_UNKNOWN:
                toast = Toast.makeText(this, getResources().getString(R.string.profile_del_fail), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                break;
        }
    }

    @Override
    public void onChangeGroup(TIMFriendStatus status, String groupName) {

    }


    private void showCircleImages(String yUserId){
        // The request is keyed by the app user id, so it must be non-null by the time this is
        // called from onCreate or the lookup callback.
        ApiHelper.getInstance().JadeNewestImgRequest(yUserId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // A missing "data" object or "ImageList" array yields null, which gives len 0 and
                // leaves all four image views untouched.
                array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "ImageList", null);
                len = array == null ? 0 : array.length();
                // Drawing is handed to the handler so that Glide and findViewById run on the
                // thread whose looper the handler uses, whatever thread delivers this callback.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void errorCallback(JSONObject errorParams) {
            }
        });
    }

    private Handler handler;

    {
        // Created in an instance initializer, so it is bound to the looper of the thread
        // constructing the activity, which for an Android activity is the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Each slot is filled only if the array is long enough: with len 2, images
                        // 0 and 1 go to imageview1 and imageview2, and imageview3 and imageview4
                        // keep their previous content; entries past index 3 are never shown.
                        if (len > 0)
                            GlideImageLoader.getInstance(ProfileActivity.this).displayImage(
                                    ApiHelper.getImgUrl(JSONUtil.getString(array, 0, null)),
                                    (ImageView) findViewById(R.id.imageview1));

                        if (len > 1)
                            GlideImageLoader.getInstance(ProfileActivity.this).displayImage(
                                    ApiHelper.getImgUrl(JSONUtil.getString(array, 1, null)),
                                    (ImageView) findViewById(R.id.imageview2));

                        if (len > 2)
                            GlideImageLoader.getInstance(ProfileActivity.this).displayImage(
                                    ApiHelper.getImgUrl(JSONUtil.getString(array, 2, null)),
                                    (ImageView) findViewById(R.id.imageview3));
                        if (len > 3)
                            GlideImageLoader.getInstance(ProfileActivity.this).displayImage(
                                    ApiHelper.getImgUrl(JSONUtil.getString(array, 3, null)),
                                    (ImageView) findViewById(R.id.imageview4));
                        break;
                }
            }
        };
    }
}
