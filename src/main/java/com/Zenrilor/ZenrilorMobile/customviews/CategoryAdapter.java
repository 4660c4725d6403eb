/*
 * Turns a list of Category objects into one flat, sectioned list. Each category takes one header
 * position, followed by one position for each of its subcategories. getItem walks that flat layout
 * to map a position back to a category or subcategory. Header views show the category name, and
 * row views show a subcategory's name and icon, reusing convertView when one is given. The counts
 * are read from categoryList on every call, so the list must be non-null and its changes show up
 * on the next layout pass.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Category;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Shows each Category as a section header followed by its subcategories as rows. Positions
 * count headers and rows together.
 */
public class CategoryAdapter extends SectionListViewAdapter{
    private List<Category> categoryList = null;
    private LayoutInflater inflater = null;

    public CategoryAdapter(Context context, List<Category> categoryList) {
        this.categoryList = categoryList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int absolutePosition) {
        // Starts at -1 so the first header lands on position 0. Example: categories A with 2
        // subcategories and B with 1 give 0 = A, 1–2 = A's subcategories, 3 = B, 4 = B's
        // subcategory; asking for 3 returns B, and any position past 4 returns null.
        int currentCount = -1;

        for(int i = 0; i < getSectionsCount(); i++) {
            ++currentCount;

            if(absolutePosition == currentCount) {
                return categoryList.get(i);
            }

            for(int j = 0; j < getItemsCount(i); j++) {
                ++currentCount;

                if(absolutePosition == currentCount) {
                    return categoryList.get(i).getSubcategories().get(j);
                }
            }
        }

        return null;
    }

    @Override
    public int getSectionsCount() {
        return categoryList.size();
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, ViewGroup parent) {
        TextView headerText;
        headerText = (TextView) inflater.inflate(R.layout.select_from_list_screen_listview_section_header, parent, false);
        // ViewCompat applies the small elevation where the platform supports it and does nothing
        // on older API levels.
        ViewCompat.setElevation(headerText, 1.0f);
        String headerTitle = categoryList.get(sectionIndex).getName();
        headerText.setText(headerTitle);

        return headerText;
    }

    @Override
    public int getItemsCount(int sectionIndex) {
        return categoryList.get(sectionIndex).getSubcategories().size();
    }

    @Override
    public View getItemsView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent) {
        LinearLayout categoryCell;

        // The cast assumes every recycled view came from the category cell layout inflated below.
        if (convertView != null) {
            categoryCell = (LinearLayout) convertView;
        } else {
            categoryCell = (LinearLayout) inflater.inflate(R.layout.select_from_list_category_cell, parent, false);
        }

        Category subcategory = categoryList.get(sectionIndex).getSubcategories().get(itemIndex);
        TextView categoryNameText = (TextView) categoryCell.findViewById(R.id.nameText);
        SimpleDraweeView categoryImage = (SimpleDraweeView) categoryCell.findViewById(R.id.categoryImage);

        categoryNameText.setText(subcategory.getName());
        // The icon string is parsed as a URI and handed to the Fresco drawee view, which loads the
        // image itself.
        categoryImage.setImageURI(Uri.parse(subcategory.getIcon()));

        return categoryCell;
    }
}
