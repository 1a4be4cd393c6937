/*
 * Handles the title-bar back button: while the register zone is visible it switches back to the
 * login zone, otherwise it finishes the activity with a slide-down exit animation.
 */
package at.evterel.viennavapeshow.views.login;

import android.view.View;

import at.evterel.viennavapeshow.R;

class BackButtonListener implements View.OnClickListener {
    final LoginRegisterActivity activity;

    BackButtonListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.registerZone.getVisibility() == View.VISIBLE) {
            activity.toggleLoginRegister();
        } else {
            activity.finish();
            activity.overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
        }
    }
}
