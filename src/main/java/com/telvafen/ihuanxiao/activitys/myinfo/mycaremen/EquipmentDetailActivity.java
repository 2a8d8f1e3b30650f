/*
 * Shows one device passed in by the list screen as a serializable "equipment_entity" extra.
 * initView reads the entity and styles the panels. initData then fills the name, sn and serial
 * number, and shows the picture only when the entity has an address for it. initData depends on
 * initView having already set the entity.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.EquipmentEntity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

public class EquipmentDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_no_image)
    TextView tv_no_image;
    @InjectView(R.id.iv_equipment_image)
    ImageView iv_equipment_image;
    @InjectView(R.id.tv_equipment_name)
    TextView tv_equipment_name;
    @InjectView(R.id.llyt_equipment_id)
    LinearLayout llyt_equipment_id;
    @InjectView(R.id.llyt_production_sn)
    LinearLayout llyt_production_sn;
    @InjectView(R.id.tv_equipment_id)
    TextView tv_equipment_id;
    @InjectView(R.id.tv_production_sn)
    TextView tv_production_sn;


    /**
     * Stays null if the intent carries no entity, and initData would then throw on its first line.
     */
    private EquipmentEntity equipmentEntity = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_equipment_detail;
    }

    /**
     * The entity is read here, before initData uses it. The two rounded panels and the bordered
     * no-image box are styled with fixed colors.
     */
    @Override
    public void initView() {

        if (getIntent() != null) {
            equipmentEntity = (EquipmentEntity) getIntent().getSerializableExtra("equipment_entity");
        }
        tv_title.setText(R.string.equipment_detail);
        ButtonSelector.setStrokeSelector(this, tv_no_image, 0, R.color.viewF2F2F2,
                R.color.viewF2F2F2, R.color.viewF2F2F2, R.color.viewEDEDED, 0.5f);
        ButtonSelector.setCorner(this, llyt_equipment_id, 4, R.color.backF5F6F7);
        ButtonSelector.setCorner(this, llyt_production_sn, 4, R.color.backF5F6F7);

    }

    /**
     * The image view is made visible and loaded only when the picture address is non-empty.
     * Otherwise its visibility stays as the layout sets it, and tv_no_image remains the visible
     * placeholder.
     */
    @Override
    public void initData() {
        String equipmentName = equipmentEntity.getModel().getName();
        tv_equipment_name.setText(equipmentName);
        tv_equipment_id.setText(equipmentEntity.getSn());
        tv_production_sn.setText(equipmentEntity.getSerialNumber());
        if (!MaStringUtil.jsonIsEmpty(equipmentEntity.getPictureAddress())) {
            iv_equipment_image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(equipmentEntity.getPictureAddress(),
                    iv_equipment_image, ImageLoaderUtils.getDisplayImageOptions());
            // The image gets the same thin border as the no-image box.
            ButtonSelector.setStrokeSelector(this, iv_equipment_image, 0, R.color.viewF2F2F2,
                    R.color.viewF2F2F2, R.color.viewF2F2F2, R.color.viewEDEDED, 0.5f);
        }


    }


}
