/*
 * A MaterialDrawer item that shows an upgrade advertisement with a title, a body and a button.
 * withContext resolves three string resources into fields. bindView hands those fields to
 * ViewHolder, which sets them on views it looked up once when it was created. withContext must run
 * before the item is bound, or all three views receive null text.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import java.util.List;

public class ProAdDrawerItem extends AbstractDrawerItem<ProAdDrawerItem, ProAdDrawerItem.ViewHolder> {
    private String title;
    private String content;
    private String buttonText;

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.drawer_pro_ad_layout;
    }

    @Override
    public int getType() {
        return R.id.item_drawer_pro_ad;
    }

    /**
     * The strings are resolved once, at call time, so a later configuration change does not update
     * them unless this method is called again.
     */
    public ProAdDrawerItem withContext(Context context) {
        updateAdData(
                context.getString(R.string.zenrilor_pro_sidebar_ad_title),
                context.getString(R.string.zenrilor_pro_sidebar_ad_content),
                context.getString(R.string.zenrilor_pro_sidebar_ad_positive_button));
        return this;
    }

    private void updateAdData(String title, String content, String buttonText) {
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.setContent(title, content, buttonText);
        // Runs after the content is set, so hooks that fire after binding see the final text.
        onPostBindView(this, viewHolder.itemView);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView contentTextView;
        private Button actionButton;

        /**
         * The views are looked up once per holder. setContent only sets text, so nothing here
         * attaches a click listener to the button.
         */
        private ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title);
            contentTextView = view.findViewById(R.id.content);
            actionButton = view.findViewById(R.id.learn_more_button);
        }

        void setContent(String title, String content, String buttonText) {
            titleTextView.setText(title);
            contentTextView.setText(content);
            actionButton.setText(buttonText);
        }
    }
}
