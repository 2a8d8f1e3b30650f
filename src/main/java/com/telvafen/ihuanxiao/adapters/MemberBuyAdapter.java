/*
 * Renders member cards through the CommonAdapter base, with two adapter-wide switches read on
 * every bind. remark chooses between a purchase-date view with a remark row and a balance view
 * without it. delete shows per-row checkboxes and silences the add-card button. Selection lives on
 * each MemberCardItem's check flag, so getCheckData and resetCheck work on the items rather than
 * on the checkboxes. The card status string drives both the add-card button and the text colors,
 * and a listener must be set through setMemberOnClick before an add-card button is tapped outside
 * delete mode.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.MemberCard;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

public class MemberBuyAdapter extends CommonAdapter<MemberCard.MemberCardItem> {
    /**
     * Delete mode; it is read both in convert and inside each add-card click, so a change affects
     * clicks at once but checkbox visibility only when rows are bound again.
     */
    private boolean delete;
    private MemberOnClickListener memberOnClick;
    /**
     * Defaults to true, so rows show the purchase date and remark until setRemark(false) switches
     * them to the balance layout.
     */
    private boolean remark = true;

    public MemberBuyAdapter(Context context, List<MemberCard.MemberCardItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public boolean isRemark() {
        return remark;
    }

    public void setRemark(boolean remark) {
        this.remark = remark;
    }

    public MemberOnClickListener getMemberOnClick() {
        return memberOnClick;
    }

    public void setMemberOnClick(MemberOnClickListener memberOnClick) {
        this.memberOnClick = memberOnClick;
    }

    @Override
    public void convert(ViewHolder helper, final MemberCard.MemberCardItem item, int position) {
        // A null remark becomes an empty string, so the remark text is always overwritten on each
        // bind.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_careNumber, item.getCardNumber())
                .setText(R.id.tv_remark, item.getRemark() != null ? item.getRemark() : "")
        ;
        if (remark) {
            helper.setText(R.id.tv_2, "购买日期")
                    .setText(R.id.tv_buyDate, item.getBuyTime());
            helper.getView(R.id.rl_remark).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_2, "当前余额").setText(R.id.tv_buyDate, item.getCardMonney() + "元");
            helper.getView(R.id.rl_remark).setVisibility(View.GONE);
        }
        // The add-card button and its bottom line show only for a card whose status is "youxiao"
        // and whose add flag is off; a "yishixiao" card, for example, never shows them.
        if (item.isAddStatus() || !item.getStatus().equals("youxiao")) {
            helper.getView(R.id.tv_addCard).setVisibility(View.GONE);
            helper.getView(R.id.bottom_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_addCard).setVisibility(View.VISIBLE);
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
        // The listener is reattached on every bind so it captures the current item; the delete
        // flag is checked at click time, so taps do nothing while delete mode is on.
        helper.getView(R.id.tv_addCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!delete) {
                    memberOnClick.onClick(item);
                }
            }
        });
        final CheckBox mCbDelete = helper.getView(R.id.cb_delete);
        if (delete) {
            mCbDelete.setVisibility(View.VISIBLE);
        } else {
            mCbDelete.setVisibility(View.GONE);
        }
        // The checkbox is driven from the item's flag rather than kept in the view, so the
        // selection follows the item across rebinds.
        if (item.isCheck()) {
            mCbDelete.setChecked(true);
        } else {
            mCbDelete.setChecked(false);
        }
        // A "youxiao" card gets dark text and no status tag, and a "yishixiao" card gets grey text
        // and shows the tag; any other status changes neither the colors nor the tag.
        switch (item.getStatus()) {
            case "youxiao":
                helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.text222222))
                        .setTextColor(R.id.tv_cardNumTitle, mContext.getResources().getColor(R.color.text222222))
                        .setTextColor(R.id.tv_careNumber, mContext.getResources().getColor(R.color.text222222))
                        .setTextColor(R.id.tv_2, mContext.getResources().getColor(R.color.text222222))
                        .setTextColor(R.id.tv_buyDate, mContext.getResources().getColor(R.color.text222222))
                        .setTextColor(R.id.tv_remarkTitle, mContext.getResources().getColor(R.color.text222222))
                        .setTextColor(R.id.tv_remark, mContext.getResources().getColor(R.color.text222222));
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                break;
            case "yishixiao":
                helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.text999999))
                        .setTextColor(R.id.tv_cardNumTitle, mContext.getResources().getColor(R.color.text999999))
                        .setTextColor(R.id.tv_careNumber, mContext.getResources().getColor(R.color.text999999))
                        .setTextColor(R.id.tv_2, mContext.getResources().getColor(R.color.text999999))
                        .setTextColor(R.id.tv_buyDate, mContext.getResources().getColor(R.color.text999999))
                        .setTextColor(R.id.tv_remarkTitle, mContext.getResources().getColor(R.color.text999999))
                        .setTextColor(R.id.tv_remark, mContext.getResources().getColor(R.color.text999999));
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setIsDelete(boolean isDelete) {
        this.delete = isDelete;
    }

    public boolean getIsDelete() {
        return delete;
    }

    /**
     * Joins the ids of checked items, each followed by a comma: checked ids 3 and 7 give "3,7,",
     * and no checked items give an empty string.
     */
    public String getCheckData() {
        String id = "";
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                id += getItem(i).getId() + ",";
            }
        }
        return id;
    }

    /**
     * Clears every item's check flag without redrawing; rows show unchecked boxes the next time
     * they are bound.
     */
    public void resetCheck() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setCheck(false);
        }
    }

    /**
     * Receives the item whose add-card button was tapped outside delete mode.
     */
    public interface MemberOnClickListener {

        void onClick(MemberCard.MemberCardItem item);
    }
}
