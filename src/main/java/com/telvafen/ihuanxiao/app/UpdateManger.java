/*
 * Downloads an APK from the given URL into the app's private files while showing a non-cancelable
 * progress dialog, then opens the system installer for it. checkUpdateInfo builds the dialog and
 * starts a worker thread. That thread writes progress into shared fields and posts messages to
 * mHandler, which updates the dialog and, at end of stream, dismisses it and calls installApk. On
 * a download error the dialog is dismissed and nothing is installed.
 */
package com.telvafen.ihuanxiao.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public  class UpdateManger {
    /**
     * Fixed file name, so each download overwrites the previous package.
     */
    private final String saveFileName;
    private final String savePath;
    private String apkUrl = "";
    private  TextView tv_message;
    private  TextView tv_message2;
    private Context mContext;
    private ProgressBar mProgress;
    private Dialog downloadDialog;
    private boolean interceptFlag = false;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private int progress;
    private Thread downLoadThread;
    /**
     * Sizes in kilobytes by integer division, written by the download thread: 1,500,000 bytes
     * gives 1464.
     */
    int currentSize = 0;
    int updateTotalSize = 0;
    /**
     * apkUrl is parsed by new URL only on the download thread, so a malformed value ends in the
     * error path there.
     */
    public UpdateManger(Context context, String  apkUrl) {
        this.mContext = context;
        this.apkUrl=apkUrl;
        // The package is kept in the app's own files, where no other app can replace it.
        this.savePath = context.getFilesDir() + "/updatedemo/";
        this.saveFileName = savePath + "ihuanxiao.apk";
    }
    /**
     * Entry point: opens the progress dialog, which immediately starts the download.
     */
    public void checkUpdateInfo() {
        showDownloadDialog();
    }

    private void showNoticeDialog() {
        new AlertDialog(mContext).builder()
                .setTitle("有最新的软件包哦，亲快下载吧~")
                .setMsg("点击确定更新")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showDownloadDialog();

                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Must run on a thread with a looper, normally the main thread, because the dialog is created
     * and shown here and later dismissed by the handler.
     */
    protected void showDownloadDialog() {
        // 构造软件下载对话框
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        tv_message=(TextView)v.findViewById(R.id.tv_message);
        tv_message2=(TextView)v.findViewById(R.id.tv_message2);
        builder.setView(v);
        // Not cancelable, so the dialog stays until the handler dismisses it at the end of the
        // download or after an error.
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();
        // Started only after mProgress and both text views are assigned, since the first
        // DOWN_UPDATE message uses them.
        downloadApk();
    }
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength returns -1 when the server sends no length; progress then stays
                // 0 throughout.
                int length = conn.getContentLength();
                updateTotalSize = length / 1024;
                is = conn.getInputStream();

                File file = new File(savePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory; its parent is the app's files
                    // directory.
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                // Reads in 1 KB chunks, and progress rounds up: with length 10,000 and count
                // 2,048, 20.48 becomes 21%.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    progress = length > 0 ? (int) Math.ceil((float) count / length * 100) : 0;
                    currentSize = count / 1024;

                    // The update is sent before the end test, so the final reading is shown too.
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream. DOWN_OVER then dismisses the dialog and
                    // starts installApk.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (Exception e) {
                // The dialog is dismissed through the handler rather than on this worker thread.
                // No DOWN_OVER is sent, so nothing is installed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.dismiss();
                    }
                });
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (Exception ignored) {
                }
                try {
                    if (is != null) is.close();
                } catch (Exception ignored) {
                }
                if (conn != null) conn.disconnect();
            }
        }
    };
    /**
     * 启动线程
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();

    }
    /**
     * Created with the looper of the thread that builds this UpdateManger. handleMessage runs on
     * that thread, so it can touch the dialog views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    // Both labels show the same percentage, for example 21% and 21/100.
                    tv_message.setText(progress+"%");
                    tv_message2.setText(progress+"/100");
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Returns quietly if the downloaded file is missing.
     */
    protected void installApk() {
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        String type = "application/vnd.android.package-archive";
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The installer reads the private file through the provider, with a read grant.
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older installers read the file by path: others may read it, only this app writes it.
            apkfile.setReadable(true, false);
            // The parent folder is made searchable for all, so the installer can reach the file by
            // its path.
            apkfile.getParentFile().setExecutable(true, false);
            uri = Uri.parse("file://" + apkfile.toString());
        }
        i.setDataAndType(uri, type);
        mContext.startActivity(i);
    }
}
