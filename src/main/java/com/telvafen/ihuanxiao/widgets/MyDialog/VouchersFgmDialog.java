package com.telvafen.ihuanxiao.widgets.MyDialog;

/**
 * 弹窗消失监听的类型。RedPacketFgmDialog types its dismiss listener with
 * VouchersFgmDialog.OnDismissListener and calls it after it is dismissed.
 */
public class VouchersFgmDialog {

    /**
     * 监听Dialog消失事件
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
