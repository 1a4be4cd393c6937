/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no instance
 * state, and no code here reads the table. Each field is a compile-time constant, so javac copies
 * its value into every class that references it, and a changed number reaches callers only when
 * they are recompiled. Fields are ordered by name, not by value. Every value in the table is
 * distinct, so each value maps back to exactly one name.
 */
package at.evterel.atlibrary;

/**
 * Final, so it cannot be subclassed. Since it declares no constructor, it still has the implicit
 * public no-argument one, but an instance carries no data of its own.
 */
public final class ResourceIds {
    /**
     * The nineteen abc_ fields that follow take consecutive values, 2131165184 through 2131165202,
     * with no gaps. To keep every value distinct, a new entry in this group needs a value outside
     * that run.
     */
    public static final int abc_action_bar_home_description = 2131165184;

    public static final int abc_action_bar_home_description_format = 2131165185;

    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;

    public static final int abc_action_bar_up_description = 2131165187;

    public static final int abc_action_menu_overflow_description = 2131165188;

    public static final int abc_action_mode_done = 2131165189;

    public static final int abc_activity_chooser_view_see_all = 2131165190;

    public static final int abc_activitychooserview_choose_application = 2131165191;

    public static final int abc_capital_off = 2131165192;

    public static final int abc_capital_on = 2131165193;

    public static final int abc_search_hint = 2131165194;

    public static final int abc_searchview_description_clear = 2131165195;

    public static final int abc_searchview_description_query = 2131165196;

    public static final int abc_searchview_description_search = 2131165197;

    public static final int abc_searchview_description_submit = 2131165198;

    public static final int abc_searchview_description_voice = 2131165199;

    public static final int abc_shareactionprovider_share_with = 2131165200;

    public static final int abc_shareactionprovider_share_with_application = 2131165201;

    public static final int abc_toolbar_collapse_description = 2131165202;

    /**
     * Alphabetical order puts this field ahead of app_name, yet its value, 2131165688, is 440
     * higher than app_name's 2131165248. The multiplier, typeface, placeholder and separator
     * fields all sit in the band from 2131165688 to 2131165710.
     */
    public static final int ampm_circle_radius_multiplier = 2131165688;

    public static final int app_name = 2131165248;

    public static final int circle_radius_multiplier = 2131165694;

    public static final int circle_radius_multiplier_24HourMode = 2131165695;

    public static final int day_picker_description = 2131165249;

    public static final int deleted_key = 2131165250;

    public static final int done_label = 2131165251;

    /**
     * Values are not packed: done_label is 2131165251 and this field is 2131165253, so 2131165252
     * belongs to no field in this table.
     */
    public static final int hour_picker_description = 2131165253;

    public static final int item_is_selected = 2131165254;

    public static final int minute_picker_description = 2131165255;

    public static final int numbers_radius_multiplier_inner = 2131165699;

    public static final int numbers_radius_multiplier_normal = 2131165700;

    public static final int numbers_radius_multiplier_outer = 2131165701;

    public static final int radial_numbers_typeface = 2131165702;

    public static final int select_day = 2131165256;

    public static final int select_hours = 2131165257;

    public static final int select_minutes = 2131165258;

    public static final int select_year = 2131165259;

    public static final int selection_radius_multiplier = 2131165703;

    /**
     * At 2131165245 this is the smallest value outside the abc_ run, 3 below app_name's
     * 2131165248, even though it is declared much later.
     */
    public static final int status_bar_notification_info_overflow = 2131165245;

    public static final int str_accept = 2131165289;

    /**
     * Each month and weekday appears twice, as a full field and a _short field. The short one's
     * value is always the full one's plus 1, for example str_april 2131165296 and str_april_short
     * 2131165297.
     */
    public static final int str_april = 2131165296;

    public static final int str_april_short = 2131165297;

    public static final int str_august = 2131165300;

    public static final int str_august_short = 2131165301;

    public static final int str_cancel = 2131165348;

    public static final int str_click_back_exit = 2131165357;

    public static final int str_close = 2131165358;

    public static final int str_confirm = 2131165361;

    public static final int str_day = 2131165369;

    public static final int str_december = 2131165371;

    public static final int str_december_short = 2131165372;

    public static final int str_delete = 2131165373;

