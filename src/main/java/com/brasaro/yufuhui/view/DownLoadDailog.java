/*
 * Builds the update dialog from social_download_dialog and keeps references to its texts, image,
 * button row and progress views. One onClick routes the three button clicks to a single MyClick,
 * each with a fixed code. The dialog only exposes these views: showing, hiding and progress
 * updates are left to the caller through the getters.
 */
package com.brasaro.yufuhui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * The new-version dialog: the update text and three buttons, reported to MyClick as 2 立即更新,
 * 1 以后再说 and 0 忽略此版本. While the download runs the caller swaps the buttons for the
 * progress bar.
 */
public class DownLoadDailog extends Dialog implements View.OnClickListener {

    public interface MyClick {
        void myOk(int pos);
    }

    private final TextView content;
    private final TextView afterLong;
    private final TextView ignore;
    private final TextView updateBtn;
    private final LinearLayout proLinear;
    private final ImageView imageViewTop;
    private final LinearLayout btnLayout;
    private final ProgressBar progress;
    private MyClick myclick;

    public DownLoadDailog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.social_download_dialog);
        // Not cancelable, so back presses and outside taps do not close it; the caller must
        // dismiss it after a choice.
        setCancelable(false);
        content = (TextView) findViewById(R.id.download_content);
        afterLong = (TextView) findViewById(R.id.download_after_long);
        ignore = (TextView) findViewById(R.id.download_ignore);
        updateBtn = (TextView) findViewById(R.id.download_update);
        proLinear = (LinearLayout) findViewById(R.id.download_progress_layout);
        imageViewTop = (ImageView) findViewById(R.id.download_top_image);
        btnLayout = (LinearLayout) findViewById(R.id.download_btn_layout);
        progress = (ProgressBar) findViewById(R.id.download_progress);
        afterLong.setOnClickListener(this);
        ignore.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no MyClick set, clicks do nothing and the dialog stays open.
        if (myclick == null) {
            return;
        }
        // Views are compared by identity; only these three have this listener.
        if (v == updateBtn) {
            // These codes are the only link to the caller, so the receiving MyClick must read 2, 1
            // and 0 the same way.
            myclick.myOk(2);
        } else if (v == afterLong) {
            myclick.myOk(1);
        } else if (v == ignore) {
            myclick.myOk(0);
        }
    }

    public void setMyclick(MyClick myclick) {
        this.myclick = myclick;
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public TextView getAfterLong() {
        return afterLong;
    }

    public TextView getIgnore() {
        return ignore;
    }

    public TextView getUpdateBtn() {
        return updateBtn;
    }

    public LinearLayout getproLinear() {
        return proLinear;
    }

    public ImageView getImageViewTop() {
        return imageViewTop;
    }

    public LinearLayout getBtnLayout() {
        return btnLayout;
    }

    /**
     * The caller sets max and progress on this bar directly; the dialog never updates it.
     */
    public ProgressBar getProgress() {
        return progress;
    }
}
