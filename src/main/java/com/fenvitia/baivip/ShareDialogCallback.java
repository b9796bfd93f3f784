/*
 * Reports the outcome of the native Facebook share dialog to MainActivity.shareCallback and shows
 * a short success or failure toast. Success needs both a completed dialog and the completion
 * gesture "post"; an incomplete dialog, a "cancel" gesture, any other gesture, a null gesture or
 * an onError call all report failure. shareCallback stays set after reporting.
 */
package com.fenvitia.baivip;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;

class ShareDialogCallback implements FacebookDialog.Callback {

    final MainActivity mainActivity;
    
    ShareDialogCallback(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void onComplete(com.facebook.widget.FacebookDialog.PendingCall pendingcall, Bundle bundle)
    {
        boolean flag;
        if(!FacebookDialog.getNativeDialogDidComplete(bundle))
        {
            mainActivity.shareCallback.onFailure();
            flag = false;
        } else
        {
            // The gesture is read only once the dialog reports completion: completed with "post"
            // calls onSuccess and shows the success toast, completed with "cancel" calls
            // onFailure.
            String s = FacebookDialog.getNativeDialogCompletionGesture(bundle);
            if(s != null)
            {
                if(s.equals("cancel"))
                {
                    mainActivity.shareCallback.onFailure();
                    flag = false;
                } else
                if(s.equals("post"))
                {
                    mainActivity.shareCallback.onSuccess();
                    flag = true;
                } else
                {
                    mainActivity.shareCallback.onFailure();
                    flag = false;
                }
            } else
            {
                mainActivity.shareCallback.onFailure();
                flag = false;
            }
        }
        if(flag)
            Toast.makeText(mainActivity.getApplicationContext(), "Chia sẻ thành công!", 0).show();
        else
            Toast.makeText(mainActivity.getApplicationContext(), "Chia sẻ thất bại!", 0).show();
    }

    /**
     * Any error from the pending call counts as failure whatever the exception; shareCallback must
     * be set here too.
     */
    public void onError(com.facebook.widget.FacebookDialog.PendingCall pendingcall, Exception exception, Bundle bundle)
    {
        mainActivity.shareCallback.onFailure();
        Toast.makeText(mainActivity.getApplicationContext(), "Chia sẻ thất bại!", 0).show();
    }
}
