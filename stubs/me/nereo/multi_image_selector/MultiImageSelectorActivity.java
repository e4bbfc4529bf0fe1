// Stands in for multi-image-selector (me.nereo): lists the device's images (MediaStore) under a camera row, and returns the chosen paths.
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the images as a single-column list of rows with checkboxes, where the library shows a grid
 * with folder switching; the camera row is always first because no show-camera extra is read.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE = 101;
    private static final int REQUEST_CAMERA_PERMISSIONS = 102;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private boolean mSingle;
    private Uri mCameraUri;
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mis_title);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mSingle = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
        ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null && !mSingle) mSelected = new ArrayList<>(origin);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(v -> finishWith(mSelected));
        mDone.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(position, (LinearLayout) convertView);
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        updateDone();

        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            if (granted(CAMERA_PERMISSIONS)) openCamera();
        } else if (requestCode == REQUEST_STORAGE) {
            if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) loadImages();
            else finish();
        }
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private void loadImages() {
        mImages.clear();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) mImages.add(path);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private LinearLayout row(int position, LinearLayout row) {
        if (row == null) {
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(this);
            name.setPadding(size / 4, 0, size / 4, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox check = new CheckBox(this);
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
        }
        ImageView image = (ImageView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        CheckBox check = (CheckBox) row.getChildAt(2);
        if (position == 0) {
            image.setImageResource(android.R.drawable.ic_menu_camera);
            name.setText(R.string.mis_take_photo);
            check.setVisibility(View.GONE);
        } else {
            String path = mImages.get(position - 1);
            Glide.with(this).load(new File(path)).into(image);
            name.setText(new File(path).getName());
            check.setVisibility(mSingle ? View.GONE : View.VISIBLE);
            check.setChecked(mSelected.contains(path));
        }
        return row;
    }

    private void onRowClick(int position) {
        if (position == 0) {
            openCamera();
            return;
        }
        String path = mImages.get(position - 1);
        if (mSingle) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
        } else if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, getString(R.string.mis_msg_amount_limit, mMaxCount), Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDone.setText(getString(R.string.mis_action_done, mSelected.size(), mMaxCount));
        mDone.setEnabled(!mSelected.isEmpty());
    }

    /** The photo goes straight into the MediaStore entry made here, so no file provider is needed. */
    private void openCamera() {
        if (!mSingle && mSelected.size() >= mMaxCount) {
            Toast.makeText(this, getString(R.string.mis_msg_amount_limit, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!granted(CAMERA_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSIONS);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The photo is written into a new MediaStore row rather than into a temporary file as in
        // the library; onActivityResult deletes that row again when the camera gives back no
        // photo.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) return;
        String path = null;
        if (resultCode == RESULT_OK) {
            try (Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) path = cursor.getString(0);
            }
        }
        if (path == null) {
            getContentResolver().delete(mCameraUri, null, null);
            return;
        }
        mSelected.add(path);
        finishWith(mSelected);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
