/*
 * Sends one OkHttp request in the background and flattens the JSON object in the reply into the
 * caller's HashMap. When the call ends it sends message 0 to the caller's Handler. The constructor
 * stores the request, map, optional view group and handler, then starts the task at once. The map
 * is cleared and the views are disabled on the UI thread before the call, and the views are
 * re-enabled afterwards. The map is filled on the worker thread and should be read only after the
 * message arrives. On failure the map gets result 0 and a fixed reason string; the helpers only
 * format the URL and form body for logging.
 */
package com.zaldetia.mycheckup.components;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncAdapter {
    private Request request;
    private ViewGroup viewGroup;
    private HashMap<String, Object> hashMap;
    private Handler handler;
    /**
     * Building the object sends the request, so the map and handler must be ready first.
     */
    public HttpAsyncAdapter(Request request, HashMap<String, Object> hashMap, ViewGroup viewGroup, Handler handler) {

        UserDefine.LOG("[HttpAsync] Start");
        this.request    = request;
        this.hashMap    = hashMap;
        this.viewGroup  = viewGroup;
        this.handler    = handler;

        new Async().execute();
    }

    private class Async extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            // Clearing first keeps keys from an earlier response out of this one, since the same
            // map may be reused.
            hashMap.clear();
            if(viewGroup != null) changeViewsState(viewGroup, false);

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // A new client is built per call with 10-second connect, write and read timeouts; a
            // timeout throws and ends in the catch below.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .build();
            Call          call        = null;
            Response      response    = null;
            JSONObject    jsonObject  = null;

            try {
                UserDefine.LOG("[FULL_URL]", fullURLToString(request));
                UserDefine.LOG("[URL]", request.url().toString());
                UserDefine.LOG("[Body]", bodyToString(request));

                call = client.newCall(request);
                response = call.execute();

                // The reply must be a JSON object; a top-level array or non-JSON text throws and
                // the task reports failure.
                jsonObject = new JSONObject(response.body().string());

                Iterator keys = jsonObject.keys();
                String key = "";

                while(keys.hasNext()) {

                    key = keys.next().toString();

                    // Top-level arrays become lists of maps. Every other value, including nested
                    // objects and JSONObject.NULL, is stored as returned.
                    if(jsonObject.get(key) instanceof JSONArray) {
                        parseJsonArray(hashMap, key, jsonObject.getJSONArray(key));
                    } else {
                        hashMap.put(key, jsonObject.get(key));
                    }
                }

                // Logging only: a line break is added after each comma, each array opening and
                // each object close.
                UserDefine.LOG("[JsonObject]\n"
                        + jsonObject.toString()
                        .replaceAll(",", ",\n")
                        .replaceAll(":\\[", ":\\[\n\n")
                        .replaceAll("\\},", "\\},\n"));

                return true;

            } catch (Exception e) {
                UserDefine.LOG("[HttpAsync] Fail");
                UserDefine.LOG("[URL] " + request.url());
                UserDefine.LOG("[exception] " + e.toString());
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Each array element must be a JSONObject, or the cast throws and the whole request counts
         * as failed. Example: {"list":[{"a":1,"b":[{"c":2}]}]} stores list = [{a=1, b=[{c=2}]}].
         */
        void parseJsonArray(HashMap<String, Object> hashMap, String key, JSONArray jsonArray) throws JSONException {

            ArrayList list = new ArrayList();

            for(int i = 0 ; i < jsonArray.length() ; i++) {
                HashMap hashmap = new HashMap();
                JSONObject jo = (JSONObject) jsonArray.get(i);
                Iterator io = jo.keys();
                while (io.hasNext()) {
                    String key_j = io.next().toString();

                    if (jo.get(key_j) instanceof JSONArray) {
                        // Inner arrays go into the element's own map, not the outer one, so
                        // nesting is kept.
                        parseJsonArray(hashmap, key_j, jo.getJSONArray(key_j));
                    } else {
                        hashmap.put(key_j, jo.get(key_j));
                    }

                }

                list.add(hashmap);
                jo.keys();
            }

            hashMap.put(key, list);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On failure, result and result_reason overwrite any keys already copied before the
            // exception. On success the server's own keys, including any result it sent, are left
            // untouched.
            if(result != true) {
                hashMap.put("result", 0);
                hashMap.put("result_reason", "통신에러 입니다");
                UserDefine.LOG("[HttpAsync] Fail");
                UserDefine.LOG("[URL] " + request.url());
            } else {
                UserDefine.LOG("[HttpAsync] Success");
            }

            // Views are re-enabled on both paths before the handler is notified. The handler must
            // be non-null, and it gets 0 either way, so it has to read result from the map to tell
            // success from failure.
            if(viewGroup != null) changeViewsState(viewGroup, true);
            handler.sendEmptyMessage(0);
            cancel(true);

            super.onPostExecute(result);
        }
    }


    /**
     * Recurses through nested groups and toggles only leaf views; the container groups keep their
     * own enabled state.
     */
    private void changeViewsState(ViewGroup vg, boolean bEnabled) {
        for(int i = 0 ; i < vg.getChildCount() ; i++) {
            View child = vg.getChildAt(i);

            if( child instanceof ViewGroup ) {
                changeViewsState( ( ViewGroup )child, bEnabled);
            } else {
                if( child != null ) child.setEnabled(bEnabled);
            }
        }
    }

    /**
     * Writes the body into an okio Buffer, URL-decodes it, then puts each &-separated pair on its
     * own line. Example: "a=1&b=x%20y" becomes "\na = 1\nb = x y".
     */
    private String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if(copy.body() != null) {
                copy.body().writeTo(buffer);
            } else {
                return "Body is null" ;
            }

            return ("\n" + decodeString(buffer.readUtf8()))
                    .replaceAll("&","\n")
                    .replaceAll("=", " = ");
        }  catch (final IOException e) {
            UserDefine.LOG(e.toString());
            return "did not work";
        }
    }

    /**
     * Appends the decoded body as a query string for logging; with no body it returns "Body is
     * null" instead of the bare URL.
     */
    private String fullURLToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();

            if(copy.body() != null)
                copy.body().writeTo(buffer);
            else
                return "Body is null" ;

            String param = buffer.readUtf8();
            return copy.url().toString() + "?" + decodeString(param);

        } catch (final IOException e) {
            UserDefine.LOG(e.toString());
            return "did not work";
        }
    }

    /**
     * Empty input returns early. UTF-8 is always supported, so the catch only returns the input
     * unchanged; "+" decodes to a space.
     */
    private String decodeString(String str) {
        if(str.equals("")) return "";

        try {
            return URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
