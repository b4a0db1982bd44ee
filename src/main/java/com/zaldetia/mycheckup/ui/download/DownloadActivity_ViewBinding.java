/*
 * Binds five views of DownloadActivity by id into the activity's fields: the logo image and four
 * circular progress views. unbind() clears them again. All lookups run in the constructor, so it
 * must be built after the content view is set.
 */
package com.zaldetia.mycheckup.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class DownloadActivity_ViewBinding implements Unbinder
{
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target)
  {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source)
  {
    this.target = target;

    // Each lookup throws when the id is not found or the view is not of the given class. A layout
    // change that drops one of these views therefore breaks binding here.
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageViewLogoForDownloadActivity, "field 'imageViewLogo'", ImageView.class);
    target.circularProgressViewSelect = Utils.findRequiredViewAsType(source, R.id.circularProgressViewSelectForDownloadActivity, "field 'circularProgressViewSelect'", CircularProgressView.class);
    target.circularProgressViewReport = Utils.findRequiredViewAsType(source, R.id.circularProgressViewReportForDownloadActivity, "field 'circularProgressViewReport'", CircularProgressView.class);
    target.circularProgressViewHospital = Utils.findRequiredViewAsType(source, R.id.circularProgressViewHospitalForDownloadActivity, "field 'circularProgressViewHospital'", CircularProgressView.class);
    target.circularProgressViewInsert = Utils.findRequiredViewAsType(source, R.id.circularProgressViewInsertForDownloadActivity, "field 'circularProgressViewInsert'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DownloadActivity target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is nulled before the fields, so a second unbind() call hits the check above and
    // throws instead of clearing twice.
    this.target = null;

    target.imageViewLogo = null;
    target.circularProgressViewSelect = null;
    target.circularProgressViewReport = null;
    target.circularProgressViewHospital = null;
    target.circularProgressViewInsert = null;
  }
}
