/*
 * Shows a two-page health report, week and month, in a ViewPager whose pages are inflated
 * container layouts. initView reads the user id and state from the launching Intent, inflates the
 * pages and wires the pager; initData then attaches the tab and back listeners to the injected
 * views. The week fragment is added after the first layout pass. Each other fragment is created
 * when the pager settles on its page, and the two tab labels are recolored to mark that page.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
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
import com.telvafen.ihuanxiao.fragments.MonthReportFragment;
import com.telvafen.ihuanxiao.fragments.WeekReportFragment;

import java.util.ArrayList;
import java.util.List;

public class HealthReportActivity extends BaseActivity{
	@InjectView(R.id.txv_tab1)
	TextView txv_tab1;
	@InjectView(R.id.txv_tab2)
	TextView txv_tab2;
	@InjectView(R.id.btn_back)
	ImageView btn_back;
	private FragmentManager fm;
	public Fragment weekreportFragment,monthreportFragment;
	private ViewPager mPager;//页卡内容
	private List<View> views;// Tab页面列表
    /**
     * Static, so every instance of the activity shares these values and the latest launch
     * overwrites them.
     */
    public static String stateinto;
    public static int userid;

	private int curPos;
	public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_healthreport;
	}

	@Override
	public void initView() {

		Intent intent = getIntent();
		// getExtras() returns null for an Intent without extras, so the activity must be started
		// with a bundle carrying "healthUserId" and "state".
		userid=intent.getExtras().getInt("healthUserId");
		stateinto=intent.getExtras().getString("state");
		fm =getSupportFragmentManager();
		initFragments();
		InitViewPager();
	}

	@Override
	public void initData() {
		txv_tab1.setOnClickListener(onClickListener);
		txv_tab2.setOnClickListener(onClickListener);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});

	}

	private void initFragments() {
		views = new ArrayList<View>();
		views.add(LayoutInflater.from(this).inflate(R.layout.container_weekdata, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.container_monthdata, null));

	}

	/**
	 * 初始化ViewPager
	 */
	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mPager.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
		// The adapter gets the inflated page views with index 0 as week and index 1 as month, the
		// same indices the tab clicks and the fragment switch use.
		MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(views, HealthReportActivity.this);
		mPager.setAdapter(adpter);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(onPageChangerListener);
	}

	/**
	 * 头标点击监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == txv_tab1) {
				mPager.setCurrentItem(0);

			} else if (v == txv_tab2) {
				mPager.setCurrentItem(1);

			}

		}
	};

	private boolean isFist = true;
	/*
	 * 首次布局完成时添加周报Fragment
	 */
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// The listener is never removed, so this runs on every layout pass. Only the first
			// pass adds and commits; later passes return without committing.
			FragmentTransaction ft = fm.beginTransaction();
			if (isFist) {
				weekreportFragment = new WeekReportFragment();
				ft.add(R.id.container_weekdata, weekreportFragment);
				ft.commit();
				isFist = false;
				return;
			}
		}
	};

	/**
	 * ViewPager切换监听
	 */
	private ViewPager.OnPageChangeListener onPageChangerListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int arg0) {
			curPos = arg0; // 更新当前位置
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

			// State 0 is the idle state, reached once a drag or a programmatic scroll has settled.
			// curPos holds the page last reported by onPageSelected.
			if (arg0 == 0) { // 表示手指已离开，且滑行状态停止完毕
				setChangeTag(curPos);
				FragmentTransaction ft = fm.beginTransaction();

				// Example: the first time the pager settles on page 1, the month fragment is
				// created in its container. Settling there again finds it non-null and just calls
				// its onResume. Page 0 normally takes the else branch, because the layout listener
				// already created the week fragment.
				switch (curPos) {

				case 0:
					if (weekreportFragment == null) {
						weekreportFragment = new WeekReportFragment();
						ft.replace(R.id.container_weekdata,weekreportFragment);
					} else {
						weekreportFragment.onResume();
					}
					break;
				case 1:
					if (monthreportFragment == null) {
						monthreportFragment = new MonthReportFragment();
						ft.replace(R.id.container_monthdata, monthreportFragment);
					} else {
						monthreportFragment.onResume();
					}

					break;

				}
				ft.commit();
			}
		}

	};

	/**
	 * Index 0 gives tab1 white text on the accent background and gives tab2 accent text on a
	 * transparent background. Index 1 mirrors this, and any other index changes nothing.
	 */
	private void setChangeTag(int index) {
		switch (index) {
		case 0:
			txv_tab1.setTextColor(getResources().getColor(R.color.white));
			txv_tab1.setBackgroundColor(getResources().getColor(R.color.buttonFF5A47));

			txv_tab2.setTextColor(getResources().getColor(R.color.buttonFF5A47));
			txv_tab2.setBackgroundColor(getResources().getColor(R.color.Transpant));

			break;
		case 1:

			txv_tab2.setTextColor(getResources().getColor(R.color.white));
			txv_tab2.setBackgroundColor(getResources().getColor(R.color.buttonFF5A47));

			txv_tab1.setTextColor(getResources().getColor(R.color.buttonFF5A47));
			txv_tab1.setBackgroundColor(getResources().getColor(R.color.Transpant));
			break;

		}

	}

}
