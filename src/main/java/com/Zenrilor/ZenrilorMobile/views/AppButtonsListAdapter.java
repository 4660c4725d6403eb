/*
 * Shows a list of AppButton entries as clickable icon-and-label rows in a RecyclerView, optionally
 * inside a dialog. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder
 * fills the label and icon for a position. It also attaches a click listener that runs the
 * button's own listener and then closes the dialog if one was given and it is still showing.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AppButton;

import java.util.List;

public class AppButtonsListAdapter extends RecyclerView.Adapter<AppButtonsListAdapter.ViewHolder> {

    private final List<AppButton> appButtonsList;
    /**
     * May be null, in which case a click only runs the button's listener.
     */
    private final AppCompatDialog dialog;

    public AppButtonsListAdapter(List<AppButton> appButtonsList, AppCompatDialog dialog) {
        this.appButtonsList = appButtonsList;
        this.dialog = dialog;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {

        View appButtonView;

        public ViewHolder(final View appButtonView) {
            super(appButtonView);
            this.appButtonView = appButtonView;
        }
    }

    @Override
    public int getItemCount() {
        return appButtonsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder pViewHolder, int pI) {
        // The label and icon views are looked up on every bind instead of being kept in the
        // holder.
        TextView textView = (TextView) pViewHolder.appButtonView.findViewById(R.id.button_label);
        ImageView imageView = (ImageView) pViewHolder.appButtonView.findViewById(R.id.button_icon);
        final AppButton appButton = appButtonsList.get(pI);

        textView.setText(appButton.getLabel());
        imageView.setImageDrawable(appButton.getIcon());
        // A new listener replaces the old one on each bind, so a recycled row always fires the
        // button now at its position.
        pViewHolder.appButtonView.setOnClickListener(v -> {
            appButton.getOnClickListener().onClick(v);

            //dismiss dialog after on click
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        });
        }

        @NonNull
        @Override
    public ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int pI) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still lets the row's layout params be resolved against it.
        View v = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.custom_image_button, pViewGroup, false);
        return new ViewHolder(v);
       }
}
