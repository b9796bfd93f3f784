/*
 * Validates and sends the card top-up form from cardOkButton. On release it requires a code, and
 * for any cardType other than 6 also a serial; if either is missing it shows a toast and stops.
 * Type 6 sends lobby.recharge_code with the code alone. Other types send lobby.recharge_card with
 * code, serial, referral code and card type. After sending it resets the form as MailTabListener
 * does, hides waitMarquee, animates exchangeBoard shut and shows a toast saying the request was
 * sent and awaits processing.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.GameConfig;

class MessengerCloseListener extends ClickListener {
    final LobbyScreen screen;

    MessengerCloseListener(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        if (button != 0) {
            return false;
        }
        this.screen.cardOkButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.cardOkButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // A null or empty code blocks both kinds of request; only the toast text depends on
        // whether cardType is 6.
        if (this.screen.cardCodeField.getText() == null || this.screen.cardCodeField.getText().length() <= 0) {
            if (this.screen.cardType == 6) {
                this.screen.showToast("Chưa nhập gift code!");
            } else {
                this.screen.showToast("Chưa nhập mã số thẻ!");
            }
        } else if (this.screen.cardType != 6 && (this.screen.cardSerialField.getText() == null || this.screen.cardSerialField.getText().length() <= 0)) {
            this.screen.showToast("Chưa nhập số serial!");
        } else {
            ISFSObject outData;
            if (this.screen.cardType == 6) {
                outData = SFSObject.newInstance();
                outData.putUtfString("code", this.screen.cardCodeField.getText());
                this.screen.socketClient.sendRequest("lobby.recharge_code", outData, true);
            } else {
                outData = new SFSObject();
                String code = this.screen.cardCodeField.getText();
                String serial = this.screen.cardSerialField.getText();
                outData.putUtfString("card_code", code);
                outData.putUtfString("card_serial", serial);
                // GameConfig.referralCode is sent as it stands; nothing here checks it.
                outData.putUtfString("ref_code", GameConfig.referralCode);
                outData.putInt("card_type", this.screen.cardType);
                this.screen.socketClient.sendRequest("lobby.recharge_card", outData, true);
            }
            // From here the form is reset the same way MailTabListener resets it, so the next
            // opening starts with empty fields and visible provider buttons.
            this.screen.cardNoButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.screen.cardInputContainer.setVisible(false);
            this.screen.vinaphoneButton.setVisible(true);
            this.screen.mobifoneButton.setVisible(true);
            this.screen.viettelButton.setVisible(true);
            this.screen.giftcodeButton.setVisible(true);
            this.screen.viettelLabel.setVisible(true);
            this.screen.vinaphoneLabel.setVisible(true);
            this.screen.mobifoneLabel.setVisible(true);
            this.screen.giftCodeLabel.setVisible(true);
            this.screen.rateTab.setVisible(true);
            this.screen.cardSerialField.setMessageText("Số seri");
            this.screen.cardCodeField.setMessageText("Mã số thẻ");
            this.screen.cardSerialField.setText("");
            this.screen.cardCodeField.setText("");
            this.screen.waitMarquee.setVisible(false);
            // The board closes right after sending, without waiting for a reply, and the toast
            // below tells the user the result comes later.
            this.screen.exchangeBoard.clearActions();
            this.screen.exchangeBoard.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
            this.screen.showToast("Yêu cầu đã được gửi. Vui lòng chờ hệ thống xử lý!");
        }
    }
}
