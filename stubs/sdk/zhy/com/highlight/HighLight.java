/*
 * Small working replacement for the guide overlay (zhy.com.highlight.HighLight): a dim mask over
 * the whole activity with each target view's rectangle left clear and each tip layout placed
 * where the caller's OnPosCallback says. Without enableNext every added highlight shows at once;
 * with it they show one after another, a click on the mask moving on. A click on the mask after
 * the last one removes the overlay when autoRemove is on (the default).
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.shape.LightShape;

public class HighLight {
    private final Activity mActivity;
    private final List<ViewPosInfo> mViewRects = new ArrayList<>();
    private boolean mAutoRemove = true;
    private boolean mNext = false;
    private int mMaskColor = 0xCC000000;
    private HightLightView mHightLightView;
    private int mShowing = -1;

    public HighLight(Activity activity) {
        mActivity = activity;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        return addHighLight(mActivity.findViewById(viewId), decorLayoutId, onPosCallback, lightShape);
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.view = view;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        mViewRects.add(info);
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    public HighLight maskColor(int maskColor) {
        mMaskColor = maskColor;
        return this;
    }

    /**
     * Lays the overlay over the activity's window. With enableNext only the first highlight
     * shows.
     */
    public HighLight show() {
        if (mHightLightView != null) {
            return this;
        }
        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        mHightLightView = new HightLightView(mActivity);
        mHightLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNext && mShowing + 1 < mViewRects.size()) {
                    showOnly(mShowing + 1);
                } else if (mAutoRemove) {
                    remove();
                }
            }
        });
        root.addView(mHightLightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mNext) {
            showOnly(0);
        } else {
            mShowing = mViewRects.size() - 1;
            mHightLightView.setInfos(mViewRects);
        }
        return this;
    }

    private void showOnly(int index) {
        mShowing = index;
        List<ViewPosInfo> one = new ArrayList<>();
        if (index < mViewRects.size()) {
            one.add(mViewRects.get(index));
        }
        mHightLightView.setInfos(one);
    }

    public void remove() {
        if (mHightLightView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mHightLightView.getParent();
        if (parent != null) {
            parent.removeView(mHightLightView);
        }
        mHightLightView = null;
    }

    /**
     * The overlay view holding the tip layouts; null before show and after remove.
     */
    public View getHightLightView() {
        return mHightLightView;
    }

    public interface OnPosCallback {
        /**
         * rightMargin and bottomMargin are the distances from the view's right and bottom edges to
         * the overlay's; rectF is the view's rectangle in the overlay. The tip is placed at the top
         * margin set in marginInfo.
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public static class MarginInfo {
        public float topMargin;
    }

    private static class ViewPosInfo {
        View view;
        int layoutId;
        OnPosCallback onPosCallback;
        LightShape lightShape;
        RectF rectF = new RectF();
    }

    /**
     * Draws the mask with the clear windows and holds the tips.
     */
    private class HightLightView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private List<ViewPosInfo> mInfos = new ArrayList<>();

        HightLightView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setBackgroundColor(Color.TRANSPARENT);
        }

        void setInfos(List<ViewPosInfo> infos) {
            mInfos = infos;
            removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ViewPosInfo info : infos) {
                View tip = inflater.inflate(info.layoutId, this, false);
                addView(tip);
            }
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] own = new int[2];
            getLocationInWindow(own);
            for (int i = 0; i < mInfos.size() && i < getChildCount(); i++) {
                ViewPosInfo info = mInfos.get(i);
                if (info.view != null) {
                    int[] loc = new int[2];
                    info.view.getLocationInWindow(loc);
                    float l = loc[0] - own[0];
                    float t = loc[1] - own[1];
                    info.rectF.set(l, t, l + info.view.getWidth(), t + info.view.getHeight());
                } else {
                    info.rectF.setEmpty();
                }
                MarginInfo marginInfo = new MarginInfo();
                if (info.onPosCallback != null) {
                    info.onPosCallback.getPos(getWidth() - info.rectF.right, getHeight() - info.rectF.bottom,
                            info.rectF, marginInfo);
                }
                View tip = getChildAt(i);
                LayoutParams lp = (LayoutParams) tip.getLayoutParams();
                if (lp.topMargin != (int) marginInfo.topMargin) {
                    lp.topMargin = (int) marginInfo.topMargin;
                    tip.setLayoutParams(lp);
                }
            }
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (ViewPosInfo info : mInfos) {
                if (info.lightShape != null && !info.rectF.isEmpty()) {
                    info.lightShape.addTo(mPath, info.rectF);
                }
            }
            mPaint.setColor(mMaskColor);
            canvas.drawPath(mPath, mPaint);
            super.dispatchDraw(canvas);
        }
    }
}
