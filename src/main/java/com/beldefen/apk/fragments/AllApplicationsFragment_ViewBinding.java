/*
 * Wires an AllApplicationsFragment's view fields and click handlers to the views inside a given
 * root view, then releases them on unbind. The constructor looks up each view by id, stores most
 * of them on the fragment, and attaches debouncing click listeners that call the fragment's
 * onClickDelete, onClickSearch and onClickMenu. The three clicked views are also kept here so that
 * unbind can detach their listeners. Construction must come before unbind, and unbind may run only
 * once per binding.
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

public class AllApplicationsFragment_ViewBinding implements Unbinder {
    private AllApplicationsFragment target;
    
    /**
     * Kept only so unbind can clear their listeners; search_ll and menu_ll have no field on the
     * fragment.
     */
    private View deleteLlView;
    private View searchLlView;
    private View menuLlView;

    /**
     * Runs on the UI thread; each required lookup throws if the id is absent from source, and the
     * quoted string names the field or method in that error.
     */
    @UiThread
    public AllApplicationsFragment_ViewBinding(final AllApplicationsFragment target, View source) {
        this.target = target;
        
        target.application_recycler_view = Utils.findRequiredViewAsType(source, R.id.application_recycler_view, "field 'application_recycler_view'", RecyclerView.class);
        target.menu_icon__tv = Utils.findRequiredViewAsType(source, R.id.menu_icon__tv, "field 'menu_icon__tv'", ImageView.class);
        target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
        
        // delete_ll is both a field and a click target, so it is found once and cast, and the same
        // view gets the field and the listener.
        View view = Utils.findRequiredView(source, R.id.delete_ll, "field 'delete_ll' and method 'onClickDelete'");
        target.delete_ll = Utils.castView(view, R.id.delete_ll, "field 'delete_ll'", LinearLayout.class);
        deleteLlView = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDelete();
            }
        });
        target.expandable_manage_money_menu_Layout = Utils.findRequiredViewAsType(source, R.id.expandable_manage_money_menu_Layout, "field 'expandable_manage_money_menu_Layout'", ExpandableRelativeLayout.class);
        target.search_cintainer_ll = Utils.findRequiredViewAsType(source, R.id.search_cintainer_ll, "field 'search_cintainer_ll'", LinearLayout.class);
        target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
        
        view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClickSearch'");
        searchLlView = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSearch();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.menu_ll, "method 'onClickMenu'");
        menuLlView = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMenu();
            }
        });
    }
    
    @CallSuper
    @Override
    public void unbind() {
        // A second call finds target already null and throws; nulling it before clearing makes
        // that guard hold even if clearing fails midway.
        final AllApplicationsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        
        target.application_recycler_view = null;
        target.menu_icon__tv = null;
        target.search_et = null;
        target.delete_ll = null;
        target.expandable_manage_money_menu_Layout = null;
        target.search_cintainer_ll = null;
        target.no_data_tv = null;
        
        // The anonymous listeners capture target, so removing them keeps these views from holding
        // the fragment alive.
        deleteLlView.setOnClickListener(null);
        deleteLlView = null;
        searchLlView.setOnClickListener(null);
        searchLlView = null;
        menuLlView.setOnClickListener(null);
        menuLlView = null;
    }
}
