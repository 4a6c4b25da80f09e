/*
 * Stand-in for the Adjust SDK's attribution (ad attribution service, not served here).
 * Written from the callers: GalaAdjustManager reads these fields.
 */
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;

    /** The attribution object of the Adjust server's response; null without one. */
    public static AdjustAttribution fromJson(JSONObject json, String adid) {
        if (json == null) {
            return null;
        }
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = json.optString("tracker_token", null);
        attribution.trackerName = json.optString("tracker_name", null);
        attribution.network = json.optString("network", null);
        attribution.campaign = json.optString("campaign", null);
        attribution.adgroup = json.optString("adgroup", null);
        attribution.creative = json.optString("creative", null);
        attribution.clickLabel = json.optString("click_label", null);
        attribution.adid = adid;
        return attribution;
    }
}
