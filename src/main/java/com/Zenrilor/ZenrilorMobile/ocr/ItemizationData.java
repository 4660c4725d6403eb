/*
 * Holds a receipt's line items, the people sharing the bill, a tip and a tax, and works out how
 * much each person owes. Each ItemizableReceiptItem keeps the ids assigned to it and passes its
 * own amount to MathUtils.divideByWeight with an equal weight for each id. calculateSplitAmount
 * sums those per-item shares for each person, then divides tax and tip using each person's item
 * subtotal as the weight and adds those shares in. The person, tax and tip mutators raise
 * needsRecalculation, and readers check that flag before using the cached splits. Both classes are
 * Parcelables whose write and read orders must match.
 */
package com.Zenrilor.ZenrilorMobile.ocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItemsAndTotalStats;
import com.Zenrilor.ZenrilorMobile.utils.ItemizationUtils;
import com.Zenrilor.ZenrilorMobile.utils.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ItemizationData implements Parcelable {

	/**
	 * Format strings with one %s slot, which itemizedAmountDataFor fills with per-person shares or
	 * with "0%" when there is nothing to show.
	 */
	private static final String TIP_PREFIX = "Tip: %s";
	private static final String TAX_PREFIX = "Tax: %s";

	/**
	 * One receipt line plus the ids of the people paying for it; the split of its amount is kept
	 * in cachedSplitAmounts and cleared whenever the id list changes.
	 */
	public static class ItemizableReceiptItem implements Parcelable {
		private Receipt.Item item;
		/**
		 * Can hold the same id twice, since addInvolvedPerson appends without checking; the split
		 * map built from it still has one key per id.
		 */
		private List<Long> peopleInvolved;
		/**
		 * Null means not yet computed or cleared by a change to peopleInvolved, and
		 * getSplitAmounts rebuilds it on demand.
		 */
		private HashMap<Long, BigDecimal> cachedSplitAmounts = null;

		ItemizableReceiptItem(Receipt.Item item) {
			this(item, new ArrayList<>());
		}

		ItemizableReceiptItem(Receipt.Item item, List<Long> peopleInvolved) {
			this.item = item;
			this.peopleInvolved = peopleInvolved;
		}

		static String formatItemizedLine(ItemizableReceiptItem item, DataManager dataManager) {
			return item.getFormattedNotesString(dataManager);
		}

		static HashMap splitAmountsOf(ItemizableReceiptItem item) {
			return item.getSplitAmounts();
		}

		public List<Long> getPeopleInvolved() {
			return peopleInvolved;
		}

		/**
		 * Produces "description - amount (name1, name2)" with names in the order resolved from
		 * peopleInvolved; with no one assigned the bracketed part is dropped, e.g. "Soup - 4.50".
		 */
		private String getFormattedNotesString(DataManager dataManager) {
			List<String> names = new ArrayList<>();
			for (Person peopleInvol : ItemizationUtils.getPeopleFromIds(dataManager, peopleInvolved)) {
				names.add(peopleInvol.getFullName());
			}

			String owesFormatString = "";
			if (names.size() > 0) {
				owesFormatString = " (%s)";
				owesFormatString = String.format(owesFormatString, TextUtils.join(", ", names));
			}

			return String.format("%s - %s%s", item.getDescription(), MathUtils.serverStringValue(item.getAmount()), owesFormatString);
		}

		@Nullable
		private HashMap<Long, BigDecimal> getSplitAmounts() {
			// Every involved id gets the same weight of ONE before the item amount goes to
			// MathUtils.divideByWeight; a null result leaves the cache null, so the division is
			// repeated on the next call.
			if (cachedSplitAmounts == null) {
				HashMap<Long, BigDecimal> weightedItemAmounts = new HashMap<>();
				for (Long peopleInvolvedId : peopleInvolved) {
					weightedItemAmounts.put(peopleInvolvedId, BigDecimal.ONE);
				}

				cachedSplitAmounts = MathUtils.divideByWeight(item.getAmount(), weightedItemAmounts);
			}

			return cachedSplitAmounts;
		}

		void addInvolvedPerson(Long personId) {
			// Changing the id list must clear the cache, or the next getSplitAmounts would return
			// shares for the old set of people.
			peopleInvolved.add(personId);
			cachedSplitAmounts = null;
		}

		public boolean isPersonInvolved(Person person) {
			return peopleInvolved.contains(person.getId());
		}

		void removeInvolvedPerson(Long personId) {
			// personId is a Long, so this is List.remove(Object), which drops only the first
			// matching id rather than the element at an index.
			peopleInvolved.remove(personId);
			cachedSplitAmounts = null;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// createFromParcel reads the item first and the id list second, so this write order
			// has to stay the same.
			dest.writeParcelable(item, flags);
			dest.writeList(peopleInvolved);
		}

		static final Parcelable.Creator<ItemizableReceiptItem> CREATOR
				= new Parcelable.Creator<ItemizableReceiptItem>() {

			public ItemizableReceiptItem createFromParcel(Parcel in) {
				Receipt.Item item = in.readParcelable(Receipt.Item.class.getClassLoader());
				List<Long> peopleInvol = new ArrayList<>();
				in.readList(peopleInvol, Long.class.getClassLoader());

				return new ItemizableReceiptItem(item, peopleInvol);
			}

			public ItemizableReceiptItem[] newArray(int size) {
				return new ItemizableReceiptItem[size];
			}

		};

		public Receipt.Item getItem() {
			return item;
		}
	}

	private List<ItemizableReceiptItem> items;
	private List<Long> peopleInvolvedIds;
	private double tip;
	private double tax;

	/**
	 * Starts true so the first read of the splits runs calculateSplitAmount, and every mutator
	 * that changes shares sets it again.
	 */
	private boolean needsRecalculation = true;
	/**
	 * Per-person totals including tax and tip shares; cachedTaxSplit and cachedTipSplit hold those
	 * shares on their own and are null when that amount is zero or less.
	 */
	private HashMap<Long, BigDecimal> cachedTotalSplit = null;
	private HashMap<Long, BigDecimal> cachedTaxSplit = null;
	private HashMap<Long, BigDecimal> cachedTipSplit = null;

	public ItemizationData(List<Receipt.Item> items, List<Person> peopleInvolved, double tip, double tax) {
		this(ItemizationUtils.getPeopleIds(peopleInvolved), tip, tax, createItemizableReceiptItems(items));
	}

	/**
	 * Stores the passed lists as they are, without copying; the items must already be wrapped, as
	 * the parcel creator and the other constructor supply them.
	 */
	public ItemizationData(List<Long> peopleInvolvedIds, double tip, double tax, List<ItemizableReceiptItem> items) {
		this.items = items;
		this.peopleInvolvedIds = peopleInvolvedIds;
		this.tip = tip;
		this.tax = tax;
	}

	/**
	 * Adds each entry of amounts into split, summing where a key already exists; for example {1:
	 * 5.00} plus {1: 2.00, 2: 3.00} becomes {1: 7.00, 2: 3.00}. A null amounts map changes
	 * nothing.
	 */
	private void addAmounts(HashMap<Long, BigDecimal> split, @Nullable HashMap<Long, BigDecimal> amounts) {
		if (amounts != null) {
			for (Long key : amounts.keySet()) {
				BigDecimal existingAmount = split.get(key);
				if (existingAmount != null) {
					split.put(key, existingAmount.add(amounts.get(key)));
				} else {
					split.put(key, amounts.get(key));
				}
			}
		}
	}

	private void calculateSplitAmount() {
		// Item shares are summed per person first because those sums are the weights for dividing
		// tax and tip below.
		HashMap<Long, BigDecimal> totalSplit = new HashMap<>();
		for (ItemizableReceiptItem item : items) {
			addAmounts(totalSplit, ItemizableReceiptItem.splitAmountsOf(item));
		}

		// Reset before the check so that a tax or tip changed to zero drops its old split.
		cachedTaxSplit = null;
		if (tax > 0) {
			cachedTaxSplit = MathUtils.divideByWeight(new BigDecimal(tax), totalSplit);
		}

		cachedTipSplit = null;
		if (tip > 0) {
			cachedTipSplit = MathUtils.divideByWeight(new BigDecimal(tip), totalSplit);
		}

		// Tax and tip shares are added only after both divisions, so each was weighted by item
		// subtotals alone.
		addAmounts(totalSplit, cachedTaxSplit);
		addAmounts(totalSplit, cachedTipSplit);

		cachedTotalSplit = totalSplit;
	}

	private static List<ItemizableReceiptItem> createItemizableReceiptItems(List<Receipt.Item> itemizableBillItems) {
		List<ItemizableReceiptItem> newItemizableReceiptItems = new ArrayList<>();
		for (Receipt.Item itemizableBillItem : itemizableBillItems) {
			newItemizableReceiptItems.add(new ItemizableReceiptItem(itemizableBillItem));
		}
		return newItemizableReceiptItems;
	}

	private String itemizedAmountDataFor(DataManager dataManager, String amountDataPrefix, double amountData, @Nullable HashMap<Long, BigDecimal> amountBreakDown) {
		// Fallback used when the amount is zero or less, no split exists, or no people resolve,
		// which gives e.g. "Tax: 0%".
		String subTitles = "0%";
		if (amountData > 0 && amountBreakDown != null) {
			List<String> subTitleStrings = new ArrayList<>();

			for (Person person : ItemizationUtils.getPeopleFromIds(dataManager, peopleInvolvedIds)) {
				BigDecimal personContributionToThisItem = amountBreakDown.get(person.getId());
				// A person on the bill with no share is listed as 0.00 rather than left out.
				if (personContributionToThisItem == null) {
					personContributionToThisItem = new BigDecimal("0.00");
				}

				subTitleStrings.add(String.format("%s - %s", person.getFullName(), personContributionToThisItem));
			}

			if (subTitleStrings.size() > 0) {
				subTitles = TextUtils.join(", ", subTitleStrings);
			}
		}
		return String.format(amountDataPrefix, subTitles);
	}

	public void addPersonToItemizableReceiptItem(Person person, ItemizableReceiptItem itemizableReceiptItem) {
		itemizableReceiptItem.addInvolvedPerson(person.getId());
		needsRecalculation = true;
	}

	/**
	 * Returns true for an empty item list and false as soon as one item has nobody assigned.
	 */
	public boolean allBillItemsAssigned() {
		for (ItemizableReceiptItem item : items) {
			if (item.getPeopleInvolved().size() == 0) {
				return false;
			}
		}

		return true;
	}

	public String appendItemizedReceiptData(DataManager dataManager, @Nullable String potentiallyNullText) {
		if (needsRecalculation) {
			calculateSplitAmount();
		}

		List<String> pieces = new ArrayList<>();
		// The caller's text comes first, then "\r"; joined with "\n", the items follow one per
		// line, then the tax and tip lines.
		pieces.add(potentiallyNullText);
		pieces.add("\r");

		for (ItemizableReceiptItem itemizedBill : items) {
			pieces.add(ItemizableReceiptItem.formatItemizedLine(itemizedBill, dataManager));
		}

		pieces.add(itemizedAmountDataFor(dataManager, TAX_PREFIX, tax, cachedTaxSplit));
		pieces.add(itemizedAmountDataFor(dataManager, TIP_PREFIX, tip, cachedTipSplit));

		return TextUtils.join("\n", pieces);
	}

	/**
	 * The new item is not added to items here; it only counts once the caller puts it into the
	 * list from getItems.
	 */
	public ItemizableReceiptItem createNewItem(String description, BigDecimal cost) {
		return new ItemizableReceiptItem(new Receipt.Item(description, cost));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<BillItemsAndTotalStats> getBillPeopleData(DataManager dataManager) {
		List<BillItemsAndTotalStats> billData = new ArrayList<>();

		HashMap<Long, BigDecimal> totalSplit = getSplitAmounts();
		for (Long personIdInvolved : peopleInvolvedIds) {
			Person personInvolved = dataManager.getPersonForLocalId(personIdInvolved);

			BigDecimal amountOwed = new BigDecimal("0.00");
			// A missing share becomes 0.00, so every id in peopleInvolvedIds gets an entry.
			if (totalSplit != null && totalSplit.get(personIdInvolved) != null) {
				amountOwed = totalSplit.get(personIdInvolved);
			}

			int currentNumberOfItems = 0;
			// Counts the items this person is assigned to, apart from the amount owed.
			for (ItemizableReceiptItem item : items) {
				if (item.isPersonInvolved(personInvolved)) {
					currentNumberOfItems += 1;
				}
			}

			billData.add(new BillItemsAndTotalStats(personInvolved, amountOwed, currentNumberOfItems));
		}

		return billData;
	}

	public Double getItemizedSubtotal() {
		// Subtracts tax and tip because getItemizedTotal sums the total split, which already holds
		// their shares.
		return getItemizedTotal().doubleValue() - getTax() - getTip();
	}

	public BigDecimal getItemizedTotal() {
		// Sums only amounts assigned to people, so items with nobody assigned are left out, unlike
		// in getTotal.
		BigDecimal total = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);

		HashMap<Long, BigDecimal> totalSplit = getSplitAmounts();
		if (totalSplit != null) {
			Collection<BigDecimal> splitAmounts = totalSplit.values();
			for (BigDecimal amount : splitAmounts) {
				total = total.add(amount);
			}
		}

		return total;
	}

	public List<ItemizableReceiptItem> getItems() {
		return items;
	}

	public List<Long> getPeopleInvolvedIds() {
		return peopleInvolvedIds;
	}

	@Nullable
	public HashMap<Long, BigDecimal> getSplitAmounts() {
		if (needsRecalculation) {
			calculateSplitAmount();
		}

		return cachedTotalSplit;
	}

	public Double getSubTotal() {
		return getTotal() - getTax() - getTip();
	}

	public double getTax() {
		return tax;
	}

	public double getTip() {
		return tip;
	}

	public Double getTotal() {
		// Adds every item's amount whether or not anyone is assigned, then tax and tip; items of
		// 10.00 and 5.00 with tax 1.50 and tip 2.00 give 18.5, and getSubTotal then gives 15.0.
		Double total = 0d;
		for (ItemizableReceiptItem item : items) {
			total += item.getItem().getAmount().doubleValue();
		}

		return total + getTax() + getTip();
	}

	public void removePersonFromItemizableReceiptItem(Person person, ItemizableReceiptItem itemizableReceiptItem) {
		itemizableReceiptItem.removeInvolvedPerson(person.getId());
		needsRecalculation = true;
	}

	public void setTax(double tax) {
		this.tax = tax;
		needsRecalculation = true;
	}

	public void setTip(double tip) {
		this.tip = tip;
		needsRecalculation = true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order items, ids, tip, tax must match createFromParcel, which reads the values by
		// position.
		dest.writeTypedList(items);
		dest.writeList(this.peopleInvolvedIds);
		dest.writeDouble(this.tip);
		dest.writeDouble(this.tax);
	}

	public static final Parcelable.Creator CREATOR
			= new Parcelable.Creator() {
		public ItemizationData createFromParcel(Parcel in) {
			List<ItemizableReceiptItem> items = new ArrayList<>();
			List<Long> ids = new ArrayList<>();
			in.readTypedList(items, ItemizableReceiptItem.CREATOR);
			in.readList(ids, Long.class.getClassLoader());
			double tip = in.readDouble();
			double tax = in.readDouble();

			return new ItemizationData(ids, tip, tax, items);
		}

		public ItemizationData[] newArray(int size) {
			return new ItemizationData[size];
		}
	};
}
