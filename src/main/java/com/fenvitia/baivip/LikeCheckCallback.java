/*
 * Turns the response of LikeCheckTask's likes query into one call on MainActivity.likeCallback,
 * then clears that field. A non-empty "data" array counts as liked; an empty array, a missing or
 * malformed "data" field, or a response with no graph object all count as not liked.
 */
package com.fenvitia.baivip;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LikeCheckCallback implements com.facebook.Request.Callback {
    
    final LikeCheckTask outer;
    
    LikeCheckCallback(LikeCheckTask likechecktask)
    {
        super();
        outer = likechecktask;
    }

    /**
     * likeCallback must be set before the response arrives. Example: {"data":[{...}]} calls
     * onSuccess and {"data":[]} calls onFailure; either way the field is then null, so another
     * response without a new callback would throw NullPointerException.
     */
    public void onCompleted(Response response)
    {
        GraphObject graphobject = response.getGraphObject();
        if(graphobject != null)
        {
            JSONObject jsonObject = graphobject.getInnerJSONObject();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    outer.mainActivity.likeCallback.onSuccess();
                } else {
                    outer.mainActivity.likeCallback.onFailure();
                }
            } catch (JSONException e) {
                outer.mainActivity.likeCallback.onFailure();
            }
        }
        else
            outer.mainActivity.likeCallback.onFailure();
        outer.mainActivity.likeCallback = null;
        return;
    }
}
