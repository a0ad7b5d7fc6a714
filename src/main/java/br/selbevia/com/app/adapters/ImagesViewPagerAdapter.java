/*
 * Feeds a ViewPager with one zoomable image page per string in the list, loading each through
 * Picasso with the launcher icon as placeholder. Each page view serves as its own key, which
 * isViewFromObject compares by identity and destroyItem removes from the pager.
 */
package br.selbevia.com.app.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.selbevia.com.app.R;
import br.selbevia.com.app.views.TouchImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagesViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> mImages;

    public ImagesViewPagerAdapter(Activity activity, List<String> images) {
        mImages = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        // A new view is built for every page the pager instantiates; no view is reused.
        TouchImageView img = new TouchImageView(activity);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(activity)
                .load(mImages.get(position))
                .placeholder(R.drawable.ic_launcher)
                .into(img);
        ((ViewPager) collection).addView(img, 0);
        // Returning the view makes it the key object later passed to isViewFromObject and
        // destroyItem.
        return img;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so after a restore the pager rebuilds its pages from the list.
        return null;
    }

}
