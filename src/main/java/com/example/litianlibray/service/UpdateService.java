/*
 * Downloads an APK from a URL passed in the start intent and opens the package installer when the
 * download finishes. onStartCommand reads the URL under downUriStrKey. When no download is in
 * progress, it calls initDownManager, which queues a DownloadManager request saved to the public
 * Downloads folder and registers a receiver for the completion broadcast. The receiver finds the
 * finished file, launches an ACTION_VIEW install intent and stops the service. onDestroy then
 * unregisters the receiver. isLoading is never reset, so one service instance starts at most one
 * download.
 */
package com.example.litianlibray.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.example.litianlibray.LiTianUtil;

import java.io.File;
import java.util.Calendar;

public class UpdateService extends Service {

    private String url;
    /**
     * Id returned by enqueue; stays -1 until a request is queued, and installAPK uses it to look
     * up the local file.
     */
    private long downIds = -1;
    /**
     * Set after the first download starts, so later start commands leave the running request alone
     * instead of queueing another.
     */
    private boolean isLoading = false;
    DownloadCompleteReceiver receiver;
    DownloadManager manager;
    //启动服务时传入下载地址所用的key
    public static final String downUriStrKey = "appDownUrlKey";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(getPackageName(),"onStartCommand");
        if (intent == null){//服务被系统重启过
            // A null intent carries no URL, so the call only defers to the default handling.
            return super.onStartCommand(null,flags, startId);
        }else if (!isLoading){
            url = intent.getStringExtra(downUriStrKey);
            // Uri.parse throws on a null string, so the start intent must carry the URL extra.
            initDownManager(Uri.parse(url));
            Log.e(getPackageName(), "开启下载服务start");
            isLoading = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If any of these is missing, including a manager that initDownManager never set, the
            // broadcast is dropped.
            if (context == null || intent == null || manager == null) return;
            Log.e(getPackageName(), "收到广播" + intent.getAction());
            if (intent.getAction() != null && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                Log.e(getPackageName(), "1" + intent.getAction());

                // Falls back to -1 when the broadcast carries no id. No download has that id, so
                // no file Uri is found and installAPK shows the failure toast.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Log.e(getPackageName(), "downIds:" + downIds + "downId" + downId);
                installAPK(manager.getUriForDownloadedFile(downId));
                Log.e(getPackageName(), "启动广播+" + downId);
                // Stopping the service leads to onDestroy, which unregisters this receiver.
                stopSelf();
            }
        }

        //Android 6.0 以上通过下载记录中的本地文件路径安装
        private void installAPK(Uri uri) {

            // A null Uri means the download manager has no finished file for that id.
            if (uri == null) {
                LiTianUtil.showToast(getApplication(), "下载失败", Toast.LENGTH_SHORT);
                return;
            }

            // Above API 22 the file path is read from the download record for downIds and opened
            // as a file Uri. Older versions pass the download manager's content Uri straight to
            // the installer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downIds);
                Cursor cursor = manager.query(query);
                cursor.moveToFirst();
                String file = cursor.getString(cursor.getColumnIndex("local_filename"));
                Log.e(getPackageName(), file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
                // NEW_TASK is needed because the activity is started from a service context rather
                // than from an activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            } else {
                Intent installIntent;
                installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                installIntent.addCategory(Intent.CATEGORY_DEFAULT);
                installIntent.setType("application/vnd.android.package-archive");
                Log.e(getPackageName(), "开始安装:\ue5casetType");
                installIntent.setData(uri);
                Log.e(getPackageName(), "开始安装:\ue5casetData" + uri.toString());
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
            }

            Log.e(getPackageName(), "开始安装:\ue5cakill" + "Process");
            Log.e(getPackageName(), "开始安装\ue5ca");
        }
    }



    @Override
    public void onDestroy() {
        // receiver stays null when no download was started, and then unregistering is skipped.
        if (receiver != null) {
            unregisterReceiver(receiver);//注销广播
        }
        super.onDestroy();
    }

    private void initDownManager(Uri uri) {
        //获取下载管理器
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //创建广播接收器
        receiver = new DownloadCompleteReceiver();
        //创建请求
        DownloadManager.Request down = new DownloadManager.Request(uri);
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//设置通知
        down.setVisibleInDownloadsUi(true);
        //设置下载时及下载完成后的通知消息
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        /**
         * 创建文件保存文件夹
         * 在sd卡中以时间戳的形式作为文件名保存
         */
        Calendar calendar = Calendar.getInstance();
        // The current calendar fields are joined as plain numbers with no padding or separators,
        // then .apk is appended.
        String name = ("" + calendar.get(Calendar.YEAR)) + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.HOUR_OF_DAY)
                + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND)
                + ".apk";
        try{
            File filePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            if(!filePath.exists())filePath.mkdirs();


            //设置文件路径
            down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            //开启下载返回ID
            downIds = manager.enqueue(down);
            //注册下载完成广播
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registration happens only after enqueue succeeds. If anything in this block throws,
            // only a toast is shown and no receiver is registered.
            registerReceiver(receiver, filter);
        }catch(Exception e){
            LiTianUtil.showToast(getApplication(),"下载失败",Toast.LENGTH_LONG);
        }
    }

}
