/*
 * Adds view binding and UI-thread dispatch to CodeFragment. It inflates the code layout when the
 * superclass supplies no view, and wires four views' clicks to the share, copy, change and
 * link-text handlers before calling setupViews. The listener is registered in onCreate while this
 * fragment's notifier is current, and the notification fires from onViewCreated, so the wiring
 * reruns on each view creation. The UI-updating overrides post the superclass method to the UI
 * thread with zero delay, so they may be called from any thread.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class CodeFragment_ extends CodeFragment
    implements BeanHolder, HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The root is null between onDestroyView and the next onCreateView, and onViewChanged skips
    // any view it cannot find.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this fragment's notifier current lets init_ register onViewChanged on it; the
    // previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating fragment_my_code_layout with attachToRoot false, because the
    // container receives the returned view from the fragment machinery rather than here.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_my_code_layout, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_shareCodeButton = hasViews.internalFindViewById(R.id.shareCodeButton);
    View view_copyCodeButton = hasViews.internalFindViewById(R.id.copyCodeButton);
    View view_changeCodeButton = hasViews.internalFindViewById(R.id.changeCodeButton);
    View view_linkTextView = hasViews.internalFindViewById(R.id.linkTextView);
    // Each view is optional: a missing id leaves that click unwired instead of failing.
    if (view_shareCodeButton!= null) {
      view_shareCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CodeFragment_.this.shareCode();
        }
      });
    }
    if (view_copyCodeButton!= null) {
      view_copyCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CodeFragment_.this.copyCode();
        }
      });
    }
    if (view_changeCodeButton!= null) {
      view_changeCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CodeFragment_.this.changeCode();
        }
      });
    }
    if (view_linkTextView!= null) {
      view_linkTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CodeFragment_.this.codeText();
        }
      });
    }
    // setupViews runs after all listeners are set, on every view creation, even when some of the
    // four views were absent.
    setupViews();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires the listener registered in init_, which looks views up under the root stored by
    // onCreateView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // beans_ is keyed by class, so putBean with a class already present replaces the old bean, and
    // getBean returns null for an unknown class.
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void showCodeImageLoadingProgressBar() {
    // Posts the superclass method to the UI thread with zero delay, so the caller does not wait
    // for it and gets no result or error back from it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.showCodeImageLoadingProgressBar();
      }
    }, 0);
  }

  @Override
  protected void updateQrCodeView(@NotNull final Uri codeImageUri) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.updateQrCodeView(codeImageUri);
      }
    }, 0);
  }

  @Override
  protected void showCodeChangedConfirmation() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.showCodeChangedConfirmation();
      }
    }, 0);
  }

  @Override
  protected void showProgressDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.showProgressDialog();
      }
    }, 0);
  }

  @Override
  protected void hideProgressDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.hideProgressDialog();
      }
    }, 0);
  }

  @Override
  protected void updateLinkText() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.updateLinkText();
      }
    }, 0);
  }

  @Override
  protected void showErrorAlert(@NotNull final String errorMessage) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        CodeFragment_.super.showErrorAlert(errorMessage);
      }
    }, 0);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, CodeFragment> {
    @Override
    public CodeFragment build() {
      // build() creates this subclass rather than a bare CodeFragment, so the bindings and thread
      // dispatch above apply, and attaches the builder's argument bundle.
      CodeFragment_ fragment_ = new CodeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
