/*
 * Part of the plain stand-in for the Pgyer distribution service
 * (com.pgyersdk.update.UpdateManagerListener): what the update check tells its caller.
 * getAppBeanFromString reads an update answer of the form
 * {"data":{"versionCode":..,"downloadURL":".."}} (the shape the app's UpdateAppResult reads).
 */
package com.pgyersdk.update;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /**
     * The version in an update answer, or null when the text is not one.
     */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            AppBean appBean = new AppBean();
            appBean.setVersionCode(data.getString("versionCode"));
            appBean.setDownloadURL(data.optString("downloadURL", null));
            return appBean;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
