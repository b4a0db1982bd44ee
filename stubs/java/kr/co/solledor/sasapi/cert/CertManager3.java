// Stand-in for the NHIS scraping SDK's certificate list (the SDK's own class is not in the tree), written from
// HttpTask (CERTLIST puts getCertListToJson() into its reply) and the app's certificate rows (application.aCertList
// maps with SerialNo, Type, ExpiryDate, User, Issuer and RDN). Certificates are the X.509 files (DER or PEM,
// for example NPKI/<CA>/USER/<name>/signCert.der) found under the certificate folder: SASEnvironment's
// _SAS_CONFIG_CERT_PATH when set, else the NPKI folder of the device's external storage (or of the user's
// home outside Android).
package kr.co.solledor.sasapi.cert;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kr.co.solledor.sasapi.common.Logger;
import kr.co.solledor.sasapi.common.SASEnvironment;
import kr.co.solledor.sasapi.util.StringUtil;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CertManager3 {
    private static final int MAX_DEPTH = 6;

    public CertManager3() {
    }

    /** The certificate folder searched by getCertListToJson. */
    public static File getCertDirectory() {
        String path = SASEnvironment.getString(SASEnvironment.CERT_PATH);
        if (!StringUtil.isNull(path)) {
            return new File(path);
        }
        try {
            return new File(android.os.Environment.getExternalStorageDirectory(), "NPKI");
        } catch (Throwable notAndroid) {
            return new File(System.getProperty("user.home"), "NPKI");
        }
    }

    /**
     * One JSON object per certificate found, in path order: SerialNo (hex), Type (the subject's first OU, else
     * the issuer's O), ExpiryDate (yyyy.MM.dd), User (the subject's CN up to any "("), Issuer (the issuer's O,
     * else its CN), RDN (the subject DN, RFC 2253) and Path. Files that are not certificates are skipped.
     */
    @SuppressWarnings("unchecked")
    public JSONArray getCertListToJson() {
        JSONArray list = new JSONArray();
        List<File> files = new ArrayList<File>();
        collect(getCertDirectory(), 0, files);
        Set<String> seen = new HashSet<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        for (File file : files) {
            X509Certificate cert = read(file);
            if (cert == null) {
                continue;
            }
            String serial = cert.getSerialNumber().toString(16);
            String subject = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
            String issuer = cert.getIssuerX500Principal().getName(X500Principal.RFC2253);
            if (!seen.add(issuer + "/" + serial)) {
                continue;
            }
            String user = attribute(subject, "CN");
            if (user.indexOf('(') > 0) {
                user = user.substring(0, user.indexOf('('));
            }
            String type = attribute(subject, "OU");
            String issuerName = attribute(issuer, "O");
            if (issuerName.length() == 0) {
                issuerName = attribute(issuer, "CN");
            }
            JSONObject item = new JSONObject();
            item.put("SerialNo", serial);
            item.put("Type", type.length() > 0 ? type : issuerName);
            item.put("ExpiryDate", dateFormat.format(cert.getNotAfter()));
            item.put("User", user);
            item.put("Issuer", issuerName);
            item.put("RDN", subject);
            item.put("Path", file.getAbsolutePath());
            list.add(item);
        }
        Logger.log("CertManager3: " + list.size() + " certificate(s) in " + getCertDirectory());
        return list;
    }

    private static void collect(File dir, int depth, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                collect(child, depth + 1, out);
            } else if (name.endsWith(".der") || name.endsWith(".cer") || name.endsWith(".crt") || name.endsWith(".pem")) {
                out.add(child);
            }
        }
    }

    private static X509Certificate read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (Exception e) {
            Logger.log("CertManager3: not a certificate: " + file + " (" + e.getMessage() + ")");
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The first value of the attribute type in an RFC 2253 name, unescaped; "" when absent. */
    static String attribute(String dn, String type) {
        int i = 0;
        while (i < dn.length()) {
            StringBuilder part = new StringBuilder();
            boolean escaped = false;
            for (; i < dn.length(); i++) {
                char c = dn.charAt(i);
                if (escaped) {
                    part.append(c);
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == ',' || c == '+') {
                    break;
                } else {
                    part.append(c);
                }
            }
            i++;
            int eq = part.indexOf("=");
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(type)) {
                return part.substring(eq + 1).trim();
            }
        }
        return "";
    }
}
