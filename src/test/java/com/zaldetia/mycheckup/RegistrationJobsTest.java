/*
 * Robolectric tests of the account lifecycle: terms, phone certification and registration on the
 * domestic and overseas tabs, sign-in on later starts, setting, checking and changing the PIN, the
 * gender prompt for customers from older preferences, re-registration with a restore offer, and
 * withdrawal. The tests act on screens through the shared driver, then compare the results with
 * the app's preferences, its database and the stub server's state. `stub()` reads the stub's HTTP
 * endpoints, and `issuedCode` polls it for the certification code it sent. `restart` finishes
 * every tracked activity before launching again, so the stored-customer path is taken.
 */
package com.zaldetia.mycheckup;

import android.app.Activity;
import android.widget.TextView;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.SecretHashAdapter;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.main.dialog.CheckGenderDialog;
import com.zaldetia.mycheckup.ui.password.PasswordDialog;
import com.zaldetia.mycheckup.ui.regist.RegistPasswordActivity;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;
import com.zaldetia.mycheckup.ui.regist.dialog.SelectRestoreCloudDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Terms, registration, sign-in, PIN, gender, re-registration, restore offer, withdrawal. */
public class RegistrationJobsTest extends AppTestBase {
    /**
     * View id name suffixes of the domestic (`IN`) and overseas (`EX`) registration tabs; ids are
     * built as field name plus suffix.
     */
    private static final String IN = "ForRegistInternalVersion2Fragment", EX = "ForRegistExternalFragment";

    private Application a() { return (Application) app.application; }

    /**
     * GETs a path from the stub server with no proxy and returns the body as UTF-8. An
     * `IOException` becomes a `RuntimeException`, so lambdas and tests need not declare it.
     */
    private static String stub(String path) {
        try {
            java.net.URLConnection c = new java.net.URL("http://localhost:" + server.port() + path).openConnection(java.net.Proxy.NO_PROXY);
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }

    /**
     * Polls the stub's `last_code` endpoint for up to 5 s until its JSON carries a digit string
     * under "code". The one-element array lets the lambda pass the match out, and an empty string
     * is returned if none came.
     */
    private String issuedCode(String phone) {
        String[] code = {""};
        app.waitFor(() -> {
            Matcher m = Pattern.compile("\"code\":\"(\\d+)\"").matcher(stub("/stub/last_code?phone=" + phone));
            return m.find() && !(code[0] = m.group(1)).isEmpty();
        }, 5000);
        return code[0];
    }

    /** Waits for the toast the app's own (network) step shows. */
    private void assertToast(String text) {
        // Network steps show their toast later, so this waits up to 5 s before asserting, and a
        // toast that never came fails with both texts shown.
        app.waitFor(() -> text.equals(app.lastToast()), 5000);
        assertEquals(text, app.lastToast());
    }

    private void openRegistration() {
        app.startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof TermsAgreeActivity, 5000));
        // Checking the agree-all box and agreeing opens registration.
        app.tap("checkBoxAllForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
    }

    /** Domestic tab: request the code, confirm the code the stub issued, fill the form and confirm. */
    private void certifyAndFill(String phone, String name, String birth, String pin) {
        // The request shows a dialog and a permission prompt, both answered before the stub issues
        // a code.
        app.type("editTextPhone" + IN, phone).tap("buttonRequest" + IN).dialogItem(-1).permit(true);
        app.type("editTextCertificate" + IN, issuedCode(phone)).tap("buttonAuthorize" + IN);
        assertToast("인증되었습니다.");
        app.type("editTextName" + IN, name).type("editTextBirthDate" + IN, birth)
                .type("editTextPassword" + IN, pin).type("editTextPasswordValidate" + IN, pin).tap("buttonConfirm" + IN);
    }

    private void restart() {
        // Iterates over a copy of `aMCActivityList`, so finishing activities does not change the
        // list being walked.
        for (Activity x : new ArrayList<>(a().aMCActivityList)) x.finish();
        // After settling, the launcher must take the stored customer straight to the main screen
        // within 10 s.
        app.settle(300).startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
    }

