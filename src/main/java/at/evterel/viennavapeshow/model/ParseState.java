package at.evterel.viennavapeshow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder of parse state, with public mutable fields and no methods. A new instance starts
 * with empty buffers and lists. noWellness, noSkiHotel and noMeetingRooms start true; every other
 * flag starts false. To reuse an instance, each field must be reset by hand.
 */
public class ParseState {
    public List<String> items = new ArrayList<String>();
    public StringBuffer titleBuffer = new StringBuffer();
    public StringBuffer taxesBuffer = new StringBuffer();
    public StringBuffer bodyBuffer = new StringBuffer();
    public StringBuffer descriptionBuffer = new StringBuffer();
    public StringBuffer receptionBuffer = new StringBuffer();
    public StringBuffer checkInBuffer = new StringBuffer();
    public StringBuffer locationBuffer = new StringBuffer();
    public StringBuffer particularitiesBuffer = new StringBuffer();
    public StringBuffer restaurantBuffer = new StringBuffer();
    public boolean noWellness = true;
    public StringBuffer wellnessBuffer = new StringBuffer();
    public boolean inTag = false;
    public boolean inValue = false;
    public boolean closed = false;
    public StringBuffer servicesBuffer = new StringBuffer();
    public boolean hasTaxes = false;
    public StringBuffer activityBuffer = new StringBuffer();
    public boolean hasActivities = false;
    public StringBuffer yearBuffer = new StringBuffer();
    public boolean noPayments = false;
    public List<String> sections = new ArrayList<String>();
    public boolean hasParking = false;
    public StringBuffer parkingBuffer = new StringBuffer();
    public boolean noSkiHotel = true;
    public StringBuffer skiBuffer = new StringBuffer();
    public boolean noMeetingRooms = true;
    public StringBuffer conferenceBuffer = new StringBuffer();
}
