/*
 * A video thumbnail frame whose size comes from the shared MAX_WIDTH. Until some instance has been
 * laid out with a positive width, setPhotoInfo builds only an empty placeholder. onSizeChanged
 * then records that width once and posts a second setPhotoInfo to rebuild the frame. Thumbnails
 * fit a box whose side pxOneMaxWandH is two thirds of MAX_WIDTH. When the photo's size is unknown,
 * the box starts square, and a Glide bitmap load resizes it and writes the size back into the
 * PhotoInfo. A video tag icon is centred over the image.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.PhotoInfo;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.LogUtil;

public class VideoImageView extends FrameLayout {

    //视频标识图标
    private ImageView videoTag;
    /**
     * Compared by reference in the Glide callback, and its w and h fields are overwritten there
     * with the scaled size.
     */
    private PhotoInfo photoInfo;
    /**
     * Shared by every instance. 0 means not laid out yet. The first positive laid-out width is
     * stored once, and this class never resets it.
     */
    public static int MAX_WIDTH = 0;
    /**
     * Side of the box, in px, that thumbnails are fitted into. It stays at its old value, 0 at
     * first, whenever setPhotoInfo runs before MAX_WIDTH is known.
     */
    private int pxOneMaxWandH;

    public VideoImageView(Context context) {
        super(context);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call rebuilds all children from the given photo, so calling it again replaces the
     * previous content.
     */
    public void setPhotoInfo(PhotoInfo photoInfo) throws IllegalArgumentException {
        if (photoInfo == null) {
            throw new IllegalArgumentException("PhotoInfo is null...");
        }
        this.photoInfo = photoInfo;
        // Integer maths with the multiply done first; for example, a MAX_WIDTH of 900 gives 900 *
        // 2 / 3 = 600.
        if (MAX_WIDTH > 0)
            pxOneMaxWandH = MAX_WIDTH * 2 / 3;
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the laid-out width is taken: a measure's width can be a parent's trial one (a list
        // row measures its column at its content's width first).
        if (VideoImageView.MAX_WIDTH == 0 && w > 0) {
            //防止第一次进入时候无法获得正确的宽度
            VideoImageView.MAX_WIDTH = w;
            // Rebuilt after this layout, so that the new children are laid out too.
            post(new Runnable() {
                @Override
                public void run() {
                    // Nothing is rebuilt if no photo has been set yet. The second call recomputes
                    // pxOneMaxWandH now that MAX_WIDTH is positive.
                    if (photoInfo != null) {
                        //再次调用一次图片
                        setPhotoInfo(photoInfo);
                    }
                }
            });
        }
    }

    private void initView() {
        // Clearing first keeps repeated setPhotoInfo calls from stacking images and tags.
        removeAllViews();
        if (VideoImageView.MAX_WIDTH == 0) {
            // An empty placeholder child is used while the width is unknown, because pxOneMaxWandH
            // would still be 0.
            View view = new View(getContext());
            addView(view);
        } else {
            ImageView imageView = createImageView();
            addView(imageView);

            // Added after the image, so it is drawn on top and centred by the FrameLayout gravity.
            videoTag = new ImageView(getContext());
            videoTag.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_circle_video));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            videoTag.setLayoutParams(layoutParams);
            addView(videoTag);
        }
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        int imgW = 0;
        int imgH = 0;
        LogUtil.d("-----videosize----", photoInfo.url + "------" + photoInfo.w + "-------" + photoInfo.h);
        // scale is h/w. A landscape photo gets width = box and height = width * scale; for
        // example, with a box of 600, a 1920x1080 photo gives 600x337. A portrait or square photo
        // gets height = box and width = box * w / h, so 720x1280 gives 337x600. In both inner
        // branches the long side becomes the box side, whether the photo is larger or smaller than
        // the box.
        if (photoInfo.w != 0 && photoInfo.h != 0) {
            float scale = (float) photoInfo.h / photoInfo.w;
            if (scale < 1) {//横向图片
                if (photoInfo.w > pxOneMaxWandH) {
                    imgW = pxOneMaxWandH;
                    imgH = (int) (imgW * scale);
                } else {
                    imgW = pxOneMaxWandH;
                    imgH = (int) (imgW * scale);
                }
            } else {//竖向图片
                if (photoInfo.h > pxOneMaxWandH) {
                    imgH = pxOneMaxWandH;
                    imgW = (int) ((float) imgH * photoInfo.w / photoInfo.h);
                } else {
                    imgH = pxOneMaxWandH;
                    imgW = (int) ((float) imgH * photoInfo.w / photoInfo.h);
                }
            }

            LogUtil.d("-----videosize2----", photoInfo.url + "------" + imgW + "-------" + imgH);
            // The frame and the image get the same size, so the video tag is centred over the
            // visible thumbnail.
            setLayoutParams(new LinearLayout.LayoutParams(imgW, imgH));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imgW, imgH));
        } else {
            // With an unknown size, a square box is shown first, and the bitmap callback below
            // resizes it.
            imgW = pxOneMaxWandH;
            imgH = pxOneMaxWandH;
            setLayoutParams(new LinearLayout.LayoutParams(imgW, imgH));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imgW, imgH));


            LogUtil.d("-----videosize1----", photoInfo.url + "------" + photoInfo.w + "-------" + photoInfo.h);
            // A final copy is captured so the callback can tell whether photoInfo has been
            // replaced since this request began.
            final PhotoInfo loadInfo = photoInfo;
            // SIZE_ORIGINAL asks for the full-size bitmap, so its width and height are the
            // source's own dimensions.
            Glide.with(getContext()).asBitmap().load(photoInfo.url).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // A later setPhotoInfo makes this load stale. Glide may answer at once from its
                    // cache, before imageView is added, so the photo, not the parent, tells.
                    if (loadInfo != photoInfo) {
                        return;
                    }

                    ViewGroup.LayoutParams params = imageView.getLayoutParams();

                    int exceptW = 0;
                    int exceptH = 0;
                    exceptW = resource.getWidth();
                    exceptH = resource.getHeight();

                    int actualW;
                    int actualH;
                    // This applies the same fitting rule as the known-size branch, now to the
                    // decoded bitmap's dimensions.
                    float scale = (float) exceptH / exceptW;
                    if (scale < 1) {//横向图片
                        if (exceptW > pxOneMaxWandH) {
                            actualW = pxOneMaxWandH;
                            actualH = (int) (actualW * scale);
                        } else {
                            actualW = pxOneMaxWandH;
                            actualH = (int) (actualW * scale);
                        }
                    } else {//竖向图片
                        if (exceptH > pxOneMaxWandH) {
                            actualH = pxOneMaxWandH;
                            actualW = (int) ((float) actualH * exceptW / exceptH);
                        } else {
                            actualH = pxOneMaxWandH;
                            actualW = (int) ((float) actualH * exceptW / exceptH);
                        }
                    }

                    params.width = actualW;
                    params.height = actualH;
                    imageView.setLayoutParams(params);
                    // Writing the scaled size back means a later setPhotoInfo with this same
                    // object takes the known-size branch and does not start this load again.
                    photoInfo.w = actualW;
                    photoInfo.h = actualH;

                    setLayoutParams(new LinearLayout.LayoutParams(actualW, actualH));
                    imageView.setImageBitmap(resource);

                }
            });
        }

        // The id is derived from the URL's hashCode, so views showing equal URLs get equal ids.
        imageView.setId(photoInfo.url.hashCode());
        imageView.setBackgroundColor(getResources().getColor(R.color.f3f3f3));
        // Runs in both branches and loads the URL produced by ApiHelper.getImgUrl into the image
        // through GlideImageLoader.
        GlideImageLoader.getInstance(getContext()).displayImage(ApiHelper.getImgUrl(photoInfo.url), imageView);
        return imageView;
    }
}
