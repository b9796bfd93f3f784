/*
 * Click listener for the recharge panel's OK button. On release it validates the code and serial
 * fields, then sends lobby.recharge_code for the gift-code tab (tabIndex 6) or lobby.recharge_card
 * for the card tabs. After sending, it resets and hides the entry panel, animates the board closed
 * and shows a request-sent notice.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.GameConfig;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Sends the recharge card or gift code request to the server */
class OkListener extends ClickListener {
	final LobbyScreen2 owner;

	OkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		if(button == 0) {
			owner.okButton.setColor(0.8f, 0.8f, 0.8f, 1f);
			return true;
		}
		return false;
	}

	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		owner.okButton.setColor(1f, 1f, 1f, 1f);
		// An empty code field is rejected first; the message asks for a gift code on tab 6 and for
		// a card number on the other tabs.
		if(owner.cardCodeField.getText() == null || owner.cardCodeField.getText().length() <= 0) {
			if(owner.tabIndex == 6) {
				owner.showError("Chưa nhập gift code!");
			} else {
				owner.showError("Chưa nhập mã số thẻ!");
			}
		} else if(owner.tabIndex != 6 && (owner.serialField.getText() == null
				|| owner.serialField.getText().length() <= 0)) {
			// Reached only on card tabs with an empty serial, because gift codes need no serial
			// and tab 6 skips this check.
			owner.showError("Chưa nhập số serial!");
		} else {
			if(owner.tabIndex == 6) {
				ISFSObject inputData = SFSObject.newInstance();
				inputData.putUtfString("code", owner.cardCodeField.getText());
				owner.gameConnection.send("lobby.recharge_code", inputData, true);
			} else {
				ISFSObject inputData = new SFSObject();
				String mobileNetwork = owner.cardCodeField.getText();
				String phoneNumber = owner.serialField.getText();
				inputData.putUtfString("card_code", mobileNetwork);
				inputData.putUtfString("card_serial", phoneNumber);
				inputData.putUtfString("ref_code", GameConfig.referralCode);
				// The current tab index itself is sent as card_type.
				inputData.putInt("card_type", owner.tabIndex);
				owner.gameConnection.send("lobby.recharge_card", inputData, true);
			}

			// The panel is reset right after sending, without waiting for a reply. The carrier
			// buttons, labels and rate tab reappear, the field hints are restored and both fields
			// are cleared, so the next entry starts empty.
			owner.cancelButton.setColor(1f, 1f, 1f, 1f);
			owner.cardEntryPanel.setVisible(false);
			owner.viettelButton.setVisible(true);
			owner.vinaphoneButton.setVisible(true);
			owner.mobifoneButton.setVisible(true);
			owner.giftcodeButton.setVisible(true);
			owner.viettelLabel.setVisible(true);
			owner.vinaphoneLabel.setVisible(true);
			owner.mobifoneLabel.setVisible(true);
			owner.giftcodeLabel.setVisible(true);
			owner.rateTab.setVisible(true);
			owner.serialField.setMessageText("Số seri");
			owner.cardCodeField.setMessageText("Mã số thẻ");
			owner.serialField.setText("");
			owner.cardCodeField.setText("");
			owner.marqueeMain.setVisible(false);
			// Clearing pending actions first stops an earlier animation from competing with this
			// close, which scales to zero over 0.4s while fading out over 0.6s.
			owner.boardRoot.clearActions();
			owner.boardRoot.addAction(Actions.parallel(
					Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn),
					Actions.alpha(0f, 0.6f, Interpolation.fade)));
			owner.showError("Yêu cầu đã được gửi. Vui lòng chờ hệ thống xử lý!");
		}
	}
}
