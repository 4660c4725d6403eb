package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Fields present inside this layout:<br/>
 *  <ul>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} cvv<br/>
 *      <li>{@link com.google.android.material.card.MaterialCardView} panLayout<br/>
 *      <li>{@link com.google.android.material.card.MaterialCardView} expDateLayout<br/>
 *      <li>{@link android.widget.ImageView} blankLogo<br/>
 *      <li>{@link android.widget.LinearLayout} cardSensitiveActionLayout<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} cardSensitiveAction<br/>
 *      <li>{@link com.google.android.material.card.MaterialCardView} lockedLabelView<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} lockedLabel<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} lastFour<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} pan<br/>
 *      <li>{@link com.google.android.material.card.MaterialCardView} cvvLayout<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} expDot<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} expDate<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} debitLabel<br/>
 *      <li>{@link android.widget.LinearLayout} lockedLabelBackground<br/>
 *      <li>{@link android.widget.ImageView} mcLogo<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} cvvDot<br/>
 *      <li>{@link android.widget.LinearLayout} frozenLabelBackground<br/>
 *      <li>{@link android.widget.RelativeLayout} sensitiveDataLayout<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} overlayCardSensitiveAction<br/>
 *      <li>{@link android.view.View} overlayLayer<br/>
 *      <li>{@link androidx.constraintlayout.widget.ConstraintLayout} cardLayout<br/>
 *      <li>{@link android.widget.LinearLayout} logoLayout<br/>
 *      <li>{@link android.widget.LinearLayout} needsFundingBackground<br/>
 *      <li>{@link android.widget.ImageView} warningIcon<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} panScaleTestView<br/>
 *      <li>{@link android.widget.LinearLayout} overlayCardSensitiveActionLayout<br/>
 *      <li>{@link com.google.android.material.card.MaterialCardView} needsFundingView<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} needsFundingLabel<br/>
 *      <li>{@link com.google.android.material.card.MaterialCardView} frozenLabelView<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} frozenLabel<br/>
 *  </ul>
 *
 * To access each widget used the corresponding {@code public final } field on this instance.
 * With an instance of this class you have direct access to the root view, the viewBinding library method {@link #getRoot()} can be used to get the instance of the root view.<br/>
 **/
public final class FullDetailWalletCardLayoutBinding implements ViewBinding {
    /**
     * Typed as View rather than a concrete layout class because it is whatever view was passed to
     * bind. Through inflate it is the caller's parent, not a view created from this layout.
     */
    @NonNull
    private final View rootView;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.ImageView} blankLogo.
     */
    @NonNull
    public final ImageView blankLogo;

    /**
     * A reference to the field:<br/>
     *  {@link androidx.constraintlayout.widget.ConstraintLayout} cardLayout.
     */
    @NonNull
    public final ConstraintLayout cardLayout;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} cardSensitiveAction.
     */
    @NonNull
    public final MaterialTextView cardSensitiveAction;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} cardSensitiveActionLayout.
     */
    @NonNull
    public final LinearLayout cardSensitiveActionLayout;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} cvv.
     */
    @NonNull
    public final MaterialTextView cvv;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} cvvDot.
     */
    @NonNull
    public final MaterialTextView cvvDot;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.card.MaterialCardView} cvvLayout.
     */
    @NonNull
    public final MaterialCardView cvvLayout;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} debitLabel.
     */
    @NonNull
    public final MaterialTextView debitLabel;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} expDate.
     */
    @NonNull
    public final MaterialTextView expDate;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.card.MaterialCardView} expDateLayout.
     */
    @NonNull
    public final MaterialCardView expDateLayout;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} expDot.
     */
    @NonNull
    public final MaterialTextView expDot;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} frozenLabel.
     */
    @NonNull
    public final MaterialTextView frozenLabel;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} frozenLabelBackground.
     */
    @NonNull
    public final LinearLayout frozenLabelBackground;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.card.MaterialCardView} frozenLabelView.
     */
    @NonNull
    public final MaterialCardView frozenLabelView;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} lastFour.
     */
    @NonNull
    public final MaterialTextView lastFour;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} lockedLabel.
     */
    @NonNull
    public final MaterialTextView lockedLabel;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} lockedLabelBackground.
     */
    @NonNull
    public final LinearLayout lockedLabelBackground;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.card.MaterialCardView} lockedLabelView.
     */
    @NonNull
    public final MaterialCardView lockedLabelView;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} logoLayout.
     */
    @NonNull
    public final LinearLayout logoLayout;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.ImageView} mcLogo.
     */
    @NonNull
    public final ImageView mcLogo;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} needsFundingBackground.
     */
    @NonNull
    public final LinearLayout needsFundingBackground;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} needsFundingLabel.
     */
    @NonNull
    public final MaterialTextView needsFundingLabel;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.card.MaterialCardView} needsFundingView.
     */
    @NonNull
    public final MaterialCardView needsFundingView;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} overlayCardSensitiveAction.
     */
    @NonNull
    public final MaterialTextView overlayCardSensitiveAction;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} overlayCardSensitiveActionLayout.
     */
    @NonNull
    public final LinearLayout overlayCardSensitiveActionLayout;

    /**
     * A reference to the field:<br/>
     *  {@link android.view.View} overlayLayer.
     */
    @NonNull
    public final View overlayLayer;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} pan.
     */
    @NonNull
    public final MaterialTextView pan;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.card.MaterialCardView} panLayout.
     */
    @NonNull
    public final MaterialCardView panLayout;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} panScaleTestView.
     */
    @NonNull
    public final MaterialTextView panScaleTestView;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.RelativeLayout} sensitiveDataLayout.
     */
    @NonNull
    public final RelativeLayout sensitiveDataLayout;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.ImageView} warningIcon.
     */
    @NonNull
    public final ImageView warningIcon;

    /**
     * Only bind creates instances, and it passes each view only after checking it is non-null, so
     * every field here is set and non-null.
     */
    private FullDetailWalletCardLayoutBinding(@NonNull View rootView,
          @NonNull ImageView blankLogo, @NonNull ConstraintLayout cardLayout,
          @NonNull MaterialTextView cardSensitiveAction, @NonNull LinearLayout cardSensitiveActionLayout,
          @NonNull MaterialTextView cvv, @NonNull MaterialTextView cvvDot, @NonNull MaterialCardView cvvLayout,
          @NonNull MaterialTextView debitLabel, @NonNull MaterialTextView expDate,
          @NonNull MaterialCardView expDateLayout, @NonNull MaterialTextView expDot,
          @NonNull MaterialTextView frozenLabel, @NonNull LinearLayout frozenLabelBackground,
          @NonNull MaterialCardView frozenLabelView, @NonNull MaterialTextView lastFour,
          @NonNull MaterialTextView lockedLabel, @NonNull LinearLayout lockedLabelBackground,
          @NonNull MaterialCardView lockedLabelView, @NonNull LinearLayout logoLayout,
          @NonNull ImageView mcLogo, @NonNull LinearLayout needsFundingBackground,
          @NonNull MaterialTextView needsFundingLabel, @NonNull MaterialCardView needsFundingView,
          @NonNull MaterialTextView overlayCardSensitiveAction,
          @NonNull LinearLayout overlayCardSensitiveActionLayout, @NonNull View overlayLayer,
          @NonNull MaterialTextView pan, @NonNull MaterialCardView panLayout,
          @NonNull MaterialTextView panScaleTestView, @NonNull RelativeLayout sensitiveDataLayout,
          @NonNull ImageView warningIcon) {
      this.rootView = rootView;
      this.blankLogo = blankLogo;
      this.cardLayout = cardLayout;
      this.cardSensitiveAction = cardSensitiveAction;
      this.cardSensitiveActionLayout = cardSensitiveActionLayout;
      this.cvv = cvv;
      this.cvvDot = cvvDot;
      this.cvvLayout = cvvLayout;
      this.debitLabel = debitLabel;
      this.expDate = expDate;
      this.expDateLayout = expDateLayout;
      this.expDot = expDot;
      this.frozenLabel = frozenLabel;
      this.frozenLabelBackground = frozenLabelBackground;
      this.frozenLabelView = frozenLabelView;
      this.lastFour = lastFour;
      this.lockedLabel = lockedLabel;
      this.lockedLabelBackground = lockedLabelBackground;
      this.lockedLabelView = lockedLabelView;
      this.logoLayout = logoLayout;
      this.mcLogo = mcLogo;
      this.needsFundingBackground = needsFundingBackground;
      this.needsFundingLabel = needsFundingLabel;
      this.needsFundingView = needsFundingView;
      this.overlayCardSensitiveAction = overlayCardSensitiveAction;
      this.overlayCardSensitiveActionLayout = overlayCardSensitiveActionLayout;
      this.overlayLayer = overlayLayer;
      this.pan = pan;
      this.panLayout = panLayout;
      this.panScaleTestView = panScaleTestView;
      this.sensitiveDataLayout = sensitiveDataLayout;
      this.warningIcon = warningIcon;
  }

  /**
   * Get the root view for this instance.
   * <p>You can use it in this way {@code View root = binding.getRoot();}<br/><br/>
   */
  @Override
  @NonNull
  public View getRoot() {
      // Returns the view given to bind. After inflate, that is the parent that received this
      // layout's views.
      return rootView;
  }

  /**
   * Builds the binding from a hierarchy that already holds every child listed above. Each id is
   * looked up under rootView in alphabetical order of field name. The first one not found ends the
   * search, so a partially filled binding is never returned. Reordering the lookups only changes
   * which id is reported when several are missing.
   */
  @NonNull
  public static FullDetailWalletCardLayoutBinding bind(@NonNull View rootView) {
      // Holds the id of the latest lookup, so after a break it is exactly the id that was not
      // found.
      int id;
      // Labeled block used as a forward jump. Every break leaves it and falls through to the throw
      // below, while the success path returns from inside it.
      missingId: {
          id = R.id.blankLogo;
          // findChildViewById is generic and its result is cast at this assignment. A view with
          // the right id but a different class therefore fails here with ClassCastException rather
          // than with the missing-view error.
          ImageView blankLogo = ViewBindings.findChildViewById(rootView, id);
          if (blankLogo == null) {
              break missingId;
          }

          id = R.id.cardLayout;
          ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
          if (cardLayout == null) {
              break missingId;
          }

          id = R.id.cardSensitiveAction;
          MaterialTextView cardSensitiveAction = ViewBindings.findChildViewById(rootView, id);
          if (cardSensitiveAction == null) {
              break missingId;
          }

          id = R.id.cardSensitiveActionLayout;
          LinearLayout cardSensitiveActionLayout = ViewBindings.findChildViewById(rootView, id);
          if (cardSensitiveActionLayout == null) {
              break missingId;
          }

          id = R.id.cvv;
          MaterialTextView cvv = ViewBindings.findChildViewById(rootView, id);
          if (cvv == null) {
              break missingId;
          }

          id = R.id.cvvDot;
          MaterialTextView cvvDot = ViewBindings.findChildViewById(rootView, id);
          if (cvvDot == null) {
              break missingId;
          }

          id = R.id.cvvLayout;
          MaterialCardView cvvLayout = ViewBindings.findChildViewById(rootView, id);
          if (cvvLayout == null) {
              break missingId;
          }

          id = R.id.debitLabel;
          MaterialTextView debitLabel = ViewBindings.findChildViewById(rootView, id);
          if (debitLabel == null) {
              break missingId;
          }

          id = R.id.expDate;
          MaterialTextView expDate = ViewBindings.findChildViewById(rootView, id);
          if (expDate == null) {
              break missingId;
          }

          id = R.id.expDateLayout;
          MaterialCardView expDateLayout = ViewBindings.findChildViewById(rootView, id);
          if (expDateLayout == null) {
              break missingId;
          }

          id = R.id.expDot;
          MaterialTextView expDot = ViewBindings.findChildViewById(rootView, id);
          if (expDot == null) {
              break missingId;
          }

          id = R.id.frozenLabel;
          MaterialTextView frozenLabel = ViewBindings.findChildViewById(rootView, id);
          if (frozenLabel == null) {
              break missingId;
          }

          id = R.id.frozenLabelBackground;
          LinearLayout frozenLabelBackground = ViewBindings.findChildViewById(rootView, id);
          if (frozenLabelBackground == null) {
              break missingId;
          }

          id = R.id.frozenLabelView;
          MaterialCardView frozenLabelView = ViewBindings.findChildViewById(rootView, id);
          if (frozenLabelView == null) {
              break missingId;
          }

          id = R.id.lastFour;
          MaterialTextView lastFour = ViewBindings.findChildViewById(rootView, id);
          if (lastFour == null) {
              break missingId;
          }

          id = R.id.lockedLabel;
          MaterialTextView lockedLabel = ViewBindings.findChildViewById(rootView, id);
          if (lockedLabel == null) {
              break missingId;
          }

          id = R.id.lockedLabelBackground;
          LinearLayout lockedLabelBackground = ViewBindings.findChildViewById(rootView, id);
          if (lockedLabelBackground == null) {
              break missingId;
          }

          id = R.id.lockedLabelView;
          MaterialCardView lockedLabelView = ViewBindings.findChildViewById(rootView, id);
          if (lockedLabelView == null) {
              break missingId;
          }

          id = R.id.logoLayout;
          LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
          if (logoLayout == null) {
              break missingId;
          }

          id = R.id.mcLogo;
          ImageView mcLogo = ViewBindings.findChildViewById(rootView, id);
          if (mcLogo == null) {
              break missingId;
          }

          id = R.id.needsFundingBackground;
          LinearLayout needsFundingBackground = ViewBindings.findChildViewById(rootView, id);
          if (needsFundingBackground == null) {
              break missingId;
          }

          id = R.id.needsFundingLabel;
          MaterialTextView needsFundingLabel = ViewBindings.findChildViewById(rootView, id);
          if (needsFundingLabel == null) {
              break missingId;
          }

          id = R.id.needsFundingView;
          MaterialCardView needsFundingView = ViewBindings.findChildViewById(rootView, id);
          if (needsFundingView == null) {
              break missingId;
          }

          id = R.id.overlayCardSensitiveAction;
          MaterialTextView overlayCardSensitiveAction = ViewBindings.findChildViewById(rootView, id);
          if (overlayCardSensitiveAction == null) {
              break missingId;
          }

          id = R.id.overlayCardSensitiveActionLayout;
          LinearLayout overlayCardSensitiveActionLayout = ViewBindings.findChildViewById(rootView, id);
          if (overlayCardSensitiveActionLayout == null) {
              break missingId;
          }

          id = R.id.overlayLayer;
          // Declared as plain View, so whatever widget class carries this id is accepted.
          View overlayLayer = ViewBindings.findChildViewById(rootView, id);
          if (overlayLayer == null) {
              break missingId;
          }

          id = R.id.pan;
          MaterialTextView pan = ViewBindings.findChildViewById(rootView, id);
          if (pan == null) {
              break missingId;
          }

          id = R.id.panLayout;
          MaterialCardView panLayout = ViewBindings.findChildViewById(rootView, id);
          if (panLayout == null) {
              break missingId;
          }

          id = R.id.panScaleTestView;
          MaterialTextView panScaleTestView = ViewBindings.findChildViewById(rootView, id);
          if (panScaleTestView == null) {
              break missingId;
          }

          id = R.id.sensitiveDataLayout;
          RelativeLayout sensitiveDataLayout = ViewBindings.findChildViewById(rootView, id);
          if (sensitiveDataLayout == null) {
              break missingId;
          }

          id = R.id.warningIcon;
          ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
          if (warningIcon == null) {
              break missingId;
          }

          // Many parameters share a type, for example thirteen MaterialTextView and six
          // MaterialCardView. Swapping two of the same type still compiles but binds the wrong
          // view to a field, so this argument list must follow the constructor's parameter order
          // exactly.
          return new FullDetailWalletCardLayoutBinding(rootView, blankLogo, cardLayout,
              cardSensitiveAction, cardSensitiveActionLayout, cvv, cvvDot, cvvLayout, debitLabel,
              expDate, expDateLayout, expDot, frozenLabel, frozenLabelBackground, frozenLabelView,
              lastFour, lockedLabel, lockedLabelBackground, lockedLabelView, logoLayout, mcLogo,
              needsFundingBackground, needsFundingLabel, needsFundingView, overlayCardSensitiveAction,
              overlayCardSensitiveActionLayout, overlayLayer, pan, panLayout, panScaleTestView,
              sensitiveDataLayout, warningIcon);
      }
      // Reached only through a break. getResourceName returns the full name in the form
      // package:type/entry, so the message names the exact view. An id unknown to the resources
      // makes this call throw Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      // NullPointerException is the type callers see for a layout lacking a required view.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate and bind class with parent.<br/><br/>The resource layout file that you want to inflate is R.layout.full_detail_wallet_card_layout
   */
  @NonNull
  public static FullDetailWalletCardLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
      // The @NonNull annotation is not checked at runtime. A null parent is therefore rejected
      // here, with a message naming the argument, before any inflation happens.
      if (parent == null) {
          throw new NullPointerException("parent");
      }
      // With a non-null root, this two-argument inflate attaches the inflated views to parent.
      // That is why there is no attachToParent flag and no unattached variant.
      inflater.inflate(R.layout.full_detail_wallet_card_layout, parent);
      // Binding searches parent rather than a returned child. If parent already holds a view with
      // one of these ids, the first match found among its children is the one bound.
      return FullDetailWalletCardLayoutBinding.bind(parent);
  }
}
