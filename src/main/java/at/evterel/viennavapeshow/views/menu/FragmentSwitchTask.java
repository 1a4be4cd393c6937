package at.evterel.viennavapeshow.views.menu;

import android.support.v4.app.Fragment;

/**
 * Started on its own thread by ContentSwitcher.showFragment. The fragment is committed on the main
 * thread by CommitFragmentRunnable, which also shows the content frame again.
 */
class FragmentSwitchTask implements Runnable
{
    final ContentSwitcher switcher;
    final Fragment fragment;

    FragmentSwitchTask(ContentSwitcher switcher, Fragment fragment)
    {
        this.switcher = switcher;
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.switcher.activity.runOnUiThread(new CommitFragmentRunnable(this));
    }
}
