/*
 * Runs the check-up report flows through AppDriver against a stub server that is restarted before
 * each test. Registering the seed person downloads three reports. openReport gets past the report
 * list, the PIN dialog and the coach marks. Tests then check grouped results, measure history,
 * search, item explanations, PDF export, the glossary and the centre pages. Views are read by
 * resource id name through texts, which walks the top window and keeps only shown views, so
 * collapsed or hidden rows are not counted.
 */
package com.zaldetia.mycheckup;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionRequestActivity;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.download.DownloadActivity;
import com.zaldetia.mycheckup.ui.password.PasswordDialog;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;
import com.zaldetia.mycheckup.ui.service.report.ReportNoDataFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.SelectDirectInsertDialog;
import com.zaldetia.mycheckup.ui.service.report.result.ReportResultTotalFragment;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultCategoryInformationDialog;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultMeasureDialog;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultTiffZoomableDialog;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check-up reports downloaded from the server, browsed, viewed, searched, explained, exported. */
public class ReportJobsTest extends AppTestBase {
    /** The stub keeps delivered reports; each test starts with a server that lists the seed person's reports again. */
    @Before
    public void freshServer() {
        // Starts the stub on a free port (0) over the seed data and points the JVM's HTTP and
        // HTTPS proxy port at it, so the app's requests reach this new server.
        server.stop();
        server = StubServer.start(0, Paths.get("stubs/server/data"));
        for (String scheme : new String[]{"http", "https"}) System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
    }

    private Application application() { return (Application) app.application; }

    /** Registers the stub's seed person (test number + code 0000) on the domestic tab; the download runs and the main screen opens. */
    private void registerSeedPerson() {
        agreeTerms();
        // The PIN 1357 typed here is the one that openReport, the PIN test and the PDF export
        // enter later.
        app.type("editTextPhoneForRegistInternalVersion2Fragment", "01012345678")
                .type("editTextCertificateForRegistInternalVersion2Fragment", "0000")
                .type("editTextNameForRegistInternalVersion2Fragment", "홍길동")
                .type("editTextBirthDateForRegistInternalVersion2Fragment", "19800101")
                .type("editTextPasswordForRegistInternalVersion2Fragment", "1357")
                .type("editTextPasswordValidateForRegistInternalVersion2Fragment", "1357")
                .tap("buttonConfirmForRegistInternalVersion2Fragment").dialogItem(-1);
        // Waits for the permission screen together with its explanation dialog, accepts that
        // dialog, grants the permission, then waits for the main screen.
        assertTrue(app.describeTop(), app.waitFor(() -> app.top() instanceof PermissionRequestActivity && app.dialog() != null, 10000));
        app.dialogItem(-1).permit(true);
        assertTrue(app.describeTop(), app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
    }

    /** First start up to the registration screen (the splash may open the terms screen twice: agree on each). */
    private void agreeTerms() {
        app.startLauncher();
        app.waitFor(() -> app.top() instanceof TermsAgreeActivity, 5000);
        // Each pass settles 500 ms and checks the top screen again. The all-terms box is only
        // tapped when it is unchecked, because a second tap would clear it.
        while (app.settle(500).top() instanceof TermsAgreeActivity) {
            if (!((android.widget.CheckBox) app.find("checkBoxAllForTermsAgreeActivity")).isChecked()) app.tap("checkBoxAllForTermsAgreeActivity");
            app.tap("buttonAgreeForTermsAgreeActivity");
        }
    }

    private List<String> texts(String idName) {
        // Resolves the id by name at run time, then collects shown views with that id anywhere
        // under the top activity's decor view, in tree order.
        int id = app.application.getResources().getIdentifier(idName, "id", app.application.getPackageName());
        List<String> out = new ArrayList<>();
        collect(app.top().getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A matching view that is not a TextView throws ClassCastException.
        if (v.getId() == id && v.isShown()) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
    }

    /** Report list (closing the first-time coach mark), then the n-th row's «Report» behind the PIN gate. */
    private void openReport(int row) {
        app.tap("textViewReportForDrawerNavigationActivity");
        if (app.top() instanceof com.zaldetia.mycheckup.ui.intro.IntroDialog) app.back(); // coach mark 2
        // The row index counts down the report list, which runs newest first.
        app.tap("buttonReportForReportLIstCardItem", row);
        // The PIN dialog only appears when the gate is shown; 1357 is the PIN set at registration.
        if (app.top() instanceof PasswordDialog) app.type("editTextPasswordForPasswordDialog", "1357").tap("buttonConfirmForPasswordDialog");
        app.settle(500);
        if (app.top() instanceof com.zaldetia.mycheckup.ui.intro.IntroDialog) app.back(); // coach mark 1
    }

    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : app.fragments())
            if (cls.isInstance(f)) return cls.cast(f);
        // The failure message carries a dump of the top screen.
        throw new AssertionError("no " + cls.getSimpleName() + " on " + app.describeTop());
    }

