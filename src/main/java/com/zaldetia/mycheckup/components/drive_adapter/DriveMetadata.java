/*
 * Holds plain copies of one Drive app-folder entry's title, ID, folder and trash flags, and
 * creation date as Date.toString() text, so the metadata buffer can be released.
 */
package com.zaldetia.mycheckup.components.drive_adapter;

import com.google.android.gms.drive.DriveId;

public class DriveMetadata {
    public String strTitle;
    public DriveId driveId;
    public boolean bFolder;
    public boolean bTrashable;
    public boolean bTrashed;
    public String strCreateDate;

    public DriveMetadata(String _strTitle, DriveId _driveId, boolean _bFolder, boolean _bTrashable, boolean _bTrashed, String _strCreateDate) {
        super();

        strTitle = _strTitle;
        driveId = _driveId;
        bFolder = _bFolder;
        bTrashable = _bTrashable;
        bTrashed = _bTrashed;
        strCreateDate = _strCreateDate;
    }
}
