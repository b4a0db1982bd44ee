/*
 * Checks the two ways of entering a check-up report, typed values or photos, and editing a typed
 * report. Each test registers with a PIN, opens the form with openForm, picks a hospital through
 * the search dialog and saves. stored then finds the saved card by its regist id and reads the
 * whole result back from the database. items flattens that result's groups into one list and
 * measure takes one value from it by mapping code, so each saved item can be checked. The F, P and
 * V suffixes build view ids for the item form, the photo form and a text item's value field.
 */
package com.zaldetia.mycheckup;

import android.widget.CheckBox;
import android.widget.EditText;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportItemGroup;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.intro.IntroDialog;
import com.zaldetia.mycheckup.ui.password.PasswordDialog;
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.ReportDirectInsertItemFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.ReportDirectInsertPhotoFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.SelectDirectInsertDialog;
import com.zaldetia.mycheckup.ui.service.report.result.ReportResultFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Entering a check-up report by hand or from photos, and editing it. */
public class DirectInsertJobsTest extends AppTestBase {
    /**
     * V is a path suffix that selects the value field inside the item view named before it.
     */
    static final String F = "ForReportDirectInsertItemFragment", P = "ForReportDirectInsertPhotoFragment", V = "/textViewValueForDirectInsertTextItem";

    private Application a() { return (Application) app.application; }

    private void skipIntro() { if (app.top() instanceof IntroDialog) app.tap("imageViewForIntroDialog"); }

    /** From the main screen: drawer «Report», «Regist», then the chosen way ("Item" or "Photo"). */
    private void openForm(String way) {
        // Either the report screen or the form can show an intro, so one is skipped after each
        // step.
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textViewReportForDrawerNavigationActivity").settle(300);
        skipIntro();
        app.tap("buttonRegistForReportManageFragment").tap("checkBox" + way + "ForSelectDirectInsertDialog")
                .tap("buttonInsertForSelectDirectInsertDialog").settle(300);
        skipIntro();
    }

    /**
     * form is the view suffix of the form in use and search is the id prefix of its search button;
     * the confirm tap takes the search dialog's pick into the form.
     */
    private void pickHospital(String form, String search, String keyword) {
        app.type("editTextHospital" + form, keyword).tap(search + form).tap("buttonConfirmForSearchHospitalDialog");
    }

    /**
     * Types into the value field of the item named directInsert plus field on the item form.
     */
    private void value(String field, String v) { app.type("directInsert" + field + F + V, v); }

    /**
     * Fails with the id in the message when no card has that regist id, before a null card reaches
     * the database query.
     */
    private ReportResult stored(String registId) {
        Card card = Card.getCardForRegistIdentifier(a().aCard, registId);
        assertNotNull(registId + " not in the list", card);
        return a().databaseAdapter.selectReportResult(card);
    }

    /**
     * Keeps the group order and the item order within each group.
     */
    private static List<ReportItem> items(ReportResult r) {
        List<ReportItem> out = new ArrayList<>();
        for (ReportItemGroup g : r.aReportItemGroup) out.addAll(g.aReportItem);
        return out;
    }

    /**
     * Returns the first item with the code, or null if none has it, so an item saved empty ("")
     * differs from one not saved.
     */
    private static String measure(ReportResult r, String code) {
        for (ReportItem i : items(r)) if (code.equals(i.strReportMappingCode)) return i.strReportMeasure;
        return null;
    }

    private String shown(String id) { return ((android.widget.TextView) app.find(id)).getText().toString(); }

    @Test
    public void chooseHowToEnterAReport() {
        registerAndOpenMain("2580");
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textViewReportForDrawerNavigationActivity").settle(300);
        skipIntro();
        app.tap("buttonRegistForReportManageFragment");
        app.tap("buttonInsertForSelectDirectInsertDialog");
        // Insert with no way chosen does nothing, and the dialog stays.
        assertTrue("nothing chosen: the dialog stays", app.top() instanceof SelectDirectInsertDialog);

        app.tap("checkBoxItemForSelectDirectInsertDialog").tap("checkBoxPhotoForSelectDirectInsertDialog");
        // Ticking Photo clears Item, so only one way can be chosen.
        assertFalse(((CheckBox) app.find("checkBoxItemForSelectDirectInsertDialog")).isChecked());
        app.tap("buttonCancelForSelectDirectInsertDialog");
        assertTrue(app.describeTop(), app.describeTop().contains(ReportManageFragment.class.getName()));

        app.tap("buttonRegistForReportManageFragment").tap("checkBoxItemForSelectDirectInsertDialog").tap("buttonInsertForSelectDirectInsertDialog");
        assertTrue(app.describeTop(), app.describeTop().contains(ReportDirectInsertItemFragment.class.getName()));
    }

