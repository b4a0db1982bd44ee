// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. This holds the working parts: the Api.Client that Drive.API builds (it connects at once
// on the client's looper; no Google Play services are involved) and the app folder, kept in the
// directory named by the system property "drive.standin.dir", else in <app data dir>/drive-standin/appfolder. Each
// file is <id>.data with its metadata in <id>.properties. Until an account is recorded there (.account, written by the
// sign-in screen SignInActivity), a connection fails with SIGN_IN_REQUIRED and that screen as its resolution. Results are real play-services-base PendingResults, so
// callbacks arrive on the GoogleApiClient's looper as with the real API.
package com.google.android.gms.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

final class LocalDrive {
    /** Drive status code for a file that is not there (as DriveStatusCodes.DRIVE_RESOURCE_NOT_AVAILABLE). */
    static final int DRIVE_RESOURCE_NOT_AVAILABLE = 1502;
    private static final Object LOCK = new Object();
    private static long lastCreated;

    private LocalDrive() {
    }

    static java.io.File folder(Context context) {
        String dir = System.getProperty("drive.standin.dir");
        java.io.File folder = dir != null && dir.length() > 0 ? new java.io.File(dir)
                : new java.io.File(context.getApplicationContext().getFilesDir().getParentFile(), "drive-standin/appfolder");
        folder.mkdirs();
        return folder;
    }

    /** Records the account the person allowed on the sign-in screen; later connections need no sign-in. */
    static void signIn(Context context, String account) {
        try {
            OutputStream out = new FileOutputStream(new java.io.File(folder(context), ".account"));
            try {
                out.write(account.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The connected local client of a GoogleApiClient built with Drive.API, or null when it is not connected. */
    static Client client(GoogleApiClient googleApiClient) {
        if (googleApiClient == null || !googleApiClient.isConnected())
            return null;
        Client client = googleApiClient.getClient(Drive.CLIENT_KEY);
        return client != null && client.isConnected() ? client : null;
    }

    static Status notConnected() {
        return new Status(CommonStatusCodes.API_NOT_CONNECTED, "GoogleApiClient is not connected yet.");
    }

    // ---- the Api.Client ----

    static final class Client implements com.google.android.gms.common.api.Api.Client {
        final Context context;
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private volatile boolean connected;
        private volatile boolean connecting;

        Client(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
            this.context = context;
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks report) {
            connecting = true;
            // GoogleApiClient wants both reports on its own looper, the binding first, then the connection.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!connecting)
                        return;
                    connecting = false;
                    if (!new java.io.File(folder(context), ".account").isFile()) {
                        // not signed in yet: the resolution is the sign-in screen (SignInActivity)
                        Intent signIn = new Intent(context, SignInActivity.class);
                        report.onReportServiceBinding(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                                android.app.PendingIntent.getActivity(context, 0, signIn, android.app.PendingIntent.FLAG_IMMUTABLE)));
                        return;
                    }
                    report.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    connected = true;
                    connecting = false;
                    callbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
            connecting = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
            signOutCallbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "LocalDrive " + (connected ? "connected" : "disconnected") + " " + folder(context));
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }

    // ---- Drive.DriveApi ----

    static final class Api implements DriveApi {
        @Override
        public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient googleApiClient) {
            Client client = client(googleApiClient);
            if (client == null)
                return PendingResults.immediateFailedResult((DriveContentsResult) new ContentsResult(notConnected(), null), googleApiClient);
            try {
                java.io.File temp = java.io.File.createTempFile(".contents-", ".tmp", folder(client.context));
                DriveContentsResult result = new ContentsResult(Status.RESULT_SUCCESS, new DriveContents(temp, DriveFile.MODE_WRITE_ONLY, null));
                return PendingResults.immediatePendingResult(result, googleApiClient);
            } catch (IOException e) {
                return PendingResults.immediateFailedResult((DriveContentsResult) new ContentsResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString()), null), googleApiClient);
            }
        }

        @Override
        public DriveFolder getAppFolder(GoogleApiClient googleApiClient) {
            Client client = client(googleApiClient);
            if (client == null)
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            return new Folder(folder(client.context));
        }

        @Override
        public PendingResult<Status> requestSync(GoogleApiClient googleApiClient) {
            // The local folder is always in step with itself.
            return PendingResults.immediatePendingResult(client(googleApiClient) == null ? notConnected() : Status.RESULT_SUCCESS, googleApiClient);
        }
    }

    // ---- folder and files ----

    static final class Folder implements DriveFolder {
        private final java.io.File dir;

        Folder(java.io.File dir) {
            this.dir = dir;
        }

        @Override
        public DriveId getDriveId() {
            return new DriveId(dir, "appfolder");
        }

