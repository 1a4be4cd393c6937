/*
 * Base for fragments whose view is inflated from the layout id a subclass returns. onCreateView
 * keeps that view in rootView for subclasses and makes the container visible.
 */
package at.evterel.viennavapeshow.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base Fragment
 */
public abstract class BaseFragment extends Fragment
{

  /**
   * rootView
   */
  protected View rootView;

  /**
   * getLayoutId
   */
  protected abstract int getLayoutId();

  /**
   * onCreateView
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Passing false leaves attaching the view to the fragment manager, which adds the returned
    // view itself.
    rootView = inflater.inflate(getLayoutId(), container, false);
    container.setVisibility(View.VISIBLE);
    return rootView;
  }

}
