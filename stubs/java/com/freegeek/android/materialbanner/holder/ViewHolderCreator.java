// Stand-in for MaterialBanner's ViewHolderCreator (not served): makes one Holder per banner page.
package com.freegeek.android.materialbanner.holder;

public interface ViewHolderCreator<VH> {
    VH createHolder();
}
