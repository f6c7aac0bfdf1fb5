/*
 * A banner pager adapter. Each page is a new ImageView that is passed, together with the row's
 * pic_url, to the a method of imageLoader. In loop mode the count is Integer.MAX_VALUE and
 * positions wrap by modulo; for example, position 7 over three banners shows banner 1. The list is
 * held by reference, so after it changes the caller must set realCount to match. getItemPosition
 * returning POSITION_NONE then makes the pager rebuild every page.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * 轮播图适配器：每页一张图（pic_url）。循环模式下页数无限，第position页显示第position % 实际张数张。
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Map<String, String>> banners;
    private final com.b.a.a_2 imageLoader;
    private boolean loop;
    private int realCount;

    public BannerPagerAdapter(Context context, List<Map<String, String>> banners) {
        this.context = context;
        this.banners = banners;
        this.realCount = banners.size();
        this.imageLoader = new com.b.a.a_2(context);
    }

    /** 开启循环轮播 */
    public BannerPagerAdapter enableLoop() {
        loop = true;
        return this;
    }

    /** 图片张数有变时调用 */
    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    @Override
    public int getCount() {
        // Looping turns on only when there is at least one image, because with a count of zero the
        // modulo in instantiateItem would divide by zero.
        return loop && realCount > 0 ? Integer.MAX_VALUE : realCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = banners.get(position % realCount).get("pic_url");
        // A row without pic_url leaves the page as an empty ImageView.
        if (url != null) {
            imageLoader.a(image, url);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后重建各页
        return POSITION_NONE;
    }
}
