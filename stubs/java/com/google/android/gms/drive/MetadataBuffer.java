// Stand-in for the classic Google Drive Android API (GoogleApiClient based), which Google has removed; its server is a
// host nothing here can reach. The app folder is kept in a local directory (see LocalDrive). A listing of the folder; after release() it is empty.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Releasable;

import java.util.ArrayList;
import java.util.List;

public class MetadataBuffer implements Releasable {
    private List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    @Override
    public void release() {
        items = new ArrayList<>();
    }
}
