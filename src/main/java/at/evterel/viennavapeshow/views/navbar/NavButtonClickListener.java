/*
 * Routes a tap on the title bar button to the fragment of the side menu section that is current at
 * click time. Each known section key calls one action on the matching fragment field of
 * ContentSwitcher, and only when that field is non-null. Any other key does nothing.
 */
package at.evterel.viennavapeshow.views.navbar;

import android.view.View;

class NavButtonClickListener implements View.OnClickListener {
    final NavButton owner;

    NavButtonClickListener(NavButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A switch on a String compares with equals, so a null section from getCurrentSection
        // would throw a NullPointerException.
        switch (owner.category.getCurrentSection()) {
            case "parking": {
                if (owner.handlers.parkingFragment != null) {
                    owner.handlers.parkingFragment.openMap();
                }
            }
            // This break sits outside the case braces but still ends the "parking" case, so
            // control does not fall through to "pois".
            break;
            case "pois": {
                if (owner.handlers.nearbyFragment != null) {
                    owner.handlers.nearbyFragment.refreshData();
                }
            }
            break;
            case "hotel_recommendations":
                if (owner.handlers.recommendationsFragment != null) {
                    owner.handlers.recommendationsFragment.reloadChildContent();
                }
                break;
            case "vouchers":
                if (owner.handlers.vouchersFragment != null) {
                    owner.handlers.vouchersFragment.refreshVouchers();
                }
                break;
            case "point_cards":
                if (owner.handlers.pointCardsFragment != null) {
                    owner.handlers.pointCardsFragment.openCurrentView();
                }
                break;
            case "mod_of_the_year":
                if (owner.handlers.modOfYearFragment != null) {
                    owner.handlers.modOfYearFragment.openUploadImage();
                }
                break;
            case "liquid_of_the_year":
                if (owner.handlers.liquidOfYearFragment != null) {
                    owner.handlers.liquidOfYearFragment.openUploadImage();
                }
                break;
            default:
                return;

        }
    }
}
