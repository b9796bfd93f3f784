/*
 * Handler that shows a short welcome toast naming the activity's userName whenever it receives a
 * message; the message contents are ignored.
 */
package com.fenvitia.baivip;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginSuccessHandler extends Handler {

    final MainActivity activity;

    LoginSuccessHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // userName is read when the message is handled, so the toast shows whatever value the
        // activity holds at that moment.
        Toast.makeText(this.activity,
                "Đăng nhập thành công, chào mừng " + this.activity.userName + "!", 0).show();
    }

}
