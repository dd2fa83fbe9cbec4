/*
 * Pager adapter that shows the prebuilt page views of DetailPicActivity, one per picture URL.
 * instantiateItem takes pageViews[i], loads urls[i] into its first child ImageView and adds it to
 * the container. destroyItem frees that image through indicatorHelper, using the URL kept in the
 * view's id_icon_url tag, then removes the view.
 */
package com.evrovan.gamecenter.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;

class DetailPicPagerAdapter extends PagerAdapter
{

     DetailPicPagerAdapter(DetailPicActivity detailpicactivity)
    {
        super();
        activity = detailpicactivity;
    }
    
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
		ViewGroup viewgroup1 = (ViewGroup) obj;
		// Each page view must carry its URL under the id_icon_url tag, since the tag is read with
		// toString().
		activity.indicatorHelper.recycleImage(
				viewgroup1,
				viewgroup1.getTag(R.id.id_icon_url).toString());
		viewgroup.removeView(viewgroup1);
    }

    public int getCount()
    {
        return activity.pageViews.size();
    }

	public Object instantiateItem(View view, int i) {
		ViewGroup viewgroup = (ViewGroup) activity.pageViews.get(i);
		activity.loadImage((ImageView) viewgroup.getChildAt(0),
				activity.urls[i]);
		((ViewGroup) view).addView(viewgroup);
		return viewgroup;
	}

    public boolean isViewFromObject(View view, Object obj)
    {
        // The page object returned by instantiateItem is the view itself, so identity is the
        // match.
        return view == obj;
    }

    final DetailPicActivity activity;
}
