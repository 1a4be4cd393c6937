package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.BeverageCategory;

import java.util.ArrayList;

/**
 * Result of loading the beverages. code is "0" on success, else an error code.
 */
public class BeveragesEvent {

    public final String code;
    public final ArrayList<BeverageCategory> beverages;

    public BeveragesEvent(String code, ArrayList<BeverageCategory> beverages) {
        this.code = code;
        this.beverages = beverages;
    }
}
