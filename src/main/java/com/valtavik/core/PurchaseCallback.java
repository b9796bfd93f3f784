/*
 * Handles store events. A completed transaction goes to the game for server verification. A failed
 * purchase is logged and also queued as a Vietnamese message for the player. Install and restore
 * errors are only logged.
 */
package com.valtavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * Store results. A completed purchase goes to the server for verification; the coins are credited
 * only by the server's answer.
 */
class PurchaseCallback implements PurchaseObserver {
	final CasinoGame game;

	PurchaseCallback(CasinoGame game) {
		this.game = game;
	}

	@Override
	public void handleInstall() {
	}

	@Override
	public void handleInstallError(Throwable e) {
		Gdx.app.error("Casino", "purchase setup failed", e);
	}

	/**
	 * Restored transactions are ignored, so earlier purchases are not verified again here.
	 */
	@Override
	public void handleRestore(Transaction[] transactions) {
	}

	@Override
	public void handleRestoreError(Throwable e) {
		Gdx.app.error("Casino", "purchase restore failed", e);
	}

	@Override
	public void handlePurchase(Transaction transaction) {
		game.verifyPurchase(transaction);
	}

	@Override
	public void handlePurchaseError(Throwable e) {
		Gdx.app.error("Casino", "purchase failed", e);
		// The message is queued through addPendingMessage rather than shown directly.
		game.addPendingMessage("Giao dịch không thành công, vui lòng thử lại!");
	}

	/**
	 * A canceled purchase is neither logged nor reported.
	 */
	@Override
	public void handlePurchaseCanceled() {
	}
}
