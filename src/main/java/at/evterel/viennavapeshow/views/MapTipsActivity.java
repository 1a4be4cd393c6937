/*
 * Map screen that adds a tips card, a map holder and a group of icon zones, each looked up by id
 * from the content layout. The lookups run after super.onCreate, which sets that layout through
 * createShadowDrawable, so the subclass's layout has to contain all of these ids. initIconZones
 * calls methods on the views it finds, so a missing id there fails at once.
 */
package at.evterel.viennavapeshow.views;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;

public abstract class MapTipsActivity extends MapActivity
{

  public CardView      tipsCard     = null;
  protected TextView   tipsText     = null;
  protected LinearLayout mapHolder    = null;
  protected LinearLayout iconZone     = null;
  protected LinearLayout voucherZone     = null;
  protected LinearLayout pointCardZone     = null;
  protected boolean    tipsVisible  = false;


  /**
   * initTips
   */
  protected void initTips()
  {
    tipsCard = (CardView) findViewById(R.id.view_item_map_tips_tips);
    tipsText = (TextView) findViewById(R.id.view_item_map_tips_tips_text);
    // Applies the library's default font to the tips text.
    FontUtils.applyDefaultFont(getApplicationContext(), tipsText);
  }

  /**
   * initMapHolder
   */
  protected void initMapHolder()
  {
    mapHolder = (LinearLayout) findViewById(R.id.view_item_map_tips_map_holder_out_layout);
  }


  /**
   * onCreate
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    initTips();
    initMapHolder();
    initIconZones();
  }


  /**
   * initIconZones
   */
  protected void initIconZones()
  {
    iconZone = (LinearLayout) findViewById(R.id.view_item_map_tips_icon_zone);
    // The icon zone starts hidden; subclasses decide when to show it.
    iconZone.setVisibility(View.GONE);

    pointCardZone = (LinearLayout) findViewById(R.id.view_item_map_tips_icon_pointcard_zone);
    // The point-card and voucher zones get the same translucent selector background, so they show
    // a pressed state when tapped.
    pointCardZone.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#AAB2BD"), 3.0f));

    voucherZone = (LinearLayout) findViewById(R.id.view_item_map_tips_icon_voucher_zone);
    voucherZone.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#AAB2BD"), 3.0f));
  }
}
