// Stand-in for the NHIS scraping SDK's certificate helper (the SDK's own class is not in the tree). The app
// only creates it (SelectDirectInsertDialog) and never reads it; certificates are listed by CertManager3.
package kr.co.solledor.sasapi.cert;

public class CertImplements {
    public CertImplements() {
    }
}
