/*
 * Reads the config that ImageSelector stored, seeds the selection with its pre-chosen paths, and
 * adds the grid fragment, which reports picks back through the Callback methods. Multiple-choice
 * picks are collected in resultList and returned on 确定. Single picks and camera shots end the
 * activity at once through finishWith, and back returns RESULT_CANCELED with no data.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture picker that ImageSelector.open starts: the grid of ImageSelectorFragment under a
 * title bar with back and 确定. It returns RESULT_OK with the whole selection as "select_result";
 * a single choice or a camera shot returns at once.
 */
public class ImageSelectorActivity extends FragmentActivity implements ImageSelectorFragment.Callback {
    /**
     * Ordered selection, starting with the config's path list; onImageSelected skips paths already
     * present.
     */
    private final ArrayList<String> resultList = new ArrayList<>();
    private TextView submitButton;
    private ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselector_activity);
        config = ImageSelector.getImageConfig();
        if (config == null) {
            // When ImageSelector.open was not used or its static config is gone, a default config
            // with no loader is used.
            config = new ImageConfig.Builder(null).build();
        }
        resultList.addAll(config.getPathList());
        findViewById(R.id.imageselector_title_bar_layout).setBackgroundColor(config.getTitleBgColor());
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("图片");
        title.setTextColor(config.getTitleTextColor());
        submitButton = (TextView) findViewById(R.id.title_right);
        submitButton.setTextColor(config.getTitleSubmitTextColor());
        ((TextView) findViewById(R.id.back)).setTextColor(config.getTitleSubmitTextColor());
        // Single choice hides 确定, because a pick there returns at once.
        submitButton.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection never returns; showCount also disables the button in that
                // case.
                if (!resultList.isEmpty()) {
                    finishWith(resultList);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        // Only on first creation: after a recreation the fragment manager restores the existing
        // fragment, and adding it again would stack two grids.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, new ImageSelectorFragment()).commit();
        }
        showCount();
    }

    private void showCount() {
        // Two picks with the default maximum show 确定(2/9).
        submitButton.setText("确定(" + resultList.size() + "/" + config.getMaxSize() + ")");
        submitButton.setEnabled(!resultList.isEmpty());
    }

    private void finishWith(ArrayList<String> list) {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, list);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onSingleImageSelected(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        // Returns only this path and leaves out any pre-chosen ones.
        finishWith(list);
    }

    @Override
    public void onImageSelected(String path) {
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        showCount();
    }

    @Override
    public void onImageUnselected(String path) {
        // Removing a path that is not in the list changes nothing.
        resultList.remove(path);
        showCount();
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file is ignored and the picker stays open.
        if (imageFile != null) {
            // In multiple choice the shot joins the selection and the whole selection returns at
            // once; in single choice only the shot returns.
            if (config.isMutiSelect()) {
                resultList.add(imageFile.getAbsolutePath());
                finishWith(resultList);
            } else {
                onSingleImageSelected(imageFile.getAbsolutePath());
            }
        }
    }
}
