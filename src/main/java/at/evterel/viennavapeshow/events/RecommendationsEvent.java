package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Location2;

import java.util.ArrayList;

/**
 * Result of loading the hotel recommendations. errorCode is "0" on success, else an error code.
 */
public class RecommendationsEvent {

    public final String errorCode;
    public final ArrayList<Location2> hotelRecommendations;

    public RecommendationsEvent(String errorCode, ArrayList<Location2> hotelRecommendations) {
        this.errorCode = errorCode;
        this.hotelRecommendations = hotelRecommendations;
    }
}
