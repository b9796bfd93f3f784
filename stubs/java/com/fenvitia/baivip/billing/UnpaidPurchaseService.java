// Billing stand-in for CasinoGame.purchaseManager: installs at once and never completes a purchase unless a test calls pay().
package com.fenvitia.baivip.billing;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.valtavik.app.services.PurchaseService;

import java.util.Date;

public class UnpaidPurchaseService implements PurchaseService {
    public String storeName;
    public PurchaseManagerConfig config;
    public PurchaseObserver observer;

    @Override
    public void setup(String storeName, PurchaseManagerConfig config, PurchaseObserver observer) {
        this.storeName = storeName;
        this.config = config;
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public void purchase(String identifier) {
        observer.handlePurchaseCanceled();
    }

    public void pay(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName);
        transaction.setOrderId("test-" + System.currentTimeMillis());
        transaction.setPurchaseTime(new Date());
        observer.handlePurchase(transaction);
    }
}
