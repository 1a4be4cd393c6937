/*
 * Opens the news pager at the clicked item's position and animates the new screen as a scale-up
 * from the clicked row's bounds.
 */
package at.evterel.viennavapeshow.views.news;

import android.content.Intent;
import android.view.View;

import at.evterel.atlibrary.transition.TransitionLauncher;
import at.evterel.atlibrary.transition.TransitionOptions;
import at.evterel.viennavapeshow.adapter.OnNewsItemClickListener;

class NewsItemClickHandler implements OnNewsItemClickListener {
    final UpdateListRunnable updateRunnable;

    NewsItemClickHandler(UpdateListRunnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(updateRunnable.listFragment.getActivity(), NewsDetailsActivity.class);
        intent.putExtra("position", position);
        // The start rectangle is the clicked view's own area, from its top-left corner to its
        // measured width and height.
        TransitionOptions options = TransitionOptions.makeScaleUpAnimation(updateRunnable.listFragment.getActivity(), view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        TransitionLauncher.startActivity(updateRunnable.listFragment.getActivity(), intent, options.toBundle());
    }
}
