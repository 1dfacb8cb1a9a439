/*
 * Attaches a debounced click listener on the invite dialog's no-thanks button that calls
 * onNoThanksBtnClicked. unbind then removes that listener and clears the references, and it can
 * run only once per binding.
 */
package com.jalrinor.doublediamond.dialogs.invitefriendsdialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrinor.doublediamond.R;

public class InviteFriendsDialog_ViewBinding implements Unbinder {
  private InviteFriendsDialog target;

  private View btnNoThanks;

  public InviteFriendsDialog_ViewBinding(InviteFriendsDialog target) {
    // The dialog's window decor view is used as the root in which btn_no_thanks is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsDialog_ViewBinding(final InviteFriendsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no btn_no_thanks, and the message names the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_no_thanks, "method 'onNoThanksBtnClicked'");
    btnNoThanks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoThanksBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnNoThanks.setOnClickListener(null);
    btnNoThanks = null;
  }
}
