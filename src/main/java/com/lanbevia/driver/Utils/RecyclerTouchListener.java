package com.lanbevia.driver.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lanbevia.driver.Fragment.FragmentDrawer;

/**
 * The list touch listener that FragmentDrawer holds, under the name the other list screens use.
 */
public class RecyclerTouchListener extends FragmentDrawer.RecyclerTouchListener {

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, FragmentDrawer.ClickListener clickListener) {
        super(context, recyclerView, clickListener);
    }
}