    @Test
    public void registeringDownloadsTheServersReportsAndMainShowsTheNewest() {
        registerSeedPerson();
        // The seed data holds three reports; the main cards run from oldest to newest by date.
        assertEquals(3, application().aCard.size());
        assertEquals(List.of("2023-06-10", "2024-01-15", "2024-03-15"), texts("textViewDateForMainCardItem"));
        File pages = new File(app.application.getFilesDir(), "ReportImage");
        // Page files are stored under ReportImage, named by report id and page number, and must
        // not be empty.
        assertTrue(new File(pages, "R1003_1.pdf").length() > 0 && new File(pages, "R1003_2.tiff").length() > 0);

        // delivered reports are confirmed to the server, so the next start loads them from the database without a download
        for (android.app.Activity a : new ArrayList<>(application().aMCActivityList)) a.finish();
        app.settle(300);
        app.startLauncher();
        // Either screen ends the wait; the next line then fails if the download screen came up
        // instead.
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity || app.top() instanceof DownloadActivity, 10000));
        assertTrue(app.describeTop(), app.top() instanceof DrawerNavigationActivity);
        assertEquals(3, application().aCard.size());
    }

    /** The server lists the first report as unfinished (status 0): it keeps no items, and the later reports keep their own. */
    @Test
    public void anUnfinishedReportDoesNotShiftTheItemsOfTheOthers() throws Exception {
        // Copies the seed tree into a temporary folder, so the edit below leaves the shared seed
        // data untouched.
        Path seed = Paths.get("stubs/server/data"), data = Files.createTempDirectory("stub-data");
        try (Stream<Path> s = Files.walk(seed)) {
            // Files.walk yields each directory before its contents, so every folder exists before
            // files are copied into it.
            for (Path p : (Iterable<Path>) s::iterator)
                Files.copy(p, data.resolve(seed.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        Path reports = data.resolve("reports.json");
        // Only the first report_status of 1 in the file is changed to 0.
        Files.writeString(reports, Files.readString(reports).replaceFirst("\"report_status\": \"1\"", "\"report_status\": \"0\""));
        server.stop();
        server = StubServer.start(0, data);
        for (String scheme : new String[]{"http", "https"}) System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));

        registerSeedPerson();
        // Reads the stub's state directly with Proxy.NO_PROXY, bypassing the proxy port that was
        // set for the app.
        URL state = new URL("http://localhost:" + server.port() + "/stub/state");
        String[] delivered = {""};
        // Polls for up to 5 s until the state lists report 1003 as confirmed, as a string ending
        // in |1003.
        app.waitFor(() -> {
            try (InputStream in = state.openConnection(Proxy.NO_PROXY).getInputStream()) {
                delivered[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (java.io.IOException e) { throw new RuntimeException(e); }
            return delivered[0].contains("|1003\"");
        }, 5000);
        // Reports 1002 and 1003 are confirmed and 1001 is not, so the unfinished report did not
        // take the place of the others.
        assertTrue(delivered[0], delivered[0].contains("|1002\"") && delivered[0].contains("|1003\""));
        assertFalse(delivered[0], delivered[0].contains("|1001\""));
    }

    @Test
    public void listNewestFirstThenPinGateThenGroupedResultsWithHighMarks() {
        registerSeedPerson();
        // Opens the list, and back dismisses the first-time coach mark.
        app.tap("textViewReportForDrawerNavigationActivity").back();
        // The list runs newest first: the PDF report of 2024-03-15, then the full report of
        // 2024-01-15.
        assertEquals(List.of("(병원입력 - PDF)", "(병원입력 - 종합)"), texts("textViewKindForReportListCardItem").subList(0, 2));
        assertEquals(List.of("• 2024-03-15", "• 2024-01-15"), texts("textViewDateForReportListCardItem").subList(0, 2));

        // A wrong PIN gives the error toast and leaves the dialog open, so the right PIN can be
        // typed into the same field.
        app.tap("buttonReportForReportLIstCardItem", 1).type("editTextPasswordForPasswordDialog", "1111").tap("buttonConfirmForPasswordDialog");
        assertEquals("비밀번호가 틀립니다. 확인 후 다시 시도해 주세요.", app.lastToast());
        app.type("editTextPasswordForPasswordDialog", "1357").tap("buttonConfirmForPasswordDialog").settle(500).back();
        // Results are grouped by category: body measurements, blood pressure, blood tests and
        // hearing.
        assertEquals(List.of("신체계측", "혈압", "혈액검사", "청력"), texts("textViewCategoryForReportResultListItem"));

        app.tap("imageButtonExpandForReportResultItemFragment");
        List<String> items = texts("textViewCategoryForReportResultListChildRow");
        assertTrue(items.toString(), items.contains("혈압(최고)\nmmHg"));
        TextView high = (TextView) app.findText("126");
        // 126 is coloured as a high value, while 78 keeps the normal text colour.
        assertEquals(app.application.getColor(R.color.colorResultPointHigh), high.getCurrentTextColor());
        assertEquals(app.application.getColor(R.color.colorText), ((TextView) app.findText("78")).getCurrentTextColor());

        app.tapText("종합소견");
        // The overall-opinion tab is page 1 of the pager, and its fragment must have a view.
        assertEquals(1, ((ViewPager) app.find("viewPagerForReportResultFragment")).getCurrentItem());
        assertTrue(fragment(ReportResultTotalFragment.class).getView() != null);
    }

    @Test
    public void pastMeasuresAndReportPagesOpenTheirDialogs() {
        registerSeedPerson();
        openReport(1);
        app.tap("imageButtonExpandForReportResultItemFragment");
        // 체중 (MC0005) is in two reports: its measure opens the history, newest first
        app.find("textViewMeasureForReportResultListChildRow");
        ((View) app.findText("71.2").getParent()).performClick();
        // Clicking the row that holds 71.2 opens the measure history dialog once the looper has
        // settled.
        app.settle(500);
        assertTrue(app.describeTop(), app.top() instanceof ReportResultMeasureDialog);
        // The history runs newest first: this report's 71.2 kg, then 73.0 kg from the other
        // report.
        assertEquals(List.of("71.2 kg", "73.0 kg"), texts("textViewMeasureForReportResultMeasureItem"));
        app.back().back();

        // Row 0 is the newest report, the PDF one. Its TIFF page opens a zoomable dialog, and the
        // wait also requires the image to be decoded into the view.
        openReport(0);
        app.tap("imageButtonExpandForReportResultItemFragment");
        ((View) app.findText("TIFF").getParent()).performClick();   // (PDF pages need PdfRenderer, which the host lacks)
        assertTrue(app.waitFor(() -> app.top() instanceof ReportResultTiffZoomableDialog
                && ((ImageView) app.top().findViewById(R.id.imageViewForReportResultImageZoomable)).getDrawable() != null, 5000));
    }

    @Test
    public void searchFiltersGroupsAndItemsAsYouType() {
        registerSeedPerson();
        openReport(1);
        app.tap("imageButtonSearchForReportResultFragment").type("editTextSearchForReportResultFragment", "콜레");
        // Typing filters as you go: only the blood-test group has an item containing the text, and
        // within it only total cholesterol remains.
        assertEquals(List.of("혈액검사"), texts("textViewCategoryForReportResultListItem"));
        app.tap("imageButtonExpandForReportResultItemFragment");
        assertEquals(List.of("총콜레스테롤\nmg/dL"), texts("textViewCategoryForReportResultListChildRow"));
        app.type("editTextSearchForReportResultFragment", "혈압");    // a group name keeps all its items
        app.tap("imageButtonExpandForReportResultItemFragment").tap("imageButtonExpandForReportResultItemFragment");
        // The blood-pressure group keeps both of its items.
        assertEquals(2, texts("textViewCategoryForReportResultListChildRow").size());
        app.type("editTextSearchForReportResultFragment", "없는항목");
        assertTrue(texts("textViewCategoryForReportResultListItem").isEmpty());
        // Closing the search restores all four groups.
        app.tap("imageButtonCloseForReportResultFragment");
        assertEquals(4, texts("textViewCategoryForReportResultListItem").size());
    }

    @Test
    public void itemExplanationWithProductAndHearingCoupons() {
        registerSeedPerson();
        openReport(1);
        app.tap("imageButtonExpandForReportResultItemFragment");
        ((View) app.findText("혈압(최고)\nmmHg").getParent()).performClick();
        // Clicking the systolic row opens the item's explanation, which mentions 120 mmHg. Its
        // shop button copies a code to the clipboard and sends the product link to another app.
        assertTrue(app.waitFor(() -> app.top() instanceof ReportResultCategoryInformationDialog, 3000));
        app.settle(500);
        assertTrue(String.valueOf(((TextView) app.find("textViewInformationForReportResultCategoryInformationDialog")).getText()).contains("120mmHg"));
        app.tap("buttonGoShopForOnnuriObject");
        assertEquals("MYCU", String.valueOf(((android.content.ClipboardManager) app.application.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText()));
        assertEquals(Uri.parse("https://store.example/products/bp-monitor"), app.toOtherApps.get(app.toOtherApps.size() - 1).getData());
        app.tap("buttonConfirmForReportResultCategoryInformationDialog");

        ((View) app.findText("청력(좌)").getParent()).performClick();   // MC30: hearing-aid coupon (no product)
        app.settle(500);
        // The hearing item's dialog holds one hearing coupon view and no product.
        assertEquals(1, ((android.view.ViewGroup) app.find("linearLayoutProductForReportResultCategoryInformationDialog")).getChildCount());
        assertTrue(((android.view.ViewGroup) app.find("linearLayoutProductForReportResultCategoryInformationDialog")).getChildAt(0)
                instanceof com.zaldetia.mycheckup.ui.custom.ObjectGNHearingCoupon);
    }

    @Test
    public void exportToPdfNeedsAMailAppThenSharesARealFile() throws Exception {
        registerSeedPerson();
        app.tap("textViewReportForDrawerNavigationActivity").back();
        // The PDF button asks for permission and then the PIN. With no app able to send mail, the
        // export stops with a toast.
        app.tap("buttonPdfForReportLIstCardItem", 1).dialogItem(-1).permit(true);
        app.type("editTextPasswordForPasswordDialog", "1357").tap("buttonConfirmForPasswordDialog");
        assertTrue(app.waitFor(() -> "Mail을 발신할수있는 어플리케이션이 존재하지 않습니다.".equals(app.lastToast()), 10000));

        // Registering an app for ACTION_SEND of PDFs lets the share go through.
        app.installApp(Intent.ACTION_SEND, "application/pdf");
        for (String image : new String[]{"title", "header", "footer"})   // the centre's PDF images, fetched at download
            assertTrue(new File(app.application.getFilesDir(), "img/pdf/" + image + ".png").delete());   // are fetched again when missing
        for (int row : new int[]{1, 2}) {   // 종합 (data layout), then 일반 (template layout)
            int sent = app.toOtherApps.size();
            app.tap("buttonPdfForReportLIstCardItem", row);
            assertTrue(app.waitFor(() -> app.toOtherApps.size() > sent, 10000));
            // Each export adds a chooser intent to toOtherApps; the share itself is its
            // EXTRA_INTENT, typed as a PDF and carrying a stream.
            Intent share = app.toOtherApps.get(sent).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("application/pdf", share.getType());
            assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Exported files are saved in MyCheckUP on external storage, named by date and centre.
        File folder = new File(Environment.getExternalStorageDirectory(), "MyCheckUP");
        PdfReader data = new PdfReader(new File(folder, "20240115_한빛건강검진센터_건강검진리포트.pdf").getPath());
        String text = "";
        for (int p = 1; p <= data.getNumberOfPages(); p++) text += PdfTextExtractor.getTextFromPage(data, p);
        // Text extracted from every page must hold two measures of the 2024-01-15 report.
        assertTrue(text, text.contains("172.4") && text.contains("215"));
        int centreImages = 0;   // the centre's own images go in as JPEG, the app's stand-ins as PNG
        // Counts streams in the PDF's cross-reference table whose filter is DCTDecode, which is
        // JPEG.
        for (int x = 0; x < data.getXrefSize(); x++)
            if (data.getPdfObject(x) instanceof com.itextpdf.text.pdf.PRStream && com.itextpdf.text.pdf.PdfName.DCTDECODE.equals(((com.itextpdf.text.pdf.PRStream) data.getPdfObject(x)).get(com.itextpdf.text.pdf.PdfName.FILTER))) centreImages++;
        assertTrue(String.valueOf(centreImages), centreImages > 0);
        // The 2023 report is exported with the template layout and must still carry its values.
        PdfReader normal = new PdfReader(new File(folder, "20230610_바다내과의원_건강검진리포트.pdf").getPath());
        assertTrue(normal.getNumberOfPages() >= 1);
        String all = "";
        for (int p = 1; p <= normal.getNumberOfPages(); p++) all += PdfTextExtractor.getTextFromPage(normal, p);
        assertTrue(all, all.contains("86") && all.contains("14.8"));
    }

    @Test
    public void glossaryListsCategoriesAndFailsWithAToastWhenOffline() {
        registerSeedPerson();
        // Opens the More menu, then the report-information entry, and settles 1 s so the list can
        // load.
        app.tap("imageButtonMoreForDrawerNavigationActivity").tap("relativeLayoutReportInformationForMoreFragment").settle(1000);
        List<String> groups = texts("textViewCategoryForReportInformationGroupItem");
        assertTrue(groups.toString(), groups.contains("혈액검사") && groups.size() >= 3);
        ExpandableListView list = (ExpandableListView) app.find("expandableListViewGroupForReportInformationFragment");
        list.expandGroup(groups.indexOf("혈액검사"));
        app.settle(300);
        // Expanding blood tests adds its items as child rows, so the list's children outnumber the
        // groups.
        assertTrue(list.getChildCount() > groups.size());

        app.back();
        // With the server stopped, reopening the glossary fails and shows the error toast.
        server.stop();
        app.tap("relativeLayoutReportInformationForMoreFragment").settle(1000);
        assertFalse(app.toasts().isEmpty());
        assertEquals("검진 항목 설명을 조회 하는데 문제가 발생 하였습니다.\n다시 시도해 주세요.", app.lastToast());
    }

    @Test
    public void centreIntroductionLoadsTheFirstReportsHospitalPages() {
        registerSeedPerson();
        app.tap("imageButtonMoreForDrawerNavigationActivity").tap("relativeLayoutCenterIntroduceForMoreFragment").settle(500);
        // The centre page takes the first report's hospital name as its title.
        assertEquals("한빛건강검진센터", ((TextView) app.find("textViewTitleForCenterFragment")).getText().toString());
        ViewPager pager = (ViewPager) app.find("viewPagerForCenterFragment");
        String[] pages = {"center_intro.html", "center_map.png", "center_contacts.png"};
        // Each of the three pager pages hosts a web fragment. The current page's WebView must have
        // loaded its file from the API server's img path.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            app.settle(300);
            List<String> urls = new ArrayList<>();
            for (Fragment f : app.fragments())
                if (f instanceof com.zaldetia.mycheckup.ui.more.center.CenterWebFragment && f.getView() != null)
                    urls.add(shadowOf((WebView) f.getView().findViewById(R.id.customWebViewForCenterWebFragment)).getLastLoadedUrl());
            assertTrue(urls.toString(), urls.contains("http://api-server.example:9090/img/" + pages[i]));
        }
    }

    @Test
    public void noDataScreenOffersDirectInputAndReRegistration() {
        agreeTerms();   // a new person on the overseas tab
        // Picks the first country code in the dialog on the overseas form.
        app.tap("textViewCountryCodeForRegistExternalFragment").dialogItem(0);
        app.type("editTextPhoneForRegistExternalFragment", "9876543210").type("editTextNameForRegistExternalFragment", "김하나")
                .type("editTextBirthDateForRegistExternalFragment", "19900315").type("editTextPasswordForRegistExternalFragment", "2580")
                .type("editTextPasswordValidateForRegistExternalFragment", "2580").tap("buttonConfirmForRegistExternalFragment");
        // Confirms, grants the permission, and confirms again. This person has no reports, so no
        // cards are shown.
        app.dialogItem(-1).permit(true).dialogItem(-1);
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
        assertEquals(0, application().aCard.size());
        // With no cards, the main card's go button opens the no-data screen, filled with the
        // registered name and the birth date written with dashes.
        app.tap("buttonGoForMainCardItem");
        assertTrue(app.describeTop().contains(ReportNoDataFragment.class.getName()));
        assertEquals("김하나", ((TextView) app.find("textViewNameForReportNoDataFragment")).getText().toString());
        assertEquals("1990-03-15", ((TextView) app.find("textViewBirthDateForReportNoDataFragment")).getText().toString());
        // The register button offers direct input, the re-register button opens registration, and
        // back from there returns to the main screen.
        app.tap("buttonRegistForReportNoDataFragment");
        assertTrue(app.top() instanceof SelectDirectInsertDialog);
        app.back();
        app.tap("buttonReRegistForReportNoDataFragment");
        assertTrue(app.top() instanceof RegistVersion2Activity);
        app.back();
        assertTrue(app.top() instanceof DrawerNavigationActivity);
    }
}
