// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. The app folder is kept in a local directory (see LocalDrive). The metadata of one stored file.
package com.google.android.gms.drive;

import java.util.Date;

public class Metadata {
    private final DriveId driveId;
    private final String title;
    private final long fileSize;
    private final Date createdDate;

    Metadata(DriveId driveId, String title, long fileSize, Date createdDate) {
        this.driveId = driveId;
        this.title = title;
        this.fileSize = fileSize;
        this.createdDate = createdDate;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getModifiedDate() {
        // Returns the created date here, unlike the Drive API, which gives the last-modified date.
        return createdDate;
    }

    public String getMimeType() {
        // Fixed here, while Drive gives each file's own MIME type.
        return "application/octet-stream";
    }

    public boolean isFolder() {
        return false;
    }

    public boolean isTrashable() {
        return true;
    }

    public boolean isTrashed() {
        return false;
    }
}
