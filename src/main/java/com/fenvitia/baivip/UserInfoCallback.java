/*
 * Receives the Graph user lookup. For a non-null user it stores the id in
 * UserSession.facebookUserId and fills activity.userInfo with the id, names, an avatar URL and the
 * active session's access token. It then sends message 0 to activity.handler and passes the map to
 * the FacebookCallback. A null user goes to callback.onError instead.
 */
package com.fenvitia.baivip;

import com.valtavik.core.UserSession;
import com.valtavik.game.net.FacebookCallback;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.HashMap;

class UserInfoCallback implements Request.GraphUserCallback
{
	private final FacebookCallback callback;
	final MainActivity activity;

	UserInfoCallback(MainActivity mainActivity, FacebookCallback facebookCallback)
	{
		activity = mainActivity;
		callback = facebookCallback;
	}

	@Override
	public void onCompleted(GraphUser user, Response response)
	{
		if (user != null) {
			// Get user information
			String nID;
			String nFirstName;
			String nLastName;

			nID         = user.getId();
			nFirstName  = user.getFirstName();
			nLastName   = user.getLastName();
			activity.userName    = user.getName();

			// The map is created only once and then reused, so later lookups overwrite the same
			// six keys rather than building a new map.
			if (activity.userInfo == null) {
				activity.userInfo = new HashMap<String, String>();
			}
			UserSession.facebookUserId = nID;
			activity.userInfo.put("id", nID);
			activity.userInfo.put("first_name", nFirstName);
			activity.userInfo.put("last_name",  nLastName);
			activity.userInfo.put("name", activity.userName);
			// The avatar is a Graph picture URL built from the user id, asking for a 100 by 100
			// image.
			activity.userInfo.put("avatar", "https://graph.facebook.com/" + nID + "/picture?width=100&height=100");
			// The token is read from the session that is active when this callback runs, not from
			// the response.
			activity.userInfo.put("access_token", Session.getActiveSession().getAccessToken());

			// The handler is signalled before the callback runs, and by then userName and userInfo
			// already hold the new values.
			activity.handler.sendEmptyMessage(0);

			callback.onSuccess(activity.userInfo);
		} else {
			callback.onError();
		}
	}
}
