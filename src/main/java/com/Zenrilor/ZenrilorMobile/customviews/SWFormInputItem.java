/*
 * A compound form field that inflates its own layout into this LinearLayout and configures itself
 * from XML attributes: icon, hint and input type. It exposes the text of the inner edit field
 * through setInputText and getInputText. It also carries that text across view state saving and
 * restoring through the private SavedState parcel, layered over the state that LinearLayout saves.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.iconics.view.IconicsImageView;

public class SWFormInputItem extends LinearLayout {
    private TextInputEditText inputField;

    public SWFormInputItem(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initializeViews(context, attributeSet);
    }

    private void initializeViews(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.form_input_component_layout, this);
        // inputType falls back to plain text when the attribute is absent. iconId has no fallback,
        // so the icon attribute must be set in XML or the toString call that follows fails.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SWFormInputItem);
        CharSequence hintText = attributes.getText(R.styleable.SWFormInputItem_hintText);
        CharSequence iconId = attributes.getText(R.styleable.SWFormInputItem_iconId);
        int inputType = attributes.getInt(R.styleable.SWFormInputItem_inputType, InputType.TYPE_CLASS_TEXT);
        ((IconicsImageView)getChildAt(0)).setIcon(iconId.toString());
        // Child 0 is expected to be the icon and child 1 the TextInputLayout. The edit field is
        // located by the "formInputEditText" tag, so the layout file must keep that order and tag.
        TextInputLayout textInputLayout = (TextInputLayout) getChildAt(1);
        textInputLayout.setHint(hintText);
        inputField = (TextInputEditText) textInputLayout.findViewWithTag("formInputEditText");
        inputField.setInputType(inputType);
        // Recycled only after every attribute has been read, since a TypedArray must not be used
        // after recycle.
        attributes.recycle();
    }

    public void setInputText(CharSequence text) {
        inputField.setText(text);
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any state that this view did not produce is passed straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            // The saved text is put back first, then the wrapped parent state is handed to the
            // superclass.
            inputField.setText(ss.getInputFieldText());
            super.onRestoreInstanceState(ss.getSuperState());
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is wrapped so that the restore step can unwrap it again.
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.setInputFieldText(inputField.getText().toString());
        return state;
    }

    private static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        private String inputFieldText;

        SavedState(Parcelable superState) {
            super(superState);
        }

        void setInputFieldText(String inputText) {
            this.inputFieldText = inputText;
        }

        String getInputFieldText() {
            return inputFieldText;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(inputFieldText);
        }

        private SavedState(Parcel in) {
            super(in);
            inputFieldText = in.readString();
        }
    }
}
