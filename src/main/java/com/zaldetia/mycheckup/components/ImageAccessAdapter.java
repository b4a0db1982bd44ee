/*
 * Keeps images fetched from URLs in the app's internal files directory, reusing the last three URL
 * path segments as directory/directory/file. The list constructor downloads every URL in order
 * through DownloadSync, then sends message 0 to the handler. The single-URL constructor runs
 * AccessSync on the thread pool; that task downloads only when the file is absent, then decodes it
 * into the public bitmap field. The static getImage reads the cached file directly and on a miss
 * blocks on an AccessSync. Downloads go to a ".tmp" file that is renamed only after the full copy,
 * so the final path appears only with complete data.
 */
package com.zaldetia.mycheckup.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageAccessAdapter {

    /**
     * Written by AccessSync on its worker thread; it is only meaningful once that task has
     * finished.
     */
    public Bitmap bitmap;
    /**
     * Static, so it is shared by every instance; getImage sets it to true on each cache miss.
     */
    public static boolean bBitmapIsNull = false;

    private Context             context;
    private String              strImageURL;
    private ArrayList<String>   aImageURL;

    Handler handler;
    /**
     * Kept so that getImage can wait on the task with get().
     */
    private AsyncTask<Void, Void, Integer> accessSync;

    /**
     * Starts DownloadSync on AsyncTask's default executor; the handler must be non-null because
     * that task always messages it.
     */
    public ImageAccessAdapter(Context context, ArrayList<String> aImageURL, Handler handler) {

        this.context    = context;
        this.aImageURL  = aImageURL;
        this.handler    = handler;

        new DownloadSync().execute();
    }

    /**
     * Starts the cached-or-download load of one image, on the pool so that a caller that is itself
     * a task can wait for it.
     */
    public ImageAccessAdapter(Context context, String strImageURL, Handler handler) {

        this.context        = context;
        this.strImageURL    = strImageURL;
        this.handler        = handler;

        accessSync = new AccessSync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the cached file first. On a miss it sets bBitmapIsNull, starts AccessSync with a null
     * handler, so that task sends no message, and waits for its download. Call it off the UI thread.
     */
    public static Bitmap getImage(Context context, String strImageURL) {
        UserDefine.LOG("[TEST] " + strImageURL);
        String[]    split       = strImageURL.split("/");
        int         arraySize   = split.length;
        Bitmap      bitmap      = null;

        try {
            // decodeFile returns null for a missing or undecodable file, and that null is what
            // triggers the download path.
            bitmap = BitmapFactory.decodeFile(context.getFilesDir() + "/" + split[arraySize-3]+ "/" + split[arraySize-2] + "/" + split[arraySize-1]);
        } catch (Exception e) {
            UserDefine.LOG(e.toString());
        }

        if(bitmap==null) {
            bBitmapIsNull = true;
            ImageAccessAdapter imageAccessAdapter = new ImageAccessAdapter(context, strImageURL, null);
            try {
                imageAccessAdapter.accessSync.get();
            } catch (Exception e) {
                UserDefine.LOG(e.toString());
            }
            // This can still be null if the download or the decode failed, so callers must handle
            // a null bitmap.
            bitmap = imageAccessAdapter.bitmap;
        }

        UserDefine.LOG("[Success] Get Bitmap Image");
        return bitmap;
    }

    class DownloadSync extends AsyncTask<Void, Void, Integer> {

        /**
         * The try wraps the whole loop, so one failing URL skips every URL after it. The task
         * still returns 0 and onPostExecute still messages the handler.
         */
        protected Integer doInBackground(Void... params) {
            try {
                for(int i = 0 ; i < aImageURL.size() ; i++) {

                    UserDefine.LOG("[Sync] Try Connection URL " + aImageURL.get(i));

                    String[]        split           = aImageURL.get(i).split("/");
                    int             arraySize       = split.length;
                    String          saveFilePath    = "/" + split[arraySize-3] + "/" + split[arraySize-2] + "/" + split[arraySize-1];
                    File            file            = new File(context.getFilesDir() + "/" + split[arraySize-3]);

                    // mkdir creates a single level, so the outer directory must be made before the
                    // inner one; the files directory itself is the base.
                    if(!file.exists()) {
                        file.mkdir();
                    }

                    File            file2           = new File(context.getFilesDir() + "/" + split[arraySize-3] + "/" + split[arraySize-2]);

                    if(!file2.exists()) {
                        file2.mkdir();
                    }

                    URL             imageURL        = new URL(aImageURL.get(i));
                    HttpURLConnection conn          = (HttpURLConnection) imageURL.openConnection();

                    // POST is used with no body written. Caching is allowed, and connect and read
                    // each time out after 5 seconds.
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(true);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);

                    InputStream  input  = new BufferedInputStream(conn.getInputStream());
                    OutputStream output = new FileOutputStream(context.getFilesDir() + saveFilePath + ".tmp");
                    // Copies in 1024-byte chunks until read returns -1.
                    byte data[] = new byte[1024];
                    int count;

                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    conn.disconnect();
                    output.flush();
                    output.close();
                    input.close();
                    // Renaming after the streams close means the final path never holds a partly
                    // written file.
                    new File(context.getFilesDir() + saveFilePath + ".tmp").renameTo(new File(context.getFilesDir() + saveFilePath));
                }

            } catch (Exception e) {
                e.printStackTrace();
                UserDefine.LOG("[Fail] Download Image");
                UserDefine.LOG("[Exception] " + e.toString());
            }
            return 0;
        }

        /**
         * Unlike AccessSync, this does not check for a null handler.
         */
        protected void onPostExecute(Integer result) {
            handler.sendEmptyMessage(0);
            cancel(true);
            super.onPostExecute(0);
            UserDefine.LOG("[Success] Download Image");
        }
    }

    class AccessSync extends AsyncTask<Void, Void, Integer> {

        protected Integer doInBackground(Void... params) {
            try {
                UserDefine.LOG("[Sync] Try Connect URL " + strImageURL);
                String[]    split           = strImageURL.split("/");
                int         arraySize       = split.length;
                String      saveFilePath    = "/" + split[arraySize-3] + "/" + split[arraySize-2] + "/" + split[arraySize-1];

                // An existing final file skips the network entirely; a leftover .tmp file is
                // ignored and overwritten.
                if(!(new File(context.getFilesDir() + saveFilePath)).exists()) {
                    File            file            = new File(context.getFilesDir() + "/" + split[arraySize-3]);

                    if(!file.exists()) {
                        file.mkdir();
                    }

                    File            file2           = new File(context.getFilesDir() + "/" + split[arraySize-3] + "/" + split[arraySize-2]);

                    if(!file2.exists()) {
                        file2.mkdir();
                    }

                    URL             imageURL        = new URL(strImageURL);
                    HttpURLConnection conn          = (HttpURLConnection) imageURL.openConnection();

                    conn.setRequestMethod("POST");
                    conn.setUseCaches(true);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);

                    InputStream  input  = new BufferedInputStream(conn.getInputStream());
                    OutputStream output = new FileOutputStream(context.getFilesDir() + saveFilePath + ".tmp");
                    byte data[] = new byte[1024];
                    int count;

                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    conn.disconnect();
                    output.flush();
                    output.close();
                    input.close();
                    new File(context.getFilesDir() + saveFilePath + ".tmp").renameTo(new File(context.getFilesDir() + saveFilePath));
                }
                // Decoding runs for both cached and freshly downloaded files; bitmap stays null if
                // the file cannot be decoded.
                bitmap = BitmapFactory.decodeFile(context.getFilesDir() + saveFilePath);

            } catch (Exception e) {
                e.printStackTrace();
                UserDefine.LOG("[Fail] Access Image");
                UserDefine.LOG("[Exception] " + e.toString());
            }
            return 0;
        }

        protected void onPostExecute(Integer result) {
            // Tasks started by getImage have no handler, so they send no message.
            if(handler != null) handler.sendEmptyMessage(0);
            cancel(true);
            super.onPostExecute(0);
            UserDefine.LOG("[Success] Access Image");
        }
    }
}
