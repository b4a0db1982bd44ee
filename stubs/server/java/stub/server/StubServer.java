/*
 * Stand-in for the app's backend, which cannot be had. Written from the app's callers alone
 * (../shared/server-contract.md): the same paths, request fields and reply keys, with the JSON types
 * the app casts them to. It keeps what it is sent (certification codes, customers, delivered
 * reports, ratings, exam requests, reservations) in memory and answers from that and from the seed
 * files under its data directory. It also holds the stand-in NHIS service (host nhis.example, /sas).
 *
 * The app reaches it as an HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort and the https pair): plain
 * http requests arrive in proxy form with absolute URIs, and CONNECT for https hosts is refused at
 * once with 403, so the app's https probe fails fast and the app switches to its http fallback bases.
 * The JDK's com.sun.net.httpserver drops CONNECT without a reply, so this is a small HTTP/1.1 server
 * on a plain ServerSocket (one request per connection). JDK only; single file, so
 * `java stubs/server/java/stub/server/StubServer.java [port] [dataDir]` runs it too.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the seed data and the in-memory state in one instance. Each accepted connection is served
 * on its own pool thread. Every handler that reads or changes the mutable state fields is
 * synchronized on this instance, or is called only from one that is, so concurrent requests see
 * each other's changes in order.
 */
public final class StubServer {

    /** Hosts this server answers for (the app's named hosts); others get 502 like an unreachable host. */
    private static final Set<String> API_HOSTS = Set.of("api.example", "api-server.example", "api2.example",
            "server.example", "service.example", "localhost", "127.0.0.1", "");
    /**
     * Only path /sas is answered for this host; other paths on it get 404.
     */
    private static final String NHIS_HOST = "nhis.example";
    /**
     * These are both request parameter names and organisation fields: organizationList filters on
     * each one sent as "1" and copies each into its reply entries.
     */
    private static final String[] CHECKUPS = {"checkup_general", "checkup_stomach_cancer", "checkup_colorectal_cancer",
            "checkup_liver_cancer", "checkup_breast_cancer", "checkup_cervical_cancer", "checkup_infant", "checkup_oral"};

    private final ServerSocket serverSocket;
    private final ExecutorService pool;
    private final Path dataDir;
    private final Path wwwDir;
    /**
     * Source of the four-digit certification codes and of the NHIS session ids.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Read once from the system property stub.server.quiet; when true, log() prints nothing, but
     * requestCertificate still prints the issued code.
     */
    private final boolean quiet = Boolean.getBoolean("stub.server.quiet");

    // seed data
    private final Map<String, Object> terms;
    /**
     * Holds current_version and store_url, sent back unchanged by check_update.jsp.
     */
    private final Map<String, Object> update;
    /**
     * From reports.json: each person has phone_number, birth_date, name and a reports list, which
     * the report handlers search through person().
     */
    private final List<Map<String, Object>> persons;
    private final List<Map<String, Object>> hospitals;
    /**
     * Each entry needs an identifier; the constructor builds one ratings map per organisation from
     * it.
     */
    private final List<Map<String, Object>> organizations;
    private final List<Map<String, Object>> codeSamples;
    private final List<Map<String, Object>> stdCodes;
    /**
     * An object with a si_do list and a gu_gun map keyed by si_do code, both read by localCode.
     */
    private final Map<String, Object> localCodes;
    private final List<Map<String, Object>> banners;
    private final List<Map<String, Object>> events;
    /**
     * Matched at NHIS login by cert_name, or else by birth6.
     */
    private final List<Map<String, Object>> nhisPersons;

    // state (guarded by this)
    private final Map<String, String> issuedCodes = new HashMap<>();      // phone -> code
    /**
     * A phone is added when its code is confirmed and removed when a new code is requested for it
     * or its customer is deleted.
     */
    private final Set<String> authorizedPhones = new HashSet<>();
    /**
     * Both customer maps hold the same map objects, so a field changed through one is seen through
     * the other; newCustomer and deleteCustomer keep the two in step.
     */
    private final Map<String, Map<String, Object>> customersByKey = new LinkedHashMap<>(); // phone|birth -> customer
    private final Map<Long, Map<String, Object>> customersById = new LinkedHashMap<>();
    /**
     * Next id to hand out; loginCustomer raises it past any re-adopted id so later new customers
     * cannot reuse that id.
     */
    private long nextCustomerId = 5001;
    private final Set<String> delivered = new HashSet<>();                // phone|birth|report id
    /**
     * Seed scores sit under the keys seed-0, seed-1 and so on, so they count toward the average
     * but never match a numeric customer id.
     */
    private final Map<String, Map<String, Double>> ratings = new HashMap<>(); // org id -> customer id -> score
    /**
     * Append-only; an entry's request_identifier is the list size before adding plus one.
     */
    private final List<Map<String, Object>> examRequests = new ArrayList<>();
    private final List<Map<String, Object>> reservations = new ArrayList<>();
    /**
     * Session id to the matched NHIS person; entries are added at each login and never removed.
     */
    private final Map<String, Map<String, Object>> nhisSessions = new HashMap<>();
    /**
     * Fallback person for result queries that carry no usable session or resident number; null
     * until the first successful login.
     */
    private Map<String, Object> nhisLastLogin;

