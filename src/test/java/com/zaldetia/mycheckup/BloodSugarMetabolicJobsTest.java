/*
 * Drives the app through its blood-sugar and metabolic screens and checks both what is shown and
 * what is stored. Each test registers with a PIN, opens the main screen, and then moves around
 * through drawer, which also clears any intro overlay. The hub card and the manage screen both add
 * readings through the same insert dialog, so sugar and the D suffix serve both. The metabolic
 * test fills its charts by saving two reports through the report item form, whose views carry the
 * F suffix.
 */
package com.zaldetia.mycheckup;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.intro.IntroDialog;
import com.zaldetia.mycheckup.ui.service.blood_sugar.InsertBloodSugarDialog;
import com.zaldetia.mycheckup.ui.service.graph.LineChartMetabolicView;
import com.zaldetia.mycheckup.ui.service.metabolic.MetabolicManageFragment;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;

/** Blood sugar by hand, its trend and list, the PDF export, and metabolic-syndrome charts from report items. */
public class BloodSugarMetabolicJobsTest extends AppTestBase {
    /**
     * View ids are a prefix plus one of these suffixes: D names the blood-sugar insert dialog's
     * views and F the report item form's.
     */
    static final String D = "ForDirectInsertBloodSugarDialog", F = "ForReportDirectInsertItemFragment";

    private Application a() { return (Application) app.application; }

    /**
     * Taps only when an IntroDialog is on top, so it does nothing on screens that show no intro.
     */
    private void skipIntro() { if (app.top() instanceof IntroDialog) app.tap("imageViewForIntroDialog"); }

    private void drawer(String item) {
        // The drawer item's id embeds the given name, and the intro check runs after the wait so
        // it sees the new screen.
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textView" + item + "ForDrawerNavigationActivity").settle(500);
        skipIntro();
    }

    /**
     * add is the button that opens the insert dialog; a reading without the after box ticked
     * counts as before-meal.
     */
    private void sugar(String add, boolean after, String value) {
        app.tap(add);
        if (after) app.tap("checkBoxAfter" + D);
        app.type("editTextBS" + D, value).tap("buttonInsert" + D).settle(300);
    }

    private String text(String id) { return ((TextView) app.find(id)).getText().toString(); }

    @Test
    public void enterBloodSugarByHandFromTheHub() {
        registerAndOpenMain("2580");
        drawer("Service");
        // An empty field gives a toast, not a field error.
        app.tap("buttonAddForServiceCardBloodSugarFragment").tap("buttonInsert" + D);
        assertEquals("값을 입력해 주세요.", app.lastToast());
        app.type("editTextBS" + D, "600").tap("buttonInsert" + D);
        // Over the limit, the message sits on the field itself and the dialog stays open.
        assertEquals("입력 가능한 최대치는 500 입니다.", String.valueOf(((EditText) app.find("editTextBS" + D)).getError()));
        assertTrue(app.top() instanceof InsertBloodSugarDialog);
        // Zero is flagged as soon as it is typed, before insert is tapped, and inserting it still
        // leaves the dialog open.
        app.type("editTextBS" + D, "0");
        assertEquals("0은 입력할수 없습니다.", String.valueOf(((EditText) app.find("editTextBS" + D)).getError()));
        app.tap("buttonInsert" + D).settle(300);
        assertTrue(app.top() instanceof InsertBloodSugarDialog);
        app.type("editTextBS" + D, "96").tap("buttonInsert" + D).settle(300);
        assertEquals("정상 입력 되었습니다.", app.lastToast());
        sugar("buttonAddForServiceCardBloodSugarFragment", false, "104");
        sugar("buttonAddForServiceCardBloodSugarFragment", true, "151");

        // Before readings 96 and 104 average to 100, and the one after reading, 151, is both
        // average and maximum, giving 100/151 here and 104/151 below.
        assertEquals("before/after 7-day average", "100/151", text("textViewFirstForServiceCardBloodSugarFragment"));
        assertEquals("before/after 7-day maximum", "104/151", text("textViewSecondForServiceCardBloodSugarFragment"));
        // All three readings, after-meal included, come back from the service table with the same
        // kind code.
        ArrayList<Service> all = a().databaseAdapter.selectServiceBloodSugar();
        assertEquals(3, all.size());
        assertEquals("4", all.get(0).strServiceKind);
    }

