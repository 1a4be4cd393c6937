package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.TermsResponse;

/**
 * Result of loading the terms of service. code is "0" on success, else an error code.
 */
public class TosEvent {

    public final String code;
    public final TermsResponse terms;

    public TosEvent(String code, TermsResponse terms) {
        this.code = code;
        this.terms = terms;
    }
}
