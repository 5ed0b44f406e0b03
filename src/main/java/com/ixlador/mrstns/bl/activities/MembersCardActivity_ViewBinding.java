/*
 * Binds MembersCardActivity's card id TextView and makes the card area and the help area
 * clickable, both routed through one debouncing listener to target.onClick(view). unbind reverses
 * each step, so neither the views nor the listener keep the activity reachable.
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
 * Binds MembersCardActivity's card id text and onClick views.
 */
public class MembersCardActivity_ViewBinding<T extends MembersCardActivity> implements Unbinder {
  protected T target;

  private View membersCardView;
  private View helpContainerView;

  @UiThread
  public MembersCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Throws IllegalStateException naming tvMemberCardId if the layout has no such id or the view
    // is not a TextView; the lookups below throw likewise for a missing id.
    target.tvMemberCardId = Utils.findRequiredViewAsType(source, R.id.tv_member_card_id, "field 'tvMemberCardId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_members_card, "method 'onClick'");
    membersCardView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_help_container, "method 'onClick'");
    helpContainerView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMemberCardId = null;

    membersCardView.setOnClickListener(null);
    membersCardView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;

    // Nulling target marks the binding as cleared, so a second unbind fails the check above.
    this.target = null;
  }
}
