package com.zaldetia.mycheckup;

import android.system.ErrnoException;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.File;
import java.io.FileDescriptor;

/**
 * Host: opening a missing file without O_CREAT fails with ENOENT, as on a device. Robolectric's own
 * open takes any flags besides O_RDONLY (BitmapFactory.decodeFile adds O_CLOEXEC) as read-write and
 * so creates an empty file where a read found none.
 */
@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class DeviceLinuxShadow extends ShadowLinux {
    @Implementation
    @Override
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        if ((flags & OsConstants.O_CREAT) == 0 && !new File(path).exists())
            throw new ErrnoException("open", OsConstants.ENOENT);
        return super.open(path, flags, mode);
    }
}
