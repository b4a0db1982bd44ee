/*
 * Connects each @BindView field of CustomListDialog to its view by resource id, and clears those
 * fields again in unbind. The one-argument constructor searches the dialog window's decor view, so
 * it only works once the content view has been set, which is why CustomListDialog binds after
 * setContentView.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CustomListDialog_ViewBinding implements Unbinder {
  private CustomListDialog target;

  @UiThread
  public CustomListDialog_ViewBinding(CustomListDialog target) {
    // Uses the decor view of the dialog's window as the root that all view ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomListDialog_ViewBinding(CustomListDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source hierarchy or the view has the wrong
    // type, so a layout missing any of these views fails right at bind time.
    target.imageButtonCancel = Utils.findRequiredViewAsType(source, R.id.imageButtonCancelForCustomListDialog, "field 'imageButtonCancel'", ImageButton.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForCustomListDialog, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessageForCustomListDialog, "field 'textViewMessage'", TextView.class);
    // The divider is stored as a plain View, so no type check is needed for it.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDividerForCustomListDialog, "field 'viewDivider'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForCustomListDialog, "field 'listView'", ListView.class);
    target.linearLayoutTwoButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutTwoButtonForCustomListDialog, "field 'linearLayoutTwoButton'", LinearLayout.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.buttonLeftForCustomListDialog, "field 'buttonLeft'", Button.class);
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.buttonRightForCustomListDialog, "field 'buttonRight'", Button.class);
    target.linearLayoutOneButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutOneButtonForCustomListDialog, "field 'linearLayoutOneButton'", LinearLayout.class);
    target.buttonOne = Utils.findRequiredViewAsType(source, R.id.buttonOneForCustomListDialog, "field 'buttonOne'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomListDialog target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the dialog's references to its views.
    target.imageButtonCancel = null;
    target.textViewTitle = null;
    target.textViewMessage = null;
    target.viewDivider = null;
    target.listView = null;
    target.linearLayoutTwoButton = null;
    target.buttonLeft = null;
    target.buttonRight = null;
    target.linearLayoutOneButton = null;
    target.buttonOne = null;
  }
}
