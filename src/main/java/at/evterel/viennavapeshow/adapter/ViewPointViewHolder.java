/*
 * Looks up the views of one point card once per holder and applies fonts and pressed-state
 * backgrounds, so that binding only sets content. The adapter and its click classes use the public
 * fields directly. expandingLayout is toggled on tap, the ten stamp icons map to stamp indexes 0
 * to 9, and stampZoneTwo is hidden for cards with five or fewer stamps.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;

public class ViewPointViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;
    public TextView introduction;
    public TextView stampTitle;
    public TextView stampText;
    /**
     * This is shown only for the card at the adapter's selectedPosition, and it is animated by
     * expandCard and collapseCard.
     */
    public LinearLayout expandingLayout;
    public TextView description;
    /**
     * The order stampOne to stampTen matches stamp list entries 0 to 9 in onBindViewHolder.
     */
    public ImageView stampOne;
    public ImageView stampTwo;
    public ImageView stampThree;
    public ImageView stampFour;
    public ImageView stampFive;
    public ImageView stampSix;
    public ImageView stampSeven;
    public ImageView stampEight;
    public ImageView stampNine;
    public ImageView stampTen;
    public ImageView scanButton;
    public LinearLayout shareButton;
    public LinearLayout routeButton;
    /**
     * This view only gets a background here. The shown adapter attaches no listener to it.
     */
    public ImageView expandButton;
    /**
     * This holds the second row of stamps, which is shown only when the card has more than five.
     */
    public LinearLayout stampZoneTwo;

    /**
     * context is used only to apply fonts and is not kept.
     */
    public ViewPointViewHolder(Context context, View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.view_point_card_list_item_image);
        title = itemView.findViewById(R.id.view_point_card_list_item_title);
        // The title and the stamp heading get the medium font, and the other texts get the default
        // font.
        FontUtils.applyFont(context, title, FontUtils.mediumFontPath);
        introduction = itemView.findViewById(R.id.view_point_card_list_item_introduction);
        FontUtils.applyDefaultFont(context, introduction);
        stampTitle = itemView.findViewById(R.id.view_point_card_list_item_stamp_text_title);
        FontUtils.applyFont(context, stampTitle, FontUtils.mediumFontPath);
        stampText = itemView.findViewById(R.id.view_point_card_list_item_stamp_text);
        FontUtils.applyDefaultFont(context, stampText);
        expandingLayout = itemView.findViewById(R.id.view_point_card_list_item_expanding_layout);
        description = itemView.findViewById(R.id.view_point_card_list_item_description);
        FontUtils.applyDefaultFont(context, description);
        stampOne = itemView.findViewById(R.id.view_point_card_list_item_stamp_1);
        stampTwo = itemView.findViewById(R.id.view_point_card_list_item_stamp_2);
        stampThree = itemView.findViewById(R.id.view_point_card_list_item_stamp_3);
        stampFour = itemView.findViewById(R.id.view_point_card_list_item_stamp_4);
        stampFive = itemView.findViewById(R.id.view_point_card_list_item_stamp_5);
        stampSix = itemView.findViewById(R.id.view_point_card_list_item_stamp_6);
        stampSeven = itemView.findViewById(R.id.view_point_card_list_item_stamp_7);
        stampEight = itemView.findViewById(R.id.view_point_card_list_item_stamp_8);
        stampNine = itemView.findViewById(R.id.view_point_card_list_item_stamp_9);
        stampTen = itemView.findViewById(R.id.view_point_card_list_item_stamp_10);
        scanButton = itemView.findViewById(R.id.view_point_card_list_item_scan);
        shareButton = itemView.findViewById(R.id.view_point_card_list_item_share_button);
        // The share, route and expand buttons all get the same selector background, built from a
        // translucent form of one color.
        shareButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#656D78"), 0.0F));
        routeButton = itemView.findViewById(R.id.view_point_card_list_item_route_button);
        routeButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#656D78"), 0.0F));
        expandButton = itemView.findViewById(R.id.view_point_card_list_item_expand_button);
        expandButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#656D78"), 0.0F));
        stampZoneTwo = itemView.findViewById(R.id.view_point_card_list_item_stamp_zone_2);
    }
}
