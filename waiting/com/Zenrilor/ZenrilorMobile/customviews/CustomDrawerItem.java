/*
 * A MaterialDrawer list item that shows a line of text and a version string. The fluent withText
 * and withVersion store values that bindView later pushes into the views held by ViewHolder.
 * getLayoutRes names the layout to inflate, and getType returns the id that tells this item kind
 * apart from other kinds in the drawer.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import java.util.List;

public class CustomDrawerItem extends AbstractDrawerItem<CustomDrawerItem, CustomDrawerItem.ViewHolder> {
    protected CharSequence text;
    protected CharSequence version;

    public CustomDrawerItem withText(CharSequence text) {
        this.text = text;
        return this;
    }

    public CustomDrawerItem withVersion(CharSequence version) {
        this.version = version;
        return this;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder,payloads);

        viewHolder.itemView.getContext();

        // The long identifier is narrowed to int, so values beyond the int range are truncated.
        viewHolder.itemView.setId((int)getIdentifier());

        // Forces the row to be clickable and enabled on every bind, whatever state a reused view
        // had.
        viewHolder.view.setClickable(true);
        viewHolder.view.setEnabled(true);
        viewHolder.view.setMinimumHeight(1);

        viewHolder.textView.setText(text);
        viewHolder.versionView.setText(version);

        //call the onPostBindView method to trigger post bind view actions
        onPostBindView(this, viewHolder.itemView);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.custom_drawer_item;
    }

    @Override
    public int getType() {
        return R.id.item_custom_drawer;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView textView;
        private TextView versionView;

        /**
         * The two text views are looked up once per holder, so rebinding does not search the view
         * tree again.
         */
        private ViewHolder(View view) {
            super(view);
            this.view = view;
            this.textView = (TextView) view.findViewById(R.id.text);
            this.versionView = (TextView) view.findViewById(R.id.version);
        }
    }
}
