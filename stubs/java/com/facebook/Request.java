// Stand-in of the Facebook SDK 3.x Graph Request: "me" answers as the session's user, "me/likes/ID" liked while facebook.user is set; the callback runs at once.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    /**
     * The parameters bundle is dropped here, whereas the SDK sends it with the request.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                GraphObject object = response.getGraphObject();
                callback.onCompleted(object == null ? null : new JsonGraphUser(object.getInnerJSONObject()), response);
            }
        });
    }

    /**
     * This calls back before returning and makes no network call, whereas the SDK's executeAsync
     * sends the request in the background and calls back later. The reply here is built by
     * answer().
     */
    public void executeAsync() {
        Response response;
        if (session == null || !session.isOpened()) {
            response = new Response(null, new FacebookException("no open session"));
        } else {
            try {
                response = new Response(answer(session.getUser()), null);
            } catch (JSONException e) {
                response = new Response(null, new FacebookException(e.getMessage()));
            }
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    private GraphObject answer(String user) throws JSONException {
        JSONObject json = new JSONObject();
        if (graphPath.equals("me")) {
            json.put("id", user);
            json.put("first_name", "Facebook");
            json.put("last_name", user);
            json.put("name", "Facebook " + user);
        } else if (graphPath.startsWith("me/likes/") && httpMethod == HttpMethod.GET) {
            JSONArray data = new JSONArray();
            if (Session.user() != null) {
                data.put(new JSONObject().put("id", graphPath.substring("me/likes/".length())));
            }
            json.put("data", data);
        } else {
            json.put("id", user + "_1");
        }
        return new JsonGraphUser(json);
    }

    static class JsonGraphUser implements GraphUser {
        private final JSONObject json;

        JsonGraphUser(JSONObject json) {
            this.json = json;
        }

        @Override
        public JSONObject getInnerJSONObject() {
            return json;
        }

        @Override
        public String getId() {
            return json.optString("id", null);
        }

        @Override
        public String getFirstName() {
            return json.optString("first_name", null);
        }

        @Override
        public String getLastName() {
            return json.optString("last_name", null);
        }

        @Override
        public String getName() {
            return json.optString("name", null);
        }
    }
}
