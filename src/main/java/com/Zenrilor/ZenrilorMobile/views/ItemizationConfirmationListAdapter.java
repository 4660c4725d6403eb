/*
 * Adapter that shows one row per person on a bill, read in list order from BillItemsAndTotalStats.
 * Each row has a circular avatar, the person's first name and last initial, an item count and a
 * total. setBillPeopleData swaps in a new list and redraws every row.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItemsAndTotalStats;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ItemizationConfirmationListAdapter extends RecyclerView.Adapter<ItemizationConfirmationListAdapter.PersonViewHolder> {

  private List<BillItemsAndTotalStats> billPeopleData;

  ItemizationConfirmationListAdapter(List<BillItemsAndTotalStats> data) {
    billPeopleData = data;
  }

  @Override
  public int getItemCount() {
    return billPeopleData.size();
  }

  /**
   * Keeps the given list reference and refreshes all rows, so getItemCount reads the new list's
   * size from then on.
   */
  void setBillPeopleData(List<BillItemsAndTotalStats> billPeopleData) {
    this.billPeopleData = billPeopleData;

    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(PersonViewHolder holder, int position) {
    BillItemsAndTotalStats consumerData = billPeopleData.get(position);
    // Rounding params are built anew on every bind. setRoundAsCircle makes the avatar a circle,
    // drawn with a transparent border of width 1.0f.
    RoundingParams rp = RoundingParams.fromCornersRadius(5f);
    rp.setBorder(Color.TRANSPARENT, 1.0f);
    rp.setRoundAsCircle(true);
    holder.displayImage.getHierarchy().setRoundingParams(rp);

    holder.displayImage.setImageURI(consumerData.getPerson().getAvatarLarge());
    // The avatar and the item count are made visible on every bind, so a reused row always shows
    // them.
    holder.displayImage.setVisibility(View.VISIBLE);

    holder.personName.setText(consumerData.getPerson().getFirstNameAndLastInitial());

    // A count of 3 becomes the text "3 items".
    holder.personTotalItems.setText(String.format("%s items", String.valueOf(consumerData.getTotalItems())));
    holder.personTotalItems.setAllCaps(false);
    holder.personTotalItems.setVisibility(View.VISIBLE);

    holder.personTotal.setText(UIUtils.machineParsable2DecimalsString(consumerData.getPersonTotal()));
  }

  @Override
  public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemization_confirmation_list_item, viewGroup, false);

    return new PersonViewHolder(v);
  }

  class PersonViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    SimpleDraweeView displayImage;
    TextView personName;
    TextView personTotalItems;
    TextView personTotal;

    PersonViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;

      displayImage = itemView.findViewById(R.id.participant_avatar);
      personName = itemView.findViewById(R.id.participant_name);
      personTotalItems = itemView.findViewById(R.id.participant_items);
      personTotal = itemView.findViewById(R.id.participant_total);
    }
  }
}
