/*
 * Wires the activity's show-members-card button to its onClick() handler and undoes that wiring on
 * unbind. The constructor must run before any click can arrive. unbind() must be called at most
 * once, and it clears both the listener and the stored target.
 */
package com.ixlador.mrstns.bl.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlador.mrstns.bl.R;

public class AllDoneActivity_ViewBinding<T extends AllDoneActivity> implements Unbinder {
  protected T target;

  private View showMembersCardView;

  @UiThread
  public AllDoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no view with this id, so a renamed or removed button fails when
    // binding runs, not when clicked.
    view = Utils.findRequiredView(source, R.id.btn_show_members_card, "method 'onClick'");
    showMembersCardView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a double tap opens the card screen once.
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
    // A null target marks a finished unbind; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    showMembersCardView.setOnClickListener(null);
    showMembersCardView = null;

    this.target = null;
  }
}
