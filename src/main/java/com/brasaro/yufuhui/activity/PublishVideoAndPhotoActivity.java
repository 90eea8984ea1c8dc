/*
 * Hosts a two-page picker inside a ViewPager, with the video selector at position 0 and the image
 * selector at position 1, and keeps the header title, the two tab buttons and the "next" button in
 * step with whichever page is shown. Selected image paths arrive through the selector callbacks
 * and collect in imgsPath, which may start from the "ImageList" extra. The "next" button or a
 * camera shot passes imgsPath on by fromType: 1 opens UserCirclePublishActivity, 2 returns it as a
 * result with code 2, and any other value opens CommunityPublishActivity; the activity then
 * finishes. Results coming back with either video code also close it, setting result 100 when
 * fromType is 1.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yancy.imageselector.ImageSelectorFragment;
import com.yancy.imageselector.VideoSelectorFragment;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.FragmentViewPagerAdapter;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.DrawableCenterTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishVideoAndPhotoActivity extends com.brasaro.yufuhui.impl.BaseActivity implements ImageSelectorFragment.Callback,VideoSelectorFragment.Callback,View.OnClickListener{

    private static final String TAG = "PublishVideoAndPhotoAct";
    private DrawableCenterTextView publishPhoto,publishVideo;
    private TextView leftBtn,rightBtn,headerTitle;
    private ViewPager mViewpager;
    private List<Fragment> fragmentList;
    private FragmentViewPagerAdapter commonFragmentPagerAdapter;
    /**
     * True while the video tab is active; the image callbacks read it so the next button stays
     * hidden on the video page.
     */
    private boolean isVideoClick;
    private Drawable videoChecked,videoUncheck,photoChecked,photoUncheck;
    /**
     * Starting page from the "index" extra: 0 styles the video tab, any other value styles the
     * photo tab.
     */
    private int index=0;
    private int pictureMax=9;//可以选择多图数量
    private int fromType=0;//0,从广场跳过来1，从用户博页面调过来
    /**
     * Result code returned to the caller when fromType is 2.
     */
    private final int PROCESS_RESULT_CODE=2;
    /**
     * Passed by reference in the outgoing extras, so every selection made here is part of what the
     * next screen receives.
     */
    private ArrayList<String> imgsPath=new ArrayList<>();//选择好的图片的路径;
    private ArrayList<String> videoPath=new ArrayList<>();//选择好的视频的路径;
    @Override
    public void initview() {
        super.initview();
       index=getIntent().getIntExtra("index",0);
       fromType=getIntent().getIntExtra("fromType",0);
       // Replacing the list with the extra carries earlier choices over, so new selections append
       // to them; a missing extra falls back to an empty list.
       imgsPath=getIntent().getStringArrayListExtra("ImageList");
       if(null==imgsPath){
           imgsPath=new ArrayList<>();
       }
        LogUtil.d(TAG,"-------------path----"+imgsPath.toString());
       setContentView(R.layout.publish_video_and_photo_activity);
        headerTitle= (TextView) getViewById(R.id.tv_header_title);
        getViewById(R.id.iv_header_left).setVisibility(View.GONE);
        leftBtn= (TextView) getViewById(R.id.tv_header_left);
        rightBtn= (TextView) getViewById(R.id.tv_header_right);
        // The next button is styled here but hidden until an image is selected on the photo page.
        rightBtn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
        rightBtn.setTextColor(getResources().getColor(R.color.white));
        rightBtn.setText(R.string.next);
        leftBtn.setText(R.string.cancel);
        RelativeLayout.LayoutParams layoutPa= (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        layoutPa.setMargins(0, ScreenHelper.dip2px(5),ScreenHelper.dip2px(12),ScreenHelper.dip2px(5));
        rightBtn.setLayoutParams(layoutPa);
        rightBtn.setVisibility(View.GONE);
        publishPhoto= (DrawableCenterTextView) getViewById(R.id.publish_photo);
        publishVideo= (DrawableCenterTextView) getViewById(R.id.publish_video);
        mViewpager= (ViewPager) getViewById(R.id.publish_viewpager);
        videoChecked=getResources().getDrawable(R.drawable.icon_video_checked);
        videoUncheck=getResources().getDrawable(R.drawable.icon_video_uncheck);
        photoChecked=getResources().getDrawable(R.drawable.icon_photo_checked);
        photoUncheck=getResources().getDrawable(R.drawable.icon_photo_uncheck);
        // setCompoundDrawables draws with each drawable's own bounds, so without these calls the
        // tab icons would have zero size.
        videoChecked.setBounds(0, 0, videoChecked.getMinimumWidth(),videoChecked.getMinimumHeight());
        videoUncheck.setBounds(0, 0, videoUncheck.getMinimumWidth(),videoUncheck.getMinimumHeight());
        photoChecked.setBounds(0, 0, photoChecked.getMinimumWidth(),photoChecked.getMinimumHeight());
        photoUncheck.setBounds(0, 0, photoUncheck.getMinimumWidth(),photoUncheck.getMinimumHeight());
        fragmentList=new ArrayList<>();
        // The video page receives fromType as a fragment argument.
        Fragment videoFragment = new VideoSelectorFragment();
        Bundle b=new Bundle();
        b.putInt("fromType",fromType);
        videoFragment.setArguments(b);

        Fragment imageFragment =ImageSelectorFragment.newInstance(1);
        // Insertion order fixes the page positions (0 = video, 1 = image), which index,
        // onPageSelected and the tab clicks all rely on.
        fragmentList.add(videoFragment);
        fragmentList.add(imageFragment);
        commonFragmentPagerAdapter=new FragmentViewPagerAdapter(this.getSupportFragmentManager(),fragmentList);
        mViewpager.setAdapter(commonFragmentPagerAdapter);
        mViewpager.setCurrentItem(index);
        // Styling is applied directly because the page-change listener is only registered later,
        // in initEvents, so setCurrentItem above does not reach it.
        if(index==0){
            headerTitle.setText(R.string.publish_video);
            videoClick();
        }
        else {
            headerTitle.setText(R.string.publish_photo);
            photoClick();
        }
        initEvents();
    }

    public ArrayList<String> getImgsPath() {
        return imgsPath;
    }

    public void setImgsPath(ArrayList<String> imgsPath) {
        this.imgsPath = imgsPath;
    }

    public ArrayList<String> getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(ArrayList<String> videoPath) {
        this.videoPath = videoPath;
    }

    private void initEvents() {
        leftBtn.setOnClickListener(this);
        publishPhoto.setOnClickListener(this);
        publishVideo.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Swiping keeps the header and tabs in sync: position 0 styles the video tab, any other
        // position the photo tab.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    headerTitle.setText(R.string.publish_video);
                    videoClick();
                }
                else {
                    headerTitle.setText(R.string.publish_photo);
                    photoClick();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public Object loadData(int event, Object params) {

      return  super.loadData(event, params);
    }

    @Override
    public void onSingleImageSelected(String path) {

    }

    @Override
    public void onImageSelected(String path) {
        // A path that is already selected is not added twice.
        if(!imgsPath.contains(path)){
            imgsPath.add(path);
        }
        LogUtil.i(TAG,"onImageSelected: " + path);
        // The next button appears only while the photo page is active.
        if(!isVideoClick){
            rightBtn.setVisibility(View.VISIBLE);
        }
        else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        // Removes by value, so only the matching path string is dropped.
        if(imgsPath.contains(path)){
            imgsPath.remove(path);
        }
        LogUtil.i(TAG,"onImageUnselected: " + imgsPath.size());
        // Hides the button once no images remain, e.g. unselecting the only image leaves a size of
        // 0 and hides it.
        if(!isVideoClick&&imgsPath.size()>0){
            rightBtn.setVisibility(View.VISIBLE);
        }
        else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A shot appends its absolute path and routes at once, exactly as the next button does,
        // ending the selection; a null file does nothing.
        if (imageFile != null) {
           if(fromType==1){//从用户博跳过来的
               imgsPath.add(imageFile.getAbsolutePath());
               startActivity(new Intent(PublishVideoAndPhotoActivity. this, UserCirclePublishActivity.class)
                       .putExtra("ImageList", imgsPath)
                       .putExtra("type",0));
               finish();
           }else if (fromType==2){
               imgsPath.add(imageFile.getAbsolutePath());
               // The list is written into this activity's own launching intent, which is then
               // returned as the result data.
               Intent intent = getIntent();
               intent.putExtra("ImageList", imgsPath);
               setResult(PROCESS_RESULT_CODE, intent);
               finish();
           }
            else {//从广场跳过来
               imgsPath.add(imageFile.getAbsolutePath());
                startActivity(new Intent(PublishVideoAndPhotoActivity.this,CommunityPublishActivity.class)
               .putExtra("ImageList",imgsPath)
               .putExtra("type",0));
                finish();
            }

        }
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                // Same routing as onCameraShot, but without adding a new path.
                if(fromType==1){//从用户博跳过来的
                    startActivity(new Intent(PublishVideoAndPhotoActivity. this, UserCirclePublishActivity.class)
                            .putExtra("ImageList", imgsPath)
                            .putExtra("type",0));
                }
                else if (fromType==2){
                    Intent intent = getIntent();
                    intent.putExtra("ImageList", imgsPath);
                    setResult(PROCESS_RESULT_CODE, intent);
                }
                else {//从广场跳过来
                    startActivity(new Intent(PublishVideoAndPhotoActivity.this,CommunityPublishActivity.class)
                            .putExtra("ImageList",imgsPath)
                            .putExtra("type",0));
                }
                // Runs after every fromType branch, so this screen always closes after next.
                finish();
                break;
            case R.id.publish_photo:
                headerTitle.setText(R.string.publish_photo);
                photoClick();
                // setCurrentItem also fires onPageSelected when the page actually changes; the
                // explicit calls cover a tap on the tab that is already shown.
                mViewpager.setCurrentItem(1);
                break;
            case R.id.publish_video:
                headerTitle.setText(R.string.publish_video);
                videoClick();
                mViewpager.setCurrentItem(0);
                break;
        }
    }
    /**
     * Enters video mode: hides next and highlights the video tab while dimming the photo tab.
     */
    private void videoClick(){
        isVideoClick=true;
        rightBtn.setVisibility(View.GONE);
        publishVideo.setTextColor(getResources().getColor(R.color.red));
        publishVideo.setCompoundDrawables(videoChecked,null,null,null);
        publishPhoto.setTextColor(getResources().getColor(R.color.qiqi_color));
        publishPhoto.setCompoundDrawables(photoUncheck,null,null,null);
    }
    /**
     * Leaves rightBtn as it is; its visibility changes again only through the image callbacks.
     */
    private void photoClick(){
        isVideoClick=false;
        publishPhoto.setTextColor(getResources().getColor(R.color.red));
        publishPhoto.setCompoundDrawables(photoChecked,null,null,null);
        publishVideo.setTextColor(getResources().getColor(R.color.qiqi_color));
        publishVideo.setCompoundDrawables(videoUncheck,null,null,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG,"onActivityResult: "+resultCode+requestCode);
        // Either video result code closes this screen; only fromType 1 sets result 100 first.
        if(resultCode== Constants.RESULT_SELECTOR_VIDEO_CODE_1){
            if(fromType==1){//从用户博跳过来的
                setResult(100);
            }
            else if (fromType==2){
            }
            finish();
        }
        else if(resultCode== Constants.RESULT_PUBLISH_VIDEO_CODE_1){
            if(fromType==1){//从用户博跳过来的
                setResult(100);
            }
            else if (fromType==2){
            }
            finish();
        }
        // The superclass is called after the checks above, whichever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
