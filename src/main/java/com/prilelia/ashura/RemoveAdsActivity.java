package com.prilelia.ashura;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Sells ad removal through the store's billing service. Only a purchase the store reports is
 * recorded, in PurchasePreferences and GlobalClass.isPurchase. Opened from the main screen's back
 * flow ("EXITFROMAPP" true) it also lets the user leave the app.
 */
public class RemoveAdsActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    static final String PRODUCT_ID = "remove_ads";

    BillingProcessor billingProcessor;
    PurchasePreferences purchasePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        purchasePref = new PurchasePreferences(this);
        // The publisher's licence key is not part of this project, so none is given.
        billingProcessor = new BillingProcessor(this, null, this);

        boolean fromExit = getIntent().getBooleanExtra("EXITFROMAPP", false);
        findViewById(R.id.btnExit).setVisibility(fromExit ? View.VISIBLE : View.GONE);
    }

    public void buyClick(View view) {
        if (!billingProcessor.purchase(this, PRODUCT_ID)) {
            Toast.makeText(this, "The store can't be reached, please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public void exitClick(View view) {
        MainActivity.finishActivity();
        finish();
    }

    private void recordPurchase() {
        purchasePref.setPurchased(true);
        GlobalClass.isPurchase = true;
        Toast.makeText(this, "Ads removed, thank you", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (PRODUCT_ID.equals(productId)) {
            recordPurchase();
        }
    }

    /**
     * Both this and onBillingInitialized mean the owned purchases are now known.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        onBillingInitialized();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, "Purchase failed (" + errorCode + ")", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {
        if (billingProcessor.isPurchased(PRODUCT_ID)) {
            recordPurchase();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        billingProcessor.release();
        super.onDestroy();
    }
}
