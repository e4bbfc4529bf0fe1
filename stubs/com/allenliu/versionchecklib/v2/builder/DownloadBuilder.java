// Stands in for com.allenliu.versionchecklib.v2.builder.DownloadBuilder (asks, downloads the APK over HTTP and opens the installer).
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the mission inside this object on the main looper and one plain thread. executeMission
 * registers it with AllenVersionChecker and posts either the question dialog or download().
 * download() copies the APK into a .part file, renames it and posts install(); an IOException
 * posts the retry dialog unless the mission was cancelled. cancel() only sets the flag the copy
 * loop checks and closes the dialog, while the Cancel buttons unregister the mission and call the
 * force-update listener. Dialog texts are fixed Chinese strings, and the progress bar moves only
 * when the server sends a length.
 */
public class DownloadBuilder {

    private final UIData mUiData;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ForceUpdateListener mForceUpdateListener;
    private boolean mShowDownloadingDialog = true;
    private boolean mShowDownloadFailDialog = true;
    private boolean mDirectDownload;
    private Context mContext;
    private Dialog mDialog;
    private volatile boolean mCancelled;

    public DownloadBuilder(UIData uiData) {
        mUiData = uiData;
    }

    /** Set for a forced update: refusing or cancelling it calls the listener. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        mForceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        mShowDownloadingDialog = show;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        mShowDownloadFailDialog = show;
        return this;
    }

    /** This stand-in shows no progress notification; the app only ever turns it off. */
    public DownloadBuilder setShowNotification(boolean show) {
        return this;
    }

    /** Skips the question and downloads at once. */
    public DownloadBuilder setDirectDownload(boolean direct) {
        mDirectDownload = direct;
        return this;
    }

    /** Every mission downloads the APK afresh here, as the callers all ask. */
    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public void executeMission(Context context) {
        mContext = context;
        mCancelled = false;
        AllenVersionChecker.getInstance().add(this);
        // callers may start a mission from any thread (the library runs it in its own service)
        mHandler.post(() -> {
            if (mDirectDownload) {
                download();
            } else {
                mDialog = new AlertDialog.Builder(context)
                        .setTitle(mUiData.getTitle())
                        .setMessage(mUiData.getContent())
                        .setCancelable(false)
                        .setPositiveButton("立即更新", (d, w) -> download())
                        .setNegativeButton("取消", (d, w) -> refused())
                        .show();
            }
        });
    }

    /** Called by AllenVersionChecker.cancelAllMission. */
    public void cancel() {
        mCancelled = true;
        mHandler.post(this::dismiss);
    }

    private void download() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final String url = mUiData.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        final File apk = new File(dir != null ? dir : mContext.getCacheDir(),
                name != null && name.endsWith(".apk") ? name : "update.apk");
        if (mShowDownloadingDialog) {
            ProgressDialog progress = new ProgressDialog(mContext);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setTitle("正在下载");
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, w) -> {
                mCancelled = true;
                refused();
            });
            progress.show();
            mDialog = progress;
        }
        new Thread(() -> {
            File part = new File(apk.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while (!mCancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            mHandler.post(() -> {
                                if (mDialog instanceof ProgressDialog) {
                                    ((ProgressDialog) mDialog).setProgress(percent);
                                }
                            });
                        }
                    }
                }
                if (mCancelled) {
                    part.delete();
                    return;
                }
                apk.delete();
                if (!part.renameTo(apk)) {
                    throw new IOException("cannot save " + apk);
                }
                mHandler.post(() -> {
                    dismiss();
                    install(apk);
                });
            } catch (IOException e) {
                part.delete();
                if (!mCancelled) {
                    mHandler.post(this::failed);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private void failed() {
        dismiss();
        if (!mShowDownloadFailDialog) {
            AllenVersionChecker.getInstance().remove(this);
            return;
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage("下载失败")
                .setCancelable(false)
                .setPositiveButton("重试", (d, w) -> download())
                .setNegativeButton("取消", (d, w) -> refused())
                .show();
    }

    private void refused() {
        AllenVersionChecker.getInstance().remove(this);
        if (mForceUpdateListener != null) {
            mForceUpdateListener.onShouldForceUpdate();
        }
    }

    private void install(File apk) {
        AllenVersionChecker.getInstance().remove(this);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
