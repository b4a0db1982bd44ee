// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. The app folder is kept in a local directory (see LocalDrive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public interface DriveApi {
    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);

    DriveFolder getAppFolder(GoogleApiClient client);

    PendingResult<Status> requestSync(GoogleApiClient client);

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    interface MetadataBufferResult extends Result, Releasable {
        MetadataBuffer getMetadataBuffer();
    }
}
