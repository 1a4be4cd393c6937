package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.LoyaltyCard;

import java.util.ArrayList;

/**
 * Result of loading the point cards of one category. resultCode is "0" on success, else an error
 * code.
 */
public class PointCardsResultEvent {

    public final String resultCode;
    public final ArrayList<LoyaltyCard> pointCards;

    public PointCardsResultEvent(String resultCode, ArrayList<LoyaltyCard> pointCards) {
        this.resultCode = resultCode;
        this.pointCards = pointCards;
    }
}
