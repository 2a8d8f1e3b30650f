/*
 * Part of the plain stand-in for the Pgyer distribution service (com.pgyersdk.javabean.AppBean):
 * one published version of the app, its version code and download address.
 */
package com.pgyersdk.javabean;

public class AppBean {
    private String versionCode;
    private String downloadURL;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
