/*
 * Listens for the system download manager's completion broadcasts and hands each successful
 * download's local path to the hosting activity. register and unregister add and remove the
 * receiver on the activity. Both only print failures, such as unregistering a receiver that was
 * never registered. On each broadcast the receiver looks the download up by id. When a callback is
 * set and the status is successful, it notifies the activity's download listener and then saves
 * the file.
 */
package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import app.activity.callback.ActivityCallback;

import com.privonex.health.hppatient.controller.BaseActivity;

public class DownloadHelper  {

    public Activity activity;
    public SharedPreferences preferences;
    public String fileName = "";
    public DownloadManager downloadManager;
    public DownloadCallback callback;

    public DownloadHelper(Activity context)
    {
        this.activity = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        downloadManager = (DownloadManager)context.getSystemService(
                Context.DOWNLOAD_SERVICE);
    }

    public void unregister()
    {
        try {
            activity.unregisterReceiver(downloadReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void register()
    {
        try {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            activity.registerReceiver(downloadReceiver, filter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing id extra defaults to 0, and a lookup that finds no row skips the rest.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                DownloadManager downloadManager = (DownloadManager)
                        activity.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                Cursor c = downloadManager.query(query);
                // Only the first row is read, since the query filters on a single id.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    String path = c.getString(
                            c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String fileUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

                    // Nothing is reported for failed downloads or when no callback is set.
                    if(callback!=null && status == DownloadManager.STATUS_SUCCESSFUL)
                    {
                         if(path!=null){
                             Log.e("URI",path+"   "+fileUrl);
                             // callback must be an ActivityCallback; its activity receives the
                             // path, first through its listener, then through saveFile.
                             BaseActivity baseActivity = ((ActivityCallback) callback).activity;
                             baseActivity.fileDownloadListiner.downLoadCompleted(path);
                             baseActivity.saveFile(baseActivity, path);
                         }
                    }
                }
                // Closed whether or not a row was found.
                c.close();
            }
        }
    };

    public interface DownloadCallback{
    }
}
