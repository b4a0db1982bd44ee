// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. The app folder is kept in a local directory (see LocalDrive). A DriveId names one file of that directory.
package com.google.android.gms.drive;

import java.io.File;

public final class DriveId {
    final File folder;
    final String id;

    DriveId(File folder, String id) {
        this.folder = folder;
        this.id = id;
    }

    public DriveFile asDriveFile() {
        return new LocalDrive.File(this);
    }

    public String encodeToString() {
        return "DriveId:" + id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && ((DriveId) o).id.equals(id) && ((DriveId) o).folder.equals(folder);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
