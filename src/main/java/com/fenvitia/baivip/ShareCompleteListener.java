/*
 * Reports the outcome of a Facebook web share dialog to MainActivity.shareCallback and shows a
 * short success or failure toast. Only a completion with no exception and a "post_id" in the
 * result bundle counts as success; a missing post id, a user cancel and any other
 * FacebookException all call onFailure.
 */
package com.fenvitia.baivip;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class ShareCompleteListener implements WebDialog.OnCompleteListener {

    final MainActivity mainActivity;
    
    ShareCompleteListener(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void onComplete(Bundle bundle, FacebookException facebookexception)
    {
        boolean flag;
        // shareCallback must be set, and bundle is read with no null check when no exception is
        // given; the field is not cleared after reporting.
        if(facebookexception == null)
        {
            if(bundle.getString("post_id") != null)
            {
                mainActivity.shareCallback.onSuccess();
                flag = true;
            } else
            {
                mainActivity.shareCallback.onFailure();
                flag = false;
            }
        } else
        if(facebookexception instanceof FacebookOperationCanceledException)
        {
            mainActivity.shareCallback.onFailure();
            flag = false;
        } else
        {
            mainActivity.shareCallback.onFailure();
            flag = false;
        }
        // Toast duration 0 is LENGTH_SHORT; the text matches the outcome just reported to
        // shareCallback.
        if(flag)
            Toast.makeText(mainActivity.getApplicationContext(), "Chia sẻ thành công!", 0).show();
        else
            Toast.makeText(mainActivity.getApplicationContext(), "Chia sẻ thất bại!", 0).show();
    }
}
