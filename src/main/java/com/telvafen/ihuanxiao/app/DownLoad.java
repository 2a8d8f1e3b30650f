/*
 * Keeps one process-wide update checker that learns the newest app version and compares it with
 * the running BaseActivity's version code. init stores the Activity and registers with
 * PgyUpdateManager. An available update is parsed into an AppBean and cached, while "no update"
 * falls back to a version query on the app server via postUpdate. Every comparison reads the
 * cached AppBean through info; when nothing is cached, the display methods start the lookup again,
 * and its callbacks re-enter them once a version is stored. mContext must be a BaseActivity
 * because each comparison casts it.
 */
package com.telvafen.ihuanxiao.app;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DownLoad {
    private static DownLoad mInstance;
    private Activity mContext;
    public interface CallBack{
        void set(boolean flag);
    }
    private DownLoad(){}
    /**
     * Lazy singleton: the outer null test skips locking once the instance exists, and the inner
     * test inside the lock stops two threads from each building one.
     */
    public static  DownLoad getInstance(){
        if(mInstance==null){
            synchronized (DownLoad.class){
                if(mInstance==null){
                    mInstance=new DownLoad();
                }
            }
        }
        return mInstance;
    }
    /**
     * Must run before the display methods, which read and cast mContext.
     */
    public void init(Activity context,CallBack  callBack){
        mContext=context;
        toPgyUpdateAvailable(mContext, callBack);
    }
    /**
     * Holds the latest known AppBean. It defaults to the in-memory PgyInfoCache and can be
     * replaced through setInfo.
     */
    DownLoadInfoCache info=new PgyInfoCache();
    public void setInfo(DownLoadInfoCache mInfo){
        info=mInfo;
    }
    /**
     * Reports through callBack whether the cached version is newer than the installed one: cached
     * "36" against installed 35 gives set(true), and "35" gives set(false). When nothing is
     * cached, or callBack is null, it starts a new lookup instead.
     */
    public  void   displayImage(CallBack callBack){
        AppBean appBean = info.get();
        if (appBean != null&&callBack!=null) {
            if (Integer.parseInt(appBean.getVersionCode()) > (((BaseActivity) mContext).getVersionCode())) {
                callBack.set(true);
            }else{
                callBack.set(false);
            }
        }else{
            toPgyUpdateAvailable(mContext, callBack);
        }
    }
    /**
     * Shows tips as a toast and stops when the cached version is not newer. When nothing is cached
     * it shows the toast and still falls through to displayDialog(), which then starts a lookup.
     * Only a newer cached version skips the toast and opens the update dialog.
     */
    public  void  displayDialog(String tips){
        AppBean appBean = info.get();
        if (appBean != null) {
            if (Integer.parseInt(appBean.getVersionCode()) > (((BaseActivity) mContext).getVersionCode())) {
            }else{
                Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
        }
        displayDialog();
    }


    public void displayDialog() {
        final AppBean appBean = info.get();
        if (appBean != null) {
            // Confirming hands the cached download URL to UpdateManger, which downloads and
            // installs the package. Cancel runs no code of its own.
            if (Integer.parseInt(appBean.getVersionCode()) > (((BaseActivity) mContext).getVersionCode())) {
                new AlertDialog(mContext).builder()
                        .setTitle("有最新的软件包哦，亲快下载吧~")
                        .setMsg("点击确定更新")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UpdateManger updateManger=new UpdateManger(mContext,appBean.getDownloadURL());
                                updateManger.checkUpdateInfo();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        }else{
            // With no cached version, this starts a lookup without a callback, and its result
            // comes back into displayDialog().
            toPgyUpdateAvailable(mContext, null);
        }
    }

    private void toPgyUpdateAvailable(Activity context, final CallBack callBack) {
        // Any earlier registration is unregistered before a listener carrying this callBack is
        // registered.
        PgyUpdateManager.unregister();
        PgyUpdateManager.register(context,
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(final String result) {
                        AppBean  appBean=getAppBeanFromString(result);
                        // The result is cached before displayImage and displayDialog run, since
                        // both read info. The dialog is offered whether or not a callback was
                        // given.
                        info.put(appBean);
                        if(callBack!=null){
                            displayImage(callBack);
                        }
                        displayDialog();
                }

                @Override
                public void onNoUpdateAvailable() {
                    // When no update is reported here, the app server is asked instead, with the
                    // same callBack.
                    postUpdate(mContext,callBack);
                }
            }
        );
    }

    /**
     * Queries the app server's version endpoint and caches its version when the cache is empty or
     * holds an older code: cached "35" with server 36 is replaced, while cached "37" is kept.
     * Afterwards it notifies callBack through displayImage, or with no callBack offers the dialog.
     * Network errors are ignored, and parse errors are only printed.
     */
    public  void  postUpdate(Activity context, final CallBack callBack) {
        mContext = context;
        OkHttpUtils.get().url("https://app-server.example:8446/app/client/v35/home/version")
                .addParams("appType", "apk")
                .addParams("environmentType", "production").build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject js = new JSONObject((String) response);
                    ((BaseActivity) mContext).getVersionCode();
                    // A response with success false leaves the cache untouched and reports
                    // nothing.
                    if (js.getBoolean("success")) {
                        JSONObject appversion = new JSONObject(js.getString("appversion"));
                        int versionCode = Integer.valueOf(appversion.getString("versionCode"));
                        String  url=appversion.getString("url");
                        AppBean appBean=new AppBean();
                        appBean.setDownloadURL(url);
                        appBean.setVersionCode(""+versionCode);
                        if(info.get()!=null){
                            if(Integer.parseInt(info.get().getVersionCode())<versionCode){
                                info.put(appBean);
                            }
                        }
                        if(info.get()==null){
                            info.put(appBean);
                        }
                        if(callBack!=null){
                            displayImage(callBack);
                        }else{
                            displayDialog();
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read here and passed as a String to onResponse, which casts it back.
                String string = response.body().string();
                return string;
            }
        });
    }
}
