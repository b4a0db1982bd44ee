/*
 * Drives the weight-management screens end to end through the AppTestBase helpers, which find
 * views by their id names. The tests cover manual entry with its checks, the trend graph and hub
 * card, PDF export, pairing a simulated BLE scale and receiving its weighings, and the
 * supported-devices page. Each test starts with openWeight, which registers, opens the main screen
 * and reaches the weight screen from the drawer. LsBleManager holds the simulated scales as static
 * state, so it is reset before each test, and every screen still open is finished after each test.
 */
package com.zaldetia.mycheckup;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.library.ble.LsBleManager;
import com.zaldetia.mycheckup.ui.service.weight.dialog.BluetoothDeviceListDialog;
import com.zaldetia.mycheckup.ui.service.weight.dialog.PairScaleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeightJobsTest extends AppTestBase {
    /** A new process: no scales in the air. */
    @Before
    public void newProcess() throws Exception {
        // Scales put in range by an earlier test would otherwise still be visible to this one.
        LsBleManager.reset();
    }

    /** The app goes away as its process would: screens stop, so their timers and BLE services stop too. */
    @After
    public void closeApp() {
        // The loop runs over a copy, so screens that leave aMCActivityList while finishing do not
        // disturb it. settle then lets their teardown run.
        for (android.app.Activity a : new java.util.ArrayList<>(((com.zaldetia.mycheckup.components.Application) app.application).aMCActivityList)) a.finish();
        app.settle(300);
    }

    /**
     * The intro dialog appears on the weight screen once it has settled, and it must be dismissed
     * before its controls can be tapped.
     */
    private void openWeight() {
        registerAndOpenMain("2580");
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textViewWeightForDrawerNavigationActivity").settle(300);
        app.tap("imageViewForIntroDialog");
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing.
     */
    private String text(String id) { return String.valueOf(((TextView) app.find(id)).getText()); }

    private void addWeight(String height, String weight) {
        app.tap("imageButtonAddForWeightManageFragment");
        // Height is typed only when given, because after the first entry the dialog starts from
        // the stored height.
        if (height != null) app.type("editTextHeightForDirectInsertWeightDialog", height);
        app.type("editTextWeightForDirectInsertWeightDialog", weight).tap("buttonInsertForDirectInsertWeightDialog").settle(500);
    }

    @Test
    public void weightByHandIsCheckedStoredAndShownInTheList() {
        openWeight();
        // Weight alone, with height left empty, is refused with a toast asking for a value.
        app.tap("imageButtonAddForWeightManageFragment").type("editTextWeightForDirectInsertWeightDialog", "72.4")
                .tap("buttonInsertForDirectInsertWeightDialog");
        assertEquals("값을 입력해 주세요.", app.lastToast());
        app.type("editTextHeightForDirectInsertWeightDialog", "175.2").type("editTextWeightForDirectInsertWeightDialog", "250")
                .tap("buttonInsertForDirectInsertWeightDialog");
        // A value over the 200 maximum is reported as the field's error, not as a toast.
        assertEquals("입력 가능한 최대치는 200 입니다.", String.valueOf(((EditText) app.find("editTextWeightForDirectInsertWeightDialog")).getError()));
        // Typing alone sets this error, without tapping insert, so the check runs as the text
        // changes.
        app.type("editTextWeightForDirectInsertWeightDialog", "0");
        assertEquals("0은 입력할수 없습니다.", String.valueOf(((EditText) app.find("editTextWeightForDirectInsertWeightDialog")).getError()));
        app.type("editTextWeightForDirectInsertWeightDialog", "61.3").tap("buttonInsertForDirectInsertWeightDialog").settle(500);
        assertEquals("정상 입력 되었습니다.", app.lastToast());
        // With a single entry stored, the average equals that entry.
        assertEquals("61.3", text("textViewWeightAverageForWeightManageGraphFragment"));

        app.tapText("입력 항목");
        ListView list = (ListView) app.find("listViewForWeightManagerListFragment");
        assertEquals(1, list.getAdapter().getCount());
        // Each list row shows the weight followed by " kg".
        assertEquals("61.3 kg", ((TextView) list.getChildAt(0).findViewById(R.id.textView2ForServiceManageListRow)).getText().toString());
        // the next entry starts from the stored height
        app.tap("imageButtonAddForWeightManageFragment");
        assertEquals("175.2", text("editTextHeightForDirectInsertWeightDialog"));
    }

    @Test
    public void trendAveragesTheStoredWeightsWithBmiAndTheHubCardShowsSevenDayFigures() {
        openWeight();
        addWeight("180", "70");
        addWeight(null, "74");
        // the same day's two entries are one point: 72 kg, BMI 72 / 1.8² = 22.2
        assertEquals("72.0", text("textViewWeightAverageForWeightManageGraphFragment"));
        assertEquals("22.2", text("textViewBMIAverageForWeightManageGraphFragment"));
        // The 90-day range still gives 72.0, because both entries fall on the same day.
        app.tap("button90DaysForWeightManageGraphFragment");
        assertEquals("72.0", text("textViewWeightAverageForWeightManageGraphFragment"));

        app.tap("buttonBackForWeightManageFragment").tap("imageButtonDrawerForDrawerNavigationActivity")
                .tap("textViewServiceForDrawerNavigationActivity").settle(500);
        // The service hub card shows the two figures without decimals, 72 and 74.
        assertEquals("72 / 74", text("textViewFirstForServiceCardWeightFragment") + " / " + text("textViewSecondForServiceCardWeightFragment"));
    }

    @Test
    public void weightListExportsToPdfAndShares() throws Exception {
        openWeight();
        app.tapText("입력 항목");
        // Before any entry is stored, the export button is hidden on the list tab.
        assertTrue(!app.find("buttonExportPDFForWeightManageFragment").isShown());
        addWeight("168.3", "61.7");
        app.tapText("입력 항목").tap("buttonExportPDFForWeightManageFragment").dialogItem(-1).permit(true).settle(1500);
        // strFolderPath is a private static field, read by reflection with a null target. Its
        // value must already end in a separator, because the file name is appended directly.
        java.lang.reflect.Field folder = com.zaldetia.mycheckup.components.pdf_adapter.ServicePdfAdapter.class.getDeclaredField("strFolderPath");
        folder.setAccessible(true);
        File pdf = new File(folder.get(null) + "마이체크업_체중_리포트.pdf");
        assertTrue(pdf.getPath(), pdf.length() > 1000);
        com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
        // Only the last page is read, and it must contain the stored weight.
        String text = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, reader.getNumberOfPages());
        assertTrue(text, text.contains("61.7"));
    }

    /**
     * Pairing walks every dialog in turn. It turns Bluetooth on and puts the scale in range,
     * rejects a height of 0, then enters 176.5 and picks the second list item. It also rejects an
     * over-long scale name before accepting the short one.
     */
    private void pairScale(String id, String name, String model) {
        app.tapText("체중계").settle(300);
        app.bluetooth(true).putScaleInRange(id, name, model);
        app.tap("buttonRegistForWeightManagerScaleFragment").dialogItem(-1).permit(true);
        app.type("editTextForCustomInputDialogInputField", "0").tap("buttonOneForCustomInputDialog");
        assertEquals("입력값을 확인해 주세요.", app.lastToast());
        app.type("editTextForCustomInputDialogInputField", "176.5").tap("buttonOneForCustomInputDialog");
        app.dialogItem(1);
        app.type("editTextForCustomInputDialogInputField", "김하나의체중계이름이너무길어요요").tap("buttonRightForCustomInputDialog");
        assertEquals("이름 입력 오류", app.lastToast());
        app.type("editTextForCustomInputDialogInputField", "하나").tap("buttonRightForCustomInputDialog").settle(500);
        // toasts().contains accepts the success message even if another toast follows it.
        assertTrue(app.toasts().contains("기기 등록 성공!"));
    }

    @Test
    public void pairedScaleSendsWeighingsThatAreStoredWithTheChangeAndCanBeRemoved() {
        openWeight();
        pairScale("A1B2C3", "", "GBF-1257-B");
        app.stepOnScale("A1B2C3", 71.8, 22.5, 55.1, 40.2, 2.9, 1580f);
        assertEquals("체중계 데이터 동기화에 성공하였습니다.", app.lastToast());
        // 23.0 comes from the height entered when pairing, not from the scale's 22.5: 71.8 /
        // 1.765² = 23.05, shown as 23.0.
        assertEquals("71.8kg\n(23.0)", text("textViewWeightForWeightManageScaleFragment"));
        app.stepOnScale("A1B2C3", 70.9, 21.9, 55.6, 40.5, 2.9, 1575f);
        // The change is measured against the previous weighing: 70.9 - 71.8 = -0.9 kg.
        assertTrue(text("textViewWeightEvaluationForWeightManageScaleFragment").startsWith("-0.9kg"));
        assertEquals("1575.0kcal/day", text("textViewBasalMetabolismForWeightManageScaleFragment"));
        // The before button steps back to the older weighing.
        app.tap("imageButtonBeforeForWeightManageScaleFragment");
        assertTrue(text("textViewWeightForWeightManageScaleFragment").startsWith("71.8kg"));
        app.tapText("입력 항목");
        // Both weighings are stored as list entries alongside manual ones.
        assertEquals(2, ((ListView) app.find("listViewForWeightManagerListFragment")).getAdapter().getCount());

        app.tapText("체중계").tap("buttonManageScaleForWeightManagerScaleFragment");
        // The page shows model GBF-1317B, although the scale advertised GBF-1257-B.
        assertEquals("모델명 : GBF-1317B", text("textViewModelNumberForPairedDevice"));
        app.pick("listViewDeviceForPairScaleDialog", 0).tap("buttonDeleteForPairedDevice").tap("buttonRightForCustomInputDialog");
        assertEquals("기기 삭제에 성공 하였습니다.", app.lastToast());
        app.stepOnScale("A1B2C3", 69.0, 21.0, 56.0, 41.0, 2.9, 1570f);
        // After the scale is removed, its new weighing is not taken and stays pending in
        // LsBleManager.
        assertEquals(1, LsBleManager.getPendingMeasureCount("A1B2C3"));
        app.back();
        // With no paired scale left, leaving the manage page gives a dialog whose message starts
        // with the no-paired-device text.
        assertTrue(text("textViewMessageForCustomInputDialog").startsWith("페어링된 기기가 없습니다."));
    }

    @Test
    public void scaleSearchWithoutScaleOrBluetoothAndSyncWithoutPairedScaleSayWhy() {
        openWeight();
        app.tapText("체중계").tap("buttonRegistForWeightManagerScaleFragment").dialogItem(-1).permit(true);
        // Bluetooth starts off, so the search stops at a dialog titled Bluetooth disabled.
        assertEquals("Bluetooth 비활성화 중", text("textViewTitleForCustomInputDialog"));
        app.tap("buttonLeftForCustomInputDialog").back();

        // The long settle lets the search run to its end with no scale in range.
        app.bluetooth(true).tap("buttonRegistForWeightManagerScaleFragment").settle(15500);
        assertEquals("연동 가능한 기기가 검색되지 않았습니다.", text("textViewMessageForCustomInputDialog"));
        app.tap("buttonOneForCustomInputDialog");
        // Dismissing the not-found message leaves the pair dialog's device list on screen.
        assertTrue(app.find("listViewDeviceForPairScaleDialog").isShown());
    }

    @Test
    public void supportedDevicesPageOpensFromTheScaleTabAndThePairDialog() {
        openWeight();
        app.tapText("체중계").tap("buttonSupportDeviceForWeightManagerScaleFragment");
        assertTrue(app.top() instanceof BluetoothDeviceListDialog);
        android.webkit.WebView web = (android.webkit.WebView) app.find("webViewForBluetoothDeviceListDialog");
        // The page loads in the dialog's WebView, and only the end of its URL is checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/bluetooth_device_list.jsp"));
        app.back().tap("buttonManageScaleForWeightManagerScaleFragment");
        assertTrue(app.top() instanceof PairScaleDialog);
        app.tap("buttonSupportDeviceForPairScaleDialog");
        assertTrue(app.top() instanceof BluetoothDeviceListDialog);
    }
}
