package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Slide;

import java.util.ArrayList;

/**
 * Result of loading the tips and tricks. code is "0" on success, else an error code.
 */
public class TipsLoadedEvent {

    public final String code;
    public final ArrayList<Slide> tipsAndTricks;

    public TipsLoadedEvent(String code, ArrayList<Slide> tipsAndTricks) {
        this.code = code;
        this.tipsAndTricks = tipsAndTricks;
    }
}
