/*
 * Stand-in for the Adjust SDK (ad attribution service, not served here). It keeps the attribution
 * the Adjust server last answered; onServerResponse plays the arrival of that answer.
 */
package com.adjust.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Adjust {
    private static volatile AdjustAttribution attribution;

    /** The attribution received from the Adjust server; null before one arrives. */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /**
     * Takes an Adjust server response body ({"adid":..., "attribution":{...}}) and keeps its
     * attribution, as the SDK does when the server answers.
     */
    public static void onServerResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        attribution = AdjustAttribution.fromJson(json.optJSONObject("attribution"), json.optString("adid", null));
    }
}
