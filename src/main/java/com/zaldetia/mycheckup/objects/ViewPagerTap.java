/*
 * Pairs a tab title with the support-library Fragment shown for it, storing both as given.
 */
package com.zaldetia.mycheckup.objects;

import android.support.v4.app.Fragment;

public class ViewPagerTap {
    public String strTitle;
    public Fragment fragment;

    public ViewPagerTap(String strTitle, Fragment fragment) {
        this.strTitle = strTitle;
        this.fragment = fragment;
    }
}
