// Stand-in of the Parse push SDK's entry point: records the application id and client key it is given.
package com.parse;

import android.content.Context;

public class Parse {
    public static Context context;
    public static String applicationId;
    public static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.context = context;
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
