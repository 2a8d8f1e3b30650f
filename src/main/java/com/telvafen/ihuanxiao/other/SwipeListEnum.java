package com.telvafen.ihuanxiao.other;

/**
 * Kinds of care-file rows (CareFilesDataItem.mEnum): ONE a filled row, TWO a 请选择 placeholder,
 * THREE an add/modify entry.
 */
public class SwipeListEnum {

    public enum mEnum {
        ONE, TWO, THREE
    }
}