    @Test
    public void trendAndListShowBeforeAndAfterMeals() {
        registerAndOpenMain("2580");
        drawer("BloodSugar");
        sugar("imageButtonAddForBloodSugarManageFragment", false, "90");
        sugar("imageButtonAddForBloodSugarManageFragment", false, "101");
        sugar("imageButtonAddForBloodSugarManageFragment", true, "140");
        // Over 30 days the before readings 90 and 101 average to 95.5, shown with one decimal, and
        // the after reading shows as 140.0.
        app.tap("button30DaysForBloodSugarManageGraphFragment");
        assertEquals("95.5", text("textViewBeforeAverageForBloodSugarManageGraphFragment"));
        assertEquals("140.0", text("textViewAfterAverageForBloodSugarManageGraphFragment"));

        // Tapping the list tab by its label moves the pager to page 1.
        app.tapText("입력 항목");
        assertEquals(1, ((ViewPager) app.find("viewPagerForBloodSugarManageFragment")).getCurrentItem());
        ListView list = (ListView) app.find("listViewForBloodSugarManageListFragment");
        assertEquals(3, list.getAdapter().getCount());
        // Checking the drawn child count first makes getChildAt indices line up with the three
        // adapter rows.
        assertEquals("every row is drawn", 3, list.getChildCount());
        // The 140 entered last is drawn first and the bottom row is a before-meal reading, so rows
        // run from the newest down.
        assertEquals("140 mg/dL", ((TextView) list.getChildAt(0).findViewById(R.id.textView1ForServiceManageListRow)).getText().toString());
        assertEquals("식후 혈당", ((TextView) list.getChildAt(0).findViewById(R.id.textView2ForServiceManageListRow)).getText().toString());
        assertEquals("공복 혈당", ((TextView) list.getChildAt(2).findViewById(R.id.textView2ForServiceManageListRow)).getText().toString());
    }

    @Test
    public void exportTheListToPdfAndShareIt() throws Exception {
        registerAndOpenMain("2580");
        drawer("BloodSugar");
        sugar("imageButtonAddForBloodSugarManageFragment", true, "133");
        // The export is confirmed with the dialog's positive button and storage is granted; with
        // no app able to send, it ends in a toast.
        app.tapText("입력 항목").tap("buttonExportPDFForBloodSugarManageListFragment").tap("button1").permit(true).settle(1500);
        assertEquals("Mail을 발신할수있는 어플리케이션이 존재하지 않습니다.", app.lastToast());

        // With a handler for sending a PDF installed, the export goes out as a chooser wrapping
        // the send intent.
        app.installApp(Intent.ACTION_SEND, "application/pdf").tap("buttonExportPDFForBloodSugarManageListFragment").settle(1500);
        Intent chooser = app.externalIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The attached stream is opened through the content resolver and must begin with the
        // four-byte PDF signature.
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] head = new byte[4];
        try (InputStream in = app.application.getContentResolver().openInputStream(pdf)) { assertEquals(4, in.read(head)); }
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }

    @Test
    public void metabolicChartsFromReportItems() {
        registerAndOpenMain("2580");
        drawer("Service");
        // With no report items yet, moving to the metabolic screen only shows a toast.
        app.tap("buttonMoveForServiceCardMetabolicFragment");
        assertEquals("대사증후군 항목이 존재하지 않습니다.", app.lastToast());

        // Each row holds a check-up date and then six values in the order of fields below.
        String[][] reports = {{"20230410", "128", "84", "99", "86", "41", "180"}, {"20240410", "140", "90", "111", "88", "45", "130"}};
        for (String[] r : reports) {
            drawer("Report");
            app.tap("buttonRegistForReportManageFragment").tap("checkBoxItemForSelectDirectInsertDialog").tap("buttonInsertForSelectDirectInsertDialog");
            app.type("editTextHospital" + F, "한빛").tap("imageButtonSearch" + F).tap("buttonConfirmForSearchHospitalDialog");
            app.type("editTextDate" + F, r[0]);
            String[] fields = {"SystolicBP", "DiastolicBP", "FastingBloodGlucose", "Waist", "HDLCholesterol", "NeutralFats"};
            // r[i + 1] skips the date in r[0], so each form field gets its own value.
            for (int i = 0; i < fields.length; i++) app.type("directInsert" + fields[i] + F + "/textViewValueForDirectInsertTextItem", r[i + 1]);
            // -1 is the DialogInterface positive button code, which accepts the save.
            app.tap("buttonInsertForDirectInsertItemFragment").dialogItem(-1).settle(1000);
        }

        drawer("Metabolic");
        assertTrue(app.describeTop(), app.describeTop().contains(MetabolicManageFragment.class.getName()));
        // The glucose chart's name differs from its form field's, so this array keeps the same
        // order as fields rather than the same names.
        String[] charts = {"SystolicBP", "DiastolicBP", "EmptyStomachBS", "Waist", "HDLCholesterol", "NeutralFats"};
        // Each expected value is the mean of the two reports, for example (128 + 140) / 2 = 134
        // and (180 + 130) / 2 = 155.
        float[] averages = {134f, 87f, 105f, 87f, 43f, 155f};
        for (int i = 0; i < charts.length; i++)
            assertEquals(charts[i], averages[i], ((LineChartMetabolicView) app.find("lineChartMetabolicView" + charts[i] + "ForMetabolicManageFragment")).getAverageValue(), 0.01f);
    }
}
