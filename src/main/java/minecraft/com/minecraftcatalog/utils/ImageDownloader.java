/*
 * Downloads one file over HTTP into a folder under external storage and shows its progress in a
 * notification. The constructor posts the notification at 0%, doInBackground streams the response
 * to disk and publishes percentages, and onProgressUpdate moves the bar forward. onPostExecute
 * removes the notification and shows a toast with either an error text or the save folder. Every
 * notification update uses id 0, so tasks running at the same time replace each other's
 * notification.
 */
package minecraft.com.minecraftcatalog.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import minecraft.com.minecraftcatalog.R;

public class ImageDownloader extends AsyncTask<String, Integer, String> {
    private final String strUrl;
    private final String name;
    private final Context context;
    private final NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private File file;
    private boolean isDownload = false;
    private int progress;
    private int number;
    private String dirPath;

    public ImageDownloader(Context context, String url, String name) {

        this.strUrl = url;
        this.name = name;
        this.context = context;

        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setContentTitle(name)
                .setContentText("Downloaded 0%")
                .setOngoing(true);
        mNotifyManager.notify(0, mBuilder.build());

    }


    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // This is -1 when the server sends no length; then no progress is published and the
            // bar stays where it was.
            int fileLength = connection.getContentLength();

            input = connection.getInputStream();
            File dir = new File(Environment.getExternalStorageDirectory().toString(), Constants.DOWNLOAD_DIR_WALLPAPER);
            dirPath = dir.getAbsolutePath();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, name);
            // Compares canonical paths, so a name such as "../x" that resolves outside the
            // download folder ends the task with an error and nothing is written.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return "Invalid file name: " + name;
            }

            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    input.close();
                    // Returns with no message; a cancelled AsyncTask calls onCancelled instead of
                    // onPostExecute.
                    return null;
                }
                total += count;

                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            // Runs on every path, including the early returns above, so the streams are closed and
            // the connection is dropped.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progressUpdate) {
        isDownload = true;
        // Only a higher percentage updates the notification, so repeated values from successive
        // 1024-byte chunks post nothing extra.
        if (progressUpdate[0] > progress) {
            progress = progressUpdate[0];
            mBuilder.setProgress(100, progress, false).setContentText("Downloaded " + progress + "%");
            mNotifyManager.notify(0, mBuilder.build());
            // At 100% the ongoing flag is cleared, and the notification is then cancelled at once.
            if (progress >= 100) {
                mBuilder.setContentText("Download complete").
                        setSmallIcon(R.mipmap.ic_launcher).
                        setProgress(0, 0, false);
                mBuilder.setOngoing(false);
                mNotifyManager.notify(0, mBuilder.build());
                mNotifyManager.cancelAll();
                mNotifyManager.cancel(0);
            }

        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs for errors as well as successes: a failed download shows its error message, a
        // finished one the directory it was saved to.
        mBuilder.setOngoing(false);
        mNotifyManager.notify(0, mBuilder.build());
        mNotifyManager.cancelAll();
        mNotifyManager.cancel(0);
        Toast.makeText(context, result != null ? result : context.getString(R.string.download_toast) + " " + dirPath, Toast.LENGTH_SHORT).show();
    }

    private int getProgressValue() {
        return progress;
    }

}
