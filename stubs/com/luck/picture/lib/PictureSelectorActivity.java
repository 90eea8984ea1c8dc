// Stand-in for the PictureSelector picker screen (com.luck.picture.lib.PictureSelectorActivity): lists
// the images or videos that the device's media store holds, newest first, and returns the chosen ones
// as LocalMedia. In single mode a tap returns at once; otherwise the button returns the marked ones.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_MIME_TYPE = "mime_type";
    static final String EXTRA_SELECTION_MODE = "selection_mode";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_MAX = "max_select_num";
    static final String EXTRA_MIN = "min_select_num";
    static final String EXTRA_SELECTED = "selected_paths";

    private static final int PERMISSION_REQUEST = 1;

    private final List<LocalMedia> media = new ArrayList<>();
    private final ArrayList<LocalMedia> chosen = new ArrayList<>();
    private ArrayList<String> preselected;
    private boolean video;
    private boolean single;
    private int max;
    private int min;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        video = intent.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
        single = intent.getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        max = single ? 1 : intent.getIntExtra(EXTRA_MAX, 9);
        min = intent.getIntExtra(EXTRA_MIN, 0);
        preselected = intent.getStringArrayListExtra(EXTRA_SELECTED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindCell(position, (FrameLayout) convertView, cell);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(media.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than the minimum marked, this button does nothing, where
                // PictureSelector shows a notice.
                if (chosen.size() >= Math.max(min, 1)) {
                    finishWithChosen();
                }
            }
        });
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showChosenCount();

        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        }
    }

    private void loadMedia() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        media.clear();
        chosen.clear();
        Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalMedia item = new LocalMedia(cursor.getString(0), video ? cursor.getLong(1) : 0);
                    media.add(item);
                    if (preselected != null && preselected.contains(item.getPath()) && chosen.size() < max) {
                        chosen.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        showChosenCount();
    }

    private void toggle(LocalMedia item) {
        if (single) {
            chosen.clear();
            chosen.add(item);
            finishWithChosen();
            return;
        }
        if (chosen.contains(item)) {
            chosen.remove(item);
        } else if (chosen.size() < max) {
            chosen.add(item);
        }
        adapter.notifyDataSetChanged();
        showChosenCount();
    }

    private void showChosenCount() {
        done.setText("确定(" + chosen.size() + "/" + max + ")");
    }

    private void finishWithChosen() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, chosen));
        finish();
    }

    private FrameLayout bindCell(int position, FrameLayout cellView, int size) {
        if (cellView == null) {
            cellView = new FrameLayout(this);
            cellView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cellView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(this);
            label.setTextColor(Color.WHITE);
            label.setShadowLayer(2, 0, 0, Color.BLACK);
            label.setPadding(8, 4, 8, 4);
            cellView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        LocalMedia item = media.get(position);
        ImageView image = (ImageView) cellView.getChildAt(0);
        Glide.with(this).load(item.getPath()).into(image);
        boolean marked = chosen.contains(item);
        image.setAlpha(marked ? 0.5f : 1f);
        String duration = video ? DateUtils.timeParse(item.getDuration()) : "";
        ((TextView) cellView.getChildAt(1)).setText(marked ? "✓ " + duration : duration);
        return cellView;
    }
}
