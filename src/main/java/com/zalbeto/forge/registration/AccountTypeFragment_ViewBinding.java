/*
 * Hooks the two account-type cards to the fragment's click handlers through ButterKnife debouncing
 * listeners, which filter rapid repeat taps. Only the views are kept, so that unbind can detach
 * their listeners. A second call to unbind throws.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class AccountTypeFragment_ViewBinding implements Unbinder {
  private AccountTypeFragment target;

  private View managerCardView;

  private View teamMemberCardView;

  public AccountTypeFragment_ViewBinding(final AccountTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.select_account_type_fragment_manager_card, "method 'managerSelected'");
    managerCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.managerSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_account_type_fragment_team_member_card, "method 'teamMemberSelected'");
    teamMemberCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamMemberSelected();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: once it is null, a repeated unbind throws instead of
    // touching views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    managerCardView.setOnClickListener(null);
    managerCardView = null;
    teamMemberCardView.setOnClickListener(null);
    teamMemberCardView = null;
  }
}
