/*
 * Handler that shows a long toast on the activity saying that Facebook login is under way,
 * whatever message it receives.
 */
package com.fenvitia.baivip;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginPendingHandler extends Handler {

    final MainActivity activity;

    LoginPendingHandler(MainActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be built on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Toast.makeText(this.activity, "Đăng nhập tài khoản facebook...", 1).show();
    }

}
