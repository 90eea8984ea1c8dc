/*
 * Creates every page's ImageView up front, choosing for each EntityImgModel a local file or a
 * server image, and hands the list to ViewPagerAdapter. An "n/N" counter is kept in step with the
 * selected page. Unlike ImagePagerActivity, it loads through Universal Image Loader and makes all
 * pages at once.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ViewPagerAdapter;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.net.ApiHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a goods' images (extras image_urls, a list of EntityImgModel, and
 * image_index), with the goods' text ("info") below and "n/N" on top. A tap on an image closes it.
 */
public class ImagePagerActivityAgb extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager_agb);
        final ArrayList<EntityImgModel> images = (ArrayList<EntityImgModel>) getIntent().getSerializableExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        ((TextView) findViewById(R.id.tv_image_info)).setText(getIntent().getStringExtra("info"));
        final TextView indicator = (TextView) findViewById(R.id.tv_image_indicator);
        List<android.view.View> views = new ArrayList<>();
        for (EntityImgModel model : images) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (model.isLocalExist()) {
                ImageLoader.getInstance().displayImage("file://" + model.getImagePath(), iv);
            } else {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(model.getImageName()), iv);
            }
            // A tap on any page closes the screen.
            iv.setOnClickListener(v -> finish());
            views.add(iv);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        adapter.setList(views);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(index);
        // Set directly for the starting page: index 2 of four images shows "3/4".
        indicator.setText((index + 1) + "/" + images.size());
    }
}
