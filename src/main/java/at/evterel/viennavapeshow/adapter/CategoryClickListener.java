/*
 * Shared row click handler for CategoryRecyclerAdapter: it reads the row position from the clicked
 * view's tag and forwards it to the adapter's listener.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class CategoryClickListener implements View.OnClickListener {

    final CategoryRecyclerAdapter adapter;

    CategoryClickListener(CategoryRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        // bindHolder sets the tag to the position and attaches this handler only when the
        // adapter's listener is non-null.
        adapter.listener.onItemClick(v, (int) v.getTag());
    }

}
