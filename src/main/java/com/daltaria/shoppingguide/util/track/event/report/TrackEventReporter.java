package com.daltaria.shoppingguide.util.track.event.report;

import android.content.Context;

import com.xckj.stat.sdk.b.i;

/**
 * Sends event reports through the analytics SDK and builds the route that a screen opened by the
 * event carries.
 */
public class TrackEventReporter {

    public static void report(Context context, String type, String eventId, String eventSubId,
                              String eventDesc, String extra) {
        // Event name type:eventId:eventSubId, value eventDesc:extra.
        i.a(context, type + ":" + eventId + ":" + eventSubId, eventDesc + ":" + extra);
    }

    /**
     * The route of the event: its id and sub id, marked when it came from a push.
     */
    public static String buildEventRoute(boolean fromPush, String eventSubId, String eventId) {
        // The sub id comes before the id in the arguments but after it in the route: true, "3",
        // "12" give push/12/3.
        return (fromPush ? "push/" : "") + eventId + "/" + eventSubId;
    }
}
