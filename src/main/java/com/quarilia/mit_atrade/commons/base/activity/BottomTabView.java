/*
 * A horizontal row of tabs that stays in step with a ViewPager. setTabItems fills the row with
 * items of equal width, setUpWithViewPager links clicks to pages and page changes to the
 * selection, and select marks exactly one item checked. Each item switches its icon and text color
 * between its normal and selected resources.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;

import java.util.List;

/**
 * 底部标签栏：一排图标加文字的标签，与ViewPager联动。
 */
public class BottomTabView extends LinearLayout {

    private List<BottomTabItem> items;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItems(List<BottomTabItem> items) {
        this.items = items;
        removeAllViews();
        for (BottomTabItem item : items) {
            // Width 0 with weight 1 gives each tab an equal share of the row; for example, four
            // tabs each take a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** 点击标签翻到对应页，翻页时选中对应标签 */
    public void setUpWithViewPager(final ViewPager viewPager) {
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps straight to the page without a scrolling animation.
                    viewPager.setCurrentItem(index, false);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected fires only when the page changes, so the current page is marked here once
        // to set the starting state.
        select(viewPager.getCurrentItem());
    }

    /**
     * A position outside 0 to size minus 1 leaves every tab unchecked.
     */
    public void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
    }

    /**
     * 一个标签：未选中和选中两种图标。
     */
    public static class BottomTabItem extends LinearLayout {
        private final ImageView icon;
        private final TextView label;
        private final int normalIcon;
        private final int selectedIcon;

        public BottomTabItem(Context context, String label, int normalIcon, int selectedIcon) {
            super(context);
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            this.icon = new ImageView(context);
            this.label = new TextView(context);
            this.label.setText(label);
            addView(this.icon);
            addView(this.label);
            // Starting unchecked sets the normal icon and color before the first call to select.
            setChecked(false);
        }

        public void setChecked(boolean checked) {
            // setSelected also updates any state-list drawables or colors in the item's views.
            setSelected(checked);
            icon.setImageResource(checked ? selectedIcon : normalIcon);
            label.setTextColor(getResources().getColor(checked ? R.color.bottom_tab_selected : R.color.bottom_tab_normal));
        }
    }
}
