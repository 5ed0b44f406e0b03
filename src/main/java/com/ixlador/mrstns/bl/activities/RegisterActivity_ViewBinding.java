/*
 * Binds RegisterActivity's mobile number field and sends clicks on the terms text, the help area
 * and the submit button through one debouncing listener to target.onClick(view); unbind clears the
 * field and the three listeners. AppTest drives this path by typing into et_mobile_number,
 * clicking btn_submit_code and waiting for the next screen.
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
 * Binds RegisterActivity's number field and onClick views.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View termsAndConditionsView;
  private View helpContainerView;
  private View submitCodeView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredViewAsType throws IllegalStateException naming etMobileNumber if the id is
    // absent or the view is not an EditText.
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_and_conditions, "method 'onClick'");
    termsAndConditionsView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_help_container, "method 'onClick'");
    helpContainerView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_submit_code, "method 'onClick'");
    submitCodeView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check runs on a local copy, so a second unbind throws before touching the already nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMobileNumber = null;

    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
    submitCodeView.setOnClickListener(null);
    submitCodeView = null;

    this.target = null;
  }
}
