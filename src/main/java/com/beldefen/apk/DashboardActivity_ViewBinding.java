/*
 * Wires DashboardActivity to its layout by filling the two selector fields and routing taps on the
 * two tab containers to onClickInstalledApp and onClickSystemApp. The clicked views are kept in
 * fields so unbind can detach their listeners and drop every reference again.
 */
package com.beldefen.apk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  private View view2131230831;

  private View view2131230927;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the quoted field or method if the layout has
    // no view with that id.
    target.installed_app_selector_ll = Utils.findRequiredView(source, R.id.installed_app_selector_ll, "field 'installed_app_selector_ll'");
    target.system_app_selector_ll = Utils.findRequiredView(source, R.id.system_app_selector_ll, "field 'system_app_selector_ll'");
    view = Utils.findRequiredView(source, R.id.installed_all_ll, "method 'onClickInstalledApp'");
    view2131230831 = view;
    // DebouncingOnClickListener ignores a tap that comes almost together with the one before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstalledApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.system_all_ll, "method 'onClickSystemApp'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSystemApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws; target is nulled first, so the guard holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.installed_app_selector_ll = null;
    target.system_app_selector_ll = null;

    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
