/*
 * Runs as a worker thread that turns one cached hotel JSON text into display data. run() replaces
 * loader.card with a fresh ParseState, reads the cache file through the owning CardDetailRequest,
 * and fills the card's text buffers, image list, payment codes and flags one JSON section at a
 * time. The same pass writes equipment flags onto every Room in the ContentManager room list. The
 * result is reported only through the default EventBus. The event is a CacheLoadedEvent with
 * status "0" and that room list, or an error status with no list. The parsed text itself stays on
 * the request's card field.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.CacheLoadedEvent;
import at.evterel.viennavapeshow.model.ParseState;
import at.evterel.viennavapeshow.model.Room;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that parses the cached hotel JSON named by the request's cache file. It fills
 * the request's ParseState with display text, copies the room equipment flags onto every room
 * held by ContentManager, and ends by building a CacheLoadedEvent: status "0" with the room list
 * on success, or the error code with no list when there is nothing to parse or the JSON is
 * rejected.
 */
class HotelContentParser extends Thread {

    /**
     * The request that started this thread. It supplies context and cacheFileName, provides
     * readCacheFile, and receives the parsed result in its card field. The posted event carries
     * only a status and rooms, so the parsed text is reached through this request.
     */
    final CardDetailRequest loader;

    /**
     * Only stores the request. Parsing begins when Thread.start() calls run() on the new thread.
     * Calling run() directly would parse on the caller's thread instead.
     */
    HotelContentParser(CardDetailRequest request){
        loader = request;
    }

    /**
     * Returns the named child object. When the key is missing or holds a non-object value, it
     * returns a new empty JSONObject instead. Chained reads then give "" from optString and false
     * from optBoolean rather than a NullPointerException. For example, a missing "checkin" yields
     * empty from and to times.
     */
    private static JSONObject objectOrEmpty(JSONObject parent, String key) {
        JSONObject child = parent.optJSONObject(key);
        return child != null ? child : new JSONObject();
    }

