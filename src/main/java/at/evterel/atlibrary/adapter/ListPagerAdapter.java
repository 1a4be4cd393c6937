/*
 * Serves a fixed list of prebuilt views as ViewPager pages: each page is the list's own view,
 * added on instantiate, removed on destroy, and itself used as the page key.
 */
package at.evterel.atlibrary.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ListPagerAdapter extends PagerAdapter {
	private ArrayList<View> views = null;

	private Context context;

	public ListPagerAdapter(Context context, ArrayList<View> listViews) {
		this.context = context;
		// The list is kept by reference, so changes to it show in getCount and in the pages after
		// notifyDataSetChanged.
		this.views = listViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = views.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;//通过调用notifyDataSetChanged()方法，填充新数据刷新viewPager
	}
}
