/*
 * Hosts two input pages, a manual page and a smart sync page, in a ViewPager whose fragments are
 * added and attached by hand in MyPagerAdapter. One confirm button, tvSure, changes meaning with
 * the page: its text picks manualFrag.save or smartFrag.watchAnalysis. Its text, visibility,
 * colour and enabled state are set by updateRight in onStart and by selectLeft or selectRight on
 * page changes, with manualFrag.updateTvSure consulted on page 0. On page 1 the button appears
 * only when the user's default health record has binding equal to "true".
 */
package com.telvafen.ihuanxiao.activitys.inputBlood;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.fragments.ManuallyFragment;
import com.telvafen.ihuanxiao.fragments.SmartSyncFragment;

import java.util.ArrayList;

public class InputBloodActivity extends BaseActivity {

    @InjectView(R.id.tv_manually)
    TextView tvManually;

    @InjectView(R.id.tv_smart_sync)
    TextView tvSmartSync;

    @InjectView(R.id.tv_sure)
    public TextView tvSure;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Page order is fixed: index 0 is manualFrag and index 1 is smartFrag. onClickView,
     * updateRight and onPageSelected all rely on these positions.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ManuallyFragment manualFrag;
    SmartSyncFragment smartFrag;

    @OnClick({R.id.tv_sure,R.id.btn_back,R.id.tv_manually,R.id.tv_smart_sync})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_sure:
                // The action is chosen by comparing the button's current text with the string
                // resources. For example, page 1 with binding shows watch_analysis, so a tap calls
                // smartFrag.watchAnalysis. Any other text makes the tap do nothing.
                if(getString(R.string.sure).equals(tvSure.getText())){
                    manualFrag.save();
                }
                if(getString(R.string.watch_analysis).equals(tvSure.getText())){
                    smartFrag.watchAnalysis();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_manually:
                // Tab clicks only move the pager; the tab styling is applied through
                // onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_smart_sync:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_blood;
    }

    @Override
    public void initView() {
        // The button starts disabled, and updateRight, selectRight or manualFrag.updateTvSure
        // change that later.
        tvSure.setEnabled(false);
        manualFrag = new ManuallyFragment();
        smartFrag = new SmartSyncFragment();
        fragments.add(manualFrag);
        fragments.add(smartFrag);
        // With only two pages and a limit of 2, both pages stay attached, so neither view is
        // removed while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(new MyPagerAdapter());
        // The screen opens on the smart sync page, index 1.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The button is recomputed each time the screen becomes visible, so it reflects the
        // current binding value and smartFrag.isTvSureRed.
        updateRight();
    }

    public void updateRight() {
        // Binding is a string; only exactly "true" counts as bound, and null or any other value
        // such as "false" takes the else branch.
        if(PgyApplication.userInfo.getDefaulHealth().getBinding() != null && "true".equals(PgyApplication.userInfo.getDefaulHealth().getBinding())){
            tvSure.setVisibility(View.VISIBLE);
            if(viewPager.getCurrentItem() == 0){
                tvSure.setText(R.string.sure);
            }else {
                tvSure.setText(R.string.watch_analysis);
            }
            // When bound, manualFrag.updateTvSure decides the state on page 0. On page 1 the button
            // is enabled and red only if smartFrag.isTvSureRed is set, otherwise grey and disabled.
            if(viewPager.getCurrentItem() == 0){
                manualFrag.updateTvSure();
            }else if(smartFrag.isTvSureRed){
                tvSure.setEnabled(true);
                tvSure.setTextColor(Color.parseColor("#ff5a47"));
            }else{
                tvSure.setEnabled(false);
                tvSure.setTextColor(Color.parseColor("#aaaaaa"));
            }

        }else{
            // When unbound, the button is hidden on page 1 but shown with the sure text on page 0,
            // because the manual page offers it whatever the binding.
            tvSure.setVisibility(View.GONE);
            if(viewPager.getCurrentItem() == 0){
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(R.string.sure);
            }
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its fragment's root view, which is what instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(fragments.get(position).getView());

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment not yet added is added with no container id, and the transaction is run
            // at once so that getView is non-null before the view is placed into the pager by
            // hand.
            Fragment fragment = fragments.get(position);
            if (!fragment.isAdded()) { // 如果fragment还没有added
                FragmentManager ft = getSupportFragmentManager();
                FragmentTransaction ftt = ft.beginTransaction();
                ftt.add(fragment, fragment.getClass().getSimpleName());
                ftt.commit();
                ft.executePendingTransactions();
            }
            // The parent check stops the same view from being added twice; adding a view that
            // already has a parent throws an IllegalStateException.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView()); // 为viewpager增加布局
            }
            return fragment.getView();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int page) {
            // Only pages 0 and 1 exist. Each restyles both tabs and resets the confirm button.
            switch(page){
                case 0:
                    selectLeft();
                    break;
                case 1:
                    selectRight();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private void selectLeft() {
            tvManually.setBackgroundResource(R.drawable.left_tab_blue);
            tvManually.setTextColor(getResources().getColor(R.color.white));
            tvSmartSync.setBackgroundResource(R.drawable.right_tab_blue02);
            tvSmartSync.setTextColor(getResources().getColor(R.color.fenhong));
            // On the manual page the button is shown with the sure text whatever the binding, and
            // manualFrag.updateTvSure then sets its state.
            tvSure.setVisibility(View.VISIBLE);
            tvSure.setText(R.string.sure);
            manualFrag.updateTvSure();
    }

    private void selectRight() {
            tvSmartSync.setBackgroundResource(R.drawable.right_tab_blue);
            tvSmartSync.setTextColor(getResources().getColor(R.color.white));
            tvManually.setBackgroundResource(R.drawable.left_tab_blue02);
            tvManually.setTextColor(getResources().getColor(R.color.fenhong));
            // This uses the same binding test as updateRight. When bound, the enabled state and
            // colour follow smartFrag.isTvSureRed; when unbound, the button is hidden.
            if(PgyApplication.userInfo.getDefaulHealth().getBinding() != null && "true".equals(PgyApplication.userInfo.getDefaulHealth().getBinding())){
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(R.string.watch_analysis);
                if(smartFrag.isTvSureRed){
                    tvSure.setEnabled(true);
                    tvSure.setTextColor(Color.parseColor("#ff5a47"));
                }else{
                    tvSure.setEnabled(false);
                    tvSure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }else{
                tvSure.setVisibility(View.GONE);
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
            // When PgyApplication.fromActivity marks this screen as the entry point, back opens
            // MainActivity instead of just finishing.
            if(PgyApplication.fromActivity == InputBloodActivity.class){
                ActivityUtil.jumpToAnotherActivity(this, MainActivity.class);
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