    /**
     * Works in a fixed order: new ParseState, read the cache, guard check, room equipment, images,
     * then one block per JSON section, and finally a CacheLoadedEvent post. A JSONException
     * anywhere in the try block skips every remaining section and posts the error event instead of
     * status "0".
     */
    @Override
    public void run() {

        try {

            // A new ParseState is created before the cache is read. Even the error path therefore
            // leaves loader.card holding a new object rather than the card from an earlier run,
            // and every append below builds on this new state.
            loader.card = new ParseState();

            // Reads the cached text for this hotel using the request's context and file name. The
            // guard below treats a null result as an unreadable cache.
            String result = loader.readCacheFile(loader.context, loader.cacheFileName);

            // Logs the full raw cache text before any validation, so a failing parse can be
            // matched to its input.
            Logger.logInfoWithCaller("parse hotel content: "+result);
            // An unreadable cache (null), an empty JSON array or object, or rooms not yet loaded
            // all lead to the error event instead of parsing. The exact strings "[]" and "{}" are
            // compared, so an empty value with whitespace inside still goes on to parsing.
            if (result != null && !result.equals("[]") && !result.equals("{}") && ContentManager.getInstance().getRooms() != null) {

                // The Room objects in this list are changed in place by the equipment loop. This
                // same list reference is later posted in the success event.
                ArrayList<Room> rooms = ContentManager.getInstance().getRooms();
                // Throws JSONException when the text is not a JSON object, for example a JSON
                // array such as "[1]" or malformed text. The catch block then posts the error
                // event.
                JSONObject object = new JSONObject(result);

                if (object != null) {

                    // optJSONObject yields null when roomequipment is missing or not an object,
                    // and then every Room equipment field is left untouched.
                    JSONObject roomEquipmentObject = object.optJSONObject("roomequipment");

                    // Equipment is applied before any display text is built. A JSONException here
                    // therefore ends the run before the image and text sections are reached.
                    if (roomEquipmentObject != null) {
                        // The hotel carries one set of room equipment, so each room gets
                        // identical values. An empty room list just skips this step.
                        for (int i = 0; i < rooms.size(); i++){

                            // Each assignment below uses getBoolean, which throws JSONException
                            // for a missing key or one that cannot be read as a boolean. Such a
                            // throw stops the loop mid-list, so rooms handled before it keep their
                            // new values, and the run ends with the error event.
                            Room newEntry = rooms.get(i);

                            newEntry.airConditioning = roomEquipmentObject.getBoolean("ac");
                            newEntry.wakeUpCall = roomEquipmentObject.getBoolean("wakeupcall");
                            newEntry.wlanFree = roomEquipmentObject.getBoolean("wlanfree");
                            newEntry.wlanPay = roomEquipmentObject.getBoolean("wlanpay");
                            newEntry.toiletRequisites = roomEquipmentObject.getBoolean("toiletrequisites");
                            newEntry.desk = roomEquipmentObject.getBoolean("desk");
                            newEntry.heater = roomEquipmentObject.getBoolean("heater");
                            newEntry.noSmoking = roomEquipmentObject.getBoolean("nosmoking");
                            newEntry.window = roomEquipmentObject.getBoolean("window");

                            // roomService is changed only when a roomservice object exists.
                            // Otherwise each Room keeps the value it already had.
                            if(roomEquipmentObject.optJSONObject("roomservice")!=null){
                                // There are three outcomes. The "24" flag makes roomService true.
                                // Otherwise from and to both "00:00" make it false. Any other pair
                                // makes it true, including missing times, which read as "".
                                // Example: from "07:00" and to "22:00" give true.
                                if (roomEquipmentObject.optJSONObject("roomservice").optBoolean("24")){
                                    newEntry.roomService=true;
                                } else if(roomEquipmentObject.optJSONObject("roomservice").optString("from").equals("00:00") && roomEquipmentObject.optJSONObject("roomservice").optString("to").equals("00:00")) {
                                    newEntry.roomService=false;
                                } else {
                                    newEntry.roomService=true;
                                }
                            }

                        }
                    }

                    // main image
                    if (object.optJSONObject("mainimage0")!=null && object.optJSONObject("mainimage0").optString("url")!=null){
                        // Image URLs go into card.items in a fixed order: mainimage0, then
                        // mainimage1, then image0, image1 and so on from the loop below.
                        loader.card.items.add(object.optJSONObject("mainimage0").optString("url"));
                    }

                    // mainimage1 is checked on its own, so it is added even when mainimage0 is
                    // missing.
                    if (object.optJSONObject("mainimage1")!=null && object.optJSONObject("mainimage1").optString("url")!=null){
                        loader.card.items.add(object.optJSONObject("mainimage1").optString("url"));
                    }

                    // thumbnail images

                    for(int i=0; i< object.length()-34; i++){
                        // Tries the keys "image0", "image1" and so on while i stays below
                        // object.length() minus 34. A top-level object with 40 keys allows at most
                        // image0 to image5, and one with 34 or fewer keys allows none. The first
                        // missing index ends the loop, so images after a gap are not read.
                        JSONObject imageObject = object.optJSONObject("image"+i);
                        if(imageObject!=null){
                            // An image object whose url is missing or empty adds nothing but does
                            // not stop the loop. Only a missing image object stops it.
                            String url = imageObject.optString("url");
                            if(url!=null && !url.equals("")){
                                loader.card.items.add(url);
                            }
                        }else{
                            break;
                        }
                    }

                    // info
                    String name=object.optString("hotelname");
                    // Only a name containing the text "hotel" in any letter case is used as is.
                    // Every other name gets the prefix.
                    if(name.toLowerCase().contains("hotel")) {
                        // Example: "Grand Hotel Alpenblick" or "HOTEL X" is appended unchanged.
                        loader.card.titleBuffer.append(name);
                    } else {
                        // The non-breaking space keeps "Hotel" and the name together when the
                        // title wraps. For example, "Alpenblick" becomes "Hotel Alpenblick".
                        loader.card.titleBuffer.append("Hotel\u00A0").append(name);
                    }

                    // Builds six labelled lines, each ending in a newline: stars, address, email,
                    // phone, fax and website. The address joins street, city, zip and country with
                    // ", " between them. Missing fields read as "", so the label still appears
                    // with nothing after it.
                    loader.card.bodyBuffer.append(loader.context.getString(R.string.str_hotel_ausstattung_info_star)).append(object.optString("stars")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_info_address)).append(object.optString("street")).append(", ").append(object.optString("city")).append(", ").append(object.optString("zip")).append(", ").append(object.optString("country")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_info_email)).append(object.optString("email")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_info_phone)).append(object.optString("phone")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_info_fax)).append(object.optString("fax")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_info_web)).append(object.optString("website")).append("\n");

                    // description
                    String language ="de";
                    // Any app language other than "de" selects the "en" entries; for example "fr"
                    // reads the English text. The same key picks the description, location and
                    // particularities text. The description buffer then gets the text, a blank
                    // line, and the built, full renovation and partial renovation lines.
                    if(!AppConfig.language.equals("de")){language="en";}
                    // When "description" is absent, an empty object stands in, so its text is
                    // empty. The same holds for "frontdesk" and "checkin" below.
                    loader.card.descriptionBuffer.append(objectOrEmpty(object, "description").optString(language)).append("\n\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_description_built)).append(object.optString("constructiondate")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_description_full_renovation)).append(object.optString("fullrenovation")).append("\n")
                            .append(loader.context.getString(R.string.str_hotel_ausstattung_description_partial_renovation)).append(object.optString("partialrenovation")).append("\n");

                    // reception

                    boolean open24h = objectOrEmpty(object, "frontdesk").optBoolean("24h");
                    // The from and to times are written even when the desk is open around the
                    // clock. Example: from "06:00", to "23:00" and 24h true give the range
                    // followed by the 24h text.
                    loader.card.receptionBuffer.append(loader.context.getString(R.string.str_hotel_ausstattung_reception_from)).append(objectOrEmpty(object, "frontdesk").optString("from")).append(loader.context.getString(R.string.str_hotel_ausstattung_to)).append(objectOrEmpty(object, "frontdesk").optString("to"));
                    if (open24h) {
                        // The 24h text is appended directly after the to time. No separator is
                        // added here, so any spacing must come from the string resource.
                        loader.card.receptionBuffer.append(loader.context.getString(R.string.str_hotel_ausstattung_reception_24h));
                    }

                    // checkin times
                    loader.card.checkInBuffer.append(loader.context.getString(R.string.str_hotel_ausstattung_checkin_from)).append(objectOrEmpty(object, "checkin").optString("from")).append(loader.context.getString(R.string.str_hotel_ausstattung_to)).append(objectOrEmpty(object, "checkin").optString("to"));


                    // location
                    if(object.optJSONObject("location")!=null && object.optJSONObject("location").optString(language)!=null){
                        // Appends location text in the language chosen above. If the location
                        // object exists but lacks that language key, optString yields "" and an
                        // empty string is appended.
                        loader.card.locationBuffer.append(object.optJSONObject("location").optString(language));
                    }

                    // particularities
                    if(object.optJSONObject("particularities")!=null && object.optJSONObject("particularities").optString(language)!=null){
                        // Follows the same pattern as location, using the same language key.
                        loader.card.particularitiesBuffer.append(object.optJSONObject("particularities").optString(language));
                    }


                    // gastronomy

                    if(object.optJSONObject("restaurants") != null){
                        // Restaurant lines go into restaurantBuffer in a fixed order: opening
                        // hours, breakfast, hotel bar, lounge bar, terrace. Each line is a bullet
                        // line ending in a newline.
                        JSONObject gastoObject = object.optJSONObject("restaurants");

                        // A numberofrestaurants value that is missing or not numeric reads as 0
                        // through optInt. With a count above zero, "restaurantsopen" must be an
                        // object.
                        if (gastoObject.optString("numberofrestaurants") != null && gastoObject.optInt("numberofrestaurants")>0) {

                            // The from and to values are kept as strings and compared as text, so
                            // "0:00" is not treated like "00:00".
                            String from = gastoObject.optJSONObject("restaurantsopen").optString("from");
                            String to = gastoObject.optJSONObject("restaurantsopen").optString("to");

                            // The line is suppressed only when both times equal "00:00". If only
                            // one is "00:00", for example 00:00 to 23:00, the line is still
                            // written.
                            if(!(from.equals("00:00") && to.equals("00:00"))){
                                loader.card.restaurantBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_restaurant_open_from)).append(from).append(loader.context.getString(R.string.str_hotel_ausstattung_to)).append(to).append("\n");
                            }

                        }

                        if (gastoObject.optJSONObject("breakfast") != null) {

                            // "breakfast" under restaurants is read only when it is a JSON object.
                            String from = gastoObject.optJSONObject("breakfast").optString("from");
                            String to = gastoObject.optJSONObject("breakfast").optString("to");

                            // The breakfast line follows the same rule as the opening hours: it is
                            // dropped only when from and to are both "00:00".
                            if(!(from.equals("00:00") && to.equals("00:00"))){
                                loader.card.restaurantBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_breakfast_open_from)).append(from).append(loader.context.getString(R.string.str_hotel_ausstattung_to)).append(to).append("\n");
                            }
                        }

                        // optBoolean is true for a JSON true or the string "true". A missing key
                        // or any other value adds no line. The same applies to loungebar and
                        // terrace below.
                        if (gastoObject.optString("hotelbar") != null && gastoObject.optBoolean("hotelbar")) {
                            loader.card.restaurantBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_hotel_bar)).append("\n");
                        }

                        if (gastoObject.optString("loungebar") != null && gastoObject.optBoolean("loungebar")) {
                            loader.card.restaurantBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_lounge_bar)).append("\n");
                        }

                        if (gastoObject.optString("terrace") != null && gastoObject.optBoolean("terrace")) {
                            loader.card.restaurantBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_terrace)).append("\n");
                        }
                    }


                    // wellness
                    if (object.optJSONObject("wellness") != null) {
                        // This object decides both the wellnessBuffer lines and the noWellness
                        // flag.
                        JSONObject wellness = object.optJSONObject("wellness");

                        if (wellness.optString("nowellness") != null) {
                            // Here noWellness starts as the nowellness flag. When nowellness is
                            // true, no wellness lines are written. Without a wellness object the
                            // flag keeps its ParseState value.
                            loader.card.noWellness = wellness.optBoolean("nowellness");

                            if (!loader.card.noWellness) {

                                // opening hours
                                boolean hasWellness = false;

                                if (wellness.optJSONObject("indoorpool") != null && wellness.optJSONObject("indoorpool").optBoolean("available")) {
                                    // Pool and beauty center lines need an object with available
                                    // set to true, and they show that object's from and to times.
                                    // Missing times read as "".
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_indoor_pool_open_from)).append(wellness.optJSONObject("indoorpool").optString("from")).append(loader.context.getString(R.string.str_hotel_ausstattung_to)).append(wellness.optJSONObject("indoorpool").optString("to")).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optJSONObject("beautycenter") != null && wellness.optJSONObject("beautycenter").optBoolean("available")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_beauty_center_open_from)).append(wellness.optJSONObject("beautycenter").optString("from")).append(loader.context.getString(R.string.str_hotel_ausstattung_to)).append(wellness.optJSONObject("beautycenter").optString("to")).append("\n");
                                    hasWellness = true;
                                }

                                // services
                                if (wellness.optString("sauna") != null && wellness.optBoolean("sauna")) {
                                    // From here on, each true flag adds one bullet line without
                                    // times and sets hasWellness. The order is sauna, outside
                                    // pool, solarium, whirlpool, steam bath, massage, gym.
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_sauna)).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optString("outsidepool") != null && wellness.optBoolean("outsidepool")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_outsidepool)).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optString("solarium") != null && wellness.optBoolean("solarium")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_solarium)).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optString("whirlpool") != null && wellness.optBoolean("whirlpool")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_whirlpool)).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optString("steambath") != null && wellness.optBoolean("steambath")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_steambath)).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optString("massage") != null && wellness.optBoolean("massage")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_massage)).append("\n");
                                    hasWellness = true;
                                }

                                if (wellness.optString("gym") != null && wellness.optBoolean("gym")) {
                                    loader.card.wellnessBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_gym)).append("\n");
                                    hasWellness = true;
                                }

                                // When nowellness is false, noWellness ends up true only if none of
                                // the facilities below are listed. So noWellness always means the
                                // wellness list is empty.
                                if (hasWellness) {
                                    loader.card.noWellness = false;
                                } else {
                                    loader.card.noWellness = true;
                                }

                            }

                        }
                    }

                    // services
                    if (object.optJSONObject("services") != null) {

                        // Service lines go into servicesBuffer in this order: pets, room service,
                        // public free WLAN, paid public WLAN, lockers, Laundry.
                        JSONObject services = object.optJSONObject("services");

                        if(services.optJSONObject("pets")!=null){
                            // When allowed is false or missing, the not-allowed line is written.
                            // The pets line is skipped entirely only when pets is absent or not an
                            // object.
                            if (services.optJSONObject("pets").optBoolean("allowed")) {
                                // An amount of 0 gives the free line, and so does a missing or
                                // non-numeric amount, because optInt reads both as 0. Example:
                                // amount "5" goes to the priced line instead.
                                if(services.optJSONObject("pets").optInt("amount")==0){
                                    loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_pets_allowed_free)).append("\n");
                                } else {

                                    // The unit is passed through AppUtils.germanize only when the
                                    // app language is "de". Other languages use it as stored.
                                    String unit = services.optJSONObject("pets").optString("unit");

                                    if (AppConfig.language.equals("de")) {
                                        unit = AppUtils.germanize(unit);
                                    }
                                    // The line is built as label, amount, non-breaking space,
                                    // currency, the pro text, unit and a closing parenthesis.
                                    // Example: amount 10, currency EUR and unit night give the
                                    // label, "10 EUR", the pro text and "night)". The amount is
                                    // read with optString, so it appears exactly as written in the
                                    // JSON.
                                    loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_pets_allowed)).append(services.optJSONObject("pets").optString("amount")).append("\u00A0").append(services.optJSONObject("pets").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(unit).append(")").append("\n");
                                }
                            } else {
                                loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_pets_not_allowed)).append("\n");
                            }
                        }

                        if (services.optJSONObject("roomservice") != null) {
                            // The 24h line takes precedence. Otherwise a from-to line is written
                            // unless both times are exactly "00:00". Missing times read as "" and
                            // so still produce a line, with empty times.
                            if (services.optJSONObject("roomservice").optBoolean("24")) {
                                loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_room_service_24h)).append("\n");
                            } else if(!services.optJSONObject("roomservice").optString("from").equals("00:00") || !services.optJSONObject("roomservice").optString("to").equals("00:00")) {
                                loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_room_service)).append(services.optJSONObject("roomservice").optString("from")).append(loader.context.getString(R.string.str_hotel_ausstattung_room_service_to)).append(services.optJSONObject("roomservice").optString("to")).append("\n");
                            }
                        }

                        // wlanfreepublic is a plain flag. wlanpaypublic below is an object with
                        // available, amount, currency and unit.
                        if(services.optBoolean("wlanfreepublic")){
                            loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_wlan_free_public)).append("\n");
                        }

                        if(services.optJSONObject("wlanpaypublic")!=null && services.optJSONObject("wlanpaypublic").optBoolean("available")){
                            String wifiUnit = services.optJSONObject("wlanpaypublic").optString("unit");

                            if (AppConfig.language.equals("de")) {
                                wifiUnit = AppUtils.germanize(wifiUnit);
                            }

                            // Uses the same price layout as pets, but without the closing
                            // parenthesis.
                            loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_wlan_pay_public)).append(services.optJSONObject("wlanpaypublic").optString("amount")).append("\u00A0").append(services.optJSONObject("wlanpaypublic").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(wifiUnit).append("\n");
                        }

                        if(services.optBoolean("lockers")){
                            loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_lockers)).append("\n");
                        }

                        // Key lookup is case-sensitive, so only "Laundry" with a capital L adds
                        // this line.
                        if(services.optBoolean("Laundry")){
                            loader.card.servicesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_Laundry)).append("\n");
                        }


                    }

                    // taxes
                    if (object.optJSONObject("taxes") != null) {

                        // Each tax kind needs its own object with available set to true. Missing
                        // or false kinds add nothing.
                        JSONObject taxesObject = object.optJSONObject("taxes");

                        boolean hasTaxes = false;
                        // hasTaxes starts false for this block and is set by any of the three tax
                        // kinds.
                        if(taxesObject.optJSONObject("visitortax")!=null && taxesObject.optJSONObject("visitortax").optBoolean("available")){

                            String taxUnit = taxesObject.optJSONObject("visitortax").optString("unit");

                            if (AppConfig.language.equals("de")) {
                                taxUnit = AppUtils.germanize(taxUnit);
                            }
                            // The visitor tax line is label, amount, non-breaking space, currency,
                            // pro text and unit. The unit is germanized only for "de".
                            loader.card.taxesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_visitor_tax)).append(taxesObject.optJSONObject("visitortax").optString("amount")).append("\u00A0").append(taxesObject.optJSONObject("visitortax").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(taxUnit).append("\n");
                            hasTaxes=true;
                        }

                        if(taxesObject.optJSONObject("breakfast")!=null && taxesObject.optJSONObject("breakfast").optBoolean("available")){

                            String taxUnit = taxesObject.optJSONObject("breakfast").optString("unit");

                            if (AppConfig.language.equals("de")) {
                                taxUnit = AppUtils.germanize(taxUnit);
                            }
                            // This breakfast entry is the priced item under taxes, separate from
                            // the breakfast opening hours under restaurants.
                            loader.card.taxesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_breakfast)).append(taxesObject.optJSONObject("breakfast").optString("amount")).append("\u00A0").append(taxesObject.optJSONObject("breakfast").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(taxUnit).append("\n");
                            hasTaxes=true;
                        }

                        if(taxesObject.optJSONObject("othertaxes")!=null && taxesObject.optJSONObject("othertaxes").optBoolean("available")){

                            String taxUnit = taxesObject.optJSONObject("othertaxes").optString("unit");

                            if (AppConfig.language.equals("de")) {
                                taxUnit = AppUtils.germanize(taxUnit);
                            }
                            // Other taxes carry their own label: the JSON name, a colon and a
                            // non-breaking space take the place of a fixed resource string.
                            // Example: name "City fee", amount 2 and currency EUR give "City fee:
                            // 2 EUR", followed by the pro text and unit.
                            loader.card.taxesBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(taxesObject.optJSONObject("othertaxes").optString("name")).append(":\u00A0").append(taxesObject.optJSONObject("othertaxes").optString("amount")).append("\u00A0").append(taxesObject.optJSONObject("othertaxes").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(taxUnit).append("\n");
                            hasTaxes=true;
                        }

                        // hasTaxes records whether at least one tax line was written. Without a
                        // taxes object it keeps its ParseState value.
                        if (hasTaxes){
                            loader.card.hasTaxes=true;
                        } else {
                            loader.card.hasTaxes=false;
                        }

                    }

                    // activities
                    if (object.optJSONObject("activity") != null) {

                        // Each activity needs an object with available set to true and is written
                        // as label, distance, non-breaking space and unit. Unlike prices, these
                        // units are not passed through AppUtils.germanize.
                        JSONObject activityObject = object.optJSONObject("activity");

                        boolean hasActivities = false;

                        // Example: distance 500 and unit m give the billiard label followed by
                        // "500 m".
                        if(activityObject.optJSONObject("billiard")!=null && activityObject.optJSONObject("billiard").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_billiard)).append(activityObject.optJSONObject("billiard").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("billiard").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("bowling")!=null && activityObject.optJSONObject("bowling").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_bowling)).append(activityObject.optJSONObject("bowling").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("bowling").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("casino")!=null && activityObject.optJSONObject("casino").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_casino)).append(activityObject.optJSONObject("casino").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("casino").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("dart")!=null && activityObject.optJSONObject("dart").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_dart)).append(activityObject.optJSONObject("dart").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("dart").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("golfcourt9")!=null && activityObject.optJSONObject("golfcourt9").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_golfcourt9)).append(activityObject.optJSONObject("golfcourt9").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("golfcourt9").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("golfcourt18")!=null && activityObject.optJSONObject("golfcourt18").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_golfcourt18)).append(activityObject.optJSONObject("golfcourt18").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("golfcourt18").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("hiking")!=null && activityObject.optJSONObject("hiking").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_hiking)).append(activityObject.optJSONObject("hiking").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("hiking").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        // The key is matched exactly as written, with its capital H.
                        if(activityObject.optJSONObject("Horsebackriding")!=null && activityObject.optJSONObject("Horsebackriding").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_Horsebackriding)).append(activityObject.optJSONObject("Horsebackriding").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("Horsebackriding").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("bibliotek")!=null && activityObject.optJSONObject("bibliotek").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_bibliotek)).append(activityObject.optJSONObject("bibliotek").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("bibliotek").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("minigolf")!=null && activityObject.optJSONObject("minigolf").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_minigolf)).append(activityObject.optJSONObject("minigolf").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("minigolf").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("tabletennis")!=null && activityObject.optJSONObject("tabletennis").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_tabletennis)).append(activityObject.optJSONObject("tabletennis").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("tabletennis").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("tenniscourt")!=null && activityObject.optJSONObject("tenniscourt").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_tenniscourt)).append(activityObject.optJSONObject("tenniscourt").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("tenniscourt").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("skishool")!=null && activityObject.optJSONObject("skishool").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_skishool)).append(activityObject.optJSONObject("skishool").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("skishool").optString("unit")).append("\n");
                            hasActivities=true;
                        }

                        if(activityObject.optJSONObject("sky")!=null && activityObject.optJSONObject("sky").optBoolean("available")){
                            loader.card.activityBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_sky)).append(activityObject.optJSONObject("sky").optString("distance")).append("\u00A0").append(activityObject.optJSONObject("sky").optString("unit")).append("\n");
                            hasActivities=true;
                        }


                        // hasActivities records whether any activity line was written. Without an
                        // activity object it keeps its ParseState value.
                        if (hasActivities){
                            loader.card.hasActivities=true;
                        } else {
                            loader.card.hasActivities=false;
                        }

                    }

                    // payment
                    if (object.optJSONObject("payment") != null) {

                        // Accepted payment methods are stored as short code strings in
                        // card.sections, not as text. They are added in the order of the checks
                        // below, starting with "dc" and ending with "nocc".
                        JSONObject paymentObject = object.optJSONObject("payment");

                        boolean hasPayments = false;

                        // A true noccaccepted skips every code. sections then gets no payment
                        // entries, and noPayments ends true even if individual entries say
                        // accepted.
                        if(paymentObject.optBoolean("noccaccepted")){
                            hasPayments = false;
                        } else {

                            // Each code needs an object with accepted set to true. A bare value
                            // such as "visa": true is not an object and adds no code.
                            if(paymentObject.optJSONObject("dc")!=null && paymentObject.optJSONObject("dc").optBoolean("accepted")){
                                loader.card.sections.add("dc");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("visa")!=null && paymentObject.optJSONObject("visa").optBoolean("accepted")){
                                loader.card.sections.add("visa");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("mcec")!=null && paymentObject.optJSONObject("mcec").optBoolean("accepted")){
                                loader.card.sections.add("mcec");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("ae")!=null && paymentObject.optJSONObject("ae").optBoolean("accepted")){
                                loader.card.sections.add("ae");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("jcb")!=null && paymentObject.optJSONObject("jcb").optBoolean("accepted")){
                                loader.card.sections.add("jcb");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("tc")!=null && paymentObject.optJSONObject("tc").optBoolean("accepted")){
                                loader.card.sections.add("tc");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("pc")!=null && paymentObject.optJSONObject("pc").optBoolean("accepted")){
                                loader.card.sections.add("pc");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("maestro")!=null && paymentObject.optJSONObject("maestro").optBoolean("accepted")){
                                loader.card.sections.add("maestro");
                                hasPayments = true;
                            }

                            if(paymentObject.optJSONObject("nocc")!=null && paymentObject.optJSONObject("nocc").optBoolean("accepted")){
                                loader.card.sections.add("nocc");
                                hasPayments = true;
                            }

                        }

                        // noPayments is the inverse of hasPayments. It is true when no code was
                        // collected, which includes the noccaccepted case.
                        if (hasPayments){
                            loader.card.noPayments =false;
                        } else {
                            loader.card.noPayments =true;
                        }

                    }

                    // parking
                    if (object.optJSONObject("parking") != null) {

                        JSONObject parkingObject = object.optJSONObject("parking");

                        // Writes the raw parking object to the log each time it is present. The
                        // run continues normally afterwards.
                        Logger.logErrorForClass(getClass(), "parking:"+parkingObject);

                        boolean hasParking = false;

                        // Hotel parking and hotel garage have the same shape. A true free gives a
                        // free line; otherwise a priced line shows amount, currency, pro text and
                        // unit.
                        if(parkingObject.optJSONObject("hotelparking")!=null && parkingObject.optJSONObject("hotelparking").optBoolean("available")){

                            if(parkingObject.optJSONObject("hotelparking").optBoolean("free")){
                                loader.card.parkingBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_hotelparking_free)).append("\n");
                                hasParking = true;
                            } else {

                                String parkingUnit = parkingObject.optJSONObject("hotelparking").optString("unit");

                                if (AppConfig.language.equals("de")) {
                                    parkingUnit = AppUtils.germanize(parkingUnit);
                                }

                                // The priced line uses the germanized unit for "de" and the stored
                                // unit otherwise.
                                loader.card.parkingBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_hotelparking)).append(parkingObject.optJSONObject("hotelparking").optString("amount")).append("\u00A0").append(parkingObject.optJSONObject("hotelparking").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(parkingUnit).append("\n");
                                hasParking = true;
                            }


                        }

                        if(parkingObject.optJSONObject("hotelgarage")!=null && parkingObject.optJSONObject("hotelgarage").optBoolean("available")){

                            // The garage block mirrors hotel parking, using its own free and
                            // priced labels.
                            if(parkingObject.optJSONObject("hotelgarage").optBoolean("free")){
                                loader.card.parkingBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_hotelgarage_free)).append("\n");
                                hasParking = true;
                            } else {

                                String garageUnit = parkingObject.optJSONObject("hotelgarage").optString("unit");

                                if (AppConfig.language.equals("de")) {
                                    garageUnit = AppUtils.germanize(garageUnit);
                                }

                                loader.card.parkingBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_hotelgarage)).append(parkingObject.optJSONObject("hotelgarage").optString("amount")).append("\u00A0").append(parkingObject.optJSONObject("hotelgarage").optString("currency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(garageUnit).append("\n");
                                hasParking = true;
                            }
                        }

                        // publicparking and parkingwithcost are free text. Any non-empty string is
                        // appended after its label, while a missing key reads as "" and is
                        // skipped.
                        if(!parkingObject.optString("publicparking").isEmpty()){
                            loader.card.parkingBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_publicparking)).append(parkingObject.optString("publicparking")).append("\n");
                            hasParking = true;
                        }

                        if(!parkingObject.optString("parkingwithcost").isEmpty()){
                            loader.card.parkingBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_parkingwithcost)).append(parkingObject.optString("parkingwithcost")).append("\n");
                            hasParking = true;
                        }

                        // hasParking records whether a parking line was written. Without a parking
                        // object it keeps its ParseState value.
                        if (hasParking){
                            loader.card.hasParking=true;
                        } else {
                            loader.card.hasParking=false;
                        }

                    }

                    // ski
                    if (object.optJSONObject("ski") != null) {

                        JSONObject skiObject = object.optJSONObject("ski");

                        // Writes the raw ski object to the log each time it is present. Parsing
                        // continues afterwards.
                        Logger.logErrorForClass(getClass(), "ski:"+skiObject);

                        // noSkiHotel mirrors noskhotel. The ski lines are only built when noskhotel
                        // is false.
                        if(skiObject.optBoolean("noskhotel")){
                            // When noskhotel is true, this block adds nothing to skiBuffer.
                            loader.card.noSkiHotel=true;
                        } else {

                            loader.card.noSkiHotel=false;

                            // With noskhotel false, each option below adds a bullet line only when
                            // present. skiBuffer can stay empty if none of them are.
                            if(skiObject.optBoolean("directslopeaccess")){
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_directslopeaccess)).append("\n");
                            }

                            // The by-foot, by-car, by-shuttle and by-bus options are objects with
                            // distance and unit. The unit is germanized only for "de".
                            if(skiObject.optJSONObject("slopesbyfoot")!=null){

                                String unit = skiObject.optJSONObject("slopesbyfoot").optString("unit");

                                if (AppConfig.language.equals("de")) {
                                    unit = AppUtils.germanize(unit);
                                }

                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_slopesbyfoot)).append(skiObject.optJSONObject("slopesbyfoot").optString("distance")).append("\u00A0").append(unit).append("\n");
                            }

                            if(skiObject.optJSONObject("slopesbycar")!=null){

                                String unit = skiObject.optJSONObject("slopesbycar").optString("unit");

                                if (AppConfig.language.equals("de")) {
                                    unit = AppUtils.germanize(unit);
                                }

                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_slopesbycar)).append(skiObject.optJSONObject("slopesbycar").optString("distance")).append("\u00A0").append(unit).append("\n");
                            }

                            if(skiObject.optJSONObject("slopesbyshuttle")!=null){

                                String unit = skiObject.optJSONObject("slopesbyshuttle").optString("unit");

                                if (AppConfig.language.equals("de")) {
                                    unit = AppUtils.germanize(unit);
                                }

                                // The shuttle line also adds frequency and per in parentheses.
                                // Example: distance 2, unit km, frequency 3 and per hour give "2
                                // km. (3", then the pro text and "hour)".
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_slopesbyshuttle)).append(skiObject.optJSONObject("slopesbyshuttle").optString("distance")).append("\u00A0").append(unit).append(". (").append(skiObject.optJSONObject("slopesbyshuttle").optString("frequency")).append(loader.context.getString(R.string.str_hotel_ausstattung_pro)).append(skiObject.optJSONObject("slopesbyshuttle").optString("per")).append(")").append("\n");
                            }

                            if(skiObject.optJSONObject("slopesbybus")!=null){

                                String unit = skiObject.optJSONObject("slopesbybus").optString("unit");

                                if (AppConfig.language.equals("de")) {
                                    unit = AppUtils.germanize(unit);
                                }

                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_slopesbybus)).append(skiObject.optJSONObject("slopesbybus").optString("distance")).append("\u00A0").append(unit).append("\n");
                            }

                            // The remaining ski options are plain flags, and each adds one line
                            // when true.
                            if(skiObject.optBoolean("skistorage")){
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_skistorage)).append("\n");
                            }

                            if(skiObject.optBoolean("skishool")){
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_ski_skishool)).append("\n");
                            }

                            if(skiObject.optBoolean("skiing")){
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_skiing)).append("\n");
                            }

                            if(skiObject.optBoolean("skirental")){
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_skirental)).append("\n");
                            }

                            if(skiObject.optBoolean("skipasssale")){
                                loader.card.skiBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_skipasssale)).append("\n");
                            }

                        }
                    }


                    // conference
                    if (object.optJSONObject("conference") != null) {

                        JSONObject conferenceObject = object.optJSONObject("conference");

                        // Writes the raw conference object to the log each time it is present.
                        Logger.logErrorForClass(getClass(), "conference:"+conferenceObject);

                        // noMeetingRooms mirrors nomeetingrooms. The meeting-room line is only written
                        // when nomeetingrooms is false.
                        if(conferenceObject.optBoolean("nomeetingrooms")){
                            // When nomeetingrooms is true, conferenceBuffer is left untouched.
                            loader.card.noMeetingRooms=true;
                        } else {

                            loader.card.noMeetingRooms=false;

                            // Writes a single line: label, number of meeting rooms, non-breaking
                            // space and maxOcc, with both values read as text. The key "maxOcc" is
                            // matched with its capital O.
                            loader.card.conferenceBuffer.append(loader.context.getString(R.string.str_list_bullet)).append(loader.context.getString(R.string.str_hotel_ausstattung_conference)).append(conferenceObject.optString("numberofmeetingrooms")).append("\u00A0").append(conferenceObject.optString("maxOcc")).append("\n");
                        }
                    }
                }

                // Reached only when parsing finished without a JSONException. Status "0" goes out
                // with the same room list whose equipment flags were just set.
                de.greenrobot.event.EventBus.getDefault().post(new CacheLoadedEvent("0", rooms));
            } else {
                // Taken when the cache text is null, "[]" or "{}", or when rooms were not loaded.
                // No room list is attached in this case.
                de.greenrobot.event.EventBus.getDefault().post(new CacheLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            // Prints the stack trace so the failing key or text can be found in the log before the
            // error event is posted.
            e.printStackTrace();
            // Posts the same status and null room list as the empty or unreadable cache case.
            // Subscribers therefore cannot tell the two failures apart by status.
            de.greenrobot.event.EventBus.getDefault().post(new CacheLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
