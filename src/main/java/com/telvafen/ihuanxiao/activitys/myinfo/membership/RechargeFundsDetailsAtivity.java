/*
 * Shows a list of membership card records passed in through the launching Intent. An int "state"
 * extra picks the screen title and whether txv_toast shows, and sets a flag that goes to
 * RechargeFoundsDetailsAdapter with the list. initData writes into the tv view, so initView must
 * have run first.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.RechargeFoundsDetailsAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.MemberCardDetails;

import java.util.ArrayList;

public class RechargeFundsDetailsAtivity extends BaseActivity {

    @InjectView(R.id.lsv_details)
    ListView lsv_details;
    @InjectView(R.id.txv_toast)
    TextView txv_toast;
    /**
     * Title view looked up by id in initView rather than injected, so it stays null until initView
     * runs.
     */
    TextView tv;
    private RechargeFoundsDetailsAdapter adapter;
    private ArrayList<MemberCardDetails.Details> list = new ArrayList<>();
    /**
     * True only when the state extra equals 115; handed to the adapter along with the list.
     */
    boolean intoState;
    String balance;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cardlistdetails;
    }

    @Override
    public void initView() {
        tv = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Replaces the empty starting list with the Serializable "recharge" extra; if that extra
        // is absent, list becomes null and the size call below throws NullPointerException.
        list = (ArrayList<MemberCardDetails.Details>) intent.getSerializableExtra("recharge");
        list.size();
        // state 115 opens the recharge details view
        if (intent.getIntExtra("state", 0) == 115) {
            intoState = true;
            tv.setText("会员卡充值明细");
            txv_toast.setVisibility(View.VISIBLE);
        } else {
            tv.setText("会员卡资金明细");
            txv_toast.setVisibility(View.GONE);
            intoState = false;
        }

        // Created only after intoState is settled, so the adapter gets the same flag that chose
        // the title above.
        adapter = new RechargeFoundsDetailsAdapter(this, list, intoState);
        lsv_details.setAdapter(adapter);

    }

}
