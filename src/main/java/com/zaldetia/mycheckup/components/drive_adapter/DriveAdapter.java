/*
 * Backs up the app's local database file to the Google Drive app folder and restores it from
 * there, using a GoogleApiClient built by buildGoogleApiClient. The backup and restore connection
 * callbacks start backupDatabase or restoreDatabase once the client connects. They read the
 * activity, client and finish flag that the builder stored in fields. Both flows call
 * checkDatabase, which syncs, lists the app folder and fills the shared aDriveMetadata list before
 * signalling a Handler. Backup then deletes older copies, while restore downloads the newest copy,
 * swaps it in as the local database and reloads report and card data on a background task.
 */
package com.zaldetia.mycheckup.components.drive_adapter;

import android.app.Activity;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zaldetia.mycheckup.components.UserDefine;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The application object and LOG_TEST used throughout come from UserDefine; progress dialogs,
 * toasts and the saved backup date all live on that application object.
 */
public class DriveAdapter extends UserDefine {
    /**
     * Request kinds for checkDatabase: DRIVE_BACKUP collects every entry except the newest for
     * deletion, while any other value, such as DRIVE_RESTORE, collects only the newest.
     */
    private static final int DRIVE_BACKUP = 1;
    private static final int DRIVE_RESTORE = 2;


