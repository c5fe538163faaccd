/*
 * Connects one application list row to its holder: the icon, name, date and size views are looked
 * up and cast, and the delete, share and info containers get click listeners that call the
 * holder's handlers. delete_ll is both a field and a click target, so its view is found once,
 * cast, and reused for the listener. unbind reverses all of this and may run only once.
 */
package com.beldefen.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldefen.apk.R;

public class ApplicationListAdapter$ApplicationListViewHolder_ViewBinding implements Unbinder {
  private ApplicationListAdapter.ApplicationListViewHolder target;

  private View view2131230788;

  private View view2131230905;

  private View view2131230754;

  @UiThread
  public ApplicationListAdapter$ApplicationListViewHolder_ViewBinding(
      final ApplicationListAdapter.ApplicationListViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class and fails with the quoted field
    // description if the id is missing or the view has the wrong type.
    target.icon_image_view = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'icon_image_view'", ImageView.class);
    target.app_name_tv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'app_name_tv'", TextView.class);
    target.installation_date_tv = Utils.findRequiredViewAsType(source, R.id.installation_date_tv, "field 'installation_date_tv'", TextView.class);
    target.size_tv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'size_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'delete_ll' and method 'onClickDelete'");
    // castView checks that the same view found for the click target is a LinearLayout before
    // storing it in the field.
    target.delete_ll = Utils.castView(view, R.id.delete_ll, "field 'delete_ll'", LinearLayout.class);
    view2131230788 = view;
    // The debouncing listener drops a tap arriving almost together with the previous one before
    // onClickDelete runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onClickShare'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_info_ll, "method 'onClickAppInfo'");
    view2131230754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationListAdapter.ApplicationListViewHolder target = this.target;
    // Throws if the bindings were already cleared; target is nulled before the fields, so a second
    // call hits this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_image_view = null;
    target.app_name_tv = null;
    target.installation_date_tv = null;
    target.size_tv = null;
    target.delete_ll = null;

    // Removing the listeners stops the row views from holding the anonymous listeners, which
    // capture the holder.
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
  }
}