    public static final int str_edit_blank = 2131165374;

    public static final int str_edit_fill_all_fields = 2131165375;

    public static final int str_edit_invalid_email_input = 2131165376;

    public static final int str_edit_invalid_input = 2131165377;

    public static final int str_error_send_feedback_title = 2131165383;

    public static final int str_error_send_feedback_wrong_email = 2131165384;

    public static final int str_error_unknown = 2131165385;

    public static final int str_february = 2131165388;

    public static final int str_february_short = 2131165389;

    public static final int str_finished = 2131165391;

    public static final int str_friday = 2131165393;

    public static final int str_friday_short = 2131165394;

    /**
     * Name order and value order can diverge sharply: str_hours is 2131165490, while
     * str_friday_short just above it is 2131165394, a jump of 96.
     */
    public static final int str_hours = 2131165490;

    public static final int str_january = 2131165498;

    public static final int str_january_short = 2131165499;

    public static final int str_july = 2131165500;

    public static final int str_july_short = 2131165501;

    public static final int str_june = 2131165502;

    public static final int str_june_short = 2131165503;

    public static final int str_last_refresh_time = 2131165505;

    public static final int str_load_error = 2131165508;

    public static final int str_load_more = 2131165509;

    public static final int str_loading = 2131165510;

    public static final int str_loading_message = 2131165511;

    public static final int str_march = 2131165524;

    public static final int str_march_short = 2131165525;

    public static final int str_may = 2131165526;

    public static final int str_may_short = 2131165527;

    public static final int str_minutes = 2131165532;

    public static final int str_monday = 2131165534;

    public static final int str_monday_short = 2131165535;

    public static final int str_month = 2131165536;

    public static final int str_no = 2131165538;

    public static final int str_no_data = 2131165539;

    public static final int str_no_google_play_msg = 2131165540;

    public static final int str_no_google_play_title = 2131165541;

    public static final int str_no_gps_msg = 2131165542;

    public static final int str_no_gps_title = 2131165543;

    public static final int str_no_network_msg = 2131165545;

    public static final int str_no_network_title = 2131165546;

    public static final int str_nothing_more = 2131165548;

    public static final int str_november = 2131165550;

    public static final int str_november_short = 2131165551;

    public static final int str_october = 2131165552;

    public static final int str_october_short = 2131165553;

    public static final int str_ok = 2131165555;

    public static final int str_post = 2131165559;

    public static final int str_pull_to_refresh = 2131165560;

    public static final int str_refresh_time = 2131165565;

    public static final int str_refreshing = 2131165566;

    public static final int str_release_to_refresh = 2131165569;

    public static final int str_reload = 2131165570;

    public static final int str_retry = 2131165572;

    public static final int str_saturday = 2131165574;

    public static final int str_saturday_short = 2131165575;

    public static final int str_save = 2131165576;

    public static final int str_send = 2131165580;

    public static final int str_september = 2131165582;

    public static final int str_september_short = 2131165583;

    public static final int str_server_error = 2131165584;

    public static final int str_sunday = 2131165606;

    public static final int str_sunday_short = 2131165607;

    public static final int str_thursday = 2131165610;

    public static final int str_thursday_short = 2131165611;

    public static final int str_time_out = 2131165621;

    public static final int str_tuesday = 2131165623;

    public static final int str_tuesday_short = 2131165624;

    public static final int str_wednesday = 2131165638;

    public static final int str_wednesday_short = 2131165639;

    public static final int str_year = 2131165641;

    public static final int str_yes = 2131165642;

    /**
     * This field sorts after every str_ field because '_' orders before 'i'. Its value,
     * 2131165672, is still not the largest in the table.
     */
    public static final int string_no_content = 2131165672;

    public static final int text_size_multiplier_inner = 2131165706;

    public static final int text_size_multiplier_normal = 2131165707;

    public static final int text_size_multiplier_outer = 2131165708;

    public static final int time_placeholder = 2131165709;

    public static final int time_separator = 2131165710;

    /**
     * This is the last field declared, yet at 2131165685 it lies below the 2131165688 to
     * 2131165710 band its neighbours occupy. The final line is therefore no guide to the highest
     * value in use.
     */
    public static final int year_picker_description = 2131165685;
}
