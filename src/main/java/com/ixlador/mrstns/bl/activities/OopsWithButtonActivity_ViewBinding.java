/*
 * Binds OopsWithButtonActivity's Wi-Fi and NFC settings buttons and two texts as fields, and
 * routes clicks on both buttons and on try again through one debouncing listener to
 * target.onClick(view). The activity then chooses by the clicked view's id; AppTest shows that the
 * screen hides the other type's button and that try again finishes it. unbind nulls the four
 * fields and removes all three listeners.
 */
package com.ixlador.mrstns.bl.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlador.mrstns.bl.R;

/**
 * Binds OopsWithButtonActivity's texts, buttons and onClick views.
 */
public class OopsWithButtonActivity_ViewBinding<T extends OopsWithButtonActivity> implements Unbinder {
  protected T target;

  private View wifiSettingsView;
  private View nfcSettingsView;
  private View tryAgainView;

  @UiThread
  public OopsWithButtonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.btnWifiSettings = Utils.findRequiredViewAsType(source, R.id.btn_wifi_settings, "field 'btnWifiSettings'", Button.class);
    target.btnNfcSettings = Utils.findRequiredViewAsType(source, R.id.btn_nfc_settings, "field 'btnNfcSettings'", Button.class);
    target.tvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tvRequired'", TextView.class);
    target.tvPleaseCheckSettings = Utils.findRequiredViewAsType(source, R.id.tv_please_check_settings, "field 'tvPleaseCheckSettings'", TextView.class);
    // Same id as the btnWifiSettings field, so this is the same Button looked up again as a click
    // view; the description names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_wifi_settings, "field 'btnWifiSettings' and method 'onClick'");
    wifiSettingsView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_nfc_settings, "field 'btnNfcSettings' and method 'onClick'");
    nfcSettingsView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_try_again, "method 'onClick'");
    tryAgainView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWifiSettings = null;
    target.btnNfcSettings = null;
    target.tvRequired = null;
    target.tvPleaseCheckSettings = null;

    // The click views are held in their own fields, so their listeners can still be removed after
    // the target's fields are nulled.
    wifiSettingsView.setOnClickListener(null);
    wifiSettingsView = null;
    nfcSettingsView.setOnClickListener(null);
    nfcSettingsView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    this.target = null;
  }
}
