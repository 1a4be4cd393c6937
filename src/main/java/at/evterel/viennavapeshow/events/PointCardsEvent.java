package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.LoyaltyCard;

import java.util.ArrayList;

/**
 * Result of loading the point cards. code is "0" on success, else an error code.
 */
public class PointCardsEvent {

    public final String code;
    public final ArrayList<LoyaltyCard> pointCards;

    public PointCardsEvent(String code, ArrayList<LoyaltyCard> pointCards) {
        this.code = code;
        this.pointCards = pointCards;
    }
}
