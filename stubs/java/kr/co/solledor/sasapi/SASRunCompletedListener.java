// Stand-in for the NHIS scraping SDK's completion listener (the SDK's own class is not in the tree).
package kr.co.solledor.sasapi;

public interface SASRunCompletedListener {
    /** threadId is the id given to SASManager.run; output is the job's reply, a JSON text. */
    void onSASRunCompleted(int threadId, String output);
}
