/*
 * Click handler for the back button in BaseActivity's title bar: it finishes the activity with the
 * same slide transition that its onBackPressed plays.
 */
package at.evterel.viennavapeshow.views;

import android.view.View;

import at.evterel.viennavapeshow.R;

class ActivityBackListener implements View.OnClickListener
{
    final BaseActivity activity;

    ActivityBackListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
