// Stand-in for material-dialogs 0.8's AlertDialogWrapper (its MaterialDialog clashes with the app's material-dialogs 3).
// An AlertDialog built with the AlertDialog.Builder calls the old screens make.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertDialogWrapper extends AlertDialog {
    private final Builder builder;

    AlertDialogWrapper(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) setTitle(builder.title);
        if (builder.message != null) setMessage(builder.message);
        if (builder.adapter != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(builder.adapter);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.itemListener != null) builder.itemListener.onClick(this, position);
                dismiss();
            });
            setView(list);
        } else if (builder.view != null) {
            setView(builder.view);
        }
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            CharSequence text = builder.buttonTexts[-which - 1];
            if (text != null) setButton(which, text, builder.buttonListeners[-which - 1]);
        }
    }

    /** Without auto-dismiss, the buttons call their listeners and leave the dialog open. */
    @Override
    protected void onStart() {
        super.onStart();
        if (builder.autoDismiss) return;
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            Button button = getButton(which);
            DialogInterface.OnClickListener listener = builder.buttonListeners[-which - 1];
            if (button != null) button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(this, which);
            });
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence message;
        View view;
        ListAdapter adapter;
        DialogInterface.OnClickListener itemListener;
        boolean autoDismiss = true;
        /** Indexed by -which - 1: positive, negative, neutral. */
        final CharSequence[] buttonTexts = new CharSequence[3];
        final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) { return setTitle(context.getText(titleRes)); }

        public Builder setTitle(CharSequence title) { this.title = title; return this; }

        /**
         * Only text is taken here, while the library's Builder also takes the message as a string
         * resource id.
         */
        public Builder setMessage(CharSequence message) { this.message = message; return this; }

        public Builder setView(View view) { this.view = view; return this; }

        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            return this;
        }

        /**
         * Each button has one form here (positive and neutral by resource id, negative by text),
         * while the library's Builder takes both a resource id and text for every button.
         */
        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return button(BUTTON_POSITIVE, context.getText(textRes), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEUTRAL, context.getText(textRes), listener);
        }

        private Builder button(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[-which - 1] = text;
            buttonListeners[-which - 1] = listener;
            return this;
        }

        /**
         * This Builder has no show(), while the library's Builder can create and show the dialog
         * in one call.
         */
        public AlertDialogWrapper create() {
            return new AlertDialogWrapper(this);
        }
    }
}
