package com.telvafen.ihuanxiao.bean;

import com.telvafen.ihuanxiao.other.SwipeListEnum;

/**
 * One row of a care-file list or one option of a choice dialog. The fields are public and set
 * directly by CareFilesDataModle and the dialogs.
 */
public class CareFilesDataItem {
    public String group;
    public String title;
    public String value;
    // The option is chosen (dialogs), or the row can be edited (care-file list)
    public boolean state;
    public boolean isDelete;
    // Server id of a history, medication or blood-sugar entry
    public int id;
    // 1 past history, 2 medication
    public int mChoice;
    public SwipeListEnum.mEnum mEnum;
}
