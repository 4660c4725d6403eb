/*
 * Shows the items of an ItemizationData object as RecyclerView rows, each with a description, a
 * price and a delete icon. Rows are read from the list returned by getItems(). addItem and
 * removeItem change that same list and then redraw every row with notifyDataSetChanged. A tap on
 * the delete icon removes nothing by itself: it hands the tapped item to the registered
 * OnDeleteItemClickListener, which may then call removeItem.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData;
import com.Zenrilor.ZenrilorMobile.ocr.Receipt;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.math.BigDecimal;

public class ReviewItemsListAdapter extends RecyclerView.Adapter<ReviewItemsListAdapter.ItemViewHolder> {
    /**
     * Row count and every bind read getItems() of this object; setItemizationData swaps it and
     * redraws.
     */
    private ItemizationData itemizationData;
    private Context context;
    private OnDeleteItemClickListener deleteItemClickListener;

    public interface OnDeleteItemClickListener {
        void onDeleteItemClick(ItemizationData.ItemizableReceiptItem currentItem);
    }

    /**
     * Appends the item built by createNewItem to the end of the list, then redraws all rows rather
     * than inserting one.
     */
    public void addItem(String description, BigDecimal amount) {
        ItemizationData.ItemizableReceiptItem item = itemizationData.createNewItem(description, amount);
        itemizationData.getItems().add(item);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteItem;
        TextView itemName;
        TextView itemPrice;
        protected View itemView;

        ItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            deleteItem = itemView.findViewById(R.id.delete_item);
            itemName = itemView.findViewById(R.id.review_item_name);
            itemPrice = itemView.findViewById(R.id.review_item_price);
        }
    }

    ReviewItemsListAdapter(Context context, ItemizationData itemizationData) {
        this.itemizationData = itemizationData;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // currentItem is final so the click listener below keeps the item bound here, not whatever
        // this position holds later.
        final ItemizationData.ItemizableReceiptItem currentItem = itemizationData.getItems().get(position);
        Receipt.Item item = currentItem.getItem();

        holder.itemName.setText(item.getDescription());
        holder.itemPrice.setText(UIUtils.machineParsable2DecimalsString(item.getAmount()));

        // The delete icon drawable is built again on each bind, coloured with medium_text taken
        // from the adapter's context.
        IconicsDrawable icon = IconicsShim.build(context,
                GoogleMaterial.Icon.gmd_delete,
                ContextCompat.getColor(context, R.color.medium_text),
                48,
                8);
        holder.deleteItem.setImageDrawable(icon);

        // Each bind sets a new listener, replacing the one left by the holder's previous item.
        // setDeleteItemClickListener must be called before any tap, because the listener is called
        // without a check.
        holder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItemClickListener.onDeleteItemClick(currentItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemizationData.getItems().size();
    }

    /**
     * List.remove(Object) drops only the first element equal to item. When nothing matches, the
     * list is unchanged but the rows are still redrawn.
     */
    public void removeItem(ItemizationData.ItemizableReceiptItem item) {
        itemizationData.getItems().remove(item);
        notifyDataSetChanged();
    }

    public void setItemizationData(ItemizationData data) {
        itemizationData = data;
        notifyDataSetChanged();
    }

    public ItemizationData getItemizationData() {
        return itemizationData;
    }

    public void setDeleteItemClickListener(OnDeleteItemClickListener listener) {
        deleteItemClickListener = listener;
    }
}
