/*
 * Handles the cancel button of LikeFacebookActivity: it clears the shared share-in-progress flag,
 * shows a long "Cancel" toast, sets result code 0 (RESULT_CANCELED) on that activity and finishes
 * its hostActivity.
 */
package com.fenvitia.baivip;

import android.view.View;
import android.widget.Toast;

import com.valtavik.core.UserSession;

class CancelClickListener implements View.OnClickListener {

    final LikeFacebookActivity activity;
    
    CancelClickListener(LikeFacebookActivity likefacebookactivity)
    {
        super();
        activity = likefacebookactivity;
    }

    public void onClick(View view)
    {
        UserSession.shareInProgress = false;
        Toast.makeText(activity.getApplicationContext(), "Cancel", 1).show();
        activity.setResult(0);
        activity.hostActivity.finish();
    }
}
