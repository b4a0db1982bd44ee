/*
 * Drives the blood pressure screens end to end, starting each test from a new registration.
 * Entries are added by hand through the insert dialog or sent as monitor readings through
 * AppDriver. The tests then check validation messages, stored lists, averages, the hub card, PDF
 * export and monitor deduplication. Before each test a static flag of the monitor fragment is
 * cleared so it acts as in a new process. After each test every tracked activity is finished so
 * the screens' timers and services do not run into the next test.
 */
package com.zaldetia.mycheckup;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor.BloodPressureConnectActivity;
import com.zaldetia.mycheckup.ui.service.weight.dialog.BluetoothDeviceListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BloodPressureJobsTest extends AppTestBase {
    /** A new process: the monitor page's once-per-process history reset runs again (statics survive between tests). */
    @Before
    public void newProcess() throws Exception {
        // Reflection sets the private static mAppLaunched back to false, since the JVM and its
        // statics outlive each test.
        java.lang.reflect.Field f = com.zaldetia.mycheckup.ui.service.blood_pressure.BloodPressureManageMonitorFragment.class.getDeclaredField("mAppLaunched");
        f.setAccessible(true);
        f.set(null, false);
    }

    /** The app goes away as its process would: screens stop, so their timers and BLE services stop too. */
    @After
    public void closeApp() {
        // Iterates over a copy of aMCActivityList so the list can change while activities finish.
        for (android.app.Activity a : new java.util.ArrayList<>(((com.zaldetia.mycheckup.components.Application) app.application).aMCActivityList)) a.finish();
        app.settle(300);
    }

    private void openBloodPressure() {
        registerAndOpenMain("2580");
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textViewBloodPressureForDrawerNavigationActivity").settle(300);
        // Dismisses the intro dialog shown on entering the blood pressure section.
        app.tap("imageViewForIntroDialog");
    }

    private String text(String id) { return String.valueOf(((TextView) app.find(id)).getText()); }

    private String error(String id) { return String.valueOf(((EditText) app.find(id)).getError()); }

    private void addPressure(String sys, String dia, String pulse) {
        app.tap("imageButtonAddForBloodPressureManageFragment").type("editTextSystolicBPForDirectInsertBloodPressureDialog", sys)
                .type("editTextDiastolicBPForDirectInsertBloodPressureDialog", dia).type("editTextPulseRateForDirectInsertBloodPressureDialog", pulse)
                .tap("buttonInsertForDirectInsertBloodPressureDialog").settle(500);
    }

    @Test
    public void pressureByHandIsCheckedStoredAndListed() {
        openBloodPressure();
        // Only systolic is filled, so insert must be refused with the empty-field toast.
        app.tap("imageButtonAddForBloodPressureManageFragment").type("editTextSystolicBPForDirectInsertBloodPressureDialog", "124")
                .tap("buttonInsertForDirectInsertBloodPressureDialog");
        assertEquals("값을 입력해 주세요.", app.lastToast());
        app.type("editTextDiastolicBPForDirectInsertBloodPressureDialog", "160");
        // Diastolic 160 is above its limit of 150 and is flagged on the field itself.
        assertEquals("입력할수 있는 최대치는 150 입니다.", error("editTextDiastolicBPForDirectInsertBloodPressureDialog"));
        app.type("editTextDiastolicBPForDirectInsertBloodPressureDialog", "130");
        // 130 is within range but not below systolic 124, so the order rule fires instead.
        assertEquals("최저혈압은 최고혈압보다 낮아야 합니다.", error("editTextDiastolicBPForDirectInsertBloodPressureDialog"));
        app.tap("buttonInsertForDirectInsertBloodPressureDialog");
        // The dialog stays open while a field error remains, so the refused insert is checked by
        // its button still being shown.
        assertTrue(app.find("buttonInsertForDirectInsertBloodPressureDialog").isShown());
        app.type("editTextSystolicBPForDirectInsertBloodPressureDialog", "310");
        assertEquals("입력할수 있는 최대치는 300 입니다.", error("editTextSystolicBPForDirectInsertBloodPressureDialog"));
        app.type("editTextSystolicBPForDirectInsertBloodPressureDialog", "0");
        assertEquals("0은 입력할수 없습니다.", error("editTextSystolicBPForDirectInsertBloodPressureDialog"));
        // Systolic is typed again after diastolic 82, so it is checked once more with both values
        // in place before insert.
        app.type("editTextSystolicBPForDirectInsertBloodPressureDialog", "124").type("editTextDiastolicBPForDirectInsertBloodPressureDialog", "82")
                .type("editTextSystolicBPForDirectInsertBloodPressureDialog", "124")
                .type("editTextPulseRateForDirectInsertBloodPressureDialog", "68").tap("buttonInsertForDirectInsertBloodPressureDialog").settle(500);
        assertEquals("정상 입력 되었습니다.", app.lastToast());

        // The list tab holds exactly the one entry stored above.
        app.tapText("입력 항목");
        ListView list = (ListView) app.find("listViewForBloodPressureManageListFragment");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void trendAveragesTheStoredPressuresAndTheHubCardShowsThem() {
        openBloodPressure();
        addPressure("120", "80", "70");
        addPressure("130", "86", "74");
        // (120+130)/2 = 125.0 and (80+86)/2 = 83.0, shown with one decimal.
        assertEquals("125.0/83.0", text("textViewBloodPressureAverageForBloodPressureManageGraphFragment"));
        // Pulse (70+74)/2 = 72.0.
        assertEquals("72.0", text("textViewPulseRateAverageForBloodPressureManageGraphFragment"));
        app.tap("buttonAllDaysForBloodPressureManageGraphFragment");
        // Both readings fall inside the default range, so the all-days view gives the same
        // average.
        assertEquals("125.0/83.0", text("textViewBloodPressureAverageForBloodPressureManageGraphFragment"));

        app.tap("buttonBackForBloodPressureManageFragment").tap("imageButtonDrawerForDrawerNavigationActivity")
                .tap("textViewServiceForDrawerNavigationActivity").settle(500);
        // The service hub card shows the same averages without decimals.
        assertEquals("125/83", text("textViewFirstForServiceCardBloodPressureFragment"));
    }

    @Test
    public void pressureListExportsToPdf() throws Exception {
        openBloodPressure();
        addPressure("141", "92", "77");
        app.tapText("입력 항목").tap("buttonExportPDFForBloodPressureManageListFragment").dialogItem(-1).permit(true).settle(1500);
        // The export folder is read from ServicePdfAdapter's private static strFolderPath, and the
        // file name is fixed.
        java.lang.reflect.Field folder = com.zaldetia.mycheckup.components.pdf_adapter.ServicePdfAdapter.class.getDeclaredField("strFolderPath");
        folder.setAccessible(true);
        File pdf = new File(folder.get(null) + "마이체크업_혈압_리포트.pdf");
        com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
        // Only the last page is read, so the newest entry must be printed there.
        String text = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, reader.getNumberOfPages());
        assertTrue(text, text.contains("141") && text.contains("92"));
    }

    @Test
    public void monitorReadingsAreStoredOnceAsKindSixAndShownWithTheChange() {
        openBloodPressure();
        app.bluetooth(true).tapText("혈압계").tap("buttonRegistForBloodPressureManageMonitorFrgment").dialogItem(-1).permit(true);
        assertTrue(app.top() instanceof BloodPressureConnectActivity);
        // Each row's fields after the first four are year, month, day, hour and minute, as the
        // date check below confirms; the 3-15 07:45 reading is the newer of the two.
        app.sendBloodPressure("00:11:22:33:44:55", new int[]{128, 84, 99, 71, 2026, 3, 14, 8, 30, 0}, new int[]{135, 88, 104, 75, 2026, 3, 15, 7, 45, 10});
        assertEquals("혈압계에서 측정 기록 2건을 받았습니다.", app.lastToast());
        app.back();
        assertEquals("혈압측정 기록 입력이 완료되었습니다.", app.lastToast());
        assertEquals("2026-03-15 07:45", text("textViewDateTimeForBloodPressureManageMonitorFrgment"));
        // 135 - 128 = +7.0, the change from the earlier reading.
        assertTrue(text("textViewSystolicEvaluationForBloodPressureManageMonitorFrgment").startsWith("+7.0"));
        app.tap("imageButtonBeforeForBloodPressureManageMonitorFrgment");
        // One step back shows the older 128 reading.
        assertTrue(text("textViewSystolicForBloodPressureManageMonitorFrgment").startsWith("128"));

        // the same readings again are not stored twice
        app.tap("buttonManageMonitorForBloodPressureManageMonitorFrgment");
        // This reading was already stored above, so it must not count as new.
        app.sendBloodPressure("00:11:22:33:44:55", new int[]{128, 84, 99, 71, 2026, 3, 14, 8, 30, 0});
        app.back();
        // With nothing new taken from the monitor the no-records toast appears, and the newest
        // shown date stays 07:45.
        assertEquals("혈압계에 저장된 혈압측정 기록이 없습니다. 혈압 측정 후 연결하시면 혈압측정 기록이 기기에 저장됩니다.", app.lastToast());
        assertEquals("2026-03-15 07:45", text("textViewDateTimeForBloodPressureManageMonitorFrgment"));
        app.tap("imageButtonBeforeForBloodPressureManageMonitorFrgment");
        // After one step back the button is dimmed to 0.3 alpha, which the test reads as no older
        // reading beyond the 128 one, so there are still only two stored.
        assertEquals(0.3f, app.find("imageButtonBeforeForBloodPressureManageMonitorFrgment").getAlpha(), 0.001f);
    }

    @Test
    public void monitorSearchWithNothingInRangeTimesOutAndSupportedDevicesOpen() {
        openBloodPressure();
        // No reading is sent, and the 15500 ms pause lets the device search run to its timeout.
        app.bluetooth(true).tapText("혈압계").tap("buttonRegistForBloodPressureManageMonitorFrgment").dialogItem(-1).permit(true).settle(15500);
        assertEquals("연동 가능한 기기가 검색되지 않았습니다.", app.lastToast());
        app.back();
        assertTrue(app.find("buttonRegistForBloodPressureManageMonitorFrgment").isShown());
        app.tap("buttonSupportDeviceForBloodPressureManageMonitorFragment");
        assertTrue(app.top() instanceof BluetoothDeviceListDialog);
        android.webkit.WebView web = (android.webkit.WebView) app.find("webViewForBluetoothDeviceListDialog");
        // Only the page name at the end of the URL is checked, so the host part may differ.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/bluetooth_device_list_bp.jsp"));
    }
}
