/*
 * Exercises vendor SDK entry points as an app calling the SDK would: a local HTTP command handler,
 * a cookie-keeping HTTP client, a custom keypad screen, licence setup, and pedometer packet and
 * CRC decoding. The HTTP tests start a JDK HttpServer on a free loopback port, send requests
 * through the helper methods, and always stop the server in a finally block. The cookie test also
 * points the JVM's HTTP proxy port at a local server and restores the old value afterwards. The
 * other tests call the SDK classes directly or through the app harness inherited from the base
 * class.
 */
package com.zaldetia.mycheckup;

import android.app.Activity;
import android.content.Intent;

import com.belnelor.IxSecureManager;
import com.belnelor.keycryptm.IxConfigureInputItem;
import com.belnelor.keycryptm.IxCustomInputActivity;
import com.calrovia.library.ble.protocol.a4.buffer.CRC32;
import com.calrovia.library.ble.protocol.a4.buffer.CmdPedometerC4;
import com.calrovia.library.ble.protocol.a4.buffer.CmdPedometerC9;
import com.calrovia.library.ble.protocol.a4.buffer.CmdPedometerCA;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import kr.co.solledor.sasapi.engine.task.HttpTask;
import kr.co.solledor.sasapi.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O6: the vendor calls no screen makes, each used as a caller of the SDK would. */
public class VendorApiTest extends AppTestBase {

    /**
     * Port 0 lets the OS choose a free port, which callers read back through
     * getAddress().getPort(). The single context "/" sends every path to the one handler. The
     * caller owns the returned server and must stop it.
     */
    private static HttpServer serve(com.sun.net.httpserver.HttpHandler handler) throws Exception {
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", handler);
        local.start();
        return local;
    }

