/*
 * Displays one gallery image as a pager page. newInstance puts the path into the fragment
 * arguments, which survive the state save and restore that FragmentStatePagerAdapter relies on;
 * onCreate reads it back, onCreateView inflates the page and onViewCreated loads the image with a
 * placeholder.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;

public class GalleryImageFragment extends Fragment {

    private String imagePath = "";
    private View rootView = null;

    //New instance showing the given image
    public static GalleryImageFragment newInstance(String p_imgPath) {

        GalleryImageFragment imageDetailsFragmentPager = new GalleryImageFragment();
        Bundle bundle = new Bundle();
        // The path is stored under "imgPath", the key read back in onCreate.
        bundle.putString("imgPath", p_imgPath);
        imageDetailsFragmentPager.setArguments(bundle);
        return imageDetailsFragmentPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.view_gallery_details_view, container, false);
        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; a fragment built any other way has no path to
        // read.
        imagePath = getArguments().getString("imgPath");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view inflated in onCreateView, the same one passed in here.
        ImageView imageView = (ImageView) rootView.findViewById(R.id.view_gallery_details_view_image_view);

        //skip empty paths
        if (imagePath != null && !imagePath.equals("") && !imagePath.equals(" ")) {

            ImageLoader.loadImageSigned(getActivity().getApplicationContext(), imagePath, imageView, R.mipmap.image_placeholder, true);
        }


    }

}
