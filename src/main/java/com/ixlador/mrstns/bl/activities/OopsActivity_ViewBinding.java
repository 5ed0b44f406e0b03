/*
 * Binds OopsActivity's message TextView and gives its try again button a debouncing click listener
 * that calls the activity's no-argument onClick; unbind nulls the field and detaches the listener.
 */
package com.ixlador.mrstns.bl.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlador.mrstns.bl.R;

/**
 * Binds OopsActivity's message text and try again button.
 */
public class OopsActivity_ViewBinding<T extends OopsActivity> implements Unbinder {
  protected T target;

  private View tryAgainView;

  @UiThread
  public OopsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSomethingNotRight = Utils.findRequiredViewAsType(source, R.id.tv_something_not_right, "field 'tvSomethingNotRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
    tryAgainView = view;
    // With a single clickable view the listener is created inline and passes no view, unlike the
    // shared listeners of the other bindings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because target is nulled only after everything is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSomethingNotRight = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    this.target = null;
  }
}