    /**
     * A non-null form makes this a POST with the form as the body, and null makes it a GET. Any
     * status other than 200 comes back as its number as text, such as "404", so tests always
     * compare strings.
     */
    private static String call(HttpServer local, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + local.getAddress().getPort() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The header check below runs only on 200 answers.
        if (c.getResponseCode() != 200) return String.valueOf(c.getResponseCode());
        assertEquals(path.startsWith("/CERTLIST") ? null : "*", c.getHeaderField("Access-Control-Allow-Origin"));   // no other site reads the certificates
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Sends two jobs in one request: a certificate login with the given password, then the checkup
     * results lookup. The JSON is URL-encoded into the single form field data.
     */
    private static String scrap(HttpServer local, String password) throws Exception {
        String job = "{\"Dsnc\":\"S\",\"Trans\":\"로그인\",\"InputList\":["
                + "{\"Module\":\"NHIS\",\"Job\":\"로그인\",\"Input\":{\"주민사업자번호\":\"800101-1234567\",\"인증서\":{\"이름\":\"\",\"비밀번호\":\"" + password + "\"}}},"
                + "{\"Module\":\"NHIS\",\"Job\":\"건강검진결과조회\",\"Input\":{}}]}";
        return call(local, "/SCRAP", "data=" + URLEncoder.encode(job, "UTF-8"));
    }

    @Test
    public void httpTaskAnswersItsCommandsAndRunsScrapJobs() throws Exception {
        // The CN of this subject holds the holder name that /CERTLIST must later report as User.
        app.putCertificate("CN=홍길동()0011234567890123,OU=personal4IB,O=yessign,C=kr", 365);
        HttpServer local = serve(new HttpTask());
        try {
            // With a callback parameter the JSON answer comes back wrapped as cb(...);.
            assertTrue(call(local, "/ALIVE?callback=cb", null).matches("cb\\(\\{.*\"Alive\":\"true\".*\\}\\);"));
            // Opened directly rather than through call, because the answer is an image that
            // ImageIO must decode. The image is expected to be one pixel wide.
            HttpURLConnection jpg = (HttpURLConnection) new URL("http://127.0.0.1:" + local.getAddress().getPort() + "/ALIVE.jpg").openConnection();
            assertEquals(1, ImageIO.read(jpg.getInputStream()).getWidth());
            assertTrue(call(local, "/VERSION", null).contains("\"Version\":\"1.0.0\""));
            assertTrue(call(local, "/CERTLIST", null).contains("\"User\":\"홍길동\""));
            assertTrue(call(local, "/CERTLIST?callback=cb", null).startsWith("{"));   // nor as a script
            assertEquals("404", call(local, "/NOPE", null));

            // A body that is not JSON must give error code 80000001.
            assertTrue(call(local, "/SCRAP", "data=not-json").contains("\"ErrorCode\":\"80000001\""));
            String refused = scrap(local, "ab");   // too short a password: the login job fails and ends the run
            assertTrue(refused, refused.contains("80000002") && !refused.contains("검진결과목록"));
            String done = scrap(local, "pass1234");
            // The session id must be an integer, which may be negative.
            assertTrue(done, done.contains("검진결과목록") && done.matches(".*\"SAS_SessinID\":\"-?\\d+\".*"));
            assertTrue(call(local, "/CLEAR", null).contains("SAS Session All Clear Success!"));
        } finally {
            // Runs even when an assertion fails. A delay of 0 stops the server without waiting for
            // open exchanges.
            local.stop(0);
        }
    }

    @Test
    public void httpManagerKeepsTheSessionCookieForTheSiteAcrossRedirectsAndPosts() throws Exception {
        // a scraped site: www.site.example signs in and redirects to site.example, which reads the cookie;
        // www.bar.co.kr does the same, and its cookie stays with bar.co.kr
        HttpServer site = serve(exchange -> {
            // The body is read for every request, so a redirected GET sees an empty body.
            String path = exchange.getRequestURI().getPath(), body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/login")) {
                // The cookie value is the body without its prefix, so "user=kim" gives SID=kim.
                exchange.getResponseHeaders().add("Set-Cookie", "SID=" + body.replace("user=", "") + "; Path=/");
                exchange.getResponseHeaders().add("Location", "http://" + exchange.getRequestHeaders().getFirst("Host").replace("www.", "") + "/home");
                // A length of -1 sends the 302 with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                // Echoes the method, the Cookie header and the body, so each result shows whether
                // the cookie was sent.
                byte[] text = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Cookie") + " " + body).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, text.length);
                exchange.getResponseBody().write(text);
            }
            exchange.close();
        });
        String proxy = System.getProperty("http.proxyPort");
        // The old value is kept so the finally block can put it back.
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));   // the site's names lead here
        try {
            HttpManager http = new HttpManager();
            assertTrue(http.post("http://www.site.example/login", "user=kim"));
            assertEquals("GET SID=kim", http.getResult());
            assertEquals("200", http.getStatusCode());
            assertTrue(http.post("http://site.example/home", "q=1"));
            assertEquals("POST SID=kim q=1", http.getResult());
            // The cookie from bar.co.kr must not reach foo.co.kr, so the Cookie header there is
            // absent and prints as null.
            assertTrue(http.post("http://www.bar.co.kr/login", "user=lee"));
            assertEquals("GET SID=lee", http.getResult());
            assertTrue(http.post("http://foo.co.kr/home", "q=2"));
            assertEquals("POST null q=2", http.getResult());
            // After clearing, the stored result is the empty string.
            http.clearResult();
            assertEquals("", http.getResult());
        } finally {
            System.setProperty("http.proxyPort", proxy);
            site.stop(0);
        }
    }

    /**
     * Starts the keypad screen with the given keypad and input types, then returns the screen now
     * on top.
     */
    private Activity keypad(int type, int inputType) {
        app.start(new Intent().setClassName(app.application, IxCustomInputActivity.class.getName())
                .putExtra(IxCustomInputActivity.EXTRA_KEYPAD_TYPE, type).putExtra(IxCustomInputActivity.EXTRA_INPUT_TYPE, inputType));
        return app.top();
    }

    @Test
    public void qwertyKeypadsTypeTheirKeysWithOneShiftedLetter() {
        Activity two = keypad(IxConfigureInputItem.KEYPAD_QWERTY2, IxConfigureInputItem.INPUT_TEXT);
        // Shift followed by the capital key types one upper-case B. The keys after it come out
        // lower case, which gives "Bb7".
        app.key("zix_shift_normal").key("zix_btn_b_capital").keypad("b7");
        assertEquals("Bb7", shadowOf(two).getResultIntent().getStringExtra(IxCustomInputActivity.EXTRA_RESULT_TEXT));

        Activity one = keypad(IxConfigureInputItem.KEYPAD_QWERTY_HIDE, IxConfigureInputItem.INPUT_DIGITS);
        app.keypad("4a2");   // a letter in a digits box is refused
        assertEquals("42", shadowOf(one).getResultIntent().getStringExtra(IxCustomInputActivity.EXTRA_RESULT_TEXT));
    }

    @Test
    public void ixSecureManagerTakesALicenceOnlyWithKeyAndCode() {
        // A licence is taken only when both key and code are non-empty. A failed call after a
        // success keeps the stored code, so it stays code-1.
        assertFalse(IxSecureManager.initLicense(app.application, "key-1", ""));
        assertTrue(IxSecureManager.initLicense(app.application, "key-1", "code-1"));
        assertFalse(IxSecureManager.initLicense(app.application, "", "code-2"));
        assertEquals("code-1", IxSecureManager.getLicenseCode());
        assertFalse(IxSecureManager.checkRooting());
        // Called only to check that preloading runs without throwing.
        IxSecureManager.preload();
    }

    @Test
    public void pedometerPacketsDecodeAsTheirCommentsGive() {
        // Times are in milliseconds, so a 28800-second offset adds 28800000 to the expected value.
        long measured = (0x53D78400L + 8 * 3600) * 1000;   // UTC seconds, plus the parsers' eight hours
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures the standard output printed by the parser's main. The stream is restored before
        // the assertion so a failure still prints normally.
        System.setOut(new PrintStream(printed));
        CmdPedometerC4.main(new String[0]);
        System.setOut(out);
        assertEquals("1943", printed.toString().trim());

        CmdPedometerC4 c4 = new CmdPedometerC4("00079753D78400F00CFF0002460010062C47");
        // Joining the fields with spaces lets one assertion check the command, steps, amounts,
        // status and time together.
        assertEquals("c4 1943 1.2 58.2 16 1580.0 71 " + measured,
                c4.CMD + " " + c4.Step + " " + c4.Examount + " " + c4.Calories + " " + c4.Exercise_time + " " + c4.Distance + " " + c4.Status + " " + c4.MeasurementDate.getTime());
        // The packet is built from three hex pieces. The assertion checks the data counts, step,
        // status and voltage.
        CmdPedometerC9 c9 = new CmdPedometerC9("00030001" + "00079753D78400F00CFF0002460010062C01" + "32");
        assertEquals("3 1 1943 1 2.1", c9.ProductDataCount + " " + c9.NotUploadDataCount + " " + c9.Step + " " + c9.Status + " " + c9.BatteryVoltage);
        CmdPedometerCA ca = new CmdPedometerCA("00070853D784001580FF0002460010062C0200");
        assertEquals("1800 14080.0 58.2 2 1.6 " + measured, ca.Step + " " + ca.Examount + " " + ca.Calories + " " + ca.Status + " " + ca.BatteryVoltage + " " + ca.MeasurementDate.getTime());
        CmdPedometerCA cut = new CmdPedometerCA("0708471D2B0515804F000000");   // a sample line without calories and voltage
        assertTrue(cut.IsError);
        // A delta of 0 needs exactly 0, so a packet with an error leaves the voltage at its
        // default.
        assertEquals(0, cut.BatteryVoltage, 0);

        java.util.zip.CRC32 reference = new java.util.zip.CRC32();
        reference.update("test_device_ios".getBytes(StandardCharsets.UTF_8));
        // toDBC turns the full-width letters into ASCII "test", and "edb88320" is the standard
        // reflected CRC-32 polynomial. Both steps are needed for the vendor checksum to equal the
        // JDK checksum of "test_device_ios".
        assertEquals(reference.getValue(), CRC32.CRC32(CRC32.toDBC("ｔｅｓｔ_device_ios"), "edb88320"));
    }
}
