/*
 * Serves the game's settings by key, and reads each one fresh on every call. getString takes
 * Firebase's value only when its source is remote and otherwise asks the default manager. getInt,
 * getLong, getDouble and getBoolean parse that string. Each public getter fixes one key or, for
 * badges and tiers, builds the key from its argument. The shared instance is created lazily.
 * setDefaultManager must run before any getter reaches a key without a fetched value, because
 * mDefaultManager is used without a null check.
 */
package com.jalrinor.doublediamond.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.jalrinor.doublediamond.BigNumber;

/**
 * The game's settings. Each is read by key: Firebase's fetched value when it has one, else the
 * default from res/xml/remote_config_defaults.xml that SplashActivity hands over.
 */
public class RemoteConfigManager {

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static RemoteConfigManager sInstance;

    /**
     * Null until setDefaultManager runs; getString falls back to it for every key that Firebase
     * has not served remotely.
     */
    private RemoteDefaultValuesManager mDefaultManager;

    /**
     * Synchronized, so two threads that call it first at the same time still share one instance.
     */
    public static synchronized RemoteConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteConfigManager();
        }
        return sInstance;
    }

    /**
     * A later call replaces the source for every fallback read after it.
     */
    public void setDefaultManager(RemoteDefaultValuesManager defaultManager) {
        mDefaultManager = defaultManager;
    }

    /**
     * Only VALUE_SOURCE_REMOTE wins. A value that Firebase holds as a static or default value
     * still falls through to the defaults file, and a key that was never fetched and is absent
     * from that file gives null.
     */
    private String getString(String key) {
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue(key);
        if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return value.asString();
        }
        return mDefaultManager.getValue(key);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or on non-integer text such as "2.5".
     */
    private int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    /**
     * Long.parseLong allows values past the int range; null or non-numeric text throws
     * NumberFormatException.
     */
    private long getLong(String key) {
        return Long.parseLong(getString(key));
    }

    /**
     * Double.parseDouble reads "0.99" as 0.99; null text throws NullPointerException, and other
     * unparsable text throws NumberFormatException.
     */
    private double getDouble(String key) {
        return Double.parseDouble(getString(key));
    }

    /**
     * Boolean.parseBoolean never throws: only "true", in any letter case, gives true, so "1",
     * "yes" or a missing key all read as false.
     */
    private boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * The text getters return the raw string, and pass on null when neither source has the key.
     */
    public String getAdBottomBannerId() {
        return getString("ad_bottom_banner_id");
    }

    public String getAdMobAfterBigWinInterstitialID() {
        return getString("admob_after_big_win_interstitial_id");
    }

    public String getAdMobAfterHighScoreCloseID() {
        return getString("admob_after_high_score_close_id");
    }

    public String getAdMobAfterJackpotInterstitialID() {
        return getString("admob_after_jackpot_interstitial_id");
    }

    public String getAdMobAfterVideoAdDeclineInterstitialID() {
        return getString("admob_after_video_ad_decline_interstitial_id");
    }

    public String getAdMobFreeCoinsRewardedVideoID() {
        return getString("admob_free_coins_rewarded_video_id");
    }

    public String getAdMobFreeCoinsVideoInterstitialFallbackID() {
        return getString("admob_free_coins_video_interstitial_fallback_id");
    }

    public String getAdMobPopUpRewardedVideoID() {
        return getString("admob_pop_up_rewarded_video_id");
    }

    public String getAdMobPopUpRewardedVideoInterstitialFallbackID() {
        return getString("admob_pop_up_rewarded_video_interstitial_fallback_id");
    }

    public String getAdMobZeroCoinsVideoId() {
        return getString("admob_zero_coins_video_id");
    }

    public String getAdMobZeroCreditsFallbackInterstitialId() {
        return getString("admob_zero_credits_fallback_interstitial_id");
    }

    public String getAdmobChartboostInitializeAdID() {
        return getString("admob_chartboost_initialize_ad_id");
    }

    public String getBigWinNativeAdvancedAdUnitId() {
        return getString("big_win_native_advanced_ad_unit_id");
    }

    public String getJackpotNativeAdvancedAdUnitId() {
        return getString("jackpot_native_advanced_ad_unit_id");
    }

    public String getMoreAppsURL() {
        return getString("more_apps_url");
    }

    public String getWincrestBannerUrl() {
        return getString("wincrest_banner_url");
    }

    /**
     * InAppPurchaseV5.isSubscribed reads this and the yearly sku on every check and compares them
     * with the product ids of owned subscriptions.
     */
    public String getRemoveAdsMonthlySku() {
        return getString("remove_ads_monthly_sku");
    }

    public String getRemoveAdsYearlySku() {
        return getString("remove_ads_yearly_sku");
    }

    public String getRemoveAdsPopupTitle() {
        return getString("remove_ads_popup_title");
    }

    public String getRemoveAdsPopupSubtitle() {
        return getString("remove_ads_popup_subtitle");
    }

    public String getRemoveAdsPopupPositiveButtonText() {
        return getString("remove_ads_popup_positive_button_text");
    }

    public String getRemoveAdsPopupNegativeButtonText() {
        return getString("remove_ads_popup_negative_button_text");
    }

    public String getRemoveAdsPopupItemMonthlyTextFirstLine() {
        return getString("remove_ads_popup_item_monthly_text_first_line");
    }

    public String getRemoveAdsPopupItemMonthlyTextSecondLine() {
        return getString("remove_ads_popup_item_monthly_text_second_line");
    }

    public String getRemoveAdsPopupItemYearlyTextFirstLine() {
        return getString("remove_ads_popup_item_yearly_text_first_line");
    }

    public String getRemoveAdsPopupItemYearlyTextSecondLine() {
        return getString("remove_ads_popup_item_yearly_text_second_line");
    }

    /**
     * Each int getter throws when its text is missing or is not a whole number, so a bad value
     * surfaces at the first call that reads it.
     */
    public int getAmountOfCreditsForInvites() {
        return getInt("amount_of_credits_for_invites");
    }

    public int getBetMultiplierToGetBigWin() {
        return getInt("bet_multiplier_to_get_big_win");
    }

    public int getBigWinNumSecondsDisappear() {
        return getInt("big_win_num_seconds_disappear");
    }

    public int getJackPotNumSecondsDisappear() {
        return getInt("jackpot_num_seconds_disappear");
    }

    public int getBigWinShowAdIncrement() {
        return getInt("big_win_show_ad_increment");
    }

    public int getJackpotShowAdIncrement() {
        return getInt("jackpot_show_ad_increment");
    }

    public int getBonusTimerAnimationDurationMillis() {
        return getInt("bonus_timer_animation_duration_millis");
    }

    public int getBonusTimerBonusAmount() {
        return getInt("bonus_timer_bonus_amount");
    }

    public int getBonusTimerIntervalMinutes() {
        return getInt("bonus_timer_interval_minutes");
    }

    public int getDailyBonusAmount() {
        return getInt("daily_bonus_amount");
    }

    public int getCoinsPurchaseMultiplier() {
        return getInt("coins_purchase_multiplier");
    }

    public int getDifficultyLevelStart() {
        return getInt("difficulty_level_start");
    }

    public int getDifficultyLevelEnd() {
        return getInt("difficulty_level_end");
    }

    public int getDifficultyLevelAtOneTrillion() {
        return getInt("difficulty_level_at_one_trillion");
    }

    public int getDifficultyLevelStepNumberOfSpins() {
        return getInt("difficulty_level_step_number_of_spins");
    }

    public int getFreeCoinsAdditionalViewsAmountIncrement() {
        return getInt("free_coins_additional_views_amount_increment");
    }

    public int getFreeCoinsSessionBeginAmount() {
        return getInt("free_coins_session_begin_amount");
    }

    public int getFreeCreditsCountdownAmount() {
        return getInt("free_credits_countdown_amount");
    }

    public int getMaxNumberOfVideoWatchesPerDay() {
        return getInt("max_number_of_video_watches_per_day");
    }

    public int getMaxNumberOfFreeCoinsVideoPer24Hours() {
        return getInt("max_number_of_free_coins_video_per_24_hours");
    }

    public int getNumHoursFreeCreditsCountDownTime() {
        return getInt("num_hours_free_credits_count_down_time");
    }

    public int getNumSpinsFirstSessionRewardedVideoPopUp() {
        return getInt("num_spins_first_session_rewarded_video_pop_up");
    }

    public int getNumSpinsRewardedVideoPopUpAfterNoThanks() {
        return getInt("num_spins_rewarded_video_pop_up_after_no_thanks");
    }

    public int getNumberOfMinutesMultiplierPoints() {
        return getInt("number_of_minutes_multiplier_points");
    }

    public int getNumberOfSpinsToInviteFriends() {
        return getInt("number_of_spins_to_invite_friends");
    }

    public int getRewardedVideoPopUpMultiplier() {
        return getInt("rewarded_video_pop_up_multiplier");
    }

    public int getZeroCreditNumberOfFreeCreditsForVideoWatch() {
        return getInt("zero_credit_number_of_free_credits_for_video_watch");
    }

    /**
     * The only setting read as a long, so it may exceed the int range.
     */
    public long getStartingCredits() {
        return getLong("starting_credits");
    }

    public double getSpinButtonPulseSpeedSeconds() {
        return getDouble("spin_button_pulse_speed_seconds");
    }

    public double getPriceSubscriptionMonthly() {
        return getDouble("price_subscription_monthly");
    }

    public double getPriceSubscriptionYearly() {
        return getDouble("price_subscription_yearly");
    }

    /**
     * Like every boolean getter below, this reads false for any text other than true.
     */
    public boolean getMoreCoinsButtonNameBuyCoins() {
        return getBoolean("more_coins_button_name_buy_coins");
    }

    public boolean shouldAllowBonusTimer() {
        return getBoolean("allow_bonus_timer");
    }

    public boolean shouldShowFreeCoinsButton() {
        return getBoolean("show_free_coins_button");
    }

    public boolean shouldShowMaxVideoWatches() {
        return getBoolean("show_max_video_watches");
    }

    public boolean shouldShowRewardedVideoPopUp() {
        return getBoolean("show_rewarded_video_pop_up");
    }

    public boolean shouldShowNativeAdUnitBigWin() {
        return getBoolean("show_native_ad_unit_big_win");
    }

    public boolean shouldShowNativeAdUnitJackpot() {
        return getBoolean("show_native_ad_unit_jackpot");
    }

    public boolean getZeroCreditWatchVideoOn() {
        return getBoolean("zero_credit_watch_video_on");
    }

    public boolean shouldSpinButtonGlow() {
        return getBoolean("spin_button_glow");
    }

    public boolean shouldShowInterstitialAdAfterHighScores() {
        return getBoolean("show_interstitial_ad_after_high_scores");
    }

    public boolean shouldShowMoreCoinsButton() {
        return getBoolean("show_more_coins_button");
    }

    public boolean shouldShowShowMoreGamesSlider() {
        return getBoolean("show_more_games_slider");
    }

    public boolean shouldShowFreeCreditsCountdown() {
        return getBoolean("show_free_credits_countdown");
    }

    public boolean shouldShowInterstitialIfNoThanks() {
        return getBoolean("show_interstitial_if_no_thanks");
    }

    /**
     * Builds the key from the badge: badge key "gold" reads credits_threshold_for_badge_gold, and
     * that text is passed to BigNumber.
     */
    public BigNumber getCreditsThresholdForBadge(String badgeKey) {
        return new BigNumber(getString("credits_threshold_for_badge_" + badgeKey));
    }

    /**
     * Same key scheme as the threshold, with the credits_bonus_for_badge_ prefix.
     */
    public BigNumber getCreditsBonusForBadge(String badgeKey) {
        return new BigNumber(getString("credits_bonus_for_badge_" + badgeKey));
    }

    /**
     * Tier keys put the number in the middle: tier 3 reads tier_3_coin_purchase_num_coins.
     */
    public int getTierCoinPurchaseNumCoins(int tier) {
        return getInt("tier_" + tier + "_coin_purchase_num_coins");
    }

    /**
     * Same scheme: tier 3 reads tier_3_coin_purchase_amount as a double.
     */
    public double getTierCoinPurchaseAmount(int tier) {
        return getDouble("tier_" + tier + "_coin_purchase_amount");
    }

    /**
     * Reads false for a tier whose key is missing from both sources, since parseBoolean turns null
     * into false.
     */
    public boolean getTierCoinPurchaseShow(int tier) {
        return getBoolean("tier_" + tier + "_coin_purchase_show");
    }

    /**
     * Tier 3 reads tier_3_purchase_sku; the result is null for a tier with no value in either
     * source.
     */
    public String getTierPurchaseSKU(int tier) {
        return getString("tier_" + tier + "_purchase_sku");
    }
}
