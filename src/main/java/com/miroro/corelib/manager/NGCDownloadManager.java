/*
 * Wraps the system DownloadManager so each URL is enqueued once, and later calls report its status
 * through a listener. The default SharedPreferences maps each URL to its download id. download
 * enqueues a new URL and records its id, or queries the stored id for a URL it already knows. The
 * completion receiver, once registered, runs that query again for the most recent URL, which leads
 * to onDownloadComplete or onDownloadFail. A failure clears the record, so the next download call
 * starts over.
 */
package com.miroro.corelib.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

/**
 * Description:下载管理
 */
public class NGCDownloadManager {
    private Context context;
    private DownloadManager manager;
    private DownloadCompleteReceiver receiver;
    private SharedPreferences prefs;
    private DownloadCompleteListener listener;
    /**
     * Last URL passed to download; the receiver and getUriForDownloadedFile both act on it, so
     * only the latest download is tracked.
     */
    private String downloadUrl;

    /**
     * @param context 上下文
     */
    private NGCDownloadManager(Context context, DownloadCompleteListener listener) {
        this.context = context;
        this.listener = listener;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call builds a separate instance with its own receiver, so register and unregister must
     * be called on the same instance.
     */
    public static NGCDownloadManager getInstance(Context context, DownloadCompleteListener listener) {
        NGCDownloadManager manager = new NGCDownloadManager(context, listener);
        return manager;
    }

    /**
     * @param url 下载链接
     */
    public void download(String url) {
        downloadUrl = url;
        // A URL with a stored id is not enqueued again; its status is queried instead, and
        // onDownloadStart does not fire.
        if (!prefs.contains(url)) {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            //下载回掉
            if (listener != null) {
                listener.onDownloadStart();
            }

            //允许移动网络下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            //不允许在漫游式下载
            request.setAllowedOverRoaming(false);
            //文件下载类型
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // For a URL ending in photo.jpg the extension is jpg, which gives image/jpeg, and the
            // file is saved as photo.jpg under the public Pictures directory.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(url)
            );
            request.setMimeType(mimeString);
            //设置通知栏样式
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                    uri.getLastPathSegment());

            request.setTitle("下载中~");
            long id = manager.enqueue(request);
            // commit writes the id synchronously under the URL, which is the key every later
            // lookup uses.
            prefs.edit().putLong(url, id).commit();
        } else {
            queryDownloadStatus(url);
        }

    }


    /**
     * 查询下载状态
     */
    private void queryDownloadStatus(String url) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(prefs.getLong(url, 0L));
        Cursor cursor = manager.query(query);
        // An empty cursor, such as for an id the system no longer knows, triggers no callback.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {

                case DownloadManager.STATUS_SUCCESSFUL: {
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }

                }
                break;
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                // Downloads still in progress trigger no callback; the next completion broadcast
                // queries again.
                case DownloadManager.STATUS_RUNNING: {
                }
                break;

                case DownloadManager.STATUS_FAILED: {
                    manager.remove(prefs.getLong(url, 0L));
                    // Only this URL's record is dropped, so it can be enqueued anew.
                    prefs.edit().remove(url).commit();
                    if (listener != null) {
                        listener.onDownloadFail();
                    }
                }
                break;
            }
        }
        cursor.close();
    }

    /**
     * 获取下载后文件的Uri
     */
    public Uri getUriForDownloadedFile() {
        // Resolves the id stored for the URL from the last download call.
        return manager.getUriForDownloadedFile(prefs.getLong(downloadUrl, 0L));
    }

    /**
     * 注册下载完成广播
     */
    public void registerDownloadReceiver() {
        // Must be registered before the download finishes, or the completion broadcast is missed
        // and no callback fires.
        context.registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 取消下载完成广播
     */
    public void unregisterDownloadReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface DownloadCompleteListener {
        void onDownloadComplete();

        void onDownloadFail();

        void onDownloadStart();
    }

    /**
     * 下载完成广播
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // The intent's download id is not read, so any completed download triggers a status
            // query for the most recent URL.
            queryDownloadStatus(downloadUrl);
        }
    }
}