    @Test
    public void enterCheckUpValuesByHand() {
        registerAndOpenMain("2580");
        openForm("Item");
        // One letter is too short to search; two are needed.
        app.type("editTextHospital" + F, "한").tap("imageButtonSearch" + F);
        assertEquals("최소 두글자 이상 입력해 주세요.", app.lastToast());
        // A full name typed by hand, without picking it from the search, is refused.
        app.type("editTextHospital" + F, "한빛건강검진센터").tap("buttonInsertForDirectInsertItemFragment");
        assertEquals("typed, not picked", "병원 검색을 이용하여 선택하여 주세요.", app.lastToast());
        pickHospital(F, "imageButtonSearch", "한빛");
        // A check-up date later than today is refused.
        app.type("editTextDate" + F, "20991231").tap("buttonInsertForDirectInsertItemFragment");
        assertEquals("검진 일자를 정확히 입력해 주시기 바랍니다.", app.lastToast());
        app.type("editTextDate" + F, "20240510");
        // Systolic 350 is over the 300.0 maximum, so insert puts an error on that field and opens
        // no confirm dialog.
        value("Height", "172"); value("Weight", "68.5"); value("SystolicBP", "350"); value("SGOT", "25");
        app.tap("directInsertProteinInUrine" + F + "/checkBoxSecondForDirectInsertCheckThreeItem");
        app.tap("buttonInsertForDirectInsertItemFragment");
        assertEquals("입력가능한 최대치는 '300.0' 입니다.", String.valueOf(((EditText) app.find("directInsertSystolicBP" + F + V)).getError()));
        assertNull("no confirm dialog over the maximum", app.dialog());

        value("SystolicBP", "135");
        // -1 is the DialogInterface positive button code, which accepts the save.
        app.tap("buttonInsertForDirectInsertItemFragment").dialogItem(-1).settle(1000);
        assertTrue(app.describeTop(), app.describeTop().contains(ReportManageFragment.class.getName()));
        // The list card marks the report as typed data; the photo test expects the image label.
        assertEquals("(직접입력 - 데이터)", shown("textViewKindForReportListCardItem"));
        // The regist id is the typed check-up date followed by two digits equal to strReportKind:
        // 02 here and 03 for photos.
        ReportResult r = stored("2024051002");
        assertEquals("2", r.strReportKind);
        // All 23 items are saved, whether filled in or not.
        assertEquals(23, items(r).size());
        assertEquals("135", measure(r, "MC0054"));
        assertEquals("68.5", measure(r, "MC0005"));
        // The second urine-protein checkbox is saved as its label text, and an untouched item is
        // saved as an empty string.
        assertEquals("약양성(±)", measure(r, "MC0150"));
        assertEquals("", measure(r, "MC0061"));

        // Opening the report asks for the PIN first.
        app.tap("buttonReportForReportLIstCardItem").type("editTextPasswordForPasswordDialog", "2580").tap("buttonConfirmForPasswordDialog").settle(500);
        skipIntro();
        assertTrue(app.describeTop(), app.describeTop().contains(ReportResultFragment.class.getName()));
        assertEquals("한빛건강검진센터", shown("textViewHospitalNameForReportResultFragment"));
    }

    @Test
    public void registerAReportFromPhotos() throws Exception {
        registerAndOpenMain("2580");
        // Two pictures of different sizes for the album to offer.
        app.putPicture("page1.jpg", 1600, 1200);
        app.putPicture("page2.jpg", 800, 600);
        openForm("Photo");
        pickHospital(P, "imageButtonSearch", "마포");
        // The photo form checks that pictures were chosen before it saves.
        app.type("editTextDate" + P, "20240601").tap("buttonInsert" + P);
        assertEquals("선택된 사진이 존재하지 않습니다.", app.lastToast());

        app.tap("viewPager" + P + "/#0").dialogItem(1).tap("button1").permit(true);   // album
        // Two album picks fill pages 0 and 1, which is why the camera picture goes on page 2.
        app.pick("list", 0).pick("list", 1).tap("button1").settle(500);
        app.tap("viewPager" + P + "/#2").dialogItem(0).tap("button1").permit(true);   // camera
        app.camera(true).settle(500);
        // The longer wait covers saving three images.
        app.tap("buttonInsert" + P).dialogItem(-1).settle(2000);

        assertTrue(app.describeTop(), app.describeTop().contains(ReportManageFragment.class.getName()));
        assertEquals("(직접입력 - 이미지)", shown("textViewKindForReportListCardItem"));
        ReportResult r = stored("2024060103");
        assertEquals("3", r.strReportKind);
        List<ReportItem> pages = items(r);
        assertEquals(3, pages.size());
        // Each page's stored bytes must decode as an image.
        for (ReportItem page : pages)
            assertNotNull(android.graphics.BitmapFactory.decodeByteArray(page.aByteImageData, 0, page.aByteImageData.length));
    }

