package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.AppConfig;

/**
 * Result of loading the menu (the app configuration). code is "0" on success, else an error code.
 */
public class MenuEvent {

    public final String code;
    public final AppConfig entry;

    public MenuEvent(String code, AppConfig entry) {
        this.code = code;
        this.entry = entry;
    }
}
