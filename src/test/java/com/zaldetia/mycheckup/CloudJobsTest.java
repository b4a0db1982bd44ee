/*
 * Checks backup and restore of the app database to a drive folder, and the screens that start
 * them. Before each test, the drive folder property points at a new temporary folder, so backups()
 * can count the files written there. Tests register with a PIN, add or delete reports straight
 * through the database adapter, then press the backup or restore buttons. They check toasts, the
 * cached report list and the stored backup date.
 */
package com.zaldetia.mycheckup;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.regist.dialog.SelectRestoreCloudDialog;
import com.zaldetia.mycheckup.ui.service.card.CloudCardFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CloudJobsTest extends AppTestBase {
    /**
     * A new folder for each test, so file counts never carry over.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();
    private Application application;

    @Before
    public void useDriveFolder() {
        // Set before any button is pressed, so every backup in the test lands in this folder.
        System.setProperty("drive.standin.dir", drive.getRoot().getPath());
        application = (Application) app.application;
    }

    private int backups() {
        // Counts only files ending in .data at the folder's top level.
        return drive.getRoot().list((d, n) -> n.endsWith(".data")).length;
    }

    private void openCloud() {
        // Taps the drawer's cloud entry by id without opening the drawer first.
        app.tap("textViewCloudForDrawerNavigationActivity");
    }

    @Test
    public void backupNeedsSignInAndShowsItsDateOnTheHubCard() {
        registerAndOpenMain("1357");
        openCloud();
        // Denying sign-in leaves a toast, returns to the main screen and writes nothing.
        app.tap("buttonBackupForCloudManageFragment").tapText("Deny");
        assertEquals("클라우드 백업 복원 기능을 사용하시려면 구글 로그인이 필요합니다.", app.lastToast());
        assertTrue(app.describeTop().contains(MainFragment.class.getName()));
        assertEquals(0, backups());

        openCloud();
        app.tap("buttonBackupForCloudManageFragment").tapText("Allow");
        assertEquals("클라우드 백업에 성공하였습니다.", app.lastToast());
        // A second backup still leaves one file, so each backup replaces the one before.
        app.tap("buttonBackupForCloudManageFragment");
        assertEquals(1, backups());
        // The backup file has the same size as the database file.
        assertEquals(new File(application.utilAdapter.getDatabasePath(application)).length(), drive.getRoot().listFiles((d, n) -> n.endsWith(".data"))[0].length());

        app.tap("textViewServiceForDrawerNavigationActivity");
        assertTrue(app.describeTop().contains(CloudCardFragment.class.getName()));
        // The hub card shows the date as yyyy-MM-dd, while the stored date checked later uses
        // yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((android.widget.TextView) app.find("textViewDateForServiceCardCloudFragment")).getText().toString());
    }

    @Test
    public void restoreBringsBackDataRemovedAfterTheBackup() {
        registerAndOpenMain("1357");
        openCloud();
        // Restoring before any backup exists ends in a no-data toast.
        app.tap("buttonRestoreForCloudManageFragment").tapText("Allow");
        assertEquals("구글 클라우드에 저장된 데이터가 존재하지 않습니다.", app.lastToast());

        // The report goes straight into the database so the backup has a row to carry.
        application.databaseAdapter.insertReport(new Report("777001", "1", "20240102", "", "", "1", "1", ""));
        app.tap("buttonBackupForCloudManageFragment");
        application.databaseAdapter.deleteReport("777001");
        // Deleting in the database leaves the cached aReport as it was, so it is reloaded here to
        // show the report is gone before the restore.
        application.aReport = application.databaseAdapter.selectReportList();
        assertTrue(application.aReport.isEmpty());

        app.tap("buttonRestoreForCloudManageFragment");
        assertEquals("클라우드 복원에 성공하였습니다.", app.lastToast());
        // Nothing here reloads aReport after the restore, so the restore must rebuild it itself.
        assertEquals("777001", application.aReport.get(0).strRegistIdentifier);
        assertEquals(1, application.databaseAdapter.selectReportCount());
        assertEquals(null, app.dialog());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), application.strLastCloudBackupDate);
    }

    @Test
    public void noDataScreenRestoresAndCloses() {
        registerAndOpenMain("1357");
        openCloud();
        // Added after the cloud screen is open, so the backup below includes it.
        application.databaseAdapter.insertReport(new Report("777002", "1", "20240103", "", "", "1", "1", ""));
        app.tap("buttonBackupForCloudManageFragment").tapText("Allow");
        application.databaseAdapter.deleteReport("777002");

        app.tap("imageButtonHomeForDrawerNavigationActivity").tap("buttonGoForMainCardItem");
        // On the no-data screen, the button named for backup runs a restore, as the success toast
        // shows.
        app.tap("buttonBackupForReportNoDataFragment");
        assertEquals("클라우드 복원에 성공하였습니다.", app.lastToast());
        assertEquals("777002", application.aReport.get(0).strRegistIdentifier);
        // After the restore the no-data screen closes, and the drawer activity is not on top.
        assertFalse(app.top() instanceof DrawerNavigationActivity);
    }

    @Test
    public void firstLoginOfferRestoresTheBackupAndGoesOnToMain() {
        registerAndOpenMain("1357");
        // Kept so the same number can be typed when registering again.
        String phone = application.customer.strCustomerPhoneNumber;
        openCloud();
        application.databaseAdapter.insertReport(new Report("777003", "1", "20240104", "", "", "1", "1", ""));
        app.tap("buttonBackupForCloudManageFragment").tapText("Allow");
        application.databaseAdapter.deleteReport("777003");

        // the same person signs up again (no-data screen «ReRegist»): the server knows them, so the restore is offered
        app.tap("imageButtonHomeForDrawerNavigationActivity").tap("buttonGoForMainCardItem").tap("buttonReRegistForReportNoDataFragment");
        app.tap("textViewCountryCodeForRegistExternalFragment").dialogItem(0);
        // Only the part after the first '-' is typed, because the country code is picked from the
        // dialog; with no '-', indexOf gives -1 and the whole number is kept.
        app.type("editTextPhoneForRegistExternalFragment", phone.substring(phone.indexOf('-') + 1)).type("editTextNameForRegistExternalFragment", "김하나")
                .type("editTextBirthDateForRegistExternalFragment", "19900315").type("editTextPasswordForRegistExternalFragment", "1357")
                .type("editTextPasswordValidateForRegistExternalFragment", "1357").tap("buttonConfirmForRegistExternalFragment").dialogItem(-1);
        // The offer comes only after the sign-up is answered, so the test polls for up to five
        // seconds.
        assertTrue(app.waitFor(() -> app.top() instanceof SelectRestoreCloudDialog, 5000));
        app.tap("buttonRestoreForSelectRestoreCloudDialog");
        assertEquals("클라우드 복원에 성공하였습니다.", app.lastToast());
        // Up to ten seconds for the restore to finish and the main screen to open.
        assertTrue(app.waitFor(() -> app.describeTop().contains(MainFragment.class.getName()), 10000));
        assertEquals("777003", application.aReport.get(0).strRegistIdentifier);
    }
}
