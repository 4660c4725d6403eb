package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Fields present inside this layout:<br/>
 *  <ul>
 *      <li>{@link android.widget.LinearLayout} rootView<br/>
 *      <li>{@link android.widget.LinearLayout} flowAvatars<br/>
 *      <li>{@link com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView} receiverAvatar<br/>
 *      <li>{@link com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView} topUpIcon<br/>
 *      <li>{@link com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView} senderAvatar<br/>
 *      <li>{@link com.Zenrilor.ZenrilorMobile.databinding.ToolbarCustomTitleLayoutBinding} toolbar<br/>
 *      <li>{@link android.widget.ImageView} arrowSwap<br/>
 *      <li>{@link com.mikepenz.iconics.view.IconicsImageView} paymentStatusIcon<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} fundsFlowAmount<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} description<br/>
 *      <li>{@link com.google.android.material.textview.MaterialTextView} dateText<br/>
 *  </ul>
 *
 * To access each widget used the corresponding {@code public final } field on this instance.
 * With an instance of this class you have direct access to the root view, the viewBinding library method {@link #getRoot()} can be used to get the instance of the root view.<br/><br/>
 *
 * You can customize the way this class inflate the layout setting the correct flags as in a normal {@link android.view.LayoutInflater#inflate(int, ViewGroup, boolean)} [not exactly the same but it could give you an idea]<br/>
 **/
public final class FundsFlowDescriptionSectionLayoutBinding implements ViewBinding {
    /**
     * The root must be a LinearLayout. bind casts to it only after every lookup succeeds.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.ImageView} arrowSwap.
     */
    @NonNull
    public final ImageView arrowSwap;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} dateText.
     */
    @NonNull
    public final MaterialTextView dateText;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} description.
     */
    @NonNull
    public final MaterialTextView description;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} flowAvatars.
     */
    @NonNull
    public final LinearLayout flowAvatars;

    /**
     * A reference to the field:<br/>
     *  {@link com.google.android.material.textview.MaterialTextView} fundsFlowAmount.
     */
    @NonNull
    public final MaterialTextView fundsFlowAmount;

    /**
     * A reference to the field:<br/>
     *  {@link com.mikepenz.iconics.view.IconicsImageView} paymentStatusIcon.
     */
    @NonNull
    public final IconicsImageView paymentStatusIcon;

    /**
     * A reference to the field:<br/>
     *  {@link com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView} receiverAvatar.
     */
    @NonNull
    public final SWDraweeView receiverAvatar;

    /**
     * A reference to the field:<br/>
     *  {@link com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView} senderAvatar.
     */
    @NonNull
    public final SWDraweeView senderAvatar;

    /**
     * A reference to the field:<br/>
     *  {@link com.Zenrilor.ZenrilorMobile.databinding.ToolbarCustomTitleLayoutBinding} toolbar.
     */
    @NonNull
    public final ToolbarCustomTitleLayoutBinding toolbar;

    /**
     * A reference to the field:<br/>
     *  {@link com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView} topUpIcon.
     */
    @NonNull
    public final SWDraweeView topUpIcon;

    private FundsFlowDescriptionSectionLayoutBinding(@NonNull LinearLayout rootView,
          @NonNull ImageView arrowSwap, @NonNull MaterialTextView dateText,
          @NonNull MaterialTextView description, @NonNull LinearLayout flowAvatars,
          @NonNull MaterialTextView fundsFlowAmount, @NonNull IconicsImageView paymentStatusIcon,
          @NonNull SWDraweeView receiverAvatar, @NonNull SWDraweeView senderAvatar,
          @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull SWDraweeView topUpIcon) {
      this.rootView = rootView;
      this.arrowSwap = arrowSwap;
      this.dateText = dateText;
      this.description = description;
      this.flowAvatars = flowAvatars;
      this.fundsFlowAmount = fundsFlowAmount;
      this.paymentStatusIcon = paymentStatusIcon;
      this.receiverAvatar = receiverAvatar;
      this.senderAvatar = senderAvatar;
      this.toolbar = toolbar;
      this.topUpIcon = topUpIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static FundsFlowDescriptionSectionLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.arrowSwap;
          ImageView arrowSwap = ViewBindings.findChildViewById(rootView, id);
          if (arrowSwap == null) {
              break missingId;
          }

          id = R.id.dateText;
          MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
          if (dateText == null) {
              break missingId;
          }

          id = R.id.description;
          MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
          if (description == null) {
              break missingId;
          }

          id = R.id.flowAvatars;
          LinearLayout flowAvatars = ViewBindings.findChildViewById(rootView, id);
          if (flowAvatars == null) {
              break missingId;
          }

          id = R.id.fundsFlowAmount;
          MaterialTextView fundsFlowAmount = ViewBindings.findChildViewById(rootView, id);
          if (fundsFlowAmount == null) {
              break missingId;
          }

          id = R.id.paymentStatusIcon;
          IconicsImageView paymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
          if (paymentStatusIcon == null) {
              break missingId;
          }

          id = R.id.receiverAvatar;
          SWDraweeView receiverAvatar = ViewBindings.findChildViewById(rootView, id);
          if (receiverAvatar == null) {
              break missingId;
          }

          id = R.id.senderAvatar;
          SWDraweeView senderAvatar = ViewBindings.findChildViewById(rootView, id);
          if (senderAvatar == null) {
              break missingId;
          }

          id = R.id.toolbar;
          // toolbar is an included layout, so it is found as a plain View and then wrapped by its
          // own binding.
          View toolbar = ViewBindings.findChildViewById(rootView, id);
          if (toolbar == null) {
              break missingId;
          }
          // The nested bind runs its own required-view checks. A view missing inside the toolbar
          // layout throws from there, naming that inner id rather than one of the ids tracked
          // here.
          ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

          id = R.id.topUpIcon;
          SWDraweeView topUpIcon = ViewBindings.findChildViewById(rootView, id);
          if (topUpIcon == null) {
              break missingId;
          }

          // The cast comes after all lookups, so a root of another class with every id present
          // fails here with ClassCastException.
          return new FundsFlowDescriptionSectionLayoutBinding((LinearLayout) rootView, arrowSwap,
              dateText, description, flowAvatars, fundsFlowAmount, paymentStatusIcon, receiverAvatar,
              senderAvatar, binding_toolbar, topUpIcon);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate and bind class without a parent.<br/><br/>The resource layout file that you want to inflate is R.layout.funds_flow_description_section_layout
   */
  @NonNull
  public static FundsFlowDescriptionSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_* attributes have nothing to generate LayoutParams from
      // and are dropped.
      return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind class.<br/><br/>The resource layout file that you want to inflate is R.layout.funds_flow_description_section_layout<br/><br/>During the inflation the parent can also be provided.
   */
  @NonNull
  public static FundsFlowDescriptionSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches. parent, when given, only supplies the LayoutParams for the root.
      // Passing attachToParent true with a null parent throws NullPointerException at addView.
      View view = inflater.inflate(R.layout.funds_flow_description_section_layout, parent, false);
      if (attachToParent) {
          parent.addView(view);
      }
      // Binds the inflated view itself, so the lookups never reach other children of parent.
      return FundsFlowDescriptionSectionLayoutBinding.bind(view);
  }
}
