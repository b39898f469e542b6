/*
 * Connects HomeActivity to its layout by storing the required RecyclerView in rvHomelist and
 * forwarding debounced clicks on ll_card_bg to the no-argument onViewClicked. unbind clears both
 * and throws if called a second time.
 */
package com.ralvanex.musiclex.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvanex.musiclex.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View llCardBg;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.rvHomelist = Utils.findRequiredViewAsType(source, R.id.rv_homelist, "field 'rvHomelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_bg, "method 'onViewClicked'");
    llCardBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomelist = null;

    // Detaching the listener drops the anonymous class's link to the activity.
    llCardBg.setOnClickListener(null);
    llCardBg = null;
  }
}