    @Test
    public void editASelfEnteredReportBehindThePin() {
        registerAndOpenMain("2580");
        // Cleared so that the modify button below must ask for the PIN.
        a().bAlreadyPassword = false;
        openForm("Item");
        pickHospital(F, "imageButtonSearch", "한빛");
        app.type("editTextDate" + F, "20240510");
        value("Weight", "68.5"); value("SGOT", "25"); value("VGTP", "41");
        app.tap("directInsertProteinInUrine" + F + "/checkBoxThirdForDirectInsertCheckThreeItem");
        app.tap("buttonInsertForDirectInsertItemFragment").dialogItem(-1).settle(1000);

        app.tap("buttonModifyForReportListCardItem");
        assertTrue(app.top() instanceof PasswordDialog);
        // A wrong PIN shows a toast and does not open the form.
        app.type("editTextPasswordForPasswordDialog", "1111").tap("buttonConfirmForPasswordDialog");
        assertEquals("비밀번호가 틀립니다. 확인 후 다시 시도해 주세요.", app.lastToast());
        app.type("editTextPasswordForPasswordDialog", "2580").tap("buttonConfirmForPasswordDialog").settle(500);
        // The right PIN reopens the form with the saved hospital, values and checkbox filled in.
        assertEquals("한빛건강검진센터", shown("editTextHospital" + F));
        assertEquals("68.5", shown("directInsertWeight" + F + V));
        assertEquals("25", shown("directInsertSGOT" + F + V));
        assertEquals("41", shown("directInsertVGTP" + F + V));
        assertTrue(((CheckBox) app.find("directInsertProteinInUrine" + F + "/checkBoxThirdForDirectInsertCheckThreeItem")).isChecked());

        value("Weight", "66");
        app.tap("buttonInsertForDirectInsertItemFragment").dialogItem(-1).settle(1000);
        // Saving the edit replaces the report rather than adding one, so the list still holds one.
        assertEquals(1, a().aReport.size());
        ReportResult r = stored("2024051002");
        assertEquals(23, items(r).size());
        assertEquals("66", measure(r, "MC0005"));
        // The third checkbox is saved as its own label.
        assertEquals("양성(+1) 이상", measure(r, "MC0150"));
    }

    @Test
    public void formRejectsAnEditedHospitalAMissingOneAndImpossibleDates() {
        registerAndOpenMain("2580");
        openForm("Item");
        // A search with no results shows a toast and keeps the form.
        app.type("editTextHospital" + F, "없는병원").tap("imageButtonSearch" + F);
        assertEquals("검색결과가 존재하지 않습니다.", app.lastToast());
        assertTrue(app.describeTop().contains(ReportDirectInsertItemFragment.class.getName()));

        pickHospital(F, "imageButtonSearch", "중앙");   // two matches: the first is picked
        assertEquals("서울중앙내과의원", shown("editTextHospital" + F));
        // Shortening a picked name turns it back into a typed name, and insert is refused.
        app.type("editTextHospital" + F, "서울중앙내과").type("editTextDate" + F, "20240101").tap("buttonInsertForDirectInsertItemFragment");
        assertEquals("병원 검색을 이용하여 선택하여 주세요.", app.lastToast());

        // The date check knows leap years: 29 February is refused in a non-leap year and accepted
        // in a leap year.
        app.type("editTextHospital" + F, "서울중앙내과의원").type("editTextDate" + F, "20230229").tap("buttonInsertForDirectInsertItemFragment");
        assertEquals("검진 일자를 정확히 입력해 주시기 바랍니다.", app.lastToast());
        app.type("editTextDate" + F, "20240229");
        // A value equal to the maximum passes, so the limit is inclusive.
        value("SystolicBP", "300");
        app.tap("buttonInsertForDirectInsertItemFragment");
        assertNotNull("leap day and a value at the maximum pass", app.dialog());
    }
}
