package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

/**
 * One hotel room and its equipment. The equipment keys are those of the "roomequipment" object;
 * a null object leaves everything false (HotelContentParser fills the values later).
 */
public class Room {
    public boolean airConditioning;
    public boolean wakeUpCall;
    public boolean wlanFree;
    public boolean wlanPay;
    public boolean toiletRequisites;
    public boolean desk;
    public boolean heater;
    public boolean noSmoking;
    public boolean window;
    public boolean roomService;

    public Room(JSONObject json) {
        if (json != null) {
            airConditioning = json.optBoolean("ac");
            wakeUpCall = json.optBoolean("wakeupcall");
            wlanFree = json.optBoolean("wlanfree");
            wlanPay = json.optBoolean("wlanpay");
            toiletRequisites = json.optBoolean("toiletrequisites");
            desk = json.optBoolean("desk");
            heater = json.optBoolean("heater");
            noSmoking = json.optBoolean("nosmoking");
            window = json.optBoolean("window");
        }
    }
}
