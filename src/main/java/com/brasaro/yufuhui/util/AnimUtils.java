/*
 * Static helpers that start animations on Android views. Some play XML view animations loaded from
 * anim resources; others build property animators in code that change scale, alpha, translation or
 * rotation. Each method starts its animation at once and returns. Follow-up work, such as hiding
 * the view or clearing its text, runs in a listener when the animation ends. No state is kept
 * between calls.
 */
package com.brasaro.yufuhui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class AnimUtils {

    /**
     * 普通的View（矩形）旋转
     */
    public static void starRotaAnim(Context context, final View mView) {
        // The rotation animation is loaded from resources on each call. startAnimation replaces
        // any view animation already on this view and moves only the drawing, not the view's real
        // position or bounds.
        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.progress_animation);
        mView.startAnimation(mAnim);
    }

    /**
     * 普通的View（矩形）从底部进入
     */
    public static void starVisibleAnim(Context context, final View mView) {
        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        // Every callback here is empty, so this behaves the same as starting the animation with no
        // listener, and the view's visibility is left unchanged.
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        mView.startAnimation(mAnim);
    }
    /**
     * 普通的View（矩形）缩小，并且往上消失
     */
    public static void starGoneAnim(final View mView) {
        AnimatorSet anim = new AnimatorSet();
        // One animator drives three properties in step: scaleX, scaleY and alpha all take the same
        // value on each frame. At 500 ms of 1000 ms with the default interpolator the value is
        // 0.5, so the view is half size and half transparent.
        ValueAnimator mValue = ValueAnimator.ofFloat(1.0f, 0.0f);
        mValue.setDuration(1000);
        mValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float vale = (float) animation.getAnimatedValue();

                mView.setScaleX(vale);
                mView.setAlpha(vale);
                mView.setScaleY(vale);
            }
        });
        // with() runs the 100-pixel upward slide over the same 1000 ms, so the shrink, fade and
        // rise all finish together.
        anim.play(mValue).with(ObjectAnimator.ofFloat(mView, "TranslationY", 0.0f, -100.0f).setDuration(1000));
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is left at scale 0, alpha 0 and translationY -100, and nothing here
                // resets these values. A caller that shows the view again must restore them
                // itself.
                mView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * 播放消失动画，结束后显示并清空文字
     */
    public static void starTwoGoneAnim(Context context, final TextView mView) {
        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.gone_anim);

        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The XML animation changes only the drawing, so when it finishes the view is left
                // VISIBLE with empty text, not hidden.
                mView.setVisibility(View.VISIBLE);
                mView.setText("");
            }
        });
        mView.startAnimation(mAnim);
    }

    /**
     * 播放显示动画
     */
    public static void starTwoVisiableAnim(Context context, final View mView) {
        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.visiable_anim);

        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        mView.startAnimation(mAnim);
    }

    public static void starRoate(final View mView) {
        // Given a single value, the animator moves toward 360 degrees over one second. Each frame
        // writes the current value straight into the view's rotation.
        ValueAnimator mValue = ValueAnimator.ofFloat(360.0f);
        mValue.setDuration(1000);
        mValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float vale = (float) animation.getAnimatedValue();

                mView.setRotation(vale);
            }
        });
        mValue.start();
    }
}
