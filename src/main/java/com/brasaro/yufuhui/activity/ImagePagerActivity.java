/*
 * Shows a swipeable gallery of image names, each turned into a full URL by ApiHelper.getImgUrl and
 * loaded by GlideImageLoader, with one ImageView per page made only when the pager asks for it.
 * showPage keeps the counter and the optional product title in step with the page; it runs for the
 * starting index and again on every page change. The urls list and the parallel others list are
 * read from the intent once in onCreate and matched by position.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A full-screen gallery: the pictures of "image_urls", opened at "image_index", with the position
 * shown as "n/total". Where "image_other" has an entry ({Title, ProdId}) for a picture, its title
 * links to that product. A tap on a picture closes the gallery.
 */
public class ImagePagerActivity extends BaseActivity {

    private ArrayList<String> urls;
    private ArrayList<HashMap<String, String>> others;
    private TextView indicator;
    private TextView otherTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) {
            // A missing extra becomes an empty list, so the adapter reports no pages instead of
            // failing on null.
            urls = new ArrayList<>();
        }
        // May be null or shorter than urls; showPage checks both.
        others = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("image_other");
        indicator = (TextView) findViewById(R.id.image_pager_indicator);
        otherTv = (TextView) findViewById(R.id.image_pager_other);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideImageLoader.getInstance(ImagePagerActivity.this).displayBigImage(ApiHelper.getImgUrl(urls.get(position)), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page that leaves the kept range is removed and is built again, reloading its
                // image, when it comes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // Jumps without animation; showPage is then called directly, so the counter and title are
        // right for the first page even if no page change is reported.
        pager.setCurrentItem(index, false);
        showPage(index);
    }

    private void showPage(int position) {
        // Position is zero-based, so the third of five pictures reads "3/5".
        indicator.setText((position + 1) + "/" + urls.size());
        // A picture with no entry gets no title: with two entries, the picture at position 3 hides
        // the title view.
        final HashMap<String, String> other = others != null && position < others.size() ? others.get(position) : null;
        otherTv.setVisibility(other == null ? View.GONE : View.VISIBLE);
        if (other != null) {
            otherTv.setText(other.get("Title"));
            // The listener is replaced on each page, so a tap opens the product of the page now
            // shown, passing its ProdId as goodsId.
            otherTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ImagePagerActivity.this, ProprietaryMallDetailActivity.class)
                            .putExtra("goodsId", other.get("ProdId")));
                }
            });
        }
    }
}
