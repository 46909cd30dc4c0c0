/*
 * Holds five event fields, each starting as an empty string, so a getter returns null only after a
 * setter stores null. Each getter returns exactly what its setter last stored.
 */
package com.daltaria.shoppingguide.util.track.event.report;

/**
 * The fields of one event report.
 */
public class TrackEventBuilder {

    private String eventType = "";
    private String eventId = "";
    private String eventSubId = "";
    private String eventDesc = "";
    private String eventExtra = "";

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventSubId() {
        return eventSubId;
    }

    public void setEventSubId(String eventSubId) {
        this.eventSubId = eventSubId;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getEventExtra() {
        return eventExtra;
    }
}
