/*
 * Builds and runs the detail screen for one gallery entry. newInstance packs the entry and a share
 * flag into the arguments, and onCreate unpacks them. onCreateView inflates the layout and keeps
 * it in rootView, and onViewCreated binds texts, image and buttons from it. A tap on the like
 * label goes through LikeClickListener. Vote results arrive as VoteImageEvent on the EventBus,
 * which this fragment listens to only between onStart and onStop; a successful result for this
 * entry raises the local count and rewrites the label through a.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.VoteImageEvent;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import de.greenrobot.event.EventBus;

/**
 * Shows one gallery entry with its name, search id, vote count, a like button and an optional
 * share button. The vote label is refreshed when a VoteImageEvent for the same id arrives.
 */
public class GalleryDetailFragment extends Fragment
{
    /**
     * Package-visible so that LikeClickListener and ShareClickListener can read the entry. It is
     * null until onCreate, and those listeners use it without a null check.
     */
    Comment image = null;
    private TextView likeButton;

    public GalleryDetailFragment()
    {
    }

    private boolean activeShare = false;
    /**
     * The keys "imgPath" and "isActiveShare" must match the reads in onCreate. putSerializable
     * only compiles because Comment is Serializable.
     */
    public static GalleryDetailFragment newInstance(Comment image, boolean activeShare)
    {
        GalleryDetailFragment fragment = new GalleryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("imgPath", image);
        args.putBoolean("isActiveShare", activeShare);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * This is the same view that onViewCreated receives, since onCreateView returns it, and every
     * view lookup goes through this field.
     */
    private View rootView = null;


    private DetailCallback detailCallback = null;


    private DetailListener detailListener = null;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.view_own_gallery_details_view, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle SavedInstanceState)
    {
        // The arguments are read before super.onCreate. A fragment created without newInstance has
        // no arguments, so getArguments() returns null and this line throws.
        image = (Comment) getArguments().getSerializable("imgPath");
        activeShare = getArguments().getBoolean("isActiveShare");
        super.onCreate(SavedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (image != null)
        {
            ImageView imageView = (ImageView)rootView.findViewById(R.id.view_own_gallery_details_view_image_view);

            // Null, an empty string or a single space counts as no image and shows the
            // placeholder; other blanks, such as two spaces, still go to the loader.
            if(image.getImage() != null && !image.getImage().equals("") && !image.getImage().equals(" "))
                ImageLoader.loadImageSigned(getActivity().getApplicationContext(),image.getImage(), imageView, R.mipmap.image_placeholder, true);
            else
                imageView.setImageResource(R.mipmap.image_placeholder);

            TextView nameText = (TextView)rootView.findViewById(R.id.view_own_gallery_details_view_name_text);
            TextView codeText = (TextView)rootView.findViewById(R.id.view_own_gallery_details_view_code_text);

            likeButton = (TextView)rootView.findViewById(R.id.view_own_gallery_details_view_like_btn);

            ImageView shareButton = (ImageView)rootView.findViewById(R.id.view_own_gallery_details_view_share_btn);
            nameText.setText(image.getUserName());
            codeText.setText(image.getSearchId());
            likeButton.setText(image.getVotes());

            // Once an entry exists the like label is always clickable, while the share button gets
            // a listener only when it is visible.
            this.likeButton.setOnClickListener(new LikeClickListener(this));

            if (this.activeShare)
            {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new ShareClickListener(this));
            }
            else
            {
                shareButton.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The label update is skipped until onViewCreated has stored likeButton, which happens only
     * for a non-null entry.
     */
    public void a(String count)
    {
        Logger.logErrorWithCaller("fragment update like count:" + count);
        if (image != null && this.likeButton != null)
        {
            this.likeButton.setText(count);
        }
    }



    @Override
    public void onStart()
    {
        // Registration lasts from here until onStop, so vote results posted while the fragment is
        // stopped never reach it and its label keeps the old count.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        super.onStart();

    }

    @Override
    public void onStop()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();

    }

    /**
     * resultCode and itemId must be non-null, or equals throws. Only "0" counts as success, and
     * only for this entry's id: the entry's vote count goes up by one and the label shows it. Any
     * other code shows a toast, whatever the item id.
     */
    public void onEventMainThread(VoteImageEvent event)
    {
        if (event != null)
        {

            if (event.resultCode.equals("0"))
            {
                if (image != null &&  event.itemId.equals(image.getId()))
                {
                    Logger.logErrorWithCaller("fragment update like count");
                    // Incrementing before reading lets the label show the new count, so 4 votes
                    // appear as 5.
                    image.incrementVotes();
                    a(image.getVotes());
                }
            }
            else
            {
                ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), event.resultCode));
            }
        }
    }




}
