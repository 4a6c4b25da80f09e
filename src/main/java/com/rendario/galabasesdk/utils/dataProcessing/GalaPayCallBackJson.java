package com.rendario.galabasesdk.utils.dataProcessing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The JSON a pay success hands to the game: the paid order ids and, when known, the purchase data. */
public class GalaPayCallBackJson {
    public static String Create(List<String> orderIds, List<String> purchaseDatas) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderIds", new JSONArray(orderIds));
            if (purchaseDatas != null) {
                json.put("purchaseDatas", new JSONArray(purchaseDatas));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
