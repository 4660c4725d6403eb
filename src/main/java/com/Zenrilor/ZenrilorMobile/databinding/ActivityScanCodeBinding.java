/*
 * Binds the code scanning screen, whose root is a LinearLayout holding an app bar, a tab strip, a
 * toolbar and a ViewPager. inflate creates the layout and passes its root to bind, which looks up
 * the four children in order and builds the holder only if all are present. The first missing
 * child stops bind with a NullPointerException naming its id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The AppBarLayout is stored separately from the toolbar; each is found by its own id from the
   * root.
   */
  @NonNull
  public final AppBarLayout navBar;

  @NonNull
  public final TabLayout tabsMain;

  /**
   * A plain MaterialToolbar found by id, not a nested binding, so no toolbar children are exposed
   * as fields.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewpagerMain;

  private ActivityScanCodeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout navBar,
      @NonNull TabLayout tabsMain, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager viewpagerMain) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.tabsMain = tabsMain;
    this.toolbar = toolbar;
    this.viewpagerMain = viewpagerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters; attachToParent then
    // adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // id holds the lookup in progress, so leaving the block reports the first missing view: with
    // navBar and tabs_main present but toolbar absent, the message names toolbar and
    // viewpager_main is never searched.
    missingId: {
      id = R.id.navBar;
      AppBarLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tabs_main;
      TabLayout tabsMain = ViewBindings.findChildViewById(rootView, id);
      if (tabsMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_main;
      ViewPager viewpagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerMain == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a missing child is reported before a wrong
      // root type raises ClassCastException.
      return new ActivityScanCodeBinding((LinearLayout) rootView, navBar, tabsMain, toolbar,
          viewpagerMain);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
