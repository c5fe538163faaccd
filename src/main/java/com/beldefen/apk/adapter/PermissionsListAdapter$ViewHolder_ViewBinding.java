/*
 * Holds the view lookups and the two click listeners for one permission row, and can undo them
 * once through unbind.
 */
package com.beldefen.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldefen.apk.R;

/**
 * Binds the name text view and routes taps on the copy button and the whole row to onClickCopy and
 * onClickPermission.
 */
public class PermissionsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PermissionsListAdapter.ViewHolder target;

  private View view2131230782;

  private View view2131230870;

  @UiThread
  public PermissionsListAdapter$ViewHolder_ViewBinding(
      final PermissionsListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if permission_tv is missing or is not a TextView.
    target.permissionTextView = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_ll, "method 'onClickCopy'");
    view2131230782 = view;
    // A tap arriving almost together with the previous one is ignored by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_l, "method 'onClickPermission'");
    // Both listened views are stored so unbind can detach them later.
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionsListAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionTextView = null;

    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
  }
}
