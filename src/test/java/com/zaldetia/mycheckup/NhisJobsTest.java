/*
 * Robolectric tests of importing checkup results into the NHIS screen using certificates placed on
 * the device. `openNhis` registers a customer through the overseas tab, places the given
 * certificates, then starts `ReportDirectInsertNhisActivity`. `signIn` types the resident number
 * and password through the secure keypad activity, then waits for either a dialog or a toast. The
 * import test reads the app's SQLite file directly to check the stored reports and their measures.
 */
package com.zaldetia.mycheckup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.belnelor.keycryptm.IxCustomInputActivity;
import com.zaldetia.mycheckup.ui.CertificationListActivity;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.ReportDirectInsertNhisActivity;

import org.junit.Test;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NhisJobsTest extends AppTestBase {
    /**
     * Certificate subject DN whose CN carries the registered customer's name; `openNhis` places it
     * with a 365-day validity.
     */
    private static final String HONG = "CN=홍길동()0011234567890123,OU=personal4IB,O=yessign,C=kr";

    /** Registers 홍길동 (born 19800101) and opens the NHIS screen as the host starts it, with these certificates on the device. */
    private void openNhis(String... certificates) throws Exception {
        app.startLauncher();
        // Waits for the launcher flow to reach the terms screen, then settles 1.5 s so it is ready
        // before the agree-all checkbox is tapped.
        app.waitFor(() -> app.top() instanceof com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity, 5000);
        app.settle(1500);
        app.tap("checkBoxAllForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        app.tap("textViewCountryCodeForRegistExternalFragment").dialogItem(0);
        // The phone is 100000000 plus a random int below 899999999, so it lies between 100000000
        // and 999999998 and each run registers a new customer.
        app.type("editTextPhoneForRegistExternalFragment", String.valueOf(100000000L + new java.util.Random().nextInt(899999999)))
                .type("editTextNameForRegistExternalFragment", "홍길동")
                .type("editTextBirthDateForRegistExternalFragment", "19800101")
                .type("editTextPasswordForRegistExternalFragment", "2580")
                .type("editTextPasswordValidateForRegistExternalFragment", "2580")
                .tap("buttonConfirmForRegistExternalFragment");
        // Answers the confirm dialog, grants the permission, answers the next dialog, then allows
        // up to 10 s for the main screen.
        app.dialogItem(-1).permit(true).dialogItem(-1);
        app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000);
        // Certificates go on the device after registration, so they are present when the NHIS
        // screen starts.
        for (String dn : certificates) app.putCertificate(dn, 365);
        app.start(new Intent().setClassName(app.application, ReportDirectInsertNhisActivity.class.getName()));
    }

    private void signIn(String rrn, String password) {
        app.tap("editTextRrnInsertForReportDirectInsertNhisActivity");
        // Tapping the resident-number field must open the keypad activity; `keypad()` types
        // through it.
        assertTrue(app.top() instanceof IxCustomInputActivity);
        app.keypad(rrn).tap("editTextPasswordInsertForReportDirectInsertNhisActivity").keypad(password);
        app.tap("buttonInsertForReportDirectInsertNhisActivity");
        // Returns as soon as either a dialog or a toast appears; the caller decides which outcome
        // it expected.
        app.waitFor(() -> app.dialog() != null || !app.toasts().isEmpty(), 10000);
    }

    private String text(String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    @Test
    public void importsNhisResultsAsKind5ReportsAfterBirthDateMismatch() throws Exception {
        openNhis(HONG);
        assertEquals("홍길동", text("textViewCertificateNameForDirectInsertNhisActivity"));

        signIn("8001021234567", "pass1234");   // one digit off: not the customer's birth date
        // A resident number whose date part differs from the customer's birth date is refused in a
        // dialog.
        assertTrue(app.show().contains("고객님의 생년월일과 일치하지 않는 공인인증서입니다."));
        app.dialogItem(-1);
        // After the refusal is answered, the rejected resident number is cleared from the field.
        assertEquals("", text("editTextRrnInsertForReportDirectInsertNhisActivity"));

        signIn("8001011234567", "pass1234");
        // The import goes over the network, so the completion dialog is awaited for up to 10 s.
        assertTrue(app.waitFor(() -> app.dialog() != null && app.show().contains("검진결과 등록이 완료되었습니다."), 10000));
        app.dialogItem(-1);
        assertTrue(app.top() instanceof DrawerNavigationActivity);
        assertTrue(app.show(), app.show().contains("서울중앙내과의원"));

        // Opens the app's database read-only, straight from the files directory, to see what the
        // import stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.application.getFilesDir() + "/MC_DATABASE", null, SQLiteDatabase.OPEN_READONLY);
        // Imported reports have `REPORT_KIND` 5. Two must exist, and ordering by identifier puts
        // 2020110305 first.
        try (Cursor c = db.rawQuery("SELECT REGIST_IDENTIFIER FROM REPORT WHERE REPORT_KIND = ? ORDER BY 1", new String[]{"5"})) {
            c.moveToFirst();
            assertEquals(2, c.getCount());
            assertEquals(2020110305L, c.getLong(0));
        }
        assertEquals("0_1_0_0_0", measure(db, "2022101405", "MC0001"));   // 판정 "정상B(경계)"
        assertEquals("124", measure(db, "2022101405", "MC0054"));         // 혈압 124/82 split
        assertEquals("82", measure(db, "2022101405", "MC0055"));
        assertEquals("0.9", measure(db, "2022101405", "MC0013"));         // 시력(우)
        db.close();

        // Once the report tab's coach mark is dismissed, the report list must also show the other
        // imported checkup center.
        app.tap("textViewReportForDrawerNavigationActivity").tap("imageViewForIntroDialog");
        assertTrue(app.show(), app.show().contains("한빛건강검진센터"));
    }

    /**
     * Returns `REPORT_MEASURE` for one report and mapping code, or null when no row matches;
     * try-with-resources closes the cursor.
     */
    private static String measure(SQLiteDatabase db, String report, String code) {
        try (Cursor c = db.rawQuery("SELECT REPORT_MEASURE FROM REPORT_ITEM WHERE REGIST_IDENTIFIER = ? AND REPORT_MAPPING_CODE = ?", new String[]{report, code})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void chosenCertificateFillsTheScreenAndAnUnknownPersonIsRefused() throws Exception {
        openNhis(HONG, "CN=김철수()0019999999999999,OU=personal4IB,O=yessign,C=kr");
        // The certificate row opens a list of both placed certificates. Picking index 1 returns to
        // the NHIS screen showing the second holder's name.
        app.tap("LinearLayoutCertificateItemForReportDirectInsertNhisFrgment");
        assertTrue(app.top() instanceof CertificationListActivity);
        assertEquals(2, ((ListView) app.find("listViewForCertificationList")).getCount());

        app.pick("listViewForCertificationList", 1);
        assertTrue(app.top() instanceof ReportDirectInsertNhisActivity);
        assertEquals("김철수", text("textViewCertificateNameForDirectInsertNhisActivity"));

        signIn("9901011234567", "pass1234");
        // The second certificate's holder is not a registered customer, so sign-in ends in a toast
        // rather than a dialog.
        assertEquals("등록되지 않은 사용자입니다", app.lastToast());
    }

    @Test
    public void keypadRefusesAShortResidentNumber() throws Exception {
        openNhis(HONG);
        // Six digits are too short for a resident number: the keypad stays on top, and after back
        // the field is still empty.
        app.tap("editTextRrnInsertForReportDirectInsertNhisActivity").keypad("800101");
        assertTrue(app.top() instanceof IxCustomInputActivity);
        app.back();
        assertEquals("", text("editTextRrnInsertForReportDirectInsertNhisActivity"));
    }
}