        @Override
        public PendingResult<DriveFileResult> createFile(GoogleApiClient googleApiClient, MetadataChangeSet changeSet, DriveContents contents) {
            if (client(googleApiClient) == null)
                return PendingResults.immediateFailedResult((DriveFileResult) new FileResult(notConnected(), null), googleApiClient);
            // The data and metadata are written before this returns, on the calling thread; the
            // Drive API returned at once and did the work in Google Play services.
            try {
                String id;
                long created;
                synchronized (LOCK) {
                    // Strictly increasing times, so "newest first" is a total order even within one millisecond.
                    created = Math.max(System.currentTimeMillis(), lastCreated + 1);
                    lastCreated = created;
                    id = String.format("%013d-%08x", created, (int) (Math.random() * Integer.MAX_VALUE));
                }
                java.io.File data = new java.io.File(dir, id + ".data");
                if (contents == null) {
                    new FileOutputStream(data).close();
                } else if (!contents.file.renameTo(data)) {
                    copy(new FileInputStream(contents.file), new FileOutputStream(data));
                    contents.file.delete();
                }
                Properties properties = new Properties();
                properties.setProperty("title", changeSet != null && changeSet.title != null ? changeSet.title : "Untitled");
                properties.setProperty("created", Long.toString(created));
                if (changeSet != null && changeSet.mimeType != null)
                    properties.setProperty("mimeType", changeSet.mimeType);
                OutputStream out = new FileOutputStream(new java.io.File(dir, id + ".properties"));
                try {
                    properties.store(out, "drive stand-in metadata");
                } finally {
                    out.close();
                }
                return PendingResults.immediatePendingResult((DriveFileResult) new FileResult(Status.RESULT_SUCCESS, new File(new DriveId(dir, id))), googleApiClient);
            } catch (IOException e) {
                return PendingResults.immediateFailedResult((DriveFileResult) new FileResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString()), null), googleApiClient);
            }
        }

        @Override
        public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient googleApiClient) {
            if (client(googleApiClient) == null)
                return PendingResults.immediateFailedResult((DriveApi.MetadataBufferResult) new BufferResult(notConnected(), null), googleApiClient);
            List<Metadata> items = new ArrayList<>();
            java.io.File[] files = dir.listFiles();
            if (files != null) {
                for (java.io.File f : files) {
                    String name = f.getName();
                    if (!name.endsWith(".properties"))
                        continue;
                    String id = name.substring(0, name.length() - ".properties".length());
                    java.io.File data = new java.io.File(dir, id + ".data");
                    Properties properties = readProperties(f);
                    if (properties == null || !data.isFile())
                        continue;
                    long created = Long.parseLong(properties.getProperty("created", "0"));
                    items.add(new Metadata(new DriveId(dir, id), properties.getProperty("title"), data.length(), new Date(created)));
                }
            }
            Collections.sort(items, new Comparator<Metadata>() {
                @Override
                public int compare(Metadata a, Metadata b) {
                    int byDate = b.getCreatedDate().compareTo(a.getCreatedDate());
                    return byDate != 0 ? byDate : b.getDriveId().id.compareTo(a.getDriveId().id);
                }
            });
            return PendingResults.immediatePendingResult((DriveApi.MetadataBufferResult) new BufferResult(Status.RESULT_SUCCESS, new MetadataBuffer(items)), googleApiClient);
        }
    }

    static final class File implements DriveFile {
        private final DriveId driveId;

        File(DriveId driveId) {
            this.driveId = driveId;
        }

        private java.io.File data() {
            return new java.io.File(driveId.folder, driveId.id + ".data");
        }

        @Override
        public DriveId getDriveId() {
            return driveId;
        }

        @Override
        public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient googleApiClient, int mode, DownloadProgressListener listener) {
            if (client(googleApiClient) == null)
                return PendingResults.immediateFailedResult((DriveApi.DriveContentsResult) new ContentsResult(notConnected(), null), googleApiClient);
            java.io.File data = data();
            if (!data.isFile())
                return PendingResults.immediateFailedResult((DriveApi.DriveContentsResult) new ContentsResult(new Status(DRIVE_RESOURCE_NOT_AVAILABLE, "Drive item not found"), null), googleApiClient);
            // The whole file is reported in one call before the result exists; the Drive API
            // reported progress while the download ran.
            if (listener != null)
                listener.onProgress(data.length(), data.length());
            return PendingResults.immediatePendingResult((DriveApi.DriveContentsResult) new ContentsResult(Status.RESULT_SUCCESS, new DriveContents(data, mode, driveId)), googleApiClient);
        }

        @Override
        public PendingResult<Status> delete(GoogleApiClient googleApiClient) {
            if (client(googleApiClient) == null)
                return PendingResults.immediatePendingResult(notConnected(), googleApiClient);
            java.io.File data = data();
            if (!data.isFile())
                return PendingResults.immediatePendingResult(new Status(DRIVE_RESOURCE_NOT_AVAILABLE, "Drive item not found"), googleApiClient);
            data.delete();
            new java.io.File(driveId.folder, driveId.id + ".properties").delete();
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, googleApiClient);
        }
    }

    // ---- results ----

    static final class ContentsResult implements DriveApi.DriveContentsResult {
        private final Status status;
        private final DriveContents contents;

        ContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveContents getDriveContents() {
            return contents;
        }
    }

    static final class FileResult implements DriveFolder.DriveFileResult {
        private final Status status;
        private final DriveFile file;

        FileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveFile getDriveFile() {
            return file;
        }
    }

    static final class BufferResult implements DriveApi.MetadataBufferResult {
        private final Status status;
        private final MetadataBuffer buffer;

        BufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }

        @Override
        public void release() {
            if (buffer != null)
                buffer.release();
        }
    }

    // ---- helpers ----

    private static Properties readProperties(java.io.File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }
}
