package com.valtavik.app.services;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;

/**
 * The platform's in-app billing. setup installs the store named by storeName with the offers of
 * config; the observer receives the install result and every purchase.
 */
public interface PurchaseService {
	void setup(String storeName, PurchaseManagerConfig config, PurchaseObserver observer);

	/**
	 * Starts the purchase of the offer with that identifier; the observer receives the result.
	 */
	void purchase(String identifier);
}
