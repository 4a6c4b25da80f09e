/*
 * Turns the Adjust SDK's current attribution into a JSON string with eight camel-case keys.
 */
package com.rendario.galabasesdk.adjust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adjust 归因
 */
public class GalaAdjustManager {

    /**
     * Adjust 归因信息的 JSON 文本；还没有归因时为 "{}"
     */
    public static String getAttribution() throws JSONException {
        AdjustAttribution attribution = Adjust.getAttribution();
        JSONObject json = new JSONObject();
        // With no attribution yet, the object stays empty; a field whose value is null is left
        // out, because JSONObject.put with a null value removes the key.
        if (attribution != null) {
            json.put("trackerToken", attribution.trackerToken);
            json.put("trackerName", attribution.trackerName);
            json.put("network", attribution.network);
            json.put("campaign", attribution.campaign);
            json.put("adgroup", attribution.adgroup);
            json.put("creative", attribution.creative);
            json.put("clickLabel", attribution.clickLabel);
            json.put("adid", attribution.adid);
        }
        return json.toString();
    }
}
