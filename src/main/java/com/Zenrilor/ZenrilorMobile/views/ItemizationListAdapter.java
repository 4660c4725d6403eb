/*
 * Lists the receipt items of an ItemizationData and lets the current user claim or release each
 * item by tapping it. Each row shows the item's description and amount, the initials of everyone
 * assigned to it, and a checkmark and price colour that depend on whether the current user is
 * among them. Taps and select-all change the shared ItemizationData in place, report events
 * through the optional OnItemClickListener and redraw every row. setCurrentUser must be called
 * before rows bind, because binding reads the user's id.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData.ItemizableReceiptItem;
import com.Zenrilor.ZenrilorMobile.ocr.Receipt;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ItemizationListAdapter extends RecyclerView.Adapter<ItemizationListAdapter.ItemViewHolder> {

  /**
   * getItemizationData returns this same object, so changes made here are seen by whoever else
   * holds it.
   */
  private ItemizationData itemizationData;
  private OnItemClickListener listItemClickListener;
  private DataManager dataManager;
  private Person currentUser;

  class ItemViewHolder extends RecyclerView.ViewHolder {
    protected View itemView;

    SimpleDraweeView checkmark;
    TextView itemName;
    TextView userInitials;
    TextView itemPrice;

    ItemViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;

      checkmark = itemView.findViewById(R.id.item_checkmark);
      itemName = itemView.findViewById(R.id.bill_item_name);
      userInitials = itemView.findViewById(R.id.user_initial);
      itemPrice = itemView.findViewById(R.id.item_price);
    }
  }

  ItemizationListAdapter(DataManager dataManager, ItemizationData data) {
    this.dataManager = dataManager;
    itemizationData = data;
  }

  /**
   * Toggles the current user on the item at the position: an assigned user is removed, otherwise
   * the user is added. Each change reports two tracking names, a current one and a legacy one, and
   * only when a listener is set.
   */
  private void setItemSelected(final int position) {

    ItemizableReceiptItem itemizableReceiptItem = itemizationData.getItems().get(position);
    if (itemizableReceiptItem.isPersonInvolved(currentUser)) {

      if (listItemClickListener != null) {
        listItemClickListener.trackItemAction("Pro: item unselected");
        listItemClickListener.trackLegacyItemAction("item_unassigned");
      }
      itemizationData.removePersonFromItemizableReceiptItem(currentUser, itemizableReceiptItem);
    } else {
      if (listItemClickListener != null) {
        listItemClickListener.trackItemAction("Pro: item selected");
        listItemClickListener.trackLegacyItemAction("item_assigned");
      }
      itemizationData.addPersonToItemizableReceiptItem(currentUser, itemizableReceiptItem);
    }

    // Redraws every row, not just the tapped one.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return itemizationData.getItems().size();
  }

  public ItemizationData getItemizationData() {
    return itemizationData;
  }

  /**
   * Counts the items that involve the current user. For example, with 5 items and the user on 2 of
   * them, it returns 2.
   */
  int getNumOfItemsSelected() {
    int selected = 0;
    for (ItemizableReceiptItem i : itemizationData.getItems()) {
      if (i.isPersonInvolved(currentUser)) {
        selected++;
      }
    }

    return selected;
  }

  /**
   * Adds or removes the current user on every item in one pass, tracking the action once rather
   * than once per item.
   */
  void selectAll(boolean select) {

    if (select) {
      if (listItemClickListener != null) {
        listItemClickListener.trackItemAction("Pro: select all items tapped");
        listItemClickListener.trackLegacyItemAction("select_all_items");
      }
      for (ItemizableReceiptItem i : itemizationData.getItems()) {
        itemizationData.addPersonToItemizableReceiptItem(currentUser, i);
      }
    } else {
      if (listItemClickListener != null) {
        listItemClickListener.trackItemAction("Pro: unselect all items tapped");
        listItemClickListener.trackLegacyItemAction("unselect_all_items");
      }
      for (ItemizableReceiptItem i : itemizationData.getItems()) {
        itemizationData.removePersonFromItemizableReceiptItem(currentUser, i);
      }
    }
    notifyDataSetChanged();
  }

  public void setCurrentUser(Person user) {
    currentUser = user;
    // Checkmarks and price colours depend on this user, so every row is redrawn.
    notifyDataSetChanged();
  }

  void setItemizationData(ItemizationData data) {
    itemizationData = data;

    notifyDataSetChanged();
  }

  void setListItemClickListener(OnItemClickListener listener) {
    listItemClickListener = listener;
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int pos) {

    ItemizableReceiptItem itemizableReceiptItem = itemizationData.getItems().get(pos);
    List<Long> peopleInvolved = itemizableReceiptItem.getPeopleInvolved();

    Receipt.Item itemData = itemizableReceiptItem.getItem();
    String peopleInvolvedInitials = null;
    // Builds the initials line from the involved local ids, skipping any id for which DataManager
    // returns no Person. For example, ids 7 and 9 with initials AB and CD give "AB, CD".
    if (peopleInvolved.size() > 0) {
      List<String> peopleInvolvedInitialsList = new ArrayList<>();
      Person p;
      for (Long pId : peopleInvolved) {
        p = dataManager.getPersonForLocalId(pId);
        if (p != null) {
          peopleInvolvedInitialsList.add(p.getInitials());
        }
      }

      peopleInvolvedInitials = TextUtils.join(", ", peopleInvolvedInitialsList);
    }

    int checkImageId = R.drawable.checkmark_gray;
    int textColor = Color.GRAY;

    // A row counts as selected when the user's id is in the involved list. The checkmark is then
    // filled and the price is black instead of gray.
    if (peopleInvolved.contains(currentUser.getId())) {
      checkImageId = R.drawable.checkmark_circle;
      textColor = Color.BLACK;
    }

    holder.userInitials.setText(peopleInvolvedInitials);

    // With nobody involved the text is null, so the view becomes INVISIBLE and keeps its space. If
    // every lookup failed, the empty joined string stays visible.
    holder.userInitials.setVisibility(peopleInvolvedInitials != null ? View.VISIBLE : View.INVISIBLE);
    holder.checkmark.setImageURI(ImageUtils.getDrawableUri(checkImageId));
    holder.itemPrice.setTextColor(textColor);

    holder.itemName.setText(itemData.getDescription());
    holder.itemPrice.setText(UIUtils.machineParsable2DecimalsString(itemData.getAmount()));

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reads the position from the holder at click time rather than using pos, because rows can
        // shift after the listener was attached.
        int position = holder.getAdapterPosition();
        setItemSelected(position);
        if (listItemClickListener != null) {
          // The listener gets an empty action string for a plain item click, called after the
          // toggle.
          listItemClickListener.onItemClick(view, position, "");
        }
      }
    });
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemization_list_item, viewGroup, false);
    return new ItemViewHolder(v);
  }

  /**
   * Callbacks to the host: two tracking hooks that take action names, and a click hook.
   */
  public interface OnItemClickListener {

    void trackItemAction(String action);

    void trackLegacyItemAction(String action);

    void onItemClick(View view, int pos, String action);

  }

}
