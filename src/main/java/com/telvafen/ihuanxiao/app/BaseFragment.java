package com.telvafen.ihuanxiao.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the tab and page fragments. onCreateView inflates getLayoutId(), lets ButterKnife bind
 * the views and then calls initView(view) and initData(). The bound fields are cleared again in
 * onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private Dialog mMyProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        stopMyProgressDialog();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示加载框, the same dialog as BaseActivity's.
     */
    public void startMyProgressDialog(Context context) {
        mMyProgressDialog = BaseActivity.showProgress(context, mMyProgressDialog);
    }

    public void stopMyProgressDialog() {
        BaseActivity.dismissProgress(mMyProgressDialog);
    }

    /**
     * Height in pixels of the system status bar, 0 when the system does not say.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
