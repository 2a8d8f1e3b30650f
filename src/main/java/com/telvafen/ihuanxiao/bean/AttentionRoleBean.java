package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * What the owner of a followed role lets me see (list: the items allowed, typed as
 * AttentionRoleMsg.RoleInfo so that Gson builds them as such), and which of them have news.
 */
public class AttentionRoleBean extends Result {
    private List<AttentionRoleMsg.RoleInfo> list;
    private boolean documentNew;
    private boolean dataNew;
    private boolean reportNew;

    public List<AttentionRoleMsg.RoleInfo> getList() {
        return list;
    }

    public void setList(List<AttentionRoleMsg.RoleInfo> list) {
        this.list = list;
    }

    public boolean isDocumentNew() {
        return documentNew;
    }

    public void setDocumentNew(boolean documentNew) {
        this.documentNew = documentNew;
    }

    public boolean isDataNew() {
        return dataNew;
    }

    public void setDataNew(boolean dataNew) {
        this.dataNew = dataNew;
    }

    public boolean isReportNew() {
        return reportNew;
    }

    public void setReportNew(boolean reportNew) {
        this.reportNew = reportNew;
    }
}
