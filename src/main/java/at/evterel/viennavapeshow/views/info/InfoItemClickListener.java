/*
 * Passes list taps to InfoFragment.handleItemClick by the tapped entry's title, dropping a tap
 * whenever DeviceUtils.isDebounced() returns true.
 */
package at.evterel.viennavapeshow.views.info;

import android.view.View;
import android.widget.AdapterView;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * debounced item click handling
 */
class InfoItemClickListener implements AdapterView.OnItemClickListener {

	final InfoFragment infoFragment;

	InfoItemClickListener(InfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (DeviceUtils.isDebounced()) return;
		// The position indexes items directly, the same list the adapter was built from.
		infoFragment.handleItemClick(infoFragment.items.get(position).title);
	}

}