    /**
     * Stored PIN hash, or an empty string when none is stored.
     */
    private String pin() { return a().sharedPreferences.getString("strPin", ""); }

    @Test
    public void termsAllBoxFollowsBothBoxes() {
        app.startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof TermsAgreeActivity, 5000));
        // Waits until the service terms text has loaded before tapping.
        assertTrue(app.waitFor(() -> ((TextView) app.find("textViewServiceForTermsAgreeActivity")).getText().toString().startsWith("제1조"), 3000));
        // With only the service box checked, agree is refused with a toast; adding the privacy box
        // opens registration.
        app.tap("checkBoxServiceForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        assertEquals("모든 약관에 동의해 주시기 바랍니다.", app.lastToast());
        app.tap("checkBoxPrivacyForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        assertTrue(app.top() instanceof RegistVersion2Activity);
    }

    @Test
    public void registersWithIssuedCertificationCode() {
        openRegistration();
        // Ten digits fail the phone format check; eleven digits go on to the request.
        app.type("editTextPhone" + IN, "0102345678").tap("buttonRequest" + IN);
        assertEquals("전화번호 형식이 올바르지 않습니다.", app.lastToast());
        app.type("editTextPhone" + IN, "01023456789").tap("buttonRequest" + IN).dialogItem(-1).permit(true);
        assertToast("인증번호를 요청하였습니다.");
        String code = issuedCode("01023456789");
        // The wrong code is the issued one plus 1, modulo 10000, padded to four digits: 0412
        // becomes 0413 and 9999 becomes 0000.
        app.type("editTextCertificate" + IN, String.format("%04d", (Integer.parseInt(code) + 1) % 10000)).tap("buttonAuthorize" + IN);
        assertToast("인증번호가 일치하지 않습니다");
        app.type("editTextCertificate" + IN, code).tap("buttonAuthorize" + IN);
        assertToast("인증되었습니다.");
        // The name is typed with a space, and the confirm message must list it with the space
        // removed.
        app.type("editTextName" + IN, "박 서준").type("editTextBirthDate" + IN, "19851107").tapText("남성")
                .type("editTextPassword" + IN, "4826").type("editTextPasswordValidate" + IN, "4826").tap("buttonConfirm" + IN);
        assertEquals("입력하신 전화번호 / 이름 / 생년월일 / 성별은 01023456789 / 박서준 / 19851107 / 남성 입니다.",
                org.robolectric.Shadows.shadowOf((android.app.AlertDialog) app.dialog()).getMessage().toString());
        app.dialogItem(-1);
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
        // The server-issued identifier must be positive, male must be stored as "1", and the PIN
        // must be kept as `SecretHashAdapter`'s hash.
        assertTrue(Integer.parseInt(a().customer.strCustomerIdentifier) > 0);
        assertEquals("1", a().databaseAdapter.selectCustomer().strCustomerGender);
        assertEquals(SecretHashAdapter.getHash("4826"), pin());
        // The stub state must hold the new identifier followed directly by the phone number in its
        // JSON.
        assertTrue(stub("/stub/state").contains("\"customer_identifier\":" + a().customer.strCustomerIdentifier + ",\"phone_number\":\"01023456789\""));
    }

    @Test
    public void formChecksStopTheConfirm() {
        openRegistration();
        // Each out-of-order step is refused with its own toast: authorize before any request,
        // confirm before certification, a second request, and a three-digit code.
        app.tap("buttonAuthorize" + IN);
        assertEquals("인증 요청 후 다시 시도해 주세요.", app.lastToast());
        app.type("editTextPhone" + IN, "01055556666").tap("buttonConfirm" + IN);
        assertEquals("휴대폰 인증을 해주세요.", app.lastToast());
        app.tap("buttonRequest" + IN).dialogItem(-1).permit(true);
        assertToast("인증번호를 요청하였습니다.");
        app.tap("buttonRequest" + IN);
        assertEquals("이미 인증 요청하셨습니다.", app.lastToast());
        app.type("editTextCertificate" + IN, "123").tap("buttonAuthorize" + IN);
        assertEquals("인증번호 형식이 올바르지 않습니다.", app.lastToast());
        app.type("editTextCertificate" + IN, issuedCode("01055556666")).tap("buttonAuthorize" + IN);
        assertToast("인증되었습니다.");
        // Each row gives birth date, name, PIN, PIN repeat and the field that must show an error.
        // The rows cover a future date, February 30, a name with a digit, a three-digit PIN and
        // mismatched PINs, each changing one value of otherwise valid input.
        String[][] wrong = {{"29991231", "이하나", "1234", "1234", "editTextBirthDate"}, {"19900230", "이하나", "1234", "1234", "editTextBirthDate"},
                {"19900228", "이1", "1234", "1234", "editTextName"}, {"19900228", "이하나", "123", "123", "editTextPassword"},
                {"19900228", "이하나", "1234", "1243", "editTextPasswordValidate"}};
        for (String[] w : wrong) {
            app.type("editTextBirthDate" + IN, w[0]).type("editTextName" + IN, w[1]).type("editTextPassword" + IN, w[2])
                    .type("editTextPasswordValidate" + IN, w[3]).tap("buttonConfirm" + IN);
            assertTrue(w[4], ((TextView) app.find(w[4] + IN)).getError() != null);
            // No confirm dialog may be showing for an invalid form.
            assertFalse(w[4], app.dialog() != null && app.dialog().isShowing());
        }
    }

    @Test
    public void overseasNumberNeedsCountryCodeAndKeepsIt() {
        openRegistration();
        // On the overseas tab, confirming without a country code gets a toast once the dialog and
        // permission are answered.
        app.tapText("해외통신사");
        app.type("editTextPhone" + EX, "9876543210").type("editTextName" + EX, "김하나").type("editTextBirthDate" + EX, "19900315")
                .type("editTextPassword" + EX, "2580").type("editTextPasswordValidate" + EX, "2580").tap("buttonConfirm" + EX);
        app.dialogItem(-1).permit(true);
        assertEquals("국가코드를 선택해 주세요.", app.lastToast());
        // Picks the first country code and keeps its text, because the stored phone must be that
        // code, a hyphen and the number.
        app.tap("textViewCountryCode" + EX).dialogItem(0);
        String code = ((TextView) app.find("textViewCountryCode" + EX)).getText().toString();
        // a birth year alone is not a birth date
        app.type("editTextBirthDate" + EX, "1990").tap("buttonConfirm" + EX);
        assertEquals("형식이 올바르지 않습니다.\n(ex. 19800101)", String.valueOf(((TextView) app.find("editTextBirthDate" + EX)).getError()));
        app.type("editTextBirthDate" + EX, "19900315").tap("buttonConfirm" + EX).dialogItem(-1);
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
        assertEquals(code + "-9876543210", a().databaseAdapter.selectCustomer().strCustomerPhoneNumber);
    }

    @Test
    public void laterStartsSignInWithStoredCustomerAndToken() {
        registerAndOpenMain("2580");
        String id = a().customer.strCustomerIdentifier;
        // Runs the token service once to get a token; the stub must not have it yet, because it
        // only goes out with a sign-in.
        org.robolectric.Robolectric.buildService(com.zaldetia.mycheckup.components.fcm.MCFirebaseInstanceIdService.class).create().startCommand(0, 1);
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        assertFalse(stub("/stub/state").contains(token));
        restart();
        String state = stub("/stub/state");
        assertTrue(state.contains("\"customer_identifier\":" + id + ","));
        assertTrue(state.contains("\"device_token\":\"" + token + "\""));
        // After the restart, the sign-in must have sent the customer id, the new token and the
        // app's UUID.
        assertTrue(state.contains("\"uuid\":\"" + a().getUUID() + "\""));
    }

    /** A customer from an older version: name, phone, birth date and id in the preferences, no PIN, no gender. */
    private void legacyInstall(String phone) {
        // Writes an older version's preference keys directly, with no PIN or gender. The id is
        // 9000 plus the phone's last four digits, so a phone ending in 0001 gives 9001.
        a().sharedPreferences.edit().putString("strName", "최민수").putString("strBirthDate", "19700505")
                .putString("strPhoneNumber", phone).putInt("nCustomerIdentifier", 9000 + Integer.parseInt(phone.substring(7))).commit();
        a().getSharedPreferences();
        app.startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof CheckGenderDialog, 10000));
    }

    private void legacyInstallWithGender(String phone) {
        legacyInstall(phone);
        // Confirms the gender dialog without choosing, and the PIN screen must come next.
        app.tap("buttonConfirmForSelectGenderDialog");
        assertTrue(app.top() instanceof RegistPasswordActivity);
    }

    @Test
    public void setsPinWhenNoneStored() {
        legacyInstallWithGender("01077770001");
        // Three digits, then two different four-digit PINs, are refused and leave the PIN screen
        // on top.
        app.type("editTextPasswordForRegistPasswordActivity", "159").type("editTextPasswordValidateForRegistPasswordActivity", "159")
                .tap("buttonRegistForRegistPasswordActivity");
        assertTrue(app.top() instanceof RegistPasswordActivity);
        app.type("editTextPasswordForRegistPasswordActivity", "1590").type("editTextPasswordValidateForRegistPasswordActivity", "1509")
                .tap("buttonRegistForRegistPasswordActivity");
        assertTrue(app.top() instanceof RegistPasswordActivity);
        // Only the repeat field is retyped, because the first field still holds 1590; the hash of
        // 1590 is stored and the screen closes.
        app.type("editTextPasswordValidateForRegistPasswordActivity", "1590").tap("buttonRegistForRegistPasswordActivity");
        assertEquals("비밀번호가 정상적으로 등록 되었습니다.", app.lastToast());
        assertEquals(SecretHashAdapter.getHash("1590"), pin());
        assertFalse(app.top() instanceof RegistPasswordActivity);
    }

    @Test
    public void secondBackWithoutPinEndsTheApp() {
        legacyInstallWithGender("01077770002");
        // The first back only warns with a toast; the second back ends the app.
        app.back();
        assertTrue(app.lastToast().startsWith("비밀번호를 등록하지 않으시면 앱 사용이 불가합니다."));
        assertFalse(app.killed());
        app.back();
        assertTrue(app.killed());
    }

    @Test
    public void genderIsAskedOnceAndSaved() {
        legacyInstall("01077770003");
        // Back does not dismiss the gender dialog.
        app.back();
        assertTrue(app.top() instanceof CheckGenderDialog);
        app.tap("radioButtonMaleForSelectGenderDialog").tap("buttonConfirmForSelectGenderDialog");
        assertEquals("1", a().databaseAdapter.selectCustomer().strCustomerGender);
        app.type("editTextPasswordForRegistPasswordActivity", "1590").type("editTextPasswordValidateForRegistPasswordActivity", "1590")
                .tap("buttonRegistForRegistPasswordActivity");
        assertTrue(app.top() instanceof DrawerNavigationActivity);
        // After a restart the gender is already stored, so the dialog does not appear again.
        restart();
        assertFalse(app.top() instanceof CheckGenderDialog);
    }

    @Test
    public void pinGateBeforeReportAndOnReturnFromBackground() throws Exception {
        openRegistration();
        certifyAndFill("01012345678", "홍길동", "19800101", "1357");
        app.dialogItem(-1);
        // Waits for main and for `aCard` to be filled, so that the card button exists.
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity && a().aCard.size() > 0, 15000));
        app.tap("buttonGoForMainCardItem");
        // Opening the report asks for the PIN; a wrong PIN shows a toast and clears the field.
        assertTrue(app.top() instanceof PasswordDialog);
        app.type("editTextPasswordForPasswordDialog", "1375").tap("buttonConfirmForPasswordDialog");
        assertEquals("비밀번호가 틀립니다. 확인 후 다시 시도해 주세요.", app.lastToast());
        assertEquals("", ((TextView) app.find("editTextPasswordForPasswordDialog")).getText().toString());
        app.type("editTextPasswordForPasswordDialog", "1357").tap("buttonConfirmForPasswordDialog");
        if (!(app.top() instanceof DrawerNavigationActivity)) app.back(); // first-time coach mark
        assertTrue(app.describeTop(), app.describeTop().contains("ReportResultFragment"));
        // Robolectric keeps the app's statics from an earlier test's Application: bind the foreground watcher to this one
        java.lang.reflect.Method get = Class.forName("com.zaldetia.mycheckup.components.ForegroundListener").getMethod("get", android.app.Application.class);
        get.setAccessible(true);
        app.application.registerActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) get.invoke(null, app.application));
        app.home(1500);
        assertTrue(app.describeTop(), app.top() instanceof PasswordDialog);
        // Cancelling that dialog returns to the main fragment instead of the report.
        app.tap("buttonCancelForPasswordDialog");
        assertTrue(app.top() instanceof DrawerNavigationActivity);
        assertTrue(app.describeTop().contains("MainFragment"));
    }

    @Test
    public void changesPinWithCurrentOrTemporaryPin() {
        registerAndOpenMain("2580");
        restart(); // temporary PINs are made from the customer id at each start
        app.tap("textViewMoreForMainFragment").tap("buttonModifyPINForMoreFragment");
        // never typed, shortened by a deletion, or two different: refused with the field's message
        app.type("editTextCurrentPasswordForModifyPasswordFragment", "2580").tap("buttonConfirmForModifyPasswordFragment");
        assertEquals("4자리 이상으로 설정해 주시기 바랍니다.", String.valueOf(((TextView) app.find("editTextNewPasswordForModifyPasswordFragment")).getError()));
        app.type("editTextNewPasswordForModifyPasswordFragment", "2468").type("editTextNewPasswordForModifyPasswordFragment", "246")
                .type("editTextNewPasswordValidateForModifyPasswordFragment", "246").tap("buttonConfirmForModifyPasswordFragment");
        assertEquals("4자리 이상으로 설정해 주시기 바랍니다.", String.valueOf(((TextView) app.find("editTextNewPasswordForModifyPasswordFragment")).getError()));
        app.type("editTextNewPasswordForModifyPasswordFragment", "2468").tap("buttonConfirmForModifyPasswordFragment");
        assertEquals("비밀번호와 일치하지 않습니다.", String.valueOf(((TextView) app.find("editTextNewPasswordValidateForModifyPasswordFragment")).getError()));
        // After the three refusals, the stored hash is still that of 2580.
        assertEquals(SecretHashAdapter.getHash("2580"), pin());
        // A wrong current PIN gets a toast. Retyping only the current field with 2580 then changes
        // the PIN to 7391.
        app.type("editTextCurrentPasswordForModifyPasswordFragment", "0000").type("editTextNewPasswordForModifyPasswordFragment", "7391")
                .type("editTextNewPasswordValidateForModifyPasswordFragment", "7391").tap("buttonConfirmForModifyPasswordFragment");
        assertEquals("비밀번호가 틀립니다. 확인 후 다시 시도해 주세요.", app.lastToast());
        app.type("editTextCurrentPasswordForModifyPasswordFragment", "2580").tap("buttonConfirmForModifyPasswordFragment");
        assertEquals("비밀번호가 정상적으로 변경되었습니다.", app.lastToast());
        assertEquals(SecretHashAdapter.getHash("7391"), pin());
        // The temporary PIN is "mC" plus the customer identifier, and it is accepted in place of
        // the current PIN.
        app.tap("buttonModifyPINForMoreFragment").type("editTextCurrentPasswordForModifyPasswordFragment", "mC" + a().customer.strCustomerIdentifier)
                .type("editTextNewPasswordForModifyPasswordFragment", "8642").type("editTextNewPasswordValidateForModifyPasswordFragment", "8642")
                .tap("buttonConfirmForModifyPasswordFragment");
        assertEquals(SecretHashAdapter.getHash("8642"), pin());
    }

    /** Main no-data card, ReportNoDataFragment «ReRegist»: back just closes; the same person again on the overseas tab. */
    private String reRegister() {
        registerAndOpenMain("2580");
        String id = a().customer.strCustomerIdentifier, phone = a().customer.strCustomerPhoneNumber;
        // Main's card opens the no-data report screen, whose re-register button opens
        // registration; that screen's back button just returns to main.
        app.tap("buttonGoForMainCardItem").tap("buttonReRegistForReportNoDataFragment");
        assertTrue(app.top() instanceof RegistVersion2Activity);
        app.tap("buttonBackForRegistVersion2Activity");
        assertTrue(app.top() instanceof DrawerNavigationActivity);
        app.tap("buttonReRegistForReportNoDataFragment").tap("textViewCountryCode" + EX).dialogItem(0);
        // Drops the country code and hyphen from the stored phone, so the same person registers
        // again.
        app.type("editTextPhone" + EX, phone.substring(phone.indexOf('-') + 1)).type("editTextName" + EX, "김하나")
                .type("editTextBirthDate" + EX, "19900315").type("editTextPassword" + EX, "1470").type("editTextPasswordValidate" + EX, "1470")
                .tap("buttonConfirm" + EX).dialogItem(-1);
        return id;
    }

    @Test
    public void reRegistersTheSamePersonFromNoDataScreen() {
        String id = reRegister();
        // The server returns the same identifier for the same person, the new PIN's hash is
        // stored, and the restore offer appears.
        assertTrue(app.waitFor(() -> app.top() instanceof SelectRestoreCloudDialog, 5000));
        assertEquals(id, a().customer.strCustomerIdentifier);
        assertEquals(SecretHashAdapter.getHash("1470"), pin());
    }

    @Test
    public void restoreOfferGoesOnFromEitherButton() {
        reRegister();
        assertTrue(app.waitFor(() -> app.top() instanceof SelectRestoreCloudDialog, 5000));
        // Back does not close the restore offer.
        app.back();
        assertTrue(app.top() instanceof SelectRestoreCloudDialog);
        // Restore is answered with Allow and, with nothing saved, toasts and stays on the offer;
        // cancel then goes on to main.
        app.tap("buttonRestoreForSelectRestoreCloudDialog").tapText("Allow");
        assertToast("구글 클라우드에 저장된 데이터가 존재하지 않습니다.");
        assertTrue(app.top() instanceof SelectRestoreCloudDialog);
        app.tap("buttonCancelForSelectRestoreCloudDialog");
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
    }

    @Test
    public void withdrawWipesDataAndStartsOver() {
        registerAndOpenMain("2580");
        String id = a().customer.strCustomerIdentifier;
        // Cancelling keeps the customer on the stub. Confirming removes it, clears the PIN, resets
        // the stored identifier to "-1" and returns to the terms screen.
        app.tap("textViewMoreForMainFragment").tapText("회원 탈퇴").tapText("취소");
        assertTrue(stub("/stub/state").contains("\"customer_identifier\":" + id + ","));
        app.tapText("회원 탈퇴").tapText("탈퇴");
        assertToast("그동안 마이체크업을 이용해 주셔서 감사합니다.");
        assertTrue(app.waitFor(() -> app.top() instanceof TermsAgreeActivity, 5000));
        assertFalse(stub("/stub/state").contains("\"customer_identifier\":" + id + ","));
        assertEquals("", pin());
        assertEquals("-1", a().databaseAdapter.selectCustomer().strCustomerIdentifier);
    }

    @Test
    public void withdrawRefusedByServerKeepsData() throws Exception {
        registerAndOpenMain("2580");
        // Deletes the customer on the stub first by posting identifier, URL-encoded phone and
        // birth date, and the reply must contain result 1.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + server.port() + "/app/delete_customer.jsp")
                .openConnection(java.net.Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(("identifier=" + a().customer.strCustomerIdentifier + "&phone_number=" + java.net.URLEncoder.encode(a().customer.strCustomerPhoneNumber, "UTF-8")
                + "&birth_date=19900315").getBytes());
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"result\":1"));
        app.tap("textViewMoreForMainFragment").tapText("회원 탈퇴").tapText("탈퇴");
        // The app's own withdrawal then fails with the failure toast, and the PIN hash stays.
        assertToast("회원 탈퇴에 실패 하였습니다.\n잠시후 다시 시도해 주세요.");
        assertEquals(SecretHashAdapter.getHash("2580"), pin());
    }
}