    /**
     * Every seed file is loaded before the socket is bound, so a missing file (IOException) or
     * malformed JSON or wrong shape (runtime exception) fails construction before any port is
     * taken.
     */
    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.wwwDir = this.dataDir.resolve("www");
        terms = obj(load("terms.json"));
        update = obj(load("update.json"));
        persons = list(load("reports.json"));
        hospitals = list(load("hospitals.json"));
        organizations = list(load("organizations.json"));
        codeSamples = list(load("code_samples.json"));
        stdCodes = list(load("stdcodes.json"));
        localCodes = obj(load("local_codes.json"));
        banners = list(load("banners.json"));
        events = list(load("events.json"));
        nhisPersons = list(load("nhis.json"));
        // Gives every organisation a ratings map, an empty one when seed_rates is absent;
        // organization() and registRate() use ratings.get with no null check and depend on this.
        for (Map<String, Object> o : organizations) {
            Map<String, Double> r = new LinkedHashMap<>();
            int i = 0;
            for (Object v : (List<?>) o.getOrDefault("seed_rates", new ArrayList<>()))
                r.put("seed-" + (i++), ((Number) v).doubleValue());
            ratings.put(str(o.get("identifier")), r);
        }
        serverSocket = new ServerSocket();
        // Lets a restarted server bind the same port at once while old connections linger in
        // TIME_WAIT.
        serverSocket.setReuseAddress(true);
        // Bound to the loopback address only, so the server is reachable from this machine alone.
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        // Daemon threads do not keep the JVM alive; main stays up by waiting on a latch instead.
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        // The accept loop runs on the same pool, so the constructor and start() return without
        // waiting for a connection.
        pool.execute(this::acceptLoop);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the seed files of dataDir. */
    public static StubServer start(int port, Path dataDir) {
        // Wraps the checked IOException, so callers need no throws clause.
        try {
            StubServer s = new StubServer(port, dataDir);
            s.log("stub server listening on 127.0.0.1:" + s.port() + " (data " + s.dataDir + ")");
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The port actually bound, which differs from the requested one when 0 was passed.
     */
    public int port() {
        return serverSocket.getLocalPort();
    }

    /**
     * Closing the socket makes the blocked accept throw, and acceptLoop then sees isClosed and
     * ends; shutdownNow then interrupts the pool threads and rejects any further tasks.
     */
    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        // Defaults: port 8089 and the data directory stubs/server/data, relative to the working
        // directory.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer s = start(port, data);
        System.out.println("Use it as the app's proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port());
        // This latch is never counted down, so main waits forever and the daemon server threads
        // run until the process is killed.
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Req {
        /**
         * Set by parseTarget: host is lower-cased with no port or user info, path is
         * percent-decoded, query stays raw.
         */
        String method, host = "", path = "/", query = "";
        /**
         * Stays -1 when the authority has no port or the port is not a number.
         */
        int hostPort = -1;
        /**
         * Header names are stored lower-cased; a header sent twice keeps only its last value.
         */
        Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        /**
         * Query parameters go in first and route adds form body fields after, so a body field
         * replaces a query parameter of the same name.
         */
        Map<String, String> params = new LinkedHashMap<>();

        /**
         * A missing parameter reads as "", so handlers call equals, isEmpty or matches on the
         * result without null checks.
         */
        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }
    }

    private static final class Resp {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body = new byte[0];
        /**
         * Written as header lines after the fixed ones; the NHIS login uses this for its
         * Set-Cookie.
         */
        List<String> extraHeaders = new ArrayList<>();

        static Resp of(int status, String type, byte[] body) {
            Resp r = new Resp();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        /**
         * Always status 200, so JSON replies tell success or failure only through their result
         * field.
         */
        static Resp json(Object o) {
            return of(200, "application/json; charset=UTF-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(int status, String html) {
            return of(status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Each accepted socket gets its own pool task. An IOException after stop() ends the loop
     * quietly, and a rejected task, which happens once the pool is shut down, ends it at once.
     */
    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!serverSocket.isClosed()) log("accept failed: " + e);
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    /**
     * Serves exactly one request per connection: request line, headers, CONNECT refusal, target,
     * body, routing, log line, then one response with Connection: close, after which
     * try-with-resources closes the socket.
     */
    private void serve(Socket socket) {
        try (socket) {
            // A client silent for 15 seconds causes a SocketTimeoutException, an IOException, so
            // the connection is dropped without a reply.
            socket.setSoTimeout(15000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String line = readLine(in);
            // End of stream or an empty first line closes the connection with no reply at all.
            if (line == null || line.isEmpty()) return;
            String[] parts = line.split(" ");
            // Fewer than three parts gets 400; passing HEAD as the method makes write send the
            // headers without the body.
            if (parts.length < 3) {
                write(out, "HEAD", Resp.html(400, "bad request"));
                return;
            }
            Req req = new Req();
            req.method = parts[0].toUpperCase(Locale.ROOT);
            // Header lines with no colon, or with a colon in first place, are skipped.
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) req.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            // Refused before any tunnel is set up: a 403 with an empty body, so the client's https
            // attempt fails at once instead of waiting for a timeout.
            if (req.method.equals("CONNECT")) {
                log("CONNECT " + parts[1] + " refused (https is not served; the app falls back to http)");
                write(out, "HEAD", Resp.html(403, ""));
                return;
            }
            parseTarget(req, parts[1]);
            // A client that waits for 100 Continue before sending its body would otherwise stall
            // here until its own timeout.
            if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            req.body = readBody(in, req.headers);
            Resp resp;
            try {
                // A runtime exception in routing or in a handler prints its stack trace and
                // becomes a JSON reply with result 0 and status 200.
                resp = route(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                resp = Resp.json(map("result", 0, "result_reason", "서버 오류입니다"));
            }
            // JSON replies shorter than 300 bytes are logged in full; all others by size only.
            log(req.method + " " + req.host + (req.hostPort > 0 ? ":" + req.hostPort : "") + req.path
                    + (req.params.isEmpty() ? "" : " " + req.params) + " -> " + resp.status
                    + (resp.type.startsWith("application/json") && resp.body.length < 300
                    ? " " + new String(resp.body, StandardCharsets.UTF_8) : " (" + resp.body.length + " bytes)"));
            // Passing the request method lets write leave out the body for HEAD.
            write(out, req.method, resp);
        } catch (IOException e) {
            // client went away
        }
    }

    private static void parseTarget(Req req, String target) {
        String rest = target;
        String authority = null;
        int scheme = target.indexOf("://");
        // Only a :// within the first eight characters counts as a scheme, so one found later,
        // such as inside the query of an origin-form target, leaves the target as a path.
        if (scheme > 0 && scheme < 8) {
            rest = target.substring(scheme + 3);
            int slash = indexOfAny(rest, "/?");
            authority = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "/" : rest.substring(slash);
            if (!rest.startsWith("/")) rest = "/" + rest;
        }
        if (authority == null) authority = req.headers.getOrDefault("host", "");
        // Drops any user-info part up to the last @.
        int at = authority.lastIndexOf('@');
        if (at >= 0) authority = authority.substring(at + 1);
        // Cuts a trailing :port from the host; a non-numeric port is still cut off but leaves
        // hostPort at -1.
        int colon = authority.lastIndexOf(':');
        if (colon >= 0) {
            try {
                req.hostPort = Integer.parseInt(authority.substring(colon + 1));
            } catch (NumberFormatException ignored) {
            }
            authority = authority.substring(0, colon);
        }
        req.host = authority.toLowerCase(Locale.ROOT);
        int q = rest.indexOf('?');
        // Only the path is decoded here. The raw query is decoded pair by pair in parseForm, so an
        // encoded & or = inside a value stays part of that value.
        req.path = percentDecode(q < 0 ? rest : rest.substring(0, q));
        req.query = q < 0 ? "" : rest.substring(q + 1);
        parseForm(req.query, req.params);
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) if (chars.indexOf(s.charAt(i)) >= 0) return i;
        return -1;
    }

    /**
     * A + is escaped first so it stays a literal plus in paths, since URLDecoder would turn it
     * into a space; a malformed escape leaves the whole string undecoded, e.g. /a+b stays /a+b.
     */
    private static String percentDecode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** application/x-www-form-urlencoded, always decoded as UTF-8 (the app sends no charset). */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        // Empty pairs are skipped, a pair without = maps its key to "", and a later duplicate key
        // overwrites the earlier value.
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ex) {
                into.put(k, v);
            }
        }
    }

    /**
     * Reads bytes up to LF, dropping every CR, and decodes them as UTF-8. It returns null only at
     * end of stream with nothing read, so a blank line gives "", which ends the header block.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
            // Caps a line at 64 KiB, so a sender that never ends a line cannot grow the buffer
            // without bound.
            if (b.size() > 65536) throw new IOException("line too long");
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8);
    }

    /**
     * A chunked body is joined chunk by chunk; otherwise exactly Content-Length bytes are read;
     * with neither header the body is empty and nothing more is read.
     */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) break;
                int semi = sizeLine.indexOf(';');
                // Chunk sizes are hex and may carry ;extensions, which are cut off: "1a;x=y" gives
                // 26.
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    // A zero-size chunk ends the body; the trailer lines up to the blank line are
                    // read and ignored.
                    for (String t; (t = readLine(in)) != null && !t.isEmpty(); ) ;
                    break;
                }
                // readNBytes gives fewer bytes than asked only when the stream ends first.
                b.write(in.readNBytes(size));
                // Consumes the CRLF that follows each chunk's data.
                readLine(in);
            }
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        if (len == null) return new byte[0];
        // readNBytes waits until that many bytes arrive or the stream ends, so a body shorter than
        // announced waits for the socket timeout.
        return in.readNBytes(Integer.parseInt(len.trim()));
    }

    /**
     * Always sends Content-Length and Connection: close, matching serve's one request per
     * connection; for HEAD the Content-Length still gives the length of the body that is left out.
     */
    private static void write(OutputStream out, String method, Resp r) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(r.status).append(' ').append(reason(r.status)).append("\r\n");
        h.append("Content-Type: ").append(r.type).append("\r\n");
        h.append("Content-Length: ").append(r.body.length).append("\r\n");
        h.append("Cache-Control: no-cache\r\nConnection: close\r\n");
        for (String x : r.extraHeaders) h.append(x).append("\r\n");
        h.append("\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        if (!method.equals("HEAD")) out.write(r.body);
        out.flush();
    }

    /**
     * Only the statuses this server sends have their own phrase; anything else gets "Status".
     */
    private static String reason(int s) {
        switch (s) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 502: return "Bad Gateway";
            default: return "Status";
        }
    }

    // ---------------------------------------------------------------- routing

    private Resp route(Req req) {
        // Debug paths are answered only for the API hosts and take precedence over every other
        // route.
        if (req.path.startsWith("/stub/") && API_HOSTS.contains(req.host)) return debug(req);
        // The NHIS host serves /sas and 404 for all else; an API host also accepts /sas further
        // down.
        if (req.host.equals(NHIS_HOST)) {
            if (req.path.equals("/sas")) return nhis(req);
            return Resp.html(404, "not found");
        }
        // Any host not listed gets 502, as an unreachable host would.
        if (!API_HOSTS.contains(req.host)) return Resp.of(502, "text/plain", ("unknown host " + req.host).getBytes(StandardCharsets.UTF_8));
        if (req.path.equals("/sas")) return nhis(req);

        // Dispatch uses only the last path segment, so /a/app/login_customer.jsp and
        // /app/login_customer.jsp reach the same handler.
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        // A path with /event/app/ also contains /app/, so the event table is chosen first in the
        // dispatch below.
        boolean eventBase = req.path.contains("/event/app/");
        boolean appBase = req.path.contains("/app/");
        if (!name.isEmpty() && (appBase || eventBase)) {
            String contentType = req.headers.getOrDefault("content-type", "");
            // A form body is parsed when declared urlencoded or when no content type is sent with
            // a non-empty body; other content types are left unparsed.
            if (contentType.startsWith("application/x-www-form-urlencoded") || (contentType.isEmpty() && req.body.length > 0))
                parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
            Object reply = eventBase ? eventEndpoint(name, req) : appEndpoint(name, req);
            // Handlers return a ready Resp for HTML pages, a map to send as JSON, or null for an
            // unknown name, which falls through to the static files.
            if (reply instanceof Resp) return (Resp) reply;
            if (reply != null) return Resp.json(reply);
        }
        return staticFile(req);
    }

    /**
     * The .jsp and .do forms of an endpoint share a handler; only the report list uses the .do
     * form to switch to different reply key names.
     */
    private Object appEndpoint(String name, Req r) {
        switch (name) {
            case "select_terms_privacy.jsp": return map("result", 1, "terms", str(terms.get("terms")), "privacy", str(terms.get("privacy")));
            case "check_update.jsp": return map("result", 1, "current_version", str(update.get("current_version")), "store_url", str(update.get("store_url")));
            case "request_certificate.jsp": return requestCertificate(r);
            case "authorize_certificate.jsp": return authorizeCertificate(r);
            case "login_customer.jsp": return loginCustomer(r);
            case "delete_customer.jsp": return deleteCustomer(r);
            case "token_shinhan.jsp": return tokenShinhan(r);
            case "select_report_result_list.jsp": return reportList(r, false);
            case "select_report_result_list.do": return reportList(r, true);
            case "download_report_result.jsp":
            case "download_report_result.do": return downloadReport(r);
            case "confirm_report_result.jsp":
            case "confirm_report_result.do": return confirmReport(r);
            case "select_hospital.jsp":
            case "select_hospital.do": return selectHospital(r);
            case "select_code_sample.jsp": return codeSample();
            case "select_stdcode.jsp": return stdCode(r);
            case "select_orginfo.jsp": return orgInfo(r);
            case "select_local_code.jsp": return localCode(r);
            case "select_organization_list.v2": return organizationList(r);
            case "select_organization.v2": return organization(r);
            case "regist_rate.jsp": return registRate(r);
            case "request_exam.v2": return requestExam(r);
            case "authorize_mobile.jsp": return authorizeMobilePage();
            case "confirm_mobile.jsp": return confirmMobilePage(r);
            default: return null;
        }
    }

    private Object eventEndpoint(String name, Req r) {
        switch (name) {
            case "selectBannerList.do": return bannerList(r);
            case "selectEventList.do": return eventList(r);
            case "event_terms.do": return map("result", 1, "terms1", str(terms.get("event_terms1")), "terms2", str(terms.get("event_terms2")));
            case "insertReservation.do": return insertReservation(r);
            case "event_app_detail.do": return eventDetailPage(r);
            default: return null;
        }
    }

    private Resp staticFile(Req req) {
        Path f = wwwDir.resolve(req.path.substring(1)).normalize();
        if (f.startsWith(wwwDir) && Files.isRegularFile(f)) {
            try {
                return Resp.of(200, contentType(f.getFileName().toString()), Files.readAllBytes(f));
            } catch (IOException e) {
                return Resp.html(404, "not found");
            }
        }
        // Endpoint-like names that have neither a handler nor a file get a JSON reply with result
        // 0 instead of the HTML 404.
        if (req.path.endsWith(".jsp") || req.path.endsWith(".do") || req.path.endsWith(".v2"))
            return Resp.json(map("result", 0, "result_reason", "알 수 없는 요청입니다"));
        return Resp.html(404, "<html><body>not found</body></html>");
    }

    /**
     * Chosen by file extension only; anything not recognised is served as HTML.
     */
    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".tiff") || n.endsWith(".tif")) return "image/tiff";
        if (n.endsWith(".json")) return "application/json; charset=UTF-8";
        if (n.endsWith(".txt")) return "text/plain; charset=UTF-8";
        return "text/html; charset=UTF-8";
    }

    // ---------------------------------------------------------------- registration and customers

    private synchronized Object requestCertificate(Req r) {
        String phone = r.p("phone_number");
        // Accepts 01 followed by 8 or 9 digits, e.g. 01012345678; dashes or spaces make it fail.
        if (!phone.matches("01[0-9]{8,9}"))
            return map("result", 0, "result_reason", "휴대폰 번호를 확인해 주세요");
        // Four digits padded with zeros: 42 becomes 0042.
        String code = String.format("%04d", random.nextInt(10000));
        // A new request replaces any earlier code for this phone and withdraws its earlier
        // authorisation.
        issuedCodes.put(phone, code);
        authorizedPhones.remove(phone);
        // Printed even in quiet mode, and also readable through /stub/last_code, so a tester can
        // enter it.
        System.out.println("[stub] certification code for " + phone + ": " + code);
        return map("result", 1, "result_reason", "");
    }

    /**
     * Codes are single-use: a match removes the code, so confirming a second time fails with the
     * request-first message.
     */
    private synchronized Object authorizeCertificate(Req r) {
        String phone = r.p("phone_number");
        String code = issuedCodes.get(phone);
        if (code == null) return map("result", 0, "result_reason", "인증번호를 먼저 요청해 주세요");
        // The submitted number is trimmed before comparing; the stored code has no spaces.
        if (!code.equals(r.p("certificate_number").trim()))
            return map("result", 0, "result_reason", "인증번호가 일치하지 않습니다");
        issuedCodes.remove(phone);
        authorizedPhones.add(phone);
        return map("result", 1, "result_reason", "");
    }

    /**
     * Phone and birth date joined by |; the same form, plus | and a report id, makes the delivered
     * entries.
     */
    private static String key(String phone, String birth) {
        return phone + "|" + birth;
    }

    /**
     * Strips all whitespace, so names compare regardless of spacing.
     */
    private static String noSpaces(String s) {
        return s.replaceAll("\\s", "");
    }

    /**
     * result = the customer id. first_customer (a string) is "1" for a customer this server did not
     * know before (the app then goes straight to the download) and "0" for a known one (the app
     * then offers to restore a backup first).
     */
    private synchronized Object loginCustomer(Req r) {
        // The name is kept without spaces, both for the checks and when stored.
        String phone = r.p("phone_number"), birth = r.p("birth_date"), name = noSpaces(r.p("name"));
        String given = r.p("customer_identifier");
        if (phone.isEmpty() || birth.isEmpty() || name.isEmpty())
            return map("result", 0, "first_customer", "0", "result_reason", "고객 정보가 없습니다");
        // A customer is identified by phone and birth date only; the name is not part of the key
        // and is overwritten on each login.
        Map<String, Object> c = customersByKey.get(key(phone, birth));
        // A missing or non-numeric customer_identifier gives -1, which skips re-adoption.
        long givenId = parseLong(given, -1);
        // Re-adoption happens only when phone and birth are unknown and the given id is free; the
        // reply then reports a known customer. Example: with nextCustomerId 5001, re-adopting 5003
        // sets nextCustomerId to 5004.
        if (c == null && givenId > 0 && !customersById.containsKey(givenId)) {
            // an id this server handed out before a restart: keep it
            c = newCustomer(givenId, phone, birth, name);
            nextCustomerId = Math.max(nextCustomerId, givenId + 1);
            log("customer " + givenId + " re-adopted");
            return loginReply(c, r, true);
        }
        boolean known = c != null;
        if (c == null) c = newCustomer(nextCustomerId++, phone, birth, name);
        c.put("name", name);
        return loginReply(c, r, known);
    }

    /**
     * Registers one map object in both customer maps; sex starts as "" until rememberGender sets
     * it. Callers hold the lock.
     */
    private Map<String, Object> newCustomer(long id, String phone, String birth, String name) {
        Map<String, Object> c = map("customer_identifier", id, "phone_number", phone, "birth_date", birth, "name", name, "sex", "");
        customersByKey.put(key(phone, birth), c);
        customersById.put(id, c);
        return c;
    }

    /**
     * Copies the device fields from the request, a missing one as "", stamps last_login in the
     * JVM's local time, and returns the customer id as result.
     */
    private Map<String, Object> loginReply(Map<String, Object> c, Req r, boolean known) {
        for (String k : new String[]{"os", "os_version", "device_model", "uuid", "device_token", "app_version", "report_count"})
            c.put(k, r.p(k));
        c.put("last_login", now("yyyy-MM-dd HH:mm:ss"));
        // The cast holds because newCustomer stores the id as a boxed long.
        long id = (Long) c.get("customer_identifier");
        return map("result", id, "first_customer", known ? "0" : "1", "result_reason", "");
    }

    /**
     * Both phone and birth date must match the stored customer before anything is removed.
     */
    private synchronized Object deleteCustomer(Req r) {
        long id = parseLong(r.p("identifier"), -1);
        Map<String, Object> c = customersById.get(id);
        if (c == null || !c.get("phone_number").equals(r.p("phone_number")) || !c.get("birth_date").equals(r.p("birth_date")))
            return map("result", 0, "result_reason", "회원 정보를 찾을 수 없습니다");
        customersById.remove(id);
        customersByKey.remove(key(r.p("phone_number"), r.p("birth_date")));
        String prefix = key(r.p("phone_number"), r.p("birth_date")) + "|";
        // Clears this customer's delivered marks, so their reports are listed again if the person
        // logs in anew.
        delivered.removeIf(d -> d.startsWith(prefix));
        // Ratings are keyed by the customer id as a string, which is how registRate stores them.
        for (Map<String, Double> m : ratings.values()) m.remove(String.valueOf(id));
        authorizedPhones.remove(r.p("phone_number"));
        return map("result", 1, "result_reason", "");
    }

    private synchronized Object tokenShinhan(Req r) {
        // The token is read as a customer id; a missing or non-numeric token finds no customer.
        Map<String, Object> c = customersById.get(parseLong(r.p("token"), -1));
        if (c == null) return map("result", 0, "result_reason", "고객 정보가 없습니다");
        return map("result", 1, "customer_identifier", c.get("customer_identifier"), "birth_date", c.get("birth_date"),
                "phone_number", c.get("phone_number"), "name", c.get("name"), "sex", c.get("sex"));
    }

    // ---------------------------------------------------------------- reports

    private Map<String, Object> person(String phone, String birth, String name) {
        // Returns the first seed person with this phone and birth date and, unless name is null,
        // the same name with spaces ignored.
        for (Map<String, Object> p : persons)
            if (str(p.get("phone_number")).equals(phone) && str(p.get("birth_date")).equals(birth)
                    && (name == null || noSpaces(str(p.get("name"))).equals(noSpaces(name))))
                return p;
        return null;
    }

    /**
     * Leaves out reports already confirmed for this phone and birth date; doNames picks the key
     * names of the .do endpoint (reg_no, exam_dt, pri_url and so on) over those of the .jsp one.
     */
    private synchronized Object reportList(Req r, boolean doNames) {
        Map<String, Object> p = person(r.p("phone_number"), r.p("birth_date"), r.p("name"));
        List<Object> out = new ArrayList<>();
        if (p != null) {
            for (Map<String, Object> rep : list(p.get("reports"))) {
                if (delivered.contains(key(r.p("phone_number"), r.p("birth_date")) + "|" + str(rep.get("report_identifier"))))
                    continue;
                if (doNames)
                    out.add(map("reg_no", rep.get("report_identifier"), "chk_kind", rep.get("chk_kind"), "exam_dt", rep.get("report_date"),
                            "pri_url", rep.get("url"), "org_cd", rep.get("org_cd"), "act_gb", rep.get("report_status"),
                            "last_udt_dt", rep.get("last_update_date")));
                else
                    out.add(map("report_identifier", rep.get("report_identifier"), "chk_kind", rep.get("chk_kind"),
                            "report_date", rep.get("report_date"), "url", rep.get("url"), "org_cd", rep.get("org_cd"),
                            "report_status", rep.get("report_status"), "last_update_date", rep.get("last_update_date")));
            }
        }
        // result is the number of listed reports, so 0 with a message means none are left.
        return map("result", out.size(), "result_reason", out.isEmpty() ? "검진결과가 없습니다" : "", "report", out);
    }

    /**
     * Not synchronized, as it reads only seed data; it ignores delivered marks, so a confirmed
     * report can still be downloaded. result is the item count of the report.
     */
    private Object downloadReport(Req r) {
        Map<String, Object> p = person(r.p("phone_number"), r.p("birth_date"), r.p("name"));
        if (p != null)
            for (Map<String, Object> rep : list(p.get("reports")))
                if (str(rep.get("report_identifier")).equals(r.p("identifier"))) {
                    List<Map<String, Object>> items = list(rep.get("items"));
                    return map("result", items.size(), "result_reason", "", "report", items);
                }
        return map("result", 0, "result_reason", "검진결과를 찾을 수 없습니다", "report", new ArrayList<>());
    }

    /**
     * Matches the person without the name, unlike the list and download handlers; confirming twice
     * adds the same mark again and still succeeds.
     */
    private synchronized Object confirmReport(Req r) {
        String phone = r.p("phone_number"), birth = r.p("birth_date"), id = r.p("identifier");
        Map<String, Object> p = person(phone, birth, null);
        if (p != null)
            for (Map<String, Object> rep : list(p.get("reports")))
                if (str(rep.get("report_identifier")).equals(id)) {
                    delivered.add(key(phone, birth) + "|" + id);
                    return map("result", 1, "result_reason", "");
                }
        return map("result", 0, "result_reason", "검진결과를 찾을 수 없습니다");
    }

    private Object selectHospital(Req r) {
        for (Map<String, Object> h : hospitals)
            if (str(h.get("identifier")).equals(r.p("identifier"))) {
                // Replies with a copy, so removing identifier and adding result leave the seed
                // entry as it was.
                Map<String, Object> out = new LinkedHashMap<>(h);
                out.remove("identifier");
                out.put("result", 1);
                return out;
            }
        return map("result", 0, "result_reason", "병원 정보가 없습니다");
    }

    private Object codeSample() {
        List<Map<String, Object>> out = new ArrayList<>(codeSamples);
        // Sorts a copy by report_category_large; List.sort is stable, so entries of one category
        // keep their seed order.
        out.sort(Comparator.comparing(m -> str(m.get("report_category_large"))));
        return map("result", out.size(), "report", out);
    }

    private Object stdCode(Req r) {
        List<Object> out = new ArrayList<>();
        // Keeps the std codes whose code_name equals the code parameter; result is their count.
        for (Map<String, Object> s : stdCodes)
            if (str(s.get("code_name")).equals(r.p("code"))) out.add(s);
        return map("result", out.size(), "code_list", out);
    }

    // ---------------------------------------------------------------- organisations

    private Object orgInfo(Req r) {
        // An empty name matches every organisation, since any string contains "".
        String kw = noSpaces(r.p("name"));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> o : organizations)
            if (noSpaces(str(o.get("name"))).contains(kw))
                all.add(map("hmcNo", o.get("identifier"), "hmcNm", o.get("name"), "locAddr", o.get("address")));
        // row defaults to 10 and page to 1, both at least 1, and pages count from 1: page 3 with
        // row 10 returns matches 20 to 29.
        int row = (int) Math.max(1, parseLong(r.p("row"), 10));
        int page = (int) Math.max(1, parseLong(r.p("page"), 1));
        // result is the total match count, not the size of the page returned.
        return map("result", all.size(), "hospital", slice(all, (page - 1) * row, row));
    }

    /**
     * With si_do_code present, returns that area's gu_gun list, empty for an unknown code; without
     * it, the si_do list.
     */
    private Object localCode(Req r) {
        List<Map<String, Object>> out;
        if (r.params.containsKey("si_do_code")) {
            Object g = obj(localCodes.get("gu_gun")).get(r.p("si_do_code"));
            out = g == null ? new ArrayList<>() : list(g);
        } else {
            out = list(localCodes.get("si_do"));
        }
        return map("result", out.size(), "local", out);
    }

    /**
     * Filters by name, area codes, type and requested checkups, sorts by distance when both
     * coordinates parse, then pages. result is the total number of hits, not the page size.
     */
    private Object organizationList(Req r) {
        String name = noSpaces(r.p("name"));
        double lat = parseDouble(r.p("latitude")), lng = parseDouble(r.p("longitude"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> o : organizations) {
            if (!name.isEmpty() && !noSpaces(str(o.get("name"))).contains(name)) continue;
            if (!r.p("si_do_code").isEmpty() && !r.p("si_do_code").equals(str(o.get("si_do_code")))) continue;
            if (!r.p("gu_gun_code").isEmpty() && !r.p("gu_gun_code").equals(str(o.get("gu_gun_code")))) continue;
            // Asking for type 2 keeps only type-2 organisations; any other type value filters
            // nothing.
            if (r.p("type").equals("2") && !str(o.get("type")).equals("2")) continue;
            boolean ok = true;
            // A checkup asked for with "1" is met by an organisation value of "1" or "9"; any
            // other value drops the organisation.
            for (String f : CHECKUPS)
                if (r.p(f).equals("1") && !(str(o.get(f)).equals("1") || str(o.get(f)).equals("9"))) ok = false;
            if (ok) hits.add(o);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng))
            hits.sort(Comparator.comparingDouble(o -> distance(lat, lng, o)));
        int count = (int) Math.max(1, parseLong(r.p("count"), 20));
        // Pages count from 0 here, unlike orgInfo: page 1 with count 20 gives hits 20 to 39.
        int page = (int) Math.max(0, parseLong(r.p("page"), 0));
        List<Object> out = new ArrayList<>();
        for (Object x : slice(new ArrayList<>(hits), page * count, count)) {
            Map<String, Object> o = obj(x);
            Map<String, Object> m = map("identifier", o.get("identifier"), "name", o.get("name"), "address", o.get("address"),
                    "telephone_number", o.get("telephone_number"));
            for (String f : CHECKUPS) m.put(f, o.get(f));
            m.put("latitude", o.get("latitude"));
            m.put("longitude", o.get("longitude"));
            m.put("type", o.get("type"));
            m.put("grade", o.get("grade"));
            m.put("show_detail", o.get("show_detail"));
            // Organisations without usable coordinates get no distance key; others get kilometres
            // to two decimals, e.g. "3.47".
            if (!Double.isNaN(lat) && !Double.isNaN(lng) && distance(lat, lng, o) < Double.MAX_VALUE)
                m.put("distance", String.format(Locale.ROOT, "%.2f", distance(lat, lng, o)));
            out.add(m);
        }
        return map("result", hits.size(), "organization", out);
    }

    /** Kilometres between the point and the organisation (haversine); no coordinates sorts last. */
    private static double distance(double lat, double lng, Map<String, Object> o) {
        // Seed coordinates may be JSON numbers or strings; both are read through str and
        // parseDouble.
        double la = parseDouble(str(o.get("latitude"))), lo = parseDouble(str(o.get("longitude")));
        if (Double.isNaN(la) || Double.isNaN(lo)) return Double.MAX_VALUE;
        double dLat = Math.toRadians(la - lat), dLng = Math.toRadians(lo - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(dLng / 2), 2);
        // 6371 is the mean Earth radius in kilometres.
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> findOrganization(String id) {
        for (Map<String, Object> o : organizations)
            if (str(o.get("identifier")).equals(id)) return o;
        return null;
    }

    /**
     * Copies the organisation without seed_rates and adds live figures: the average of seed and
     * customer scores to one decimal, their count, and this customer's own score. Example: seeds 4
     * and 5 plus a customer's 3 give average_rate "4.0" and rate_count 3.
     */
    private synchronized Object organization(Req r) {
        Map<String, Object> o = findOrganization(r.p("organization_identifier"));
        if (o == null) return map("result", 0, "result_reason", "기관 정보가 없습니다", "type", 0, "product", new ArrayList<>());
        Map<String, Object> out = new LinkedHashMap<>(o);
        out.remove("seed_rates");
        Map<String, Double> rs = ratings.get(str(o.get("identifier")));
        double sum = 0;
        for (double v : rs.values()) sum += v;
        out.put("average_rate", rs.isEmpty() ? "0.0" : String.format(Locale.ROOT, "%.1f", sum / rs.size()));
        out.put("rate_count", rs.size());
        Double mine = rs.get(r.p("customer_identifier"));
        out.put("rate_status", mine == null ? "0" : "1");
        // The own score is written through float, so 4.5 shows as "4.5" and 4 as "4.0".
        out.put("rate_score", mine == null ? "" : String.valueOf(mine.floatValue()));
        if (!out.containsKey("product")) out.put("product", new ArrayList<>());
        out.put("result", 1);
        return out;
    }

    /**
     * Takes scores from 0 to 5 inclusive, needs a customer id that parses to a positive number,
     * and allows one score per customer and organisation.
     */
    private synchronized Object registRate(Req r) {
        Map<String, Object> o = findOrganization(r.p("organization_identifier"));
        String cid = r.p("customer_identifier");
        double score = parseDouble(r.p("rate_score"));
        if (o == null || parseLong(cid, -1) <= 0 || Double.isNaN(score) || score < 0 || score > 5)
            return map("result", 0, "result_reason", "평가를 등록할 수 없습니다");
        Map<String, Double> rs = ratings.get(str(o.get("identifier")));
        if (rs.containsKey(cid)) return map("result", 0, "result_reason", "이미 등록된 평가가 있습니다");
        rs.put(cid, score);
        return map("result", 1, "result_reason", "");
    }

    private synchronized Object requestExam(Req r) {
        Map<String, Object> o = findOrganization(r.p("organization_identifier"));
        boolean product = false;
        if (o != null)
            for (Map<String, Object> p : list(o.getOrDefault("product", new ArrayList<>())))
                if (str(p.get("identifier")).equals(r.p("product_identifier"))) product = true;
        // The product must belong to the organisation, and the date must be eight digits not
        // before today; for yyyyMMdd strings the text comparison orders them as dates.
        if (!product || !r.p("request_date").matches("\\d{8}") || r.p("request_date").compareTo(now("yyyyMMdd")) < 0
                || r.p("name").isEmpty() || r.p("phone_number").isEmpty())
            return map("result", 0, "result_reason", "예약 정보를 확인해 주세요");
        // Stores every request parameter as sent, plus a running request_identifier that is also
        // returned as result.
        Map<String, Object> e = new LinkedHashMap<>(r.params);
        e.put("request_identifier", examRequests.size() + 1);
        examRequests.add(e);
        rememberGender(r);
        return map("result", examRequests.size(), "result_reason", "");
    }

    private void rememberGender(Req r) {
        // Only gender 1 or 2 is stored as the customer's sex, which the token lookup then returns;
        // other values leave it unchanged.
        Map<String, Object> c = customersById.get(parseLong(r.p("customer_identifier"), -1));
        if (c != null && (r.p("gender").equals("1") || r.p("gender").equals("2"))) c.put("sex", r.p("gender"));
    }

    // ---------------------------------------------------------------- events

    private Object bannerList(Req r) {
        List<Object> out = new ArrayList<>();
        // An empty type returns every banner; here result holds the list itself, not a count.
        for (Map<String, Object> b : banners)
            if (r.p("type").isEmpty() || str(b.get("type")).equals(r.p("type"))) out.add(b);
        return map("result", out);
    }

    private Object eventList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : events) {
            if (!r.p("type").isEmpty() && !str(e.get("type")).equals(r.p("type"))) continue;
            if (!r.p("exam_type").isEmpty() && !str(e.get("exam_type")).equals(r.p("exam_type"))) continue;
            out.add(e);
        }
        double lat = parseDouble(r.p("latitude")), lng = parseDouble(r.p("longitude"));
        // Order 1 sorts by distance, only with both coordinates; 2 by popularity, highest first; 3
        // by regist_date as text, newest first; anything else keeps seed order.
        switch (r.p("sort_order")) {
            case "1":
                if (!Double.isNaN(lat) && !Double.isNaN(lng)) out.sort(Comparator.comparingDouble(e -> distance(lat, lng, e)));
                break;
            case "2":
                // A missing or non-numeric popularity counts as 0.
                out.sort(Comparator.comparingLong((Map<String, Object> e) -> parseLong(str(e.get("popularity")), 0)).reversed());
                break;
            case "3":
                out.sort(Comparator.comparing((Map<String, Object> e) -> str(e.get("regist_date"))).reversed());
                break;
            default:
                break;
        }
        return map("result", out);
    }

    private synchronized Object insertReservation(Req r) {
        boolean known = false;
        for (Map<String, Object> e : events) if (str(e.get("identifier")).equals(r.p("event_identifier"))) known = true;
        // Same date and contact rules as requestExam, plus a non-empty email and an event
        // identifier found in the seed events.
        if (!known || !r.p("request_date").matches("\\d{8}") || r.p("request_date").compareTo(now("yyyyMMdd")) < 0
                || r.p("name").isEmpty() || r.p("phone_number").isEmpty() || r.p("email").isEmpty())
            return map("result", 0, "result_reason", "예약 정보를 확인해 주세요");
        Map<String, Object> e = new LinkedHashMap<>(r.params);
        e.put("reservation_identifier", reservations.size() + 1);
        reservations.add(e);
        rememberGender(r);
        return map("result", reservations.size(), "result_reason", "");
    }

    private Resp eventDetailPage(Req r) {
        // Both image addresses are HTML-escaped before being placed in src attributes.
        return Resp.html(200, "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:0\"><img src=\"" + esc(r.p("main")) + "\" style=\"width:100%\">"
                + "<img src=\"" + esc(r.p("event")) + "\" style=\"width:100%\"></body></html>");
    }

    // ---------------------------------------------------------------- mobile identity pages (3.3)

    private Resp authorizeMobilePage() {
        // A GET form whose relative action reaches confirm_mobile.jsp under the same directory.
        return Resp.html(200, "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>"
                + "<form method=\"get\" action=\"confirm_mobile.jsp\">"
                + "이름 <input name=\"name\"><br>생년월일 <input name=\"birth_date\" placeholder=\"yyyyMMdd\"><br>"
                + "휴대폰 <input name=\"phone_number\"><br>성별 <select name=\"gender\"><option value=\"0\">남</option>"
                + "<option value=\"1\">여</option></select><br><input type=\"submit\" value=\"확인\"></form></body></html>");
    }

    private Resp confirmMobilePage(Req r) {
        // Result is Y only with a name, an eight-digit birth date and a mobile number of 01 plus 8
        // or 9 digits; the submitted fields are echoed as hidden inputs either way.
        boolean ok = !r.p("name").isEmpty() && r.p("birth_date").matches("\\d{8}") && r.p("phone_number").matches("01\\d{8,9}");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>");
        b.append(hidden("result", ok ? "Y" : "N"));
        for (String k : new String[]{"phone_number", "name", "birth_date", "gender"}) b.append(hidden(k, r.p(k)));
        b.append(ok ? "본인 확인이 완료되었습니다." : "입력한 정보를 확인해 주세요.").append("</body></html>");
        return Resp.html(200, b.toString());
    }

    private static String hidden(String name, String value) {
        // The name is used as both name and id and is not escaped; only the value is.
        return "<input type=\"hidden\" name=\"" + name + "\" id=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    // ---------------------------------------------------------------- NHIS stand-in

    /**
     * POST http://nhis.example/sas with a job in JSON ({"Module":"NHIS","Class":..,"Job":..,"Input":{..}}).
     * Reply: the same Module/Class/Job and "Output":{"ErrorCode","ErrorMessage","Result":{..}}.
     * Job 로그인 signs in with a resident number and a certificate; Job 건강검진결과조회 returns the
     * signed-in person's 검진결과목록 and 검진결과상세 (the session is the cookie SAS_SESSION, a
     * top-level "Session" key, the resident number in Input, or else the last login).
     */
    private synchronized Resp nhis(Req r) {
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        // A form body is searched for a value starting with {; when several do, the last one is
        // used.
        if (!text.startsWith("{")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            for (String v : form.values()) if (v.trim().startsWith("{")) text = v.trim();
        }
        Map<String, Object> job;
        try {
            // A parse error, or valid JSON that is not an object and so fails the cast, gets error
            // code 99999999.
            job = obj(Json.parse(text));
        } catch (RuntimeException e) {
            return Resp.json(nhisReply(map("Module", "NHIS", "Class", "", "Job", ""), "99999999", "요청 형식이 올바르지 않습니다", null));
        }
        Map<String, Object> input = job.get("Input") instanceof Map ? obj(job.get("Input")) : new LinkedHashMap<>();
        String jobName = str(job.get("Job"));
        if (jobName.equals("로그인")) {
            // Dashes are removed, so 123456-1234567 becomes the thirteen digits the check below
            // needs.
            String rrn = str(input.get("주민사업자번호")).replace("-", "");
            Map<String, Object> cert = input.get("인증서") instanceof Map ? obj(input.get("인증서")) : new LinkedHashMap<>();
            if (!rrn.matches("\\d{13}"))
                return Resp.json(nhisReply(job, "80000001", "주민등록번호를 확인해 주세요", null));
            // Any password of at least three characters passes this check; a person's own
            // cert_password, when set, is compared after matching.
            if (str(cert.get("비밀번호")).length() < 3)
                return Resp.json(nhisReply(job, "80000002", "인증서 비밀번호를 확인해 주세요", null));
            Map<String, Object> p = null;
            // A certificate-name match takes precedence over a birth6 match; within each pass the
            // last matching entry wins.
            for (Map<String, Object> n : nhisPersons)
                if (!str(n.get("cert_name")).isEmpty() && str(n.get("cert_name")).equalsIgnoreCase(str(cert.get("이름")))) p = n;
            if (p == null)
                for (Map<String, Object> n : nhisPersons) if (str(n.get("birth6")).equals(rrn.substring(0, 6))) p = n;
            if (p == null) return Resp.json(nhisReply(job, "80000003", "등록되지 않은 사용자입니다", null));
            if (!str(p.get("cert_password")).isEmpty() && !str(p.get("cert_password")).equals(str(cert.get("비밀번호"))))
                return Resp.json(nhisReply(job, "80000002", "인증서 비밀번호가 올바르지 않습니다", null));
            // Hex of a random long, returned to the client as the SAS_SESSION cookie.
            String session = Long.toHexString(random.nextLong());
            nhisSessions.put(session, p);
            nhisLastLogin = p;
            Resp resp = Resp.json(nhisReply(job, "00000000", "", map("이름", str(p.get("name")))));
            resp.extraHeaders.add("Set-Cookie: SAS_SESSION=" + session + "; Path=/");
            return resp;
        }
        if (jobName.equals("건강검진결과조회")) {
            Map<String, Object> p = null;
            String cookie = r.headers.getOrDefault("cookie", "");
            // The person is taken from the cookie first (12 skips "SAS_SESSION="), then from a
            // top-level Session key, then from the first six digits of the resident number, then
            // from the last login.
            for (String c : cookie.split(";"))
                if (c.trim().startsWith("SAS_SESSION=")) p = nhisSessions.get(c.trim().substring(12));
            if (p == null && job.get("Session") != null) p = nhisSessions.get(str(job.get("Session")));
            String rrn = str(input.get("주민사업자번호")).replace("-", "");
            if (p == null && rrn.length() >= 6)
                for (Map<String, Object> n : nhisPersons) if (str(n.get("birth6")).equals(rrn.substring(0, 6))) p = n;
            // Falls back to whoever logged in last, so after one login even a query without any
            // session gets results.
            if (p == null) p = nhisLastLogin;
            if (p == null) return Resp.json(nhisReply(job, "80000004", "로그인이 필요합니다", null));
            return Resp.json(nhisReply(job, "00000000", "",
                    map("검진결과목록", p.get("검진결과목록"), "검진결과상세", p.get("검진결과상세"))));
        }
        return Resp.json(nhisReply(job, "80000009", "지원하지 않는 작업입니다: " + jobName, null));
    }

    /**
     * Echoes Module (NHIS when absent), Class and Job; Output carries Result only when a result
     * map is given.
     */
    private static Map<String, Object> nhisReply(Map<String, Object> job, String code, String message, Map<String, Object> result) {
        Map<String, Object> output = map("ErrorCode", code, "ErrorMessage", message);
        if (result != null) output.put("Result", result);
        return map("Module", str(job.getOrDefault("Module", "NHIS")), "Class", str(job.get("Class")),
                "Job", str(job.get("Job")), "Output", output);
    }

    // ---------------------------------------------------------------- debug paths

    private synchronized Resp debug(Req r) {
        switch (r.path) {
            case "/stub/last_code": {
                // The phone may be sent as phone or phone_number; a code stays listed here until
                // it is confirmed.
                String code = issuedCodes.get(r.p("phone"));
                if (code == null) code = issuedCodes.get(r.p("phone_number"));
                return Resp.json(code == null ? map("result", 0, "code", "") : map("result", 1, "code", code));
            }
            case "/stub/state":
                // New lists and maps wrap the collections, but the entries are the live objects
                // and exam_requests and reservations are the live lists; all are serialised while
                // the lock is held.
                return Resp.json(map("customers", new ArrayList<>(customersById.values()), "authorized_phones", new ArrayList<>(authorizedPhones),
                        "delivered_reports", new ArrayList<>(delivered), "ratings", new LinkedHashMap<>(ratings),
                        "exam_requests", examRequests, "reservations", reservations));
            case "/stub/health":
                return Resp.json(map("result", 1));
            default:
                return Resp.html(404, "debug paths: /stub/last_code?phone=010..., /stub/state, /stub/health");
        }
    }

    // ---------------------------------------------------------------- helpers

    private Object load(String name) throws IOException {
        // Seed files are read as UTF-8 from the data directory.
        return Json.parse(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    private void log(String s) {
        if (!quiet) System.out.println("[stub] " + s);
    }

    private static String now(String fmt) {
        // A new SimpleDateFormat each call, since that class is not thread-safe; the time is in
        // the JVM's default zone.
        return new SimpleDateFormat(fmt, Locale.ROOT).format(new Date());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) {
        // The cast checks only that o is a Map (null passes); wrong key or value types fail later
        // where they are used.
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        // Checks only that o is a List; elements that are not maps fail where they are used.
        return (List<Map<String, Object>>) o;
    }

    private static List<Object> slice(List<?> all, int from, int n) {
        List<Object> out = new ArrayList<>();
        // Clamps to the list: size 25, from 20, n 10 gives items 20 to 24; a start past the end
        // gives an empty list.
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + n); i++) out.add(all.get(i));
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Alternating keys and values into an insertion-ordered map, so JSON replies keep this key
        // order; an odd argument count throws.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static long parseLong(String s, long dflt) {
        try {
            // A null, blank or non-numeric string gives dflt; surrounding spaces are trimmed
            // first.
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double parseDouble(String s) {
        try {
            // Unparsable text gives NaN, which callers treat as a value that was not given.
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String esc(String s) {
        // & is replaced first so the entities added after it are not escaped again; single quotes
        // are left unchanged.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
    static final class Json {
        private final String s;
        /**
         * Read position in s; each parse step advances it past what it consumed.
         */
        private int i;

        private Json(String s) {
            this.s = s;
        }

        /**
         * Anything but whitespace after the first value is rejected, e.g. "{} {}".
         */
        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != j.s.length()) throw j.error("trailing text");
            return v;
        }

        private RuntimeException error(String what) {
            return new IllegalArgumentException("JSON " + what + " at " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        /**
         * Running out of text inside an object, array or string throws
         * StringIndexOutOfBoundsException rather than the JSON error; both are runtime exceptions.
         */
        private Object value() {
            ws();
            if (i >= s.length()) throw error("end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    if (s.charAt(i++) != ':') throw error("':' expected");
                    m.put(k, value());
                    ws();
                    char d = s.charAt(i++);
                    if (d == '}') return m;
                    if (d != ',') throw error("',' expected");
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    char d = s.charAt(i++);
                    if (d == ']') return l;
                    if (d != ',') throw error("',' expected");
                }
            }
            if (c == '"') return string();
            // Keywords match by prefix, so in "truex" the x is left for the caller's next check to
            // reject.
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            // Collects any run of number characters without checking their order;
            // Double.parseDouble then rejects malformed forms such as 1-2.
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw error("value expected");
            // Plain integers become Long and all others Double; an integer beyond the long range
            // throws.
            if (n.matches("-?\\d+")) return Long.parseLong(n);
            return Double.parseDouble(n);
        }

        private String string() {
            if (s.charAt(i) != '"') throw error("string expected");
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        /**
         * Map keys are written through String.valueOf; any type not handled below is written as
         * its quoted toString.
         */
        private static void write(StringBuilder b, Object o) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object x : (List<?>) o) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, x);
                }
                b.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                // Numbers and booleans are written with toString, so a Double 4 appears as 4.0 and
                // a Long 4 as 4.
                b.append(o);
            } else {
                quote(b, o.toString());
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
