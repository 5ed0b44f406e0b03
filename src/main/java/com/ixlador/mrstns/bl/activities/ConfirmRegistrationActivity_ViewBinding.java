/*
 * Wires ConfirmRegistrationActivity's code field and its resend, continue and terms views to the
 * activity when ButterKnife.bind builds this binding from the activity's view tree, and unbind
 * undoes it. One debouncing listener is shared by the three views and hands the clicked view to
 * target.onClick, which tells them apart by id. BaseActivity keeps the Unbinder that
 * ButterKnife.bind returns and calls unbind in onDestroy.
 */
package com.ixlador.mrstns.bl.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlador.mrstns.bl.R;

/**
 * Binds ConfirmRegistrationActivity's code field and onClick views.
 */
public class ConfirmRegistrationActivity_ViewBinding<T extends ConfirmRegistrationActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held here only so unbind can take its listener off again.
   */
  private View resendCodeView;
  private View continueCodeView;
  private View termsAndConditionsView;

  @UiThread
  public ConfirmRegistrationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the re-enable it posts to
    // the main thread has run, so a double tap on continue gives one onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resend_code, "method 'onClick'");
    resendCodeView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_continue_code, "method 'onClick'");
    continueCodeView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_terms_and_conditions, "method 'onClick'");
    termsAndConditionsView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;

    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    continueCodeView.setOnClickListener(null);
    continueCodeView = null;
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;

    this.target = null;
  }
}
