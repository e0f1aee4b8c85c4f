/*
 * Wrapper over the BillingPref SharedPreferences file. Each setter writes one key through an
 * editor created once in the constructor and commits it synchronously. Each getter reads its key
 * back, defaulting to false or 0 when the key is absent. It stores the purchase flag, an ad
 * counter, the exit counter used by MainActivity's Back handling, and whether the user tapped Yes
 * on the rate dialog.
 */
package com.prilelia.ashura;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchasePreferences {
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "BillingPref";
    public static final String PURCHASED = "purchased";
    public static final String AD_COUNT = "ad_count";
    public static final String RATE_US = "rate_us_popup";



    public PurchasePreferences(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setPurchased(boolean value) {
        editor.putBoolean(PURCHASED, value);
        editor.commit();
    }


    public boolean getPurchased() {
        return pref.getBoolean(PURCHASED, false);
    }

    public void setAdCount(int value) {
        editor.putInt("ADCOUNT", value);
        editor.commit();
    }


    public int getAdCount() {
        return pref.getInt("ADCOUNT", 0);
    }

    /**
     * Removes every key in the file, including the purchase and rated flags, which then read back
     * as false.
     */
    public void clearStoredData() {
        editor.clear();
        editor.commit();
    }

    public void setExitCount(int value){
        editor.putInt(AD_COUNT, value);
        editor.commit();
    }

    public int getExitCount(){
        return pref.getInt(AD_COUNT, 0);
    }

    public void setRateUs(){
        editor.putBoolean(RATE_US, true);
        editor.commit();
    }

    public boolean getRateUs(){
        return pref.getBoolean(RATE_US, false);
    }

}
