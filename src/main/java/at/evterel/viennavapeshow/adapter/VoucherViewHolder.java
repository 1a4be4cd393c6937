/*
 * Caches the views of a voucher row, split into an always-visible header and an expanding layout.
 * The header holds the image, title, introduction, amount and days. The expanding layout holds the
 * description, scan image and route and share buttons. The constructor finds each view once,
 * applies fonts to the text views and gives the two buttons and the expand button a selector
 * background, so binding code only fills in data. VoucherToggleListener shows or hides
 * expandingLayout through the adapter's animations.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;

public class VoucherViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;
    public TextView introduction;
    public TextView amount;
    public TextView days;

    /**
     * VoucherToggleListener reads expandingLayout's visibility as the row's state, with GONE
     * meaning collapsed.
     */
    public RelativeLayout expandingLayout;
    public ImageView expandButton;


    public TextView description;
    public LinearLayout routeButton;
    public LinearLayout shareButton;
    public ImageView scanImage;

    public VoucherViewHolder(Context context, View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.view_vouchers_list_item_image);
        title = (TextView) itemView.findViewById(R.id.view_vouchers_list_item_title);
        // Only the title uses the medium font, and every other text view gets the default font.
        FontUtils.applyFont(context, title, FontUtils.mediumFontPath);
        introduction = (TextView) itemView.findViewById(R.id.view_vouchers_list_item_introduction);
        FontUtils.applyDefaultFont(context, introduction);
        amount = (TextView) itemView.findViewById(R.id.view_vouchers_list_item_amount);
        FontUtils.applyDefaultFont(context, amount);

        days = (TextView) itemView.findViewById(R.id.view_vouchers_listview_item_days);
        FontUtils.applyDefaultFont(context, days);

        expandingLayout = (RelativeLayout) itemView.findViewById(R.id.view_vouchers_list_item_expanding_layout);

        description = (TextView) itemView.findViewById(R.id.view_vouchers_list_item_description);
        FontUtils.applyDefaultFont(context, description);
        scanImage = (ImageView) itemView.findViewById(R.id.view_vouchers_list_item_scan);

        shareButton = (LinearLayout) itemView.findViewById(R.id.view_vouchers_list_item_share_button);
        // Each button gets a newly built selector drawable from the same translucent color, so the
        // three buttons look alike without sharing one drawable instance.
        shareButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#656D78"), 0)); //656D78

        routeButton = (LinearLayout) itemView.findViewById(R.id.view_vouchers_list_item_route_button);
        routeButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#656D78"), 0)); //656D78

        // The expand button gets the same selector background as the two buttons in the expanding
        // layout.
        expandButton = (ImageView) itemView.findViewById(R.id.view_vouchers_list_item_expand_button);
        expandButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#656D78"), 0)); //656D78


    }
}
