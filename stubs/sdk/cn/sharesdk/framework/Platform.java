/*
 * Plain stand-in for a ShareSDK share platform (cn.sharesdk.framework.Platform). No social
 * service is reached: isClientValid tells whether the platform's client app is installed, and
 * share writes to the log the platform and the content it would send, then reports completion to
 * the listener.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private static final String TAG = "ShareSDKStandIn";

    protected final Context mContext;
    private PlatformActionListener mListener;

    protected Platform(Context context) {
        mContext = context;
    }

    public abstract String getName();

    /**
     * The package of the platform's client app, or null when it needs none.
     */
    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isClientValid() {
        String clientPackage = getClientPackage();
        if (clientPackage == null) {
            return true;
        }
        if (mContext == null) {
            return false;
        }
        try {
            mContext.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This stub calls only onComplete, at once on the calling thread with an empty result map, and
     * never onError or onCancel. ShareSDK instead reports the outcome later and can report failure
     * or cancel.
     */
    public void share(ShareParams params) {
        Log.i(TAG, "would send to " + getName() + ": " + params);
        if (mListener != null) {
            HashMap<String, Object> res = new HashMap<>();
            mListener.onComplete(this, ACTION_SHARE, res);
        }
    }

    /**
     * The content of one share.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private String address;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            return "title=" + title + ", text=" + text + ", imageUrl=" + imageUrl + ", url=" + url
                    + ", shareType=" + shareType + ", titleUrl=" + titleUrl + ", site=" + site
                    + ", siteUrl=" + siteUrl + ", address=" + address;
        }
    }
}
