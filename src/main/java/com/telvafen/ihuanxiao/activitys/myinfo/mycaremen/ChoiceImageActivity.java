/*
 * Lists the gallery's pictures newest first in a grid and lets the user toggle up to imageCount of
 * them. initData starts an asynchronous MediaStore query, and its handler fills mImages, then
 * refreshes the grid and the empty text. Each tap adds or removes a path in mSelected. The order
 * of that list gives each tile's number and the order of the result. updateRight keeps the done
 * button's text, state and colour in step with mSelected.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.CommonAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "extras:image_count" pictures from the phone's gallery. The right title button
 * returns the local paths of the picked pictures, in the order picked, as the string list
 * "select_result" with RESULT_OK (the same result form as the image selector's).
 */
public class ChoiceImageActivity extends BaseActivity {
    private GridView mGridView;
    private TextView mTvRight;
    private TextView mTvEmpty;
    /**
     * 最多可选的图片数
     */
    private int imageCount;
    private List<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private CommonAdapter<String> mAdapter;

    @Override
    protected void onBeforeSetContentLayout() {
        // Read before the layout is set. A missing extra gives 0, and then every new pick is
        // refused because mSelected.size() < 0 never holds.
        imageCount = getIntent().getIntExtra("extras:image_count", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_image;
    }

    @Override
    public void initView() {
        mGridView = (GridView) findViewById(R.id.gv_choice_image);
        mTvEmpty = (TextView) findViewById(R.id.tv_choice_empty);
        mTvRight = (TextView) findViewById(R.id.app_title_tv2);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choice_image);
        // Called before any tap, so the button starts disabled and shows 0 of imageCount.
        updateRight();

        mAdapter = new CommonAdapter<String>(this, mImages, R.layout.item_choice_image) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                // The list holds file-system paths from the DATA column, so the file scheme is put
                // in front for the image loader.
                ImageLoader.getInstance().displayImage("file://" + item, (ImageView) helper.getView(R.id.iv_choice_image),
                        ImageLoaderUtils.getDisplayImageOptions(R.mipmap.jiankangjianyi_wushujuimg));
                // 已选的图片显示选中序号
                int index = mSelected.indexOf(item);
                TextView check = (TextView) helper.getView(R.id.tv_choice_check);
                check.setSelected(index >= 0);
                // indexOf gives the pick order. After picking A, B and C, removing A makes B show
                // 1 and C show 2, because the later paths move up.
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                // A tap on a picked path always unpicks it, even at the limit. Only a new pick is
                // refused once mSelected holds imageCount paths.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < imageCount) {
                    mSelected.add(path);
                } else {
                    showToast(getString(R.string.choice_image_max, imageCount));
                    // Returns without a refresh, since the selection did not change.
                    return;
                }
                updateRight();
                mAdapter.notifyDataSetChanged();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list goes out in pick order, the same order as the numbers shown on the
                // tiles.
                data.putStringArrayListExtra("select_result", mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The query runs off the main thread. onQueryComplete then runs on the thread that created the
     * handler.
     */
    @Override
    public void initData() {
        // 按添加时间倒序查询相册图片
        new ImageQueryHandler(getContentResolver()).startQuery(0, null,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * The done button is usable once a picture is picked, and shows picked/allowed.
     */
    private void updateRight() {
        mTvRight.setText(getString(R.string.choice_image_done, mSelected.size(), imageCount));
        mTvRight.setEnabled(!mSelected.isEmpty());
        mTvRight.setTextColor(getResources().getColor(mSelected.isEmpty() ? R.color.huise : R.color.fenhong));
    }

    /**
     * Receives the single gallery query started in initData.
     */
    private class ImageQueryHandler extends AsyncQueryHandler {

        public ImageQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            mImages.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The projection has only the DATA column, so index 0 is the path.
                    String path = cursor.getString(0);
                    if (path != null) {
                        mImages.add(path);
                    }
                }
                cursor.close();
            }
            // The empty text shows when there was no cursor or no non-null path.
            mTvEmpty.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }
}
