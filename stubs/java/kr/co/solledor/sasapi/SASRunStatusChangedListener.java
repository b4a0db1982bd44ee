// Stand-in for the NHIS scraping SDK's progress listener (the SDK's own class is not in the tree).
package kr.co.solledor.sasapi;

public interface SASRunStatusChangedListener {
    /** progress runs from 0 (job started) to 100 (reply received). */
    void onSASRunStatusChanged(int threadId, int progress);
}
