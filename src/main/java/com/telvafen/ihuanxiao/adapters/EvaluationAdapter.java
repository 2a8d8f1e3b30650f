package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.bean.ServerEvaluationBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * Lists the reviews of a service: the member's avatar and name, the score, the date and the text.
 */
public class EvaluationAdapter extends CommonAdapter<ServerEvaluationBean> {

    public EvaluationAdapter(Context context, ArrayList<ServerEvaluationBean> list) {
        super(context, list, R.layout.evaluation_list_item);
    }

    @Override
    public void convert(ViewHolder helper, ServerEvaluationBean bean, int position) {
        // A member without a user name is shown by the phone number.
        if (MaStringUtil.isEmpty(bean.getName())) {
            helper.setText(R.id.evaluation_name, bean.getMobilePhone());
        } else {
            helper.setText(R.id.evaluation_name, bean.getName());
        }
        // The score arrives as text; anything that is not a number shows no stars.
        float score = 0;
        try {
            score = Float.parseFloat(bean.getScore());
        } catch (Exception e) {
            score = 0;
        }
        ((RatingBar) helper.getView(R.id.evaluation_score)).setRating(score);
        helper.setText(R.id.evaluation_date, bean.getEvaluateDate());
        helper.setText(R.id.evaluation_content, bean.getContent());
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), (ImageView) helper.getView(R.id.evaluation_avatar), ImageLoaderUtils.getDisplayImageOptions(R.mipmap.img_defaultavatar));
    }
}
