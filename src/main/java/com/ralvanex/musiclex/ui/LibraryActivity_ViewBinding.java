/*
 * Connects LibraryActivity to its layout by storing the required tab strip, pager and toolbar in
 * the activity's fields; there are no click handlers to bind. unbind nulls those fields, and a
 * second call throws because target is already null.
 */
package com.ralvanex.musiclex.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvanex.musiclex.R;

public class LibraryActivity_ViewBinding implements Unbinder {
  private LibraryActivity target;

  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
