package com.telvafen.ihuanxiao.bean;

/**
 * The update answer handed over by the update check; data holds the newest version.
 */
public class UpdateAppResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
