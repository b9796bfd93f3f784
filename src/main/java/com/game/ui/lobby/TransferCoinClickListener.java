/*
 * Click listener for the coin transfer send button. On release it checks the recipient, the amount
 * against the session's minimum and maximum, and the message text, showing an error for the first
 * problem found. Only when GameConfig.offlineMode is true does it close the transfer board and
 * send lobby.transfer_coin; otherwise it shows a not-supported notice.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Sends the transfer request to the server */
class TransferCoinClickListener extends ClickListener {
	final LobbyScreen2 owner;
	/**
	 * Check box whose checked state is sent as is_use_id in the request.
	 */
	private final CheckBox checkBox;

	TransferCoinClickListener(LobbyScreen2 screen, CheckBox box) {
		owner = screen;
		checkBox = box;
	}

	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		if(button == 0) {
			owner.sendButton.setColor(0.8f, 0.8f, 0.8f, 1f);
			return true;
		}
		return false;
	}

	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		owner.sendButton.setColor(1f, 1f, 1f, 1f);
		if(owner.recipientField.getText().equals("")) {
			owner.showError("Bạn chưa nhập người được chuyển xu");
		} else {
			long amount = 0L;
			try {
				// A blank or non-numeric amount leaves amount at 0, so "abc" gets the same
				// invalid-amount error as "0".
				amount = Long.parseLong(owner.amountField.getText());
			} catch(Exception ex) {
			}
			// Zero is rejected first. The bounds checks that follow are inclusive, so an amount
			// equal to maxTransfer or minTransfer passes.
			if(amount == 0L) {
				owner.showError("Bạn chưa nhập số tiền vào hoặc số tiền nhập không hợp lệ.");
			} else if(amount > UserSession.maxTransfer) {
				owner.showError("Số tiền gửi lớn hơn quy định.");
			} else if(amount < UserSession.minTransfer) {
				owner.showError("Số tiền gửi nhỏ hơn quy định.");
			} else if(owner.transferContentField.getText().equals("")) {
				owner.showError("Bạn chưa nhập vào nội dung chuyển!");
			} else {
				if(!GameConfig.offlineMode) {
					owner.showError("Chức năng chuyển xu hiện tại không hỗ trợ. Vui lòng liên hệ CSKH!");
				} else {
					owner.marqueeMain.setVisible(false);
					owner.transferBoard.clearActions();
					owner.transferBoard.addAction(Actions.parallel(
							Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn),
							Actions.alpha(0f, 0.6f, Interpolation.fade)));
					// The board starts closing and the progress notice appears before the request
					// is sent; no reply is awaited here.
					owner.showError("Đang thực hiện chuyển tiền...");
					SFSObject inputData = new SFSObject();
					if(checkBox.isChecked()) {
						inputData.putBool("is_use_id", true);
					} else {
						inputData.putBool("is_use_id", false);
					}
					inputData.putUtfString("user_receive", owner.recipientField.getText());
					inputData.putLong("money_transfer", amount);
					inputData.putUtfString("message", owner.transferContentField.getText());
					owner.gameConnection.send("lobby.transfer_coin", inputData, true);
				}
			}
		}
	}
}
