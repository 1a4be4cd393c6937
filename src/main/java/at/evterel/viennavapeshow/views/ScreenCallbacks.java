package at.evterel.viennavapeshow.views;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * ScreenCallbacks
 */
public abstract class ScreenCallbacks
{
  /**
   * onViewCreated
   */
  abstract protected void onViewCreated(FragmentActivity fragment, View rootView);

  /**
   * onReady
   */
  abstract protected void onReady();
}
