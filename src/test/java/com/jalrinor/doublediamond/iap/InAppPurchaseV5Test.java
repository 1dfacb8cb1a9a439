/*
 * Runs the in-app purchase wrapper on a Robolectric activity and checks three outcomes. Without
 * granted purchases, coin and subscription flows deliver nothing and raise no error. With
 * BillingClient.setGrantsPurchasesForTest(true), a coin purchase is delivered with its coins
 * multiplied. A granted subscription is delivered and then reported by isSubscribed. Billing
 * answers are posted to the main looper, so each step idles it before any assertion reads the
 * fields the listeners fill.
 */
package com.jalrinor.doublediamond.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseV5Test {

    private Activity mActivity;
    private InAppPurchaseV5 mPurchases;
    private final List<BasePurchaseItem> mDone = new ArrayList<>();
    private final List<Boolean> mSubscribed = new ArrayList<>();
    private int mErrors;

    @Before
    public void setUp() {
        // purchase() takes an Activity, so a fully set-up one is built for each test.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfigManager.getInstance().setDefaultManager(new RemoteDefaultValuesManager(
                mActivity.getResources().getXml(R.xml.remote_config_defaults)));
        mPurchases = new InAppPurchaseV5(mActivity);
        mPurchases.setOnIapConnectListener(() -> { });
        mPurchases.setOnPurchaseResultListener(new OnPurchaseResultListener() {
            @Override
            public void onPurchaseSuccessfulDone(BasePurchaseItem purchaseItem) {
                mDone.add(purchaseItem);
            }

            @Override
            public void onError() {
                mErrors++;
            }
        });
        // Idling runs the callbacks that start() leaves on the main looper, so they finish before
        // the test body begins.
        mPurchases.start();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Both switches are static and outlive a test. They are reset here so a granted-purchase
        // setting or a coin multiplier cannot leak into the next test.
        BillingClient.setGrantsPurchasesForTest(false);
        PurchaseCoinsItem.setCoinsMultiplier(1);
    }

    private SubscriptionItem monthly() {
        return new SubscriptionItem(RemoteConfigManager.getInstance().getRemoveAdsMonthlySku(),
                BasePurchaseItem.PurchaseTypeEnum.SUBSCRIPTION);
    }

    private boolean isSubscribed() {
        // The answer arrives through a callback. Idling lets that callback run, and removing the
        // answer leaves the list empty for the next call.
        mPurchases.isSubscribed(mSubscribed::add);
        ShadowLooper.idleMainLooper();
        return mSubscribed.remove(0);
    }

    @Test
    public void unpaidFlowGrantsNothing() {
        // Both flows end as cancelled by the user. The test expects that outcome to count neither
        // as a purchase nor as an error.
        mPurchases.purchase(mActivity, new PurchaseCoinsItem("coins_tier_1"));
        mPurchases.purchase(mActivity, monthly());
        ShadowLooper.idleMainLooper();

        assertTrue(mDone.isEmpty());
        assertEquals(0, mErrors);
        assertEquals(false, isSubscribed());
    }

    @Test
    public void grantedCoinPurchaseIsDeliveredWithItsCoins() {
        BillingClient.setGrantsPurchasesForTest(true);
        // A multiplier of 2 on 3000 coins gives the expected total of 6000 from getTotalNumCoins.
        PurchaseCoinsItem.setCoinsMultiplier(2);
        PurchaseCoinsItem item = new PurchaseCoinsItem("coins_tier_2");
        item.setNumCoins(3000);

        mPurchases.purchase(mActivity, item);
        ShadowLooper.idleMainLooper();

        assertEquals(1, mDone.size());
        assertEquals(6000, ((PurchaseCoinsItem) mDone.get(0)).getTotalNumCoins());
        assertEquals(0, mErrors);
    }

    @Test
    public void grantedSubscriptionIsRecognised() {
        BillingClient.setGrantsPurchasesForTest(true);
        SubscriptionItem item = monthly();

        mPurchases.purchase(mActivity, item);
        ShadowLooper.idleMainLooper();

        // The listener is expected to get back the same item that was bought. isSubscribed then
        // has to find the subscription that the billing client now owns.
        assertEquals(item, mDone.get(0));
        assertTrue(isSubscribed());
    }
}
