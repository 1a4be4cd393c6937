/*
 * Shows one news item as a pull-to-zoom page: an image header above a vertical column with the
 * title, an optional intro and an HTML description. The four strings travel in the fragment
 * arguments and are copied into fields in onCreate. They are applied once the view exists.
 * onViewCreated first looks up the PullToZoomScrollView in the inflated layout. buildViews then
 * creates every child view in code and hands them to that scroll view, and only after that does
 * bindContent fill them, since bindContent returns early while any of its views is still null.
 */
package at.evterel.viennavapeshow.views.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.customview.pulltozoomview.PullToZoomScrollView;

public class NewsDetailFragment extends Fragment {

    private ImageView imageView;
    private TextView titleView, introView, descriptionView;
    private PullToZoomScrollView scrollView;

    /**
     * These start empty but become null when a key is missing from the arguments, because
     * Bundle.getString returns null in that case; the code that reads them checks for null.
     */
    private String imgPath = "";
    private String title = "";
    private String intro = "";
    private String description = "";

    /**
     * Kept from onCreateView so that onViewCreated can find the scroll view inside it.
     */
    private View rootView = null;

    /**
     * The keys must match the ones read in onCreate, and a null value passed here is read back
     * there as null.
     */
    public static NewsDetailFragment newInstance(String imgPath, String title, String intro, String description) {
        NewsDetailFragment detailFragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("imgPath", imgPath);
        args.putString("title", title);
        args.putString("intro", intro);
        args.putString("description", description);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * Builds the content in code rather than from XML. It needs scrollView to be set and the intro
     * field to be read already, because both are used here.
     */
    private void buildViews() {
        imageView = new ImageView(getContext());
        // The header keeps at least 200dp of height even while no image is set.
        imageView.setMinimumHeight((int) ScreenUtils.dpToPixels(getContext(), 200.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.mipmap.img_bg);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        introView = new TextView(getContext());
        introView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        introView.setTextColor(ContextCompat.getColor(getContext(), R.color.WHITE));
        FontUtils.applyFont(getActivity().getApplicationContext(), introView, FontUtils.mediumFontPath);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.WHITE));
        FontUtils.applyFont(getActivity().getApplicationContext(), titleView, FontUtils.mediumFontPath);

        descriptionView = new TextView(getContext());
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        descriptionView.setTextColor(ContextCompat.getColor(getContext(), R.color.WHITE));
        descriptionView.setAutoLinkMask(Linkify.ALL);
        descriptionView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.WHITE));
        FontUtils.applyDefaultFont(getActivity().getApplicationContext(), descriptionView);

        // One 16dp value is used for every margin, and the cast truncates, so a density where
        // dpToPixels gives 40.5 yields a 40 px margin.
        int marginHorizontal = (int) ScreenUtils.dpToPixels(getContext(), 16.0F);

        LinearLayout.LayoutParams introLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The title has the margin on every side, the intro has none on top because it follows the
        // title's bottom margin, and the description has it only at the sides.
        titleLayoutParams.setMargins(marginHorizontal, marginHorizontal, marginHorizontal, marginHorizontal);
        introLayoutParams.setMargins(marginHorizontal, 0, marginHorizontal, marginHorizontal);
        descriptionLayoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0);

        layout.addView(titleView, titleLayoutParams);

        // the intro is only shown when the item has one
        if (intro != null && !intro.equals("")) {
            layout.addView(introView, introLayoutParams);
        }

        layout.addView(descriptionView, descriptionLayoutParams);

        // The image becomes the zoomed header, and the column becomes the scrolling content below
        // it.
        scrollView.setZoomView(imageView);
        scrollView.setScrollContentView(layout);

    }

    private void bindContent(String imgPath, String title, String intro, String description) {
        // Returns without binding when buildViews has not run yet.
        if (imageView == null || titleView == null || introView == null || descriptionView == null) {
            return;
        }
        // A null, empty or single-space path leaves the image view without a picture; any other
        // path goes to the loader together with the placeholder resource.
        if (imgPath != null && !imgPath.equals("") && !imgPath.equals(" ")) {
            ImageLoader.loadImageWithError(getActivity().getApplicationContext(), imgPath, imageView, R.mipmap.image_placeholder);
        }
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        // A null or empty intro hides the view, which matches buildViews, since it skips adding
        // the view for those same values.
        if (intro != null) {
            if (intro.equals("")) {
                introView.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
                introView.setText(intro);
            }
        } else {
            introView.setVisibility(View.GONE);
        }
        if (description != null) {
            // The description is parsed as HTML, so its tags become spans, and the auto-link mask
            // set in buildViews then makes addresses in the text clickable.
            descriptionView.setText(Html.fromHtml(description));
        } else {
            descriptionView.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_news_details_view, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are copied before super.onCreate. This requires arguments to be set, as
        // newInstance does, because getArguments() returns null otherwise.
        imgPath = getArguments().getString("imgPath");
        title = getArguments().getString("title");
        intro = getArguments().getString("intro");
        description = getArguments().getString("description");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before buildViews, which attaches its views to this scroll view.
        scrollView = (PullToZoomScrollView) rootView.findViewById(R.id.view_news_details_view_scroll_view);
        buildViews();
        bindContent(imgPath, title, intro, description);
    }
}
