/*
 * Fills MessageDialogFragment's message_tv and title_tv from the given view and sends debounced
 * clicks on okay_button to onClickOkay; unbind reverses both and throws if called a second time.
 */
package com.beldefen.apk.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldefen.apk.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {
  private MessageDialogFragment target;

  private View view7f08008d;

  @UiThread
  public MessageDialogFragment_ViewBinding(final MessageDialogFragment target, View source) {
    this.target = target;

    View view;
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.okay_button, "method 'onClickOkay'");
    // Kept so unbind can detach the click listener from okay_button.
    view7f08008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialogFragment target = this.target;
    // this.target is cleared right after, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_tv = null;
    target.title_tv = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    view7f08008d.setOnClickListener(null);
    view7f08008d = null;
  }
}
