package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Imprint;

/**
 * Result of loading the imprint. code is "0" on success, else an error code.
 */
public class ImprintLoadedEvent {

    public final String code;
    public final Imprint imprint;

    public ImprintLoadedEvent(String code, Imprint imprint) {
        this.code = code;
        this.imprint = imprint;
    }
}
