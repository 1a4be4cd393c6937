/*
 * Abstract fragment base that always shows the view_empty layout.
 */
package at.evterel.viennavapeshow.views;

import at.evterel.viennavapeshow.R;

/**
 * Empty Fragment
 */
public abstract class EmptyFragment extends BaseFragment
{

    /**
     * getLayoutId
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.view_empty;
    }
}
