// Stand-in for Play Billing (not served here): a purchase, read from its JSON form.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> products = new ArrayList<>();

    public Purchase(String originalJson, String signature) throws JSONException {
        JSONArray ids = new JSONObject(originalJson).getJSONArray("productIds");
        for (int i = 0; i < ids.length(); i++) products.add(ids.getString(i));
    }

    public List<String> getProducts() {
        return products;
    }
}
