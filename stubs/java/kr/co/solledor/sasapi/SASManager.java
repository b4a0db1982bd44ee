// Stand-in for the NHIS scraping SDK's engine (the SDK's own class is not in the tree; the NHIS site behind it
// cannot be had), written from ReportDirectInsertNhisActivity, HttpTask and HttpManager. run() does not scrape:
// it posts the job's JSON text (UTF-8, Content-Type application/json) to the NHIS stand-in service at
// SASEnvironment's _SAS_CONFIG_SERVICE_URL (default http://nhis.example/sas, reached through the JVM's
// proxy settings) and hands the service's reply body, a JSON text, unchanged to the completed listeners.
// Cookies the service sets are kept per engine instance and sent with its later jobs (the login session)
// until release(). When the service cannot be reached, the reply is an error in the same form:
// {"Module":…,"Class":…,"Job":…,"Output":{"ErrorCode":…,"ErrorMessage":…,"Result":{}}}.
package kr.co.solledor.sasapi;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.solledor.sasapi.common.Logger;
import kr.co.solledor.sasapi.common.SASEnvironment;
import kr.co.solledor.sasapi.common.SASException;
import kr.co.solledor.sasapi.util.MultiLang;
import kr.co.solledor.sasapi.util.StringUtil;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SASManager {
    private static SASManager instance;
    private static Context context;
    private static volatile boolean debugMode;
    private static volatile boolean cryptoMode;

    private final List<SASRunCompletedListener> completedListeners = new CopyOnWriteArrayList<SASRunCompletedListener>();
    private final List<SASRunStatusChangedListener> statusListeners = new CopyOnWriteArrayList<SASRunStatusChangedListener>();
    private final Map<String, Object> objects = Collections.synchronizedMap(new HashMap<String, Object>());
    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private SASManager() {
    }

    /** Starts a new shared engine; listeners of an earlier one are dropped with it. */
    public static synchronized void initInstance() throws SASException {
        instance = new SASManager();
    }

    public static void setContext(Context c) {
        context = c == null ? null : (c.getApplicationContext() != null ? c.getApplicationContext() : c);
    }

    public static Context getContext() {
        return context;
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
        Logger.setEnabled(on);
    }

    /**
     * With crypto mode on, jobs would arrive encrypted; this stand-in has no decryption, so every job then
     * answers error 80000003. The app turns it off.
     */
    public static void setCryptoMode(boolean on) {
        cryptoMode = on;
    }

    /** The shared engine started by initInstance. */
    public static SASManager getInstance() throws SASException {
        return getInstance(true);
    }

    /** shared: the engine of initInstance; otherwise a new engine with its own session (HttpTask's sessions). */
    public static synchronized SASManager getInstance(boolean shared) throws SASException {
        if (!shared) {
            return new SASManager();
        }
        if (instance == null) {
            throw new SASException("80000002", MultiLang.getErrorMessage("80000002", ""));
        }
        return instance;
    }

    /**
     * Extra CA certificates (files under _SAS_CONFIG_CA_PATH) for HttpManager's retry after a failed
     * handshake; null, which means the platform's default trust, when none are configured.
     */
    public static KeyStore getTrustedCertificateAuthority() throws Exception {
        String path = SASEnvironment.getString(SASEnvironment.CA_PATH);
        File[] files = StringUtil.isNull(path) ? null : new File(path).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            InputStream in = new FileInputStream(file);
            try {
                for (Certificate cert : factory.generateCertificates(in)) {
                    store.setCertificateEntry(file.getName() + "-" + store.size(), cert);
                }
            } catch (Exception e) {
                Logger.log("not a CA certificate: " + file);
            } finally {
                in.close();
            }
        }
        return store;
    }

    public void addSASRunCompletedListener(SASRunCompletedListener listener) {
        if (listener != null && !completedListeners.contains(listener)) {
            completedListeners.add(listener);
        }
    }

    public void addSASRunStatusChangedListener(SASRunStatusChangedListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /** Keeps an object under a name for the jobs (HttpTask gives its reply cipher as "Crypto"). */
    public void setObject(Object object, String name) {
        objects.put(name, object);
    }

    public Object getObject(String name) {
        return objects.get(name);
    }

    /**
     * Runs one job and reports its reply to the completed listeners with threadId. Called on Android's main
     * thread, the job runs on a new thread and this returns null at once; anywhere else it runs on the caller's
     * thread and the reply is also returned.
     */
    public String run(final int threadId, final String jobJson) {
        if (isMainThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(threadId, jobJson);
                }
            }, "SAS-" + threadId).start();
            return null;
        }
        return execute(threadId, jobJson);
    }

    /** Ends the session: cookies, objects and listeners are dropped. */
    public void release() {
        cookies.getCookieStore().removeAll();
        objects.clear();
        completedListeners.clear();
        statusListeners.clear();
    }

    private String execute(int threadId, String jobJson) {
        notifyStatus(threadId, 0);
        JSONObject job = null;
        try {
            job = (JSONObject) new JSONParser().parse(jobJson);
        } catch (Exception e) {
            Logger.log("job is not a JSON object: " + e);
        }
        String reply;
        if (job == null) {
            reply = error(null, "80000001");
        } else if (cryptoMode) {
            reply = error(job, "80000003");
        } else {
            Logger.log("run " + job.get("Module") + "/" + job.get("Class") + "/" + job.get("Job"));
            try {
                reply = post(jobJson);
            } catch (Exception e) {
                Logger.log("service failed: " + e);
                reply = error(job, "8000F105");
            }
        }
        notifyStatus(threadId, 100);
        for (SASRunCompletedListener listener : completedListeners) {
            listener.onSASRunCompleted(threadId, reply);
        }
        return reply;
    }

    private String post(String jobJson) throws Exception {
        URL url = new URL(SASEnvironment.getString(SASEnvironment.SERVICE_URL));
        URI uri = url.toURI();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, List<String>> header : cookies.get(uri, new HashMap<String, List<String>>()).entrySet()) {
                for (String value : header.getValue()) {
                    conn.addRequestProperty(header.getKey(), value);
                }
            }
            byte[] body = jobJson.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            cookies.put(uri, conn.getHeaderFields());
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) >= 0) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private static String error(JSONObject job, String code) {
        JSONObject reply = new JSONObject();
        reply.put("Module", job == null ? "" : String.valueOf(job.get("Module")));
        reply.put("Class", job == null ? "" : String.valueOf(job.get("Class")));
        reply.put("Job", job == null ? "" : String.valueOf(job.get("Job")));
        JSONObject output = new JSONObject();
        output.put("ErrorCode", code);
        output.put("ErrorMessage", MultiLang.getErrorMessage(code, job == null ? "" : String.valueOf(job.get("ErrorLang"))));
        output.put("Result", new JSONObject());
        reply.put("Output", output);
        return reply.toJSONString();
    }

    private void notifyStatus(int threadId, int progress) {
        for (SASRunStatusChangedListener listener : statusListeners) {
            listener.onSASRunStatusChanged(threadId, progress);
        }
    }

    private static boolean isMainThread() {
        try {
            Looper main = Looper.getMainLooper();
            return main != null && main.getThread() == Thread.currentThread();
        } catch (Throwable notAndroid) {
            return false;
        }
    }
}
