/*
 * Feeds a ViewPager one page per drawable id: an ImageView is built and added when the pager asks
 * for a position and removed when the pager drops it. The page view itself serves as the key
 * object, so isViewFromObject compares by identity.
 */
package com.dorvivio.android.font.glad.love.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of the keyboard screen: one ImageView per drawable id.
 */
public class KeyboardImagesAdapter extends PagerAdapter {

    private final Context context;
    private final int[] imageIds;

    public KeyboardImagesAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The pager only asks for positions below getCount, so the index stays inside imageIds.
        imageView.setImageResource(imageIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so this cast holds.
        container.removeView((View) object);
    }
}
