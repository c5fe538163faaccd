/*
 * Fills AppInformationActivity's seven view fields from the activity's view tree and sends
 * debounced clicks on close_iv, play_store_button and download_button to onClickClose,
 * openOnPlayStore and onClickDownloadApp. Each required lookup throws when the id is absent or the
 * view type differs, so the layout must contain every one of these ids. unbind clears the fields
 * and listeners and throws if called twice.
 */
package com.beldefen.apk.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldefen.apk.R;

public class AppInformationActivity_ViewBinding implements Unbinder {
  private AppInformationActivity target;

  /**
   * Kept so unbind can detach its listener, like the two fields below.
   */
  private View view7f080038;

  private View view7f080099;

  private View view7f08004d;

  @UiThread
  public AppInformationActivity_ViewBinding(AppInformationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInformationActivity_ViewBinding(final AppInformationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'app_logo'", ImageView.class);
    target.applicaton_name_tv = Utils.findRequiredViewAsType(source, R.id.applicaton_name_tv, "field 'applicaton_name_tv'", TextView.class);
    target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
    target.size_tv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'size_tv'", TextView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    // close_iv, play_store_button and download_button have no target fields; only their listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    view7f080038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_store_button, "method 'openOnPlayStore'");
    view7f080099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPlayStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_button, "method 'onClickDownloadApp'");
    view7f08004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes a repeated unbind fail the check above.
    this.target = null;

    // The target's view fields become null, so the activity must not touch them after unbind.
    target.recyclerView = null;
    target.app_logo = null;
    target.applicaton_name_tv = null;
    target.package_name_tv = null;
    target.size_tv = null;
    target.no_data_tv = null;
    target.version_tv = null;

    // Detaching listeners drops the views' references to listeners that hold the activity.
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
    view7f080099.setOnClickListener(null);
    view7f080099 = null;
    view7f08004d.setOnClickListener(null);
    view7f08004d = null;
  }
}
