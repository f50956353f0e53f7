/*
 * Tells the categories grid how many columns each position takes, asking the activity's adapter
 * for the view type and the layout manager for its span count.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import androidx.recyclerview.widget.GridLayoutManager;

class CategoriesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GridLayoutManager manager;
    final CategoriesListActivity activity;

    /**
     * Holds the activity, not the adapter, so each lookup reads whatever adapter the field holds
     * at that moment.
     */
    CategoriesSpanSizeLookup(CategoriesListActivity activity, GridLayoutManager manager)
    {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 1 takes one column, view type 2 fills the whole row
        switch(activity.adapter.getItemViewType(position))
        {
            case 1: return 1;
            case 2: return manager.getSpanCount();
            default: return -1;
        }
    }
}
