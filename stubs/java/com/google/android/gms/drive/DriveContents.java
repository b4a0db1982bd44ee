// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. The app folder is kept in a local directory (see LocalDrive). Contents are a file in that directory: new contents are
// written to a temporary file that createFile moves into place; opened contents are read from the stored file.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class DriveContents {
    final File file;
    final int mode;
    private final DriveId driveId;

    DriveContents(File file, int mode, DriveId driveId) {
        this.file = file;
        this.mode = mode;
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public int getMode() {
        return mode;
    }

    public OutputStream getOutputStream() {
        if (mode == DriveFile.MODE_READ_ONLY)
            throw new IllegalStateException("getOutputStream() can only be used with contents opened with MODE_WRITE_ONLY or MODE_READ_WRITE.");
        try {
            // Writes straight into the file and truncates it, so opened contents change the stored
            // file at once; the Drive API applied changes only on commit.
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public InputStream getInputStream() {
        if (mode == DriveFile.MODE_WRITE_ONLY)
            throw new IllegalStateException("getInputStream() can only be used with contents opened with MODE_READ_ONLY or MODE_READ_WRITE.");
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void discard(com.google.android.gms.common.api.GoogleApiClient client) {
        if (driveId == null)
            file.delete();
    }
}
