/*
 * Performs the fragment replacement for a FragmentSwitchTask. Unless the activity is finishing,
 * the task's fragment replaces the content frame and the frame is made visible again.
 */
package at.evterel.viennavapeshow.views.menu;

import at.evterel.viennavapeshow.R;

class CommitFragmentRunnable implements Runnable
{
    final FragmentSwitchTask switchTask;

    CommitFragmentRunnable(FragmentSwitchTask task)
    {
        this.switchTask = task;
    }

    @Override
    public void run()
    {
        // A finishing activity gets no transaction, and its frame keeps whatever visibility it
        // had.
        if (!this.switchTask.switcher.activity.isFinishing())
        {
            // 4099: fade transition
            this.switchTask.switcher.activity.getSupportFragmentManager().beginTransaction().replace(R.id.sliding_menu_content_frame, this.switchTask.fragment).setTransition(4099).commitAllowingStateLoss();
            this.switchTask.switcher.activity.findViewById(R.id.sliding_menu_content_frame).setVisibility(android.view.View.VISIBLE);
        }
    }
}