    /**
     * Set by buildGoogleApiClient and read by the backup and restore connection callbacks, so the
     * builder must run before the client connects.
     */
    private Activity activity = null;
    private GoogleApiClient googleApiClient = null;
    /**
     * Replaced with a new list by each checkDatabase call, then read by deleteDatabase during
     * backup or by the restore handler.
     */
    private ArrayList<DriveMetadata> aDriveMetadata;
    /**
     * Whether a successful restore should finish the activity with RESULT_OK; stored by
     * buildGoogleApiClient and passed on to restoreDatabase.
     */
    private boolean bFinish = false;
    /**
     * Default callbacks used when buildGoogleApiClient receives null; they only dismiss the
     * progress dialog and log, starting no backup or restore.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacksNormal = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            application.dismissCustomProgressDialog();
            LOG_TEST("GoogleApiClient connected");
        }

        @Override
        public void onConnectionSuspended(int i) {
            application.dismissCustomProgressDialog();
            LOG_TEST("GoogleApiClient connection suspended");
        }
    };
    /**
     * Builds but does not connect the client; the caller connects it, and the chosen callbacks run
     * once it is connected. It asks for the Drive API with file and app-folder scopes, the app
     * folder being where MC_DATABASE backups are written and listed.
     */
    public GoogleApiClient buildGoogleApiClient(Activity activity, @Nullable GoogleApiClient.ConnectionCallbacks connectionCallbacks, boolean _bFinish) {
        this.activity = activity;
        bFinish = _bFinish;

        // A null argument means a plain connection with no backup or restore attached.
        if ( connectionCallbacks == null ) {
            connectionCallbacks = connectionCallbacksNormal;
        }

        googleApiClient = new GoogleApiClient.Builder(this.activity)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addScope(Drive.SCOPE_APPFOLDER)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        LOG_TEST("GoogleApiClient connection failed");
                        LOG_TEST(connectionResult.toString());

                        // Without a resolution, Play services shows its own error dialog for the
                        // error code, and the method returns here before the progress dialog is
                        // dismissed below.
                        if (!connectionResult.hasResolution()) {
                            GoogleApiAvailability.getInstance().getErrorDialog(DriveAdapter.this.activity, connectionResult.getErrorCode(), 0).show();
                            LOG_TEST("_connectionResult.getErrorCode() = " + connectionResult.getErrorCode());
                            return;
                        }

                        try {
                            // Starts the user-facing resolution, such as sign-in; the activity
                            // receives its outcome under request code 1124.
                            connectionResult.startResolutionForResult(DriveAdapter.this.activity, 1124);
                        } catch (IntentSender.SendIntentException e) {
                            LOG_TEST("Exception while starting resolution activity");
                            LOG_TEST(e.toString());
                        }
                        // Reached whether the resolution started or threw.
                        application.dismissCustomProgressDialog();
                    }
                })
                .build();

        return googleApiClient;
    }

    /**
     * Starts a backup as soon as the client connects, using the activity and client stored by
     * buildGoogleApiClient.
     */
    public GoogleApiClient.ConnectionCallbacks connectionCallbacksBackup = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            LOG_TEST("GoogleApiClient connected");
            backupDatabase(activity, googleApiClient);
        }

        @Override
        public void onConnectionSuspended(int i) {
            application.dismissCustomProgressDialog();
            LOG_TEST("GoogleApiClient connection suspended");
        }
    };

    /**
     * Starts a restore on connect, passing along the finish flag stored by buildGoogleApiClient.
     */
    public GoogleApiClient.ConnectionCallbacks connectionCallbacksRestore = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            LOG_TEST("GoogleApiClient connected");
            restoreDatabase(activity, googleApiClient, bFinish);
        }

        @Override
        public void onConnectionSuspended(int i) {
            application.dismissCustomProgressDialog();
            LOG_TEST("GoogleApiClient connection suspended");
        }
    };

    /**
     * Creates empty Drive contents, copies the local database file into them and saves them as a
     * new MC_DATABASE file in the app folder. It then records today's date as the last backup and
     * prunes older copies through checkDatabase and deleteDatabase. Each failure dismisses the
     * progress dialog and shows a toast.
     */
    public void backupDatabase(final Activity _activity, final GoogleApiClient _googleApiClient) {
        application.showCustomProgressDialog(_activity);
        Drive.DriveApi.newDriveContents(_googleApiClient).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
            @Override
            public void onResult(@NonNull DriveApi.DriveContentsResult result) {
                if (!result.getStatus().isSuccess()) {
                    application.dismissCustomProgressDialog();
                    application.showToast("클라우드 백업에 실패하였습니다.", false);
                    return;
                }

                DriveContents driveContents = result.getDriveContents();
                OutputStream outputStream = driveContents.getOutputStream();

                File database = new File(application.utilAdapter.getDatabasePath(_activity.getApplicationContext()));
                // A missing database file ends the backup before anything is uploaded.
                if (!database.isFile()) {
                    application.dismissCustomProgressDialog();
                    application.showToast("백업할 데이터를 가져오는데 실패하였습니다.", true);
                    return;
                }

                try {
                    InputStream inputStream = new FileInputStream(database);

                    // Copies in 8192-byte chunks until read reports end of file with -1.
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = inputStream.read(buf, 0, buf.length)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                    // The Drive output stream is flushed and closed before createFile commits
                    // these contents.
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                } catch (Exception exception) {
                    application.dismissCustomProgressDialog();
                    application.showToast("백업할 데이터를 가져오는데 실패하였습니다.", true);
                    return;
                }

                // Each backup creates a new file rather than overwriting one, so the app folder
                // can hold several MC_DATABASE entries until older ones are deleted.
                MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder().setTitle("MC_DATABASE").build();
                Drive.DriveApi.getAppFolder(_googleApiClient).createFile(_googleApiClient, metadataChangeSet, driveContents).setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                    @Override
                    public void onResult(@NonNull DriveFolder.DriveFileResult result) {
                        if (result.getStatus().isSuccess()) {
                            // Stored as yyyyMMdd, the same form restore later derives from the
                            // Drive creation date.
                            application.strLastCloudBackupDate = application.utilAdapter.getCurrentDateTime("yyyyMMdd");
                            application.onCommit();

                            // 저장끝나고 옵저버 처리
                            Handler handler = new Handler() {
                                public void handleMessage(Message msg) {
                                    // The list holds every entry except the kept newest one. An
                                    // empty list means nothing to prune.
                                    if (aDriveMetadata.size() > 0) {
                                        deleteDatabase(_googleApiClient, "클라우드 백업에 성공하였습니다.");
                                    } else {
                                        application.dismissCustomProgressDialog();
                                        application.showToast("클라우드 백업에 성공하였습니다.", false);
                                    }
                                }
                            };
                            // The folder is listed after the new file exists, so the entry kept as
                            // newest is normally the one just created.
                            checkDatabase(_googleApiClient, handler, DRIVE_BACKUP, "클라우드 백업에 성공하였습니다.");
                        } else {
                            application.dismissCustomProgressDialog();
                            application.showToast("클라우드 백업에 실패하였습니다.", true);
                            LOG_TEST(result.getStatus().toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Syncs Drive, lists the app folder and fills aDriveMetadata according to nRequest, then sends
     * message 0 to _handler. A listing failure dismisses the dialog and shows _strToast without
     * messaging the handler.
     */
    private void checkDatabase(final GoogleApiClient _googleApiClient, final Handler _handler, final int nRequest, final String _strToast) {
        // The list is reset before the connection check, so a disconnected client leaves it empty
        // and returns without sending any message; the handler then never runs.
        aDriveMetadata = new ArrayList<>();

        if (!_googleApiClient.isConnected())
            return;

        // The sync status is not inspected; listing runs whatever status the sync reports.
        Drive.DriveApi.requestSync(_googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                Drive.DriveApi.getAppFolder(_googleApiClient).listChildren(_googleApiClient).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(@NonNull DriveApi.MetadataBufferResult result) {
                        if (!result.getStatus().isSuccess()) {
                            application.dismissCustomProgressDialog();
                            application.showToast(_strToast, false);
                            return;
                        }

                        MetadataBuffer metadataBuffer = result.getMetadataBuffer();

                        LOG_TEST(metadataBuffer.getCount() + "");
                        if (metadataBuffer.getCount() > 0) {
                            for (int i = 0; i < metadataBuffer.getCount(); i++) {
                                LOG_TEST("-----------------------------------------");
                                LOG_TEST(i + "");
                                LOG_TEST(metadataBuffer.get(i).getTitle());
                                LOG_TEST(metadataBuffer.get(i).getFileSize() + "");
                                LOG_TEST(metadataBuffer.get(i).getCreatedDate().toString());
                                LOG_TEST(metadataBuffer.get(i).getDriveId().toString());
                                LOG_TEST("-----------------------------------------");
                            }
                        }

                        // Backup and restore both treat the entry with the latest created date
                        // as the current copy. Backup queues every other entry for deletion, and
                        // restore reads only that newest one.
                        int nNewest = 0;
                        // Keeps the earlier index on ties because after is strict; with dates at
                        // indices 0, 1 and 2 where index 1 is latest, nNewest ends at 1. An empty
                        // buffer leaves nNewest at 0, which neither branch below then uses.
                        for (int i = 1; i < metadataBuffer.getCount(); i++) {
                            if (metadataBuffer.get(i).getCreatedDate().after(metadataBuffer.get(nNewest).getCreatedDate()))
                                nNewest = i;
                        }

                        if (nRequest == DRIVE_BACKUP) {
                            // backup case, collect every entry except the newest for deletion
                            for (int i = 0; i < metadataBuffer.getCount(); i++) {
                                if (i == nNewest)
                                    continue;

                                // Entries with any title are collected here; deleteDatabase later
                                // skips those not titled MC_DATABASE.
                                aDriveMetadata.add(new DriveMetadata(metadataBuffer.get(i).getTitle(),
                                        metadataBuffer.get(i).getDriveId(),
                                        metadataBuffer.get(i).isFolder(),
                                        metadataBuffer.get(i).isTrashable(),
                                        metadataBuffer.get(i).isTrashed(),
                                        metadataBuffer.get(i).getCreatedDate().toString()));
                            }
                        } else {
                            // restore case, take the newest entry
                            if (metadataBuffer.getCount() > 0) {
                                aDriveMetadata.add(new DriveMetadata(metadataBuffer.get(nNewest).getTitle(),
                                        metadataBuffer.get(nNewest).getDriveId(),
                                        metadataBuffer.get(nNewest).isFolder(),
                                        metadataBuffer.get(nNewest).isTrashable(),
                                        metadataBuffer.get(nNewest).isTrashed(),
                                        metadataBuffer.get(nNewest).getCreatedDate().toString()));
                            }
                        }

                        // Released only after the needed fields are copied into DriveMetadata
                        // objects, which stay usable after the buffer is gone.
                        metadataBuffer.release();
                        _handler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }

    /**
     * Issues an asynchronous delete for each collected MC_DATABASE entry that has a Drive ID.
     * nCount is the 1-based position in the whole list, and only the delete at the last position
     * shows _strToast; with three entries, the third delete's callback shows it.
     */
    private void deleteDatabase(final GoogleApiClient client, final String _strToast) {
        int nCount = 0;
        for (DriveMetadata metadata : aDriveMetadata) {
            nCount++;

            if (!metadata.strTitle.equals("MC_DATABASE"))
                continue;

            if (metadata.driveId != null) {
                final int nCountBundle = nCount;
                metadata.driveId.asDriveFile().delete(client).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if (nCountBundle == aDriveMetadata.size()) {
                            application.dismissCustomProgressDialog();
                            application.showToast(_strToast, false);
                            LOG_TEST(status.toString());
                        }
                    }
                });
            }
        }

        // Runs right after the deletes are issued, not after they complete.
        application.dismissCustomProgressDialog();
    }

    /**
     * Downloads the newest app-folder entry, swaps it in as the local database, then reloads
     * reports and cards.
     */
    public void restoreDatabase(final Activity _activity, final GoogleApiClient _googleApiClient, final boolean _bFinish) {
        application.showCustomProgressDialog(_activity);

        // Runs once checkDatabase has put at most the newest entry into aDriveMetadata; an empty
        // list means the app folder holds no backup.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (aDriveMetadata.size() == 0) {
                    application.dismissCustomProgressDialog();
                    application.showToast("구글 클라우드에 저장된 데이터가 존재하지 않습니다.", false);
                } else {
                    // Index 0 is the only entry, since restore collects at most the newest one.
                    DriveFile driveFile = aDriveMetadata.get(0).driveId.asDriveFile();
                    LOG_TEST(aDriveMetadata.get(0).strCreateDate);
                    driveFile.open(_googleApiClient, DriveFile.MODE_READ_ONLY, null).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                        @Override
                        public void onResult(@NonNull DriveApi.DriveContentsResult result) {
                            if (!result.getStatus().isSuccess()) {
                                application.dismissCustomProgressDialog();
                                application.showToast("클라우드에 복원에 실패하였습니다.", false);
                                return;
                            }

                            DriveContents driveContents = result.getDriveContents();
                            try {
                                // 복원 파일 경로 준비
                                String strDatabaseFilePath = application.utilAdapter.getDatabaseFolderPath(_activity.getApplicationContext());
                                File databaseFileFolder = new File(strDatabaseFilePath);
                                if (!databaseFileFolder.exists())
                                    databaseFileFolder.mkdirs();
                                // The download goes to MC_DATABASE_Backup first, so the live
                                // database file is untouched until the copy has fully succeeded.
                                final String strDatabaseOriginalPath = strDatabaseFilePath + "/MC_DATABASE";
                                final String strDatabaseBackupPath = strDatabaseFilePath + "/MC_DATABASE_Backup";

                                LOG_TEST(strDatabaseBackupPath);
                                InputStream _inputStream = driveContents.getInputStream();
                                LOG_TEST("1");
                                OutputStream _outputStream = new FileOutputStream(strDatabaseBackupPath);
                                LOG_TEST("2");

                                // 파일 쓰기끝나고 옵저버 처리
                                Handler handler = new Handler() {
                                    public void handleMessage(Message msg) {
                                        // what is -1 when WriteFileAsync failed; the original
                                        // database then stays in place.
                                        if (msg.what == -1) {
                                            application.dismissCustomProgressDialog();
                                            application.showToast("클라우드 복원에 필요한 데이터를 가져오는데 실패하였습니다.", true);
                                        } else {
                                            // 원래 데이터베이스 삭제후 백업본으로 이름 변경
                                            // close
                                            application.databaseAdapter.close();

                                            // 해당 파일이 없다면 그냥 리네임 해주고, 데이터가 있다면 지워주고 리네임 해줌
                                            File originalFile = new File(strDatabaseOriginalPath);
                                            // The database connection was closed just above so its
                                            // file can be replaced; SelectReportAndCardAsync
                                            // reopens it after the rename.
                                            if (originalFile.exists()) {
                                                originalFile.delete();
                                            }

                                            File backupFile = new File(strDatabaseBackupPath);
                                            // Moves the downloaded copy into the database's own
                                            // file name.
                                            backupFile.renameTo(new File(strDatabaseOriginalPath));

                                            // 클라우드 백업 시간 설정
                                            String arr[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                                            LOG_TEST("4");
                                            // strCreateDate holds Date.toString() text in the form
                                            // "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting
                                            // on spaces, index 1 is the month name, 2 the
                                            // two-digit day and 5 the year.
                                            String strSplitDate[] = aDriveMetadata.get(0).strCreateDate.split(" ");
                                            LOG_TEST("5");
                                            String strMakeDate = strSplitDate[5];
                                            // The month name's position in arr plus one gives 1 to
                                            // 12; Mar gives 3.
                                            int nMonth = Arrays.asList(arr).indexOf(strSplitDate[1]) + 1;
                                            strMakeDate += application.formatAdapter.intToString(nMonth);
                                            // Months below 10 get a leading zero, so 3 becomes 03
                                            // and appending the day yields the yyyyMMdd form that
                                            // backup stores.
                                            if (application.formatAdapter.stringToInteger(strMakeDate.substring(4, strMakeDate.length())) < 10)
                                                strMakeDate = strMakeDate.substring(0, 4) + "0" + nMonth;
                                            strMakeDate += strSplitDate[2];

                                            LOG_TEST(strMakeDate.substring(0, 4) + "-" + strMakeDate.substring(4, 6) + "-" + strMakeDate.substring(6, 8));
                                            application.strLastCloudBackupDate = strMakeDate;
                                            application.onCommit();
                                            // Reloads report and card lists from the swapped-in
                                            // database before reporting success.
                                            selectReportAndCardAsync(_activity, _bFinish);
                                        }
                                    }
                                };
                                // Copying runs on a background thread; the handler receives what 1
                                // on success or -1 on failure.
                                new WriteFileAsync(handler, _inputStream, _outputStream).execute();
                            } catch (Exception ex) {
                                application.dismissCustomProgressDialog();
                                application.showToast("클라우드 복원에 필요한 데이터를 가져오는데 실패하였습니다.", true);
                                LOG_TEST("[Exception] " + ex.toString());
                            }
                        }
                    });
                }

            }
        };
        checkDatabase(_googleApiClient, handler, DRIVE_RESTORE, "클라우드 복원에 실패하였습니다.");
    }

    /**
     * Runs SelectReportAndCardAsync; on its completion the handler dismisses the dialog, finishes
     * the activity with RESULT_OK when _bFinish is set, and shows the success toast.
     */
    private void selectReportAndCardAsync(final Activity _activity, final boolean _bFinish) {
        LOG_TEST("selectReportAndCardAsync");
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                application.dismissCustomProgressDialog();

                if (_bFinish) {
                    _activity.setResult(Activity.RESULT_OK);
                    _activity.finish();
                }

                application.showToast("클라우드 복원에 성공하였습니다.", true);
            }
        };
        new SelectReportAndCardAsync(handler).execute();
    }

    /**
     * Reopens the database in the background and reloads the shared report list and the card list
     * built from it.
     */
    private class SelectReportAndCardAsync extends AsyncTask<Void, Void, Void> {
        Handler handler;

        public SelectReportAndCardAsync(Handler _handler) {
            super();
            handler = _handler;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Opened first because the restore closed the connection before replacing the file.
            application.databaseAdapter.open();
            application.aReport = application.databaseAdapter.selectReportList();
            application.aCard = application.databaseAdapter.getCardList(application.aReport);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread after doInBackground returns, so the message
            // arrives only once both lists are loaded.
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Copies a stream into a file off the main thread and reports the outcome as message.what: 1
     * after both streams are closed, -1 on any exception.
     */
    private class WriteFileAsync extends AsyncTask<Void, Void, Void> {
        Handler handler;
        InputStream inputStream;
        OutputStream outputStream;

        private Message message;

        private WriteFileAsync(Handler _handler, InputStream _inputStream, OutputStream _outputStream) {
            handler = _handler;
            inputStream = _inputStream;
            outputStream = _outputStream;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new Message per run, filled in below and sent once from onPostExecute.
            message = new Message();

            try {
                byte[] buffer = new byte[1024];

                int nRead;
                // Reads in 1024-byte chunks until read returns -1 at end of stream.
                while ((nRead = inputStream.read(buffer)) != -1) {
                    LOG_TEST("output write " + nRead);
                    outputStream.write(buffer, 0, nRead);
                }

                if (inputStream != null) {
                    LOG_TEST("input");
                    inputStream.close();
                }
                if (outputStream != null) {
                    LOG_TEST("output");
                    outputStream.flush();
                    outputStream.close();
                }

                message.what = 1;
            } catch (Exception ex) {
                LOG_TEST("11");
                LOG_TEST(ex.toString());

                message.what = -1;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendMessage(message);
            super.onPostExecute(aVoid);
        }
    }
}
