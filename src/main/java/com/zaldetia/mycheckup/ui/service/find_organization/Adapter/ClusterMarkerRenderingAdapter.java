/*
 * Draws the Google Maps markers for organizations handed to a ClusterManager. A lone organization
 * gets a badge showing its 1-based position in the list given to the constructor, and the badge's
 * background and text colour depend on its type and whether it is selected. A group of two or more
 * gets a badge showing how many organizations it holds. Each badge is made by filling one of two
 * views inflated once, then drawing that view into a bitmap that becomes the marker icon.
 */
package com.zaldetia.mycheckup.ui.service.find_organization.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Organization;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;

public class ClusterMarkerRenderingAdapter extends DefaultClusterRenderer<Organization> {
    private Context context;
    private ArrayList<Organization> aOrganization;
    /**
     * These two views and their text fields are reused for every marker. Each render overwrites
     * the text, colour and background before taking the snapshot, so nothing from the previous
     * marker carries over.
     */
    private View viewCluster, viewMarker;
    private TextView textViewCluster, textViewMarker;

    public ClusterMarkerRenderingAdapter(
            Context context,
            GoogleMap map,
            ClusterManager<Organization> clusterManager,
            ArrayList<Organization> _aOrganizations
    ) {
        super(context, map, clusterManager);
        this.context = context;
        this.aOrganization = _aOrganizations;
        // Inflated with no parent, so the layout root gets no layout params here;
        // createDrawableFromView sets WRAP_CONTENT params before measuring.
        this.viewMarker = LayoutInflater.from(this.context).inflate(R.layout.map_item_marker, null);
        this.textViewMarker = this.viewMarker.findViewById(R.id.textViewNumberForMapItemMarker);
        this.viewCluster = LayoutInflater.from(this.context).inflate(R.layout.map_item_cluster, null);
        this.textViewCluster = this.viewCluster.findViewById(R.id.textViewNumberForMapItemCluster);
    }

    @Override
    protected void onBeforeClusterItemRendered(Organization item, MarkerOptions markerOptions) {
        Drawable drawableMarker = null;
        // Types 0, 1 and 2 each have their own artwork, with a _selected variant chosen when
        // bSelected is true. Any other type value falls back to the type 0 artwork.
        switch (item.nType) {
            case 0:
                drawableMarker = item.bSelected ?
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_0_selected) :
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_0);
                break;
            case 1:
                drawableMarker = item.bSelected ?
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_1_selected) :
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_1);
                break;
            case 2:
                drawableMarker = item.bSelected ?
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_2_selected) :
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_2);
                break;
            default:
                drawableMarker = item.bSelected ?
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_0_selected) :
                        this.context.getResources().getDrawable(R.drawable.map_marker_type_0);
        }
        // Text colour follows the same selection flag as the background, so a selected marker
        // changes both together.
        if (item.bSelected)
            this.textViewMarker.setTextColor(this.context.getResources().getColor(R.color.colorMarkerSelected));
        else
            this.textViewMarker.setTextColor(this.context.getResources().getColor(R.color.colorMarkerNonSelected));
        this.textViewMarker.setBackground(drawableMarker);
        // The number comes from indexOf on the constructor's list, which compares by equals. For
        // example, an organization at index 2 shows "3". An organization that is not in the list
        // gives -1 + 1 and shows "0".
        this.textViewMarker.setText(String.valueOf(this.aOrganization.indexOf(item) + 1));
        Bitmap icon = createDrawableFromView(this.context, this.viewMarker);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<Organization> cluster, MarkerOptions markerOptions) {
        // Shows the group's size, so a cluster of 5 organizations reads "5".
        this.textViewCluster.setText(String.valueOf(cluster.getSize()));
        Bitmap icon = createDrawableFromView(this.context, this.viewCluster);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<Organization> cluster) {
        // Only groups of two or more are drawn with the cluster badge. A group of one is drawn as
        // a single numbered marker through onBeforeClusterItemRendered.
        return cluster.getSize() > 1;
    }

    /**
     * Measures and lays out the view against the current display's pixel size, then draws it onto
     * a new canvas. Both callers pass the shared views, so the returned bitmap captures whatever
     * text and colours were set just before the call.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap takes the view's measured size, not the display size used for layout, so the
        // icon is only as large as the wrap-content badge. If the measured width or height is 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
