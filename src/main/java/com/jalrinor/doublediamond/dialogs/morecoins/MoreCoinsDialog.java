/*
 * Shows the coin shop popup. Its tiers come from remote config: up to seven, each filtered and
 * then sorted into a ListAdapter. The popup has a buy-now button and, when allowed, a free-coins
 * button that plays a rewarded video. If the video fails to load, a fallback interstitial grants
 * the same reward when it closes. Each reward reports an amount that grows with the static
 * sFreeCoinsWinningCount, lowers a stored count of remaining videos and stamps the watch time. A
 * later onCreate compares that stamp to refill the count after 24 hours. Both listener setters
 * have to be called before a purchase or reward arrives, because they are invoked without null
 * checks.
 */
package com.jalrinor.doublediamond.dialogs.morecoins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.adapters.ListAdapter;
import com.jalrinor.doublediamond.ads.Interstitial;
import com.jalrinor.doublediamond.ads.OnInterstitialListener;
import com.jalrinor.doublediamond.ads.OnRewardedVideoListener;
import com.jalrinor.doublediamond.ads.RewardedVideo;
import com.jalrinor.doublediamond.iap.OnFreeCoinsRewardListener;
import com.jalrinor.doublediamond.iap.OnPurchaseListener;
import com.jalrinor.doublediamond.iap.PurchaseCoinsItem;
import com.jalrinor.doublediamond.iap.PurchaseCoinsItemComparator;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.FirebaseEventSender;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;
import com.jalrinor.doublediamond.utils.TimeChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MoreCoinsDialog extends Dialog {

    /**
     * Static, so the count is shared by every MoreCoinsDialog in the process and keeps growing
     * across dialogs until the process ends.
     */
    private static int sFreeCoinsWinningCount = 0;

    private RewardedVideo mFreeCoinsRewardedVideo;
    private Interstitial mFreeCoinsFallBackInterstitial;

    private Context mContext;
    private OnPurchaseListener mOnPurchaseListener;
    private ListAdapter mListAdapter;
    private OnFreeCoinsRewardListener mOnFreeCoinsRewardListener;
    /**
     * Starts from the constructor argument, but checkFreeCoinsVideoCount can force it to true when
     * no free videos are left.
     */
    private boolean mOnlyBuyNowButton;

    /**
     * Remote config tiers are numbered from 1 to this value inclusive.
     */
    private static final int PURCHASE_ITEMS_COUNT = 7;

    public MoreCoinsDialog(Context context, boolean onlyBuyNowButton) {
        super(context, R.style.NoTitleNoBackground);
        mContext = context;
        mOnlyBuyNowButton = onlyBuyNowButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_coins_popup);
        setCancelable(true);
        // This runs before initUI so that checkFreeCoinsVideoCount sees a refilled count rather
        // than an exhausted one.
        resetMaxVideoWatchesIfNeeded();

        initUI();
        initFreeCoinsRewardedVideo();
    }

    private void resetMaxVideoWatchesIfNeeded() {
        SharedPreferencesManager sharedPrefsMgr = new SharedPreferencesManager(mContext);
        long lastTimeWatched = sharedPrefsMgr.getLastTimeWatchedFreeCoinsVideos();

        TimeChecker timeChecker = new TimeChecker();
        // Every reward restamps the watch time, so the 24 hours are counted from the latest watch,
        // not the first. When the check passes, the count is set to the remote maximum and not
        // added to.
        if (timeChecker.isOlderThan24Hours(lastTimeWatched)) {
            RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
            int maxNumberOfWatches = remoteConfig.getMaxNumberOfFreeCoinsVideoPer24Hours();
            sharedPrefsMgr.setFreeCoinsVideoCountLeft(maxNumberOfWatches);
        }
    }

    public void setOnFreeCoinsRewardListener(OnFreeCoinsRewardListener onFreeCoinsRewardListener) {
        mOnFreeCoinsRewardListener = onFreeCoinsRewardListener;
    }

    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener) {
        mOnPurchaseListener = onPurchaseListener;
    }

    private void initFreeCoinsRewardedVideo() {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        String id = remoteConfig.getAdMobFreeCoinsRewardedVideoID();
        mFreeCoinsRewardedVideo = new RewardedVideo(mContext, id);
        // A completed video and a closed fallback interstitial grant the same reward through the
        // same three steps. Closing the video without a reward does nothing.
        mFreeCoinsRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onFailedToLoad() {
                showFreeCoinsFallbackInterstitial();
            }

            @Override
            public void onRewarded() {
                showYouWonFreeCoinsAlert();
                reduceNumberOfFreeCoinsVideos();
                updateTimeLastWatchFreeCoinsVideos();
            }

            @Override
            public void onClosed() {
            }
        });
    }

    private void showFreeCoinsFallbackInterstitial() {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        String id = remoteConfig.getAdMobFreeCoinsVideoInterstitialFallbackID();
        // A new interstitial is created and played on each load failure, with the ad unit ID taken
        // from remote config.
        mFreeCoinsFallBackInterstitial = new Interstitial(mContext, id);
        mFreeCoinsFallBackInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                showYouWonFreeCoinsAlert();
                reduceNumberOfFreeCoinsVideos();
                updateTimeLastWatchFreeCoinsVideos();
                // After the reward, the listeners are detached and the field is nulled, so
                // unregisterReceivers skips this interstitial from then on.
                mFreeCoinsFallBackInterstitial.detachListeners();
                mFreeCoinsFallBackInterstitial = null;
            }
        });
        mFreeCoinsFallBackInterstitial.play();
    }

    private void updateTimeLastWatchFreeCoinsVideos() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferencesManager sharedPrefsMgr = new SharedPreferencesManager(mContext);
        sharedPrefsMgr.setLastTimeWatchedFreeCoinsVideos(currentTimeMillis);
    }

    private void reduceNumberOfFreeCoinsVideos() {
        SharedPreferencesManager sharedPrefsMgr = new SharedPreferencesManager(mContext);
        int videoCountLeft = sharedPrefsMgr.getFreeCoinsVideoCountLeft();
        // This is a plain read-decrement-write on the stored count; for example, 3 left becomes 2.
        sharedPrefsMgr.setFreeCoinsVideoCountLeft(videoCountLeft - 1);
    }

    private void showYouWonFreeCoinsAlert() {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        int freeCoinsSessionBeginAmount = remoteConfig.getFreeCoinsSessionBeginAmount();
        int freeCoinsAdditionalViewsAmountIncrement = remoteConfig.getFreeCoinsAdditionalViewsAmountIncrement();
        // For example, with a begin amount of 100 and an increment of 50, the first reward in a
        // process gives 100 and reports 150 for next time. The second gives 150 and reports 200.
        int freeCoinsAmountWon = freeCoinsSessionBeginAmount + sFreeCoinsWinningCount * freeCoinsAdditionalViewsAmountIncrement;
        int freeCoinsAmountNextTime = freeCoinsAmountWon + freeCoinsAdditionalViewsAmountIncrement;
        mOnFreeCoinsRewardListener.onFreeCoinsRewarded(freeCoinsAmountWon, freeCoinsAmountNextTime);
        // The increment comes after the callback, so the amount just reported uses the count from
        // before this reward.
        sFreeCoinsWinningCount++;
    }

    private void initUI() {
        // The multiplier is set on PurchaseCoinsItem first, so it is in place before setupTitle
        // reads getPercent and before the tier items are built.
        setMultiplierForAllItems();
        setupTitle();

        ArrayList<PurchaseCoinsItem> coinsList = purchaseItems();
        ListView resultsListView = findViewById(R.id.list_view_coins_content);
        mListAdapter = new ListAdapter(mContext, coinsList);
        resultsListView.setAdapter(mListAdapter);

        ImageButton btnClose = findViewById(R.id.img_btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This has to run before the button choice below, because it may switch mOnlyBuyNowButton
        // to true and so hide the free-coins button.
        checkFreeCoinsVideoCount();

        if (mOnlyBuyNowButton) {
            addBuyNowButtonOnCenter();
        } else {
            RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
            boolean shouldShowFreeCoinsButton = remoteConfig.shouldShowFreeCoinsButton();

            // The two buttons share linearLayout3 side by side. In every other case a single
            // buy-now button is centered.
            if (shouldShowFreeCoinsButton) {
                addBuyNowButton();
                addFreeCoinsButton();
            } else {
                addBuyNowButtonOnCenter();
            }
        }
    }

    private void checkFreeCoinsVideoCount() {
        SharedPreferencesManager sharedPrefMgr = new SharedPreferencesManager(mContext);
        int videosLeftToWatch = sharedPrefMgr.getFreeCoinsVideoCountLeft();
        if (videosLeftToWatch < 1) {
            mOnlyBuyNowButton = true;
        }
    }

    private void addFreeCoinsButton() {
        ImageButton button = new ImageButton(mContext);
        button.setBackgroundResource(0);
        button.setImageResource(R.drawable.popup_free_coins);
        // A width of 0 with weight 1 makes this button share the row equally with the weighted
        // buy-now button.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        button.setLayoutParams(lp);
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout buttonsLayout = findViewById(R.id.linearLayout3);
        buttonsLayout.addView(button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseEventSender firebaseEventSender = new FirebaseEventSender(mContext);
                firebaseEventSender.sendFreeCoinsButton();
                // The video is played and the popup is dismissed right away. The reward callbacks
                // still run later through the listener on mFreeCoinsRewardedVideo.
                mFreeCoinsRewardedVideo.play();
                dismiss();
            }
        });
    }

    private void addBuyNowButton() {
        ImageButton button = new ImageButton(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        button.setLayoutParams(lp);
        button.setImageResource(R.drawable.popup_buy_now);
        button.setBackgroundResource(0);
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout buttonsLayout = findViewById(R.id.linearLayout3);
        buttonsLayout.addView(button);

        button.setOnClickListener(mOnBuyNowClickListener);
    }

    private void addBuyNowButtonOnCenter() {
        ImageButton button = new ImageButton(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes pixels, so the 10-pixel top gap is not scaled by screen density.
        lp.setMargins(0, 10, 0, 0);
        button.setLayoutParams(lp);
        button.setImageResource(R.drawable.popup_buy_now);
        button.setBackgroundResource(0);
        button.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout buttonsLayout = findViewById(R.id.linearLayout3);
        // Centering the layout's gravity is what places the wrap-content button in the middle,
        // since this variant has no weight.
        buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonsLayout.addView(button);

        button.setOnClickListener(mOnBuyNowClickListener);
    }

    private void setupTitle() {
        TextView title = findViewById(R.id.imageViewTitle);
        int percent = PurchaseCoinsItem.getPercent();
        title.setText(mContext.getString(R.string.free_coins_title, percent));
        // The typeface is loaded from the assets folder on each call to setupTitle.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/yuexoticb.ttf");
        title.setTypeface(font);
    }

    private ArrayList<PurchaseCoinsItem> purchaseItems() {
        ArrayList<PurchaseCoinsItem> coinsList = new ArrayList<>();
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();

        // Tiers whose show flag is false are skipped, so the list can hold anywhere from zero to
        // seven items.
        for (int i = 1; i <= PURCHASE_ITEMS_COUNT; ++i) {
            boolean shouldShowItem = remoteConfig.getTierCoinPurchaseShow(i);

            if (shouldShowItem) {
                int numCoins = remoteConfig.getTierCoinPurchaseNumCoins(i);
                double priceInDollars = remoteConfig.getTierCoinPurchaseAmount(i);
                String tierSKU = remoteConfig.getTierPurchaseSKU(i);
                PurchaseCoinsItem purchaseCoinsItem = new PurchaseCoinsItem(tierSKU);
                purchaseCoinsItem.setNumCoins(numCoins);
                purchaseCoinsItem.setPrice(priceInDollars);
                coinsList.add(purchaseCoinsItem);
            }
        }

        Comparator<PurchaseCoinsItem> purchaseCoinsItemComparator = new PurchaseCoinsItemComparator();
        // The order shown in the list comes from PurchaseCoinsItemComparator, not from the tier
        // numbers.
        Collections.sort(coinsList, purchaseCoinsItemComparator);

        return coinsList;
    }

    private double setMultiplierForAllItems() {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        int multiplier = remoteConfig.getCoinsPurchaseMultiplier();
        // The multiplier is set statically on PurchaseCoinsItem, so every item shares it. The
        // returned percent is the same value setupTitle reads.
        PurchaseCoinsItem.setCoinsMultiplier(multiplier);
        return PurchaseCoinsItem.getPercent();
    }

    /**
     * Both buy-now layouts share this listener. It buys whatever item the adapter reports as
     * selected, then closes the popup.
     */
    private View.OnClickListener mOnBuyNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FirebaseEventSender firebaseEventSender = new FirebaseEventSender(mContext);
            firebaseEventSender.sendBuyNowButton();
            PurchaseCoinsItem purchaseCoinsItem = mListAdapter.getSelectedPurchaseCoinsItem();
            mOnPurchaseListener.purchase(purchaseCoinsItem);
            dismiss();
        }
    };

    public void unregisterReceivers() {
        Context context = getContext();

        // The interstitial exists only after a failed video load and is nulled again once it
        // closes. The rewarded video is null until onCreate has run.
        if (mFreeCoinsFallBackInterstitial != null) {
            mFreeCoinsFallBackInterstitial.pause(context);
        }

        if (mFreeCoinsRewardedVideo != null) {
            mFreeCoinsRewardedVideo.pause(context);
        }
    }
}
