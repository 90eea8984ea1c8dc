/*
 * Builds a three-column GridView over the media store's picture paths and keeps the multi-select
 * state in the selected list, which the adapter reads to draw each cell's mark. onCreate settles
 * the mode first, onCreateView then loads paths and wires clicks, and each click goes to
 * onCameraCell or onPathClick after shifting the position past the optional camera cell. A capture
 * leaves through startActivityForResult, its target path survives recreation through the saved
 * state, and onActivityResult either reports or deletes the file. Subclasses reuse the grid by
 * overriding loadPaths, cameraLabel, onCameraCell and onPathClick.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid of the phone's pictures, newest first, with a camera cell first when asked for.
 * Opened by ImageSelector it follows that ImageConfig; embedded through newInstance(mode) it
 * allows several pictures (MODE_MULTI, up to 9) or one (MODE_SINGLE). Choices, removals and camera
 * shots go to the host activity's Callback.
 */
public class ImageSelectorFragment extends Fragment {
    /**
     * Values of the select_mode argument; only MODE_MULTI is compared, so any other value gives
     * single choice.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    /**
     * Implemented by the host activity, which callback() finds by instanceof; single mode fires
     * only onSingleImageSelected, multi mode the selected/unselected pair, and onCameraShot
     * follows a successful capture.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /**
     * paths holds the rows without the camera cell, so with showCamera on, grid position p is
     * paths index p-1; selected keeps chosen paths in the order they were chosen.
     */
    protected final ArrayList<String> paths = new ArrayList<>();
    protected final ArrayList<String> selected = new ArrayList<>();
    protected boolean multi = true;
    protected int maxSize = 9;
    protected boolean showCamera = true;
    /**
     * config is set only when the mode came from ImageSelector's config, which then also supplies
     * the camera folder and the image loader; cameraFile is the pending capture target.
     */
    private ImageConfig config;
    private File cameraFile;
    private BaseAdapter adapter;

    /**
     * The mode travels as an argument, so it survives recreation and takes precedence over any
     * ImageConfig in onCreate.
     */
    public static ImageSelectorFragment newInstance(int mode) {
        ImageSelectorFragment fragment = new ImageSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target, so a result that arrives after the activity was recreated
        // still finds the file.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        // With a mode argument, maxSize stays 9, showCamera stays true and config stays null, so
        // Glide and the app's files folder are used.
        if (getArguments() != null && getArguments().containsKey("select_mode")) {
            multi = getArguments().getInt("select_mode") == MODE_MULTI;
        } else if (ImageSelector.getImageConfig() != null) {
            config = ImageSelector.getImageConfig();
            multi = config.isMutiSelect();
            maxSize = config.getMaxSize();
            showCamera = config.isShowCamera();
            // Earlier choices are preloaded, so they show as checked and count toward maxSize.
            selected.addAll(config.getPathList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setBackgroundColor(Color.BLACK);
        grid.setHorizontalSpacing(4);
        grid.setVerticalSpacing(4);
        // Reloaded each time the view is built; clearing first keeps rows from doubling.
        paths.clear();
        paths.addAll(loadPaths());
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell on, position 0 is the camera and position 5 maps to
                // paths.get(4); without it positions map straight through.
                if (showCamera && position == 0) {
                    onCameraCell();
                } else {
                    onPathClick(paths.get(showCamera ? position - 1 : position));
                }
            }
        });
        return grid;
    }

    protected Callback callback() {
        Activity activity = getActivity();
        return activity instanceof Callback ? (Callback) activity : null;
    }

    /** Paths of the pictures on the phone, newest first. */
    protected ArrayList<String> loadPaths() {
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED);
    }

    /**
     * Reads only dataColumn, newest first, and keeps a row only when its path is non-null and the
     * file still exists. The cursor is closed in finally; a null cursor or a denied permission
     * gives an empty list.
     */
    protected ArrayList<String> query(Uri uri, String dataColumn, String dateColumn) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(uri, new String[]{dataColumn}, null, null, dateColumn + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    list.add(path);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the storage: the grid holds only the camera cell
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    protected String cameraLabel() {
        return "拍照";
    }

    protected void onCameraCell() {
        // A full multi selection refuses the camera with the same toast that onPathClick shows.
        if (multi && selected.size() >= maxSize) {
            Toast.makeText(getActivity(), "最多选择" + maxSize + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        // Falls back to internal files when getExternalFilesDir returns null because external
        // storage is unavailable.
        File dir = config != null ? new File(config.getFilePath()) : getActivity().getExternalFilesDir(null);
        if (dir == null) {
            dir = getActivity().getFilesDir();
        }
        dir.mkdirs();
        // Written before launch, so onSaveInstanceState can keep it while the camera app is in
        // front.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    protected void onPathClick(String path) {
        Callback callback = callback();
        if (!multi) {
            if (callback != null) {
                callback.onSingleImageSelected(path);
            }
            return;
        }
        // A tap on a chosen path removes it; a new path is added only below maxSize, so with
        // maxSize 9 and nine chosen a tenth tap only shows the toast.
        if (selected.contains(path)) {
            selected.remove(path);
            if (callback != null) {
                callback.onImageUnselected(path);
            }
        } else if (selected.size() >= maxSize) {
            Toast.makeText(getActivity(), "最多选择" + maxSize + "张", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            if (callback != null) {
                callback.onImageSelected(path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled capture, or a successful one with no listening host, deletes whatever
            // file the camera left.
            if (resultCode == Activity.RESULT_OK && cameraFile != null && callback() != null) {
                callback().onCameraShot(cameraFile);
            } else if (cameraFile != null) {
                cameraFile.delete();
            }
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera && position == 0 ? null : paths.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as built below: child 0 is the ImageView and child 1 the
            // mark.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(getActivity());
                // Rows are a third of the grid's width tall, e.g. 360 px in a 1080 px grid; before
                // the first layout the width is 0 and 240 px is used.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.DKGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(getActivity());
                mark.setTextColor(Color.WHITE);
                mark.setPadding(8, 4, 8, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            String path = (String) getItem(position);
            if (path == null) {
                // A recycled picture cell can turn into the camera cell, so its image is cleared
                // and its mark re-centred; the picture branch resets gravity for the same reason.
                image.setImageDrawable(null);
                ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity = Gravity.CENTER;
                mark.setText(cameraLabel());
                mark.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (config != null && config.getLoader() != null) {
                    config.getLoader().displayImage(getActivity(), path, image);
                } else {
                    Glide.with(ImageSelectorFragment.this).load(new File(path)).into(image);
                }
                ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity = Gravity.TOP | Gravity.RIGHT;
                boolean checked = selected.contains(path);
                // Single mode gives the mark no text, though its background color is still set.
                mark.setText(multi ? (checked ? "✓" : "○") : "");
                mark.setBackgroundColor(checked ? 0xffe60012 : 0x80000000);
            }
            return cell;
        }
    }
}
