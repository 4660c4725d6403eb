/*
 * Gives typed access to a layout with a ConstraintLayout root, sixteen RadioButtons and three
 * RadioGroups. Fifteen of the buttons are numbered 2 to 16, and the sixteenth is buttonOther. Both
 * inflate overloads lead to bind, which finds each required child by id under the root and hands
 * them all to the private constructor; bind can also be called directly on a view that is already
 * inflated. The root is exposed twice, as the private rootView returned by getRoot and as the
 * public root field. After bind returns, every field is final and non-null, and the first child
 * that cannot be found aborts with a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class LayoutGroupGridCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered by name as text, so button10 to button16 come before button2. The
   * constructor parameters and the lookups in bind use the same order, so match them by name, not
   * by position.
   */
  @NonNull
  public final RadioButton button10;

  @NonNull
  public final RadioButton button11;

  @NonNull
  public final RadioButton button12;

  @NonNull
  public final RadioButton button13;

  @NonNull
  public final RadioButton button14;

  @NonNull
  public final RadioButton button15;

  @NonNull
  public final RadioButton button16;

  @NonNull
  public final RadioButton button2;

  @NonNull
  public final RadioButton button3;

  @NonNull
  public final RadioButton button4;

  @NonNull
  public final RadioButton button5;

  @NonNull
  public final RadioButton button6;

  @NonNull
  public final RadioButton button7;

  @NonNull
  public final RadioButton button8;

  @NonNull
  public final RadioButton button9;

  @NonNull
  public final RadioButton buttonOther;

  /**
   * Same object as rootView: bind casts the root view once for this field and again for rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each RadioGroup keeps at most one checked RadioButton among its own children. Nothing in this
   * class links the three groups to one another.
   */
  @NonNull
  public final RadioGroup rowOne;

  @NonNull
  public final RadioGroup rowThree;

  @NonNull
  public final RadioGroup rowTwo;

  private LayoutGroupGridCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton button10, @NonNull RadioButton button11,
      @NonNull RadioButton button12, @NonNull RadioButton button13,
      @NonNull RadioButton button14, @NonNull RadioButton button15,
      @NonNull RadioButton button16, @NonNull RadioButton button2,
      @NonNull RadioButton button3, @NonNull RadioButton button4,
      @NonNull RadioButton button5, @NonNull RadioButton button6,
      @NonNull RadioButton button7, @NonNull RadioButton button8,
      @NonNull RadioButton button9, @NonNull RadioButton buttonOther,
      @NonNull ConstraintLayout root, @NonNull RadioGroup rowOne, @NonNull RadioGroup rowThree,
      @NonNull RadioGroup rowTwo) {
    this.rootView = rootView;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.button13 = button13;
    this.button14 = button14;
    this.button15 = button15;
    this.button16 = button16;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonOther = buttonOther;
    this.root = root;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupGridCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupGridCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because the false argument keeps the
    // inflater from attaching the view. Attaching happens below, and only when asked. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_group_grid_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupGridCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search first stores its id in id, so a null result followed by the break leaves id
    // naming the missing view. Searches run top to bottom, so only the first absent child is
    // reported. For example, if button9 and rowTwo were both missing, the message would name
    // button9.
    missingId: {
      id = R.id.button10;
      RadioButton button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button11;
      RadioButton button11 = ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button12;
      RadioButton button12 = ViewBindings.findChildViewById(rootView, id);
      if (button12 == null) {
        break missingId;
      }

      id = R.id.button13;
      RadioButton button13 = ViewBindings.findChildViewById(rootView, id);
      if (button13 == null) {
        break missingId;
      }

      id = R.id.button14;
      RadioButton button14 = ViewBindings.findChildViewById(rootView, id);
      if (button14 == null) {
        break missingId;
      }

      id = R.id.button15;
      RadioButton button15 = ViewBindings.findChildViewById(rootView, id);
      if (button15 == null) {
        break missingId;
      }

      id = R.id.button16;
      RadioButton button16 = ViewBindings.findChildViewById(rootView, id);
      if (button16 == null) {
        break missingId;
      }

      id = R.id.button2;
      RadioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      RadioButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      RadioButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      RadioButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      RadioButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      RadioButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      RadioButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      RadioButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonOther;
      RadioButton buttonOther = ViewBindings.findChildViewById(rootView, id);
      if (buttonOther == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException before the remaining searches run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rowOne;
      RadioGroup rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowThree;
      RadioGroup rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      RadioGroup rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      // All twenty-one arguments are positional, and most are RadioButtons, so a swapped pair
      // would still compile; keep this list matched to the constructor's parameter order.
      return new LayoutGroupGridCountBinding((ConstraintLayout) rootView, button10, button11,
          button12, button13, button14, button15, button16, button2, button3, button4, button5,
          button6, button7, button8, button9, buttonOther, root, rowOne, rowThree, rowTwo);
    }
    // getResourceName maps the numeric id to its package:type/name text, which names the missing
    // view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
