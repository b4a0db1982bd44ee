// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. The app folder is kept in a local directory (see LocalDrive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DriveFolder {
    DriveId getDriveId();

    PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents);

    /** The folder's files, newest first. */
    PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client);

    interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }
}
