/*
 * Small working replacement for the image picker screen
 * (me.nereo.multi_image_selector.MultiImageSelectorActivity), built in code: it lists the image
 * files in the device's Pictures and DCIM folders and the app's own pictures folder, newest first,
 * with the images already chosen ticked. Up to the given count may be ticked. The camera entry
 * takes a photo (the camera app's preview image), saves it in the app's pictures folder and ticks
 * it. "完成" returns the ticked paths as the String list extra "select_result" with RESULT_OK.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's picker, which reads images through the MediaStore and shows them in a grid
 * with a folder chooser, this screen finds images itself by walking folders on disk and shows them
 * as a plain text list of paths. The only record of the selection is the ListView's checked
 * positions. getChecked maps those positions to paths in mImages each time it is called. The
 * camera result puts its new file first in mImages and then re-ticks every chosen path at its new
 * index.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private static final int REQUEST_CAMERA = 100;
    private static final int MAX_DEPTH = 3;

    private final ArrayList<String> mImages = new ArrayList<>();
    private int mMaxCount;
    private ListView mListView;
    private Button mDoneButton;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mDoneButton = new Button(this);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, getChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        titleBar.addView(back);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(mDoneButton);
        root.addView(titleBar);

        if (showCamera) {
            Button camera = new Button(this);
            camera.setText("拍摄照片");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });
            root.addView(camera);
        }

        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        mListView = new ListView(this);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mListView.setEmptyView(empty);
        setContentView(root);

        if (origin != null) {
            mImages.addAll(origin);
        }
        for (String path : findImages()) {
            if (!mImages.contains(path)) {
                mImages.add(path);
            }
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mImages);
        mListView.setAdapter(mAdapter);
        if (origin != null) {
            for (String path : origin) {
                int position = mImages.indexOf(path);
                if (position >= 0 && getChecked().size() < mMaxCount) {
                    mListView.setItemChecked(position, true);
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.isItemChecked(position) && getChecked().size() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this,
                            String.format(Locale.getDefault(), "最多只能选择%d张图片", mMaxCount),
                            Toast.LENGTH_SHORT).show();
                }
                updateDoneButton();
            }
        });
        updateDoneButton();
    }

    private void updateDoneButton() {
        mDoneButton.setText(String.format(Locale.getDefault(), "完成(%d/%d)", getChecked().size(), mMaxCount));
    }

    private ArrayList<String> getChecked() {
        ArrayList<String> checked = new ArrayList<>();
        SparseBooleanArray positions = mListView.getCheckedItemPositions();
        if (positions == null) {
            return checked;
        }
        for (int i = 0; i < mImages.size(); i++) {
            if (positions.get(i)) {
                checked.add(mImages.get(i));
            }
        }
        return checked;
    }

    private File ownPicturesDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }

    private List<String> findImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
        collect(ownPicturesDir(), files, 0);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (!paths.contains(file.getAbsolutePath())) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Unlike the library's MediaStore query, the walk lists only folders at most three levels
     * below each starting folder. Depth 0 is the starting folder, subfolders at depths 1 to 3 are
     * listed, and a call at depth 4 returns at once, so images nested deeper never appear. Files
     * that are not readable folders give null from listFiles and are skipped.
     */
    private void collect(File dir, List<File> out, int depth) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out, depth + 1);
            } else if (isImage(file.getName())) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    private void takePhoto() {
        if (getChecked().size() >= mMaxCount) {
            Toast.makeText(this, String.format(Locale.getDefault(), "最多只能选择%d张图片", mMaxCount),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object preview = data.getExtras().get("data");
        if (!(preview instanceof Bitmap)) {
            return;
        }
        File dir = ownPicturesDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) preview).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> checked = getChecked();
        checked.add(file.getAbsolutePath());
        mImages.add(0, file.getAbsolutePath());
        mAdapter.notifyDataSetChanged();
        mListView.clearChoices();
        for (String path : checked) {
            mListView.setItemChecked(mImages.indexOf(path), true);
        }
        updateDoneButton();
    }
}
