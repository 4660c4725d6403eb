/*
 * Adds AndroidAnnotations view and bean plumbing to BillingFragment. It keeps the root view from
 * onCreateView for id lookups, clears it in onDestroyView, and tells its notifier after
 * onViewCreated that views exist. onCreate makes this fragment's notifier the current one around
 * the superclass call, so listeners registered meanwhile attach to it, then restores the previous
 * notifier. Instances come from builder(), whose build() puts the collected arguments on a new
 * instance of this subclass.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillingFragment_ extends BillingFragment
    implements BeanHolder, HasViews {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null between onDestroyView and the next onCreateView, so callers must tolerate a
    // null lookup.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Registers nothing itself, unlike the other fragments in this package that hook onViewChanged
   * here.
   */
  private void init_(Bundle savedInstanceState) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * beans_ is keyed by class, so a second putBean for the same class replaces the first, and
   * getBean returns null for a class never put.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, BillingFragment> {
    @Override
    public BillingFragment build() {
      BillingFragment_ fragment_ = new BillingFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
