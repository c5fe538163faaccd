/*
 * Looks up the views of an AllSystemAppFragments layout, stores them in its fields and routes
 * clicks on three views to its onClickDelete, onClickSearch and onClickMenu methods. The
 * constructor does every lookup at once against the source view, and each required lookup throws
 * when the id is absent or the view has another type. The three clickable views are kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears the target's
 * fields and listeners and may run only once per binding.
 */
package com.beldefen.apk.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.beldefen.apk.R;

public class AllSystemAppFragments_ViewBinding implements Unbinder {
  private AllSystemAppFragments target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the two view
   * fields below.
   */
  private View view7f080044;

  private View view7f0800b3;

  private View view7f08007f;

  @UiThread
  public AllSystemAppFragments_ViewBinding(final AllSystemAppFragments target, View source) {
    this.target = target;

    View view;
    target.application_recycler_view = Utils.findRequiredViewAsType(source, R.id.application_recycler_view, "field 'application_recycler_view'", RecyclerView.class);
    target.menu_icon__tv = Utils.findRequiredViewAsType(source, R.id.menu_icon__tv, "field 'menu_icon__tv'", ImageView.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    // delete_ll is looked up once and serves both as a field on the target and as the click source
    // for onClickDelete.
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'delete_ll' and method 'onClickDelete'");
    target.delete_ll = Utils.castView(view, R.id.delete_ll, "field 'delete_ll'", LinearLayout.class);
    view7f080044 = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so two clicks in the same frame call onClickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.expandable_manage_money_menu_Layout = Utils.findRequiredViewAsType(source, R.id.expandable_manage_money_menu_Layout, "field 'expandable_manage_money_menu_Layout'", ExpandableRelativeLayout.class);
    target.search_cintainer_ll = Utils.findRequiredViewAsType(source, R.id.search_cintainer_ll, "field 'search_cintainer_ll'", LinearLayout.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    // search_ll gets only a listener; no target field holds it.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClickSearch'");
    view7f0800b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ll, "method 'onClickMenu'");
    view7f08007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSystemAppFragments target = this.target;
    // this.target is cleared just below, so a second unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.application_recycler_view = null;
    target.menu_icon__tv = null;
    target.search_et = null;
    target.delete_ll = null;
    target.expandable_manage_money_menu_Layout = null;
    target.search_cintainer_ll = null;
    target.no_data_tv = null;

    view7f080044.setOnClickListener(null);
    view7f080044 = null;
    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
    view7f08007f.setOnClickListener(null);
    view7f08007f = null;
  }
}
