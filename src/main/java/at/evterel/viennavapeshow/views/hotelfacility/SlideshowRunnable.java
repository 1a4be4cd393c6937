/*
 * Runs on the slideshow scheduler thread: it moves the fragment's currentPage one step on,
 * wrapping to zero after the last item, then posts a PageSwitchRunnable to the UI thread.
 */
package at.evterel.viennavapeshow.views.hotelfacility;

class SlideshowRunnable implements Runnable {

    final HotelFacilityFragment fragment;

    SlideshowRunnable(HotelFacilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wraps with modulo, for example with pageCount 4, page 3 becomes (3+1)%4 = 0.
        fragment.currentPage = (fragment.currentPage + 1) % fragment.pageCount;

        if(fragment.currentPage < fragment.pageCount){
            // The pager may only be changed on the UI thread, so the page switch is posted there
            // instead of being done on this thread.
            fragment.getActivity().runOnUiThread(new PageSwitchRunnable(this));
        }

    }
}
