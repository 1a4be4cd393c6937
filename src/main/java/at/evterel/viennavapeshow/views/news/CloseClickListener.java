/*
 * Closes the news detail screen on click by handing the activity to its ActivityHelper exit
 * animation.
 */
package at.evterel.viennavapeshow.views.news;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;

    CloseClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activityHelper.animateExit(activity);
    }
}
