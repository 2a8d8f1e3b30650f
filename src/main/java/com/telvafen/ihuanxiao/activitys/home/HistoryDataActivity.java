/*
 * Shows the history screen as a three-page ViewPager with week, month and history pages and a row
 * of three tab headers. initView reads the health user id and state extras into static fields,
 * inflates the three empty container layouts and hands them to the pager. The week fragment is
 * added on the first global layout pass. The month and history fragments are created only when
 * paging settles on them. The page listener records the selected position, and once scrolling goes
 * idle it recolours the tabs and attaches or resumes that page's fragment. Tab clicks only move
 * the pager, so every page switch goes through that one idle path.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.MyFragmentPagerAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.fragments.HistoryFragment;
import com.telvafen.ihuanxiao.fragments.MonthFragment;
import com.telvafen.ihuanxiao.fragments.WeekFragment;

import java.util.ArrayList;
import java.util.List;

// 历史数据第一页面
public class HistoryDataActivity extends BaseActivity {
    /**
     * Static, so the value is shared by every instance and is overwritten each time initView runs.
     */
    public static int userid;
    public static String stateinto;
    @InjectView(R.id.txv_tab1)
    TextView txv_tab1;
    @InjectView(R.id.txv_tab2)
    TextView txv_tab2;
    @InjectView(R.id.txv_tab3)
    TextView txv_tab3;
    @InjectView(R.id.btn_back)
    ImageView btn_back;
    private ViewPager mPager;    //页卡内容
    private List<View> views;// Tab页面列表
    private FragmentManager fm;    //当前管理器
    /**
     * Each fragment stays null until its page is first shown; the page listener treats null as the
     * signal to create the fragment and attach it.
     */
    public Fragment weekFragment, monthFragment, historyFragment;
    /**
     * Written by onPageSelected and read only once the pager's scroll state returns to idle.
     */
    private int curPos;        //当前页卡编号

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_data;
    }

    @Override
    public void initView() {
        // Assumes the starting intent carries extras; getExtras returns null when there are none,
        // and the getInt call would then throw.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        userid = bundle.getInt("healthUserId");
        stateinto = bundle.getString("state");

        // fm and the page views must exist before InitViewPager, because the adapter takes views
        // and the layout listener uses fm.
        fm = getSupportFragmentManager();
        initFragments();
        // 初始化ViewPager
        InitViewPager();

    }

    @Override
    public void initData() {
        txv_tab1.setOnClickListener(onClickListener);
        txv_tab2.setOnClickListener(onClickListener);
        txv_tab3.setOnClickListener(onClickListener);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 添加页卡 Fragment
     */
    private void initFragments() {
        // Each page is a bare container layout; fragments are placed into these containers later
        // by container id through fm.
        views = new ArrayList<View>();
        views.add(LayoutInflater.from(this).inflate(R.layout.container_weekdata, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.container_monthdata, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.container_historydata, null));
    }

    /**
     * 初始化ViewPager
     */
    public void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        // 监听布局绘制完成事件
        mPager.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        mPager.setAdapter(new MyFragmentPagerAdapter(views, this));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(onPageChangerListener);
    }

    /**
     * 监听布局绘制完成的事件
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The listener stays registered and runs on every layout pass; isFist restricts the
            // add to the first pass.
            FragmentTransaction ft = fm.beginTransaction();
            if (isFist) {
                weekFragment = new WeekFragment();
                ft.add(R.id.container_weekdata, weekFragment);
                ft.commit();

                isFist = false;
            }
        }
    };

    /**
     * 页面切换监听器
     */
    private ViewPager.OnPageChangeListener onPageChangerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only records the position; tab colours and fragment work wait until the scroll
            // settles.
            curPos = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE, so the update runs once per settled swipe or
            // tab click.
            if (arg0 == 0) {
                setChangeTag(curPos);
                FragmentTransaction ft = fm.beginTransaction();
                // Example: settling on page 1 for the first time creates MonthFragment and places
                // it in container_monthdata. Settling there again later finds it non-null and just
                // calls its onResume directly.
                switch (curPos) {
                    case 0:
                        if (weekFragment == null) {
                            weekFragment = new WeekFragment();
                            ft.replace(R.id.container_weekdata, weekFragment);
                        } else {
                            weekFragment.onResume();
                        }
                        break;
                    case 1:
                        if (monthFragment == null) {
                            monthFragment = new MonthFragment();
                            ft.replace(R.id.container_monthdata, monthFragment);
                        } else {
                            monthFragment.onResume();
                        }
                        break;
                    case 2:
                        if (historyFragment == null) {
                            historyFragment = new HistoryFragment();
                            ft.replace(R.id.container_historydata, historyFragment);
                        } else {
                            historyFragment.onResume();
                        }
                        break;

                }
                // Committed even when the chosen branch queued nothing.
                ft.commit();
            }
        }
    };


    /**
     * Gives the tab at curPos white text on the accent background and the other two accent text on
     * a transparent background; positions outside 0 to 2 change nothing.
     */
    private void setChangeTag(int curPos) {
        switch (curPos) {
            case 0:
                txv_tab1.setTextColor(getResources().getColor(R.color.white));
                txv_tab1.setBackgroundColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab2.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab2.setBackgroundColor(getResources().getColor(R.color.Transpant));
                txv_tab3.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab3.setBackgroundColor(getResources().getColor(R.color.Transpant));
                break;
            case 1:
                txv_tab2.setTextColor(getResources().getColor(R.color.white));
                txv_tab2.setBackgroundColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab1.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab1.setBackgroundColor(getResources().getColor(R.color.Transpant));
                txv_tab3.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab3.setBackgroundColor(getResources().getColor(R.color.Transpant));
                break;
            case 2:
                txv_tab3.setTextColor(getResources().getColor(R.color.white));
                txv_tab3.setBackgroundColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab2.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab2.setBackgroundColor(getResources().getColor(R.color.Transpant));
                txv_tab1.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                txv_tab1.setBackgroundColor(getResources().getColor(R.color.Transpant));
                break;
        }
    }

    /**
     * 头标点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Views are matched by reference to the injected tabs, and any other view is ignored.
            // Changing the item drives the page listener, which then updates colours and
            // fragments.
            if (v == txv_tab1) {
                mPager.setCurrentItem(0);
            } else if (v == txv_tab2) {
                mPager.setCurrentItem(1);
            } else if (v == txv_tab3) {
                mPager.setCurrentItem(2);
            }
        }
    };

    /**
     * Cleared after the first global layout so the week fragment is added only once.
     */
    private boolean isFist = true;
}
