package com.Zenrilor.ZenrilorMobile.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section's header row, then its item rows. Positions count
 * headers and items together; headers are built anew each time and can't be tapped.
 */
public abstract class SectionListViewAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public abstract int getSectionsCount();

    public abstract int getItemsCount(int sectionIndex);

    public abstract View getSectionHeaderView(int sectionIndex, ViewGroup parent);

    public abstract View getItemsView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionsCount(); i++) {
            count += 1 + getItemsCount(i);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] index = locate(position);
        if (index[1] < 0) {
            return getSectionHeaderView(index[0], parent);
        }
        return getItemsView(index[0], index[1], convertView, parent);
    }

    /**
     * The section and the item within it at position; the item is -1 for the section's header.
     */
    private int[] locate(int position) {
        int remaining = position;
        for (int i = 0; i < getSectionsCount(); i++) {
            int rows = 1 + getItemsCount(i);
            if (remaining < rows) {
                return new int[]{i, remaining - 1};
            }
            remaining -= rows;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
