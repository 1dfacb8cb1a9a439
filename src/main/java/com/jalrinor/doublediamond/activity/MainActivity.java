/*
 * Runs the slot-machine screen. The bet and spin buttons start three wheels, and when the last
 * wheel stops, getResult scores the spin, animates credits and winnings, and decides which
 * follow-up popups and ads to queue. Dialogs, interstitials and rewarded videos that must not
 * overlap go into mPopupQueue through enqueue. showPopupable shows them one at a time: its dismiss
 * callback polls the next entry, and the game buttons are re-enabled once the queue is empty.
 * Credits live in Session, which calls back onScoreChanged so the experience badges, the credits
 * text and the home dialog stay in step. Lifecycle methods drive the rest: onCreate builds the
 * managers, onStart queues pending bonuses and starts the bonus timer, onResume and onPause
 * register receivers and pause ads, and onStop cancels the timer and saves state.
 */
package com.jalrinor.doublediamond.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.BonusAlarmReceiver;
import com.jalrinor.doublediamond.MyApplication;
import com.jalrinor.doublediamond.MyDateFormatter;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.ScoreTextView;
import com.jalrinor.doublediamond.Sounds;
import com.jalrinor.doublediamond.abbreviation.BetAbbreviator;
import com.jalrinor.doublediamond.abbreviation.CreditsAbbreviator;
import com.jalrinor.doublediamond.abbreviation.WinningsAbbreviator;
import com.jalrinor.doublediamond.adapters.SlotAdapter;
import com.jalrinor.doublediamond.ads.Interstitial;
import com.jalrinor.doublediamond.ads.OnInterstitialListener;
import com.jalrinor.doublediamond.ads.OnRewardedVideoListener;
import com.jalrinor.doublediamond.ads.RewardedVideo;
import com.jalrinor.doublediamond.bonustimer.BonusTimer;
import com.jalrinor.doublediamond.bonustimer.OnBonusTimerAnimationListener;
import com.jalrinor.doublediamond.bonustimer.OnBonusTimerClaimListener;
import com.jalrinor.doublediamond.bonustimer.OnBonusTimerListener;
import com.jalrinor.doublediamond.dailybonuses.DailyBonusScheduler;
import com.jalrinor.doublediamond.dialogs.Alerts;
import com.jalrinor.doublediamond.dialogs.BlueProgressDialog;
import com.jalrinor.doublediamond.dialogs.RemoveAdsDialog;
import com.jalrinor.doublediamond.dialogs.badgechanged.BadgeDownDialog;
import com.jalrinor.doublediamond.dialogs.badgechanged.BadgeUpDialog;
import com.jalrinor.doublediamond.dialogs.badgechanged.OnBadgeUpBonusCollectListener;
import com.jalrinor.doublediamond.dialogs.betincreaseddialog.BetIncreasedDialog;
import com.jalrinor.doublediamond.dialogs.betincreaseddialog.OnBetIncreasedDialogListener;
import com.jalrinor.doublediamond.dialogs.bettoolarge.BetTooLargeDialog;
import com.jalrinor.doublediamond.dialogs.bonustimerdialog.BonusTimerDialog;
import com.jalrinor.doublediamond.dialogs.coinspurchased.CoinsPurchasedAlertDialog;
import com.jalrinor.doublediamond.dialogs.creditspopup.CreditsPopupDialog;
import com.jalrinor.doublediamond.dialogs.dailyBonus.DailyBonusDialog;
import com.jalrinor.doublediamond.dialogs.invitefriendsdialog.InviteFriendsDialog;
import com.jalrinor.doublediamond.dialogs.largewin.LargeWinDialog;
import com.jalrinor.doublediamond.dialogs.largewin.LargeWinTypeEnum;
import com.jalrinor.doublediamond.dialogs.largewin.OnLargeWinDismissListener;
import com.jalrinor.doublediamond.dialogs.morecoins.MoreCoinsDialog;
import com.jalrinor.doublediamond.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.doublediamond.dialogs.queue.PopupContainer;
import com.jalrinor.doublediamond.dialogs.queue.Popupable;
import com.jalrinor.doublediamond.dialogs.rewardedvideo.OnWatchRewardedVideoListener;
import com.jalrinor.doublediamond.dialogs.rewardedvideo.WatchRewardedVideoDialog;
import com.jalrinor.doublediamond.dialogs.startdialog.HomeContract;
import com.jalrinor.doublediamond.dialogs.startdialog.HomeDialogPresenter;
import com.jalrinor.doublediamond.dialogs.startdialog.IStartDialogCallback;
import com.jalrinor.doublediamond.dialogs.startdialog.view.HomeDialog;
import com.jalrinor.doublediamond.dialogs.updateavailable.OnUpdateClickListener;
import com.jalrinor.doublediamond.dialogs.updateavailable.UpdateAvailableDialog;
import com.jalrinor.doublediamond.dialogs.youwonfreecoins.YouWonFreeCoinsDialog;
import com.jalrinor.doublediamond.dialogs.zerocoins.OnWatchZeroCoinsVideoListener;
import com.jalrinor.doublediamond.dialogs.zerocoins.ZeroCoinsBonusDialog;
import com.jalrinor.doublediamond.dialogs.zerocoins.ZeroCoinsTimerDialog;
import com.jalrinor.doublediamond.gamemodel.BetManager;
import com.jalrinor.doublediamond.gamemodel.DifficultyManager;
import com.jalrinor.doublediamond.gamemodel.OnBetIncreaseListener;
import com.jalrinor.doublediamond.gamemodel.OnLevelIncreaseListener;
import com.jalrinor.doublediamond.gamemodel.ScoreManager;
import com.jalrinor.doublediamond.gamemodel.Winning;
import com.jalrinor.doublediamond.iap.AdsPolicy;
import com.jalrinor.doublediamond.iap.BasePurchaseItem;
import com.jalrinor.doublediamond.iap.InAppPurchaseV5;
import com.jalrinor.doublediamond.iap.InAppPurchases;
import com.jalrinor.doublediamond.iap.OnBuyCoinsListener;
import com.jalrinor.doublediamond.iap.OnFreeCoinsRewardListener;
import com.jalrinor.doublediamond.iap.OnIapConnectListener;
import com.jalrinor.doublediamond.iap.OnPurchaseListener;
import com.jalrinor.doublediamond.iap.OnPurchaseResultListener;
import com.jalrinor.doublediamond.iap.PurchaseCoinsItem;
import com.jalrinor.doublediamond.iap.SubscriptionItem;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.scoreupdate.OnScoreUpdateListener;
import com.jalrinor.doublediamond.scoreupdate.ScoreUpdateAnimation;
import com.jalrinor.doublediamond.utils.Animations;
import com.jalrinor.doublediamond.utils.Connectivity;
import com.jalrinor.doublediamond.utils.Constants;
import com.jalrinor.doublediamond.utils.FirebaseEventSender;
import com.jalrinor.doublediamond.utils.ImgViewGlower;
import com.jalrinor.doublediamond.utils.NativeAdvancedAdPopulator;
import com.jalrinor.doublediamond.utils.OnScoreChangeListener;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;
import com.jalrinor.doublediamond.wheel.OnWheelScrollListener;
import com.jalrinor.doublediamond.wheel.WheelView;
import com.jalrinor.doublediamond.xpsystem.Badge;
import com.jalrinor.doublediamond.xpsystem.ExperienceCalculator;
import com.jalrinor.doublediamond.xpsystem.OnBadgeChangeListener;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Random;

/**
 * The activity is the listener for almost every component it creates: the wheels, the bet and
 * difficulty managers, score animations, the purchase flow, the bonus timer, many dialogs and
 * Session. Most public methods here are therefore callbacks rather than entry points called by
 * other code.
 */
public class MainActivity extends Activity implements OnWatchRewardedVideoListener, View.OnClickListener,
        OnWheelScrollListener, OnWatchZeroCoinsVideoListener, OnLevelIncreaseListener, OnBetIncreaseListener, OnBetIncreasedDialogListener, OnLargeWinDismissListener, OnScoreUpdateListener, OnFreeCoinsRewardListener, IStartDialogCallback, OnPurchaseListener, OnBuyCoinsListener, OnPurchaseResultListener, OnIapConnectListener, OnBonusTimerListener, OnBonusTimerClaimListener, OnBonusTimerAnimationListener, OnScoreChangeListener, OnBadgeChangeListener, OnBadgeUpBonusCollectListener {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until that call, so
     * nothing that touches them may run earlier in onCreate.
     */
    @BindView(R.id.text_timer_bonus)
    TextView mBonusTimerTxtView;
    @BindView(R.id.txt_credits)
    ScoreTextView mCreditsTxtView;
    @BindView(R.id.txt_winnings)
    ScoreTextView mWinningTxtView;
    @BindView(R.id.txt_bet)
    ScoreTextView mBetTxtView;
    @BindView(R.id.native_add_layout_root)
    FrameLayout mNativeAdRootLayout;
    @BindView(R.id.layout_linear_bonus_timer)
    LinearLayout mBonusTimerLinearLayout;
    @BindView(R.id.view_center_line)
    View mCenterLineView;


    /**
     * Holds the popups waiting to be shown. enqueue only adds to it, and nothing appears on screen
     * until showPopupable polls an entry. The order of removal follows PopupContainer's ordering
     * of the priority numbers passed to enqueue, which range from 1 to 13 across this class, not
     * the order of insertion.
     */
    private Queue<PopupContainer> mPopupQueue;

    /**
     * Latest big-win or jackpot dialog, kept so onScoresUpdateFinished can start its dismiss timer
     * and onDestroy can dismiss it.
     */
    private LargeWinDialog mLargeWinDialog;
    private BetTooLargeDialog mBetTooLargeDialog;
    /**
     * Created lazily in showZeroCoinsDialog and cleared by its own dismiss listener, so one
     * instance is held at a time. onPause detaches its listeners while it is showing, and a coin
     * purchase dismisses it.
     */
    private ZeroCoinsTimerDialog mZeroCoinsTimerDialog;
    private DailyBonusDialog mDailyBonusDialog;
    /**
     * The same instance is used whether it is queued or shown directly, through
     * initBonusTimerDialog. Its dismiss listener sets the field back to null, so the next timer
     * expiry builds a fresh dialog.
     */
    BonusTimerDialog mBonusTimerDialog;
    BlueProgressDialog mBlueProgressDialog;
    private HomeContract.Presenter mHomeDialogPresenter;
    private WatchRewardedVideoDialog mWatchRewardedVideoDialog;
    private CreditsPopupDialog mCreditsPopupDialog;
    /**
     * The rewarded video is built once in onCreate and reused. Each interstitial is rebuilt
     * whenever it is needed, and most are nulled again in their onClosed callback after detaching
     * listeners. onPause pauses whichever of them are non-null.
     */
    private RewardedVideo mWatchNowRewardedVideo;
    private Interstitial mNotNowInterstitial;
    private Interstitial mWatchNowFallbackInterstitial;
    private Interstitial mAfterJackpotInterstitial;
    private Interstitial mAfterBigWinInterstitial;
    private Interstitial mAfterHighScoreInterstitial;
    private MoreCoinsDialog mMoreCoinsDialog;


    /**
     * Session holds credits, winnings and spin counters and is shared through getInstance. This
     * activity registers for credit changes in onCreate and unregisters in onDestroy.
     */
    private Session mSession;
    private Sounds mSounds;

    /**
     * Result holder for the current spin. spinSlots replaces it before the wheels move so spinSlot
     * can flag blanks on it, and getResult fills in the stopped positions and hands it to
     * ScoreManager.
     */
    private Winning mWinning;
    private ScoreManager mScoresManager;
    private DifficultyManager mDifficultyManager;
    private BetManager mBetManager;

    private ExperienceCalculator mExperienceCalculator;

    /**
     * Set by the rewarded video's onRewarded and read in its onClosed. The multiplier is granted
     * only if a reward event arrived before the ad closed.
     */
    private boolean mDoStartTimer;
    /**
     * True while the multiplier countdown runs. During that time incrementSpinsCount stops
     * counting session spins and shouldShowRewardedVideoPopup refuses to offer another video.
     */
    private boolean mDontTakeSpinsIntoAccount;
    /**
     * Number of session spins between rewarded video offers. It starts from the first-session
     * config value and is replaced by the after-no-thanks value in onNotNow; zero turns the offer
     * off.
     */
    private int mRewardedVideoSpinsStep;
    /**
     * Counts big wins for interstitial frequency; shouldShowInterstitialAfterBigWin reads it, just
     * as the jackpot check reads mJackpotCounter.
     */
    private int mBigWinCounter;
    /**
     * Guards the asynchronous native ad callback. showNativeAd sets it and hideNativeAd clears it,
     * so an ad that finishes loading after the large win dialog was dismissed is not shown.
     */
    private boolean mShowNativeAd = false;
    /**
     * Null when spin button pulsing is disabled by remote config; each use checks for null before
     * calling glow or stop.
     */
    private ImgViewGlower mGlower;
    /**
     * True from the start of a spin in spinSlots until the last wheel stops. Bonus timer and daily
     * bonus events that arrive in between queue their dialogs instead of showing them over the
     * spinning wheels.
     */
    private boolean mIsSpinning;

    /**
     * Countdown for the temporary score multiplier; onDestroy cancels it and resets the
     * multiplier.
     */
    private CountDownTimer mDoubleCoinsTimer;

    private InAppPurchases mMyInAppPurchases;


    // these fields are used on the first jackpot
    // or first big win
    private boolean mIsFirstJackpot = true;
    private boolean mIsFirstBigWin = true;
    private int mJackpotCounter;
    private ScoreUpdateAnimation mWinningUpdateAnimation;
    private ScoreUpdateAnimation mCreditsUpdateAnimation;
    private HomeDialog mHomeDialog;
    private BonusTimer mBonusTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // 11 matches PriorityQueue's default initial capacity, and the queue grows past it as
        // needed. It must exist before setupExperienceCalculator, whose initial updateExperience
        // may call back into onBadgeIncreased and enqueue a badge dialog.
        mPopupQueue = new PriorityQueue<>(11);


        // Session must be fetched before setupExperienceCalculator, which reads the stored credits
        // from it.
        mSession = Session.getInstance(this);
        mSession.addOnCreditsChangeListener(this);

        setupExperienceCalculator();

        // The bet manager must exist before setupScoreTextView, because updateBetText reads its
        // current bet.
        mBetManager = new BetManager(MainActivity.this);
        mBetManager.setOnBetIncreaseListener(this);

        mDifficultyManager = new DifficultyManager(this);
        mDifficultyManager.setOnLevelIncreaseListener(this);

        mSounds = new Sounds(this);

        // Builds the three wheels and the button listeners; wheel 3 registers this activity as its
        // scrolling listener.
        initUI();

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.setScreenName("Main Screen");
        // Enable advertising features.
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        // A first Winning for ScoreManager; every spin replaces it in spinSlots.
        mWinning = new Winning();

        mScoresManager = new ScoreManager(mWinning);


        mDontTakeSpinsIntoAccount = false;

        mSession.increaseLaunchCount();
        // The rate prompt appears only on the launch where the count equals exactly 3, not on any
        // later launch.
        if (mSession.getLaunchCount() == 3) {
            Alerts alerts = new Alerts(this);
            alerts.showRateAlert();
        }

        // Step used until the player declines an offer; see onNotNow.
        mRewardedVideoSpinsStep = RemoteConfigManager.getInstance().getNumSpinsFirstSessionRewardedVideoPopUp();
        mBigWinCounter = 0;
        mJackpotCounter = 0;

        // The purchase connection starts here. onIapConnected is called back once it is ready and
        // decides whether ads stay on.
        mMyInAppPurchases = new InAppPurchaseV5(this);
        mMyInAppPurchases.setOnPurchaseResultListener(this);
        mMyInAppPurchases.setOnIapConnectListener(this);
        mMyInAppPurchases.start();

        // Must run after mBetManager and mSession are set, since it writes their current values
        // into the score views.
        setupScoreTextView();
        initWatchNowRewardedVideo();
        // Chartboost's lifecycle calls are mirrored in onStart, onResume, onPause, onStop,
        // onDestroy and onBackPressed.
        Chartboost.onCreate(this);
        initChartboostWorkaround();
        // The home dialog opens on each creation; showStartDialog returns early if one is already
        // held.
        showStartDialog();
        showBottomBanner();
        // Credits and winnings use separate animations so both can count up at the same time in
        // getResult. stopScoreUpdateAnimation stops both together.
        mWinningUpdateAnimation = new ScoreUpdateAnimation(this);
        mCreditsUpdateAnimation = new ScoreUpdateAnimation(this);
        // Created here and used from onStart, where setupBonusTimer may start it; onStop cancels
        // it again.
        mBonusTimer = new BonusTimer(this);
        mBonusTimer.setOnBonusTimerListener(this);
        mBonusTimer.setOnBonusTimerAnimationListener(this);
        checkIfNewVersionAvailable();
    }




    /**
     * Each call builds a new dialog. Its dismiss listener clears the field, which is how
     * closeProgressBar knows there is nothing left to close.
     */
    private void showProgressDialog() {
        mBlueProgressDialog = new BlueProgressDialog(MainActivity.this);
        mBlueProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBlueProgressDialog = null;
            }
        });
        mBlueProgressDialog.show();
    }

    private void closeProgressBar() {
        if (mBlueProgressDialog != null && mBlueProgressDialog.isShowing()) {
            mBlueProgressDialog.dismiss();
        }
    }

    @Override
    public void onScoreChanged(BigNumber oldScore, BigNumber newScore) {
        mExperienceCalculator.updateExperience(newScore);

        updateCreditsText();
        updateCreditsOnStartDialogIfPossible();
        updateProgressBarOnStartDialogIfPossible();
    }

    /**
     * Pushes badge progress only while the home dialog is on screen. Otherwise the progress is set
     * when showStartDialog next opens the dialog.
     */
    private void updateProgressBarOnStartDialogIfPossible() {
        if (mHomeDialog != null && mHomeDialog.isShowing()) {
            Badge currentBadge = mExperienceCalculator.getCurrentBadge();
            Badge nextBadge = mExperienceCalculator.getNextBadge();
            int experiencePercent = mExperienceCalculator.getExperiencePercent();
            mHomeDialogPresenter.updateExperience(currentBadge, nextBadge, experiencePercent);
        }
    }

    @Override
    public void onBadgeIncreased(Badge newBadge) {
        new FirebaseEventSender(this).sendEventForBadgeLevelUp(newBadge.getName());

        if (mShowBadgeUpDialog) {
            boolean queueWasEmpty = mPopupQueue.isEmpty();
            showBadgeUpDialog(newBadge);
            if (queueWasEmpty) {
                showPopupable();
            }
        }
    }

    @Override
    public void onBadgeDecreased(Badge badge) {
        showBadgeDownDialog(badge);
        new FirebaseEventSender(this).sendEventForBadgeLevelDown(badge.getName());
    }


    /**
     * Badge-up and badge-down dialogs share priority 11.
     */
    private void showBadgeUpDialog(Badge newBadge) {
        BadgeUpDialog badgeUpDialog = new BadgeUpDialog(this);
        badgeUpDialog.setBadge(newBadge);
        badgeUpDialog.setOnBadgeUpBonusCollectListener(this);
        enqueue(badgeUpDialog, 11);
    }

    private void showBadgeDownDialog(Badge badge) {
        BadgeDownDialog dialog = new BadgeDownDialog(this);
        dialog.setBadge(badge);
        enqueue(dialog, 11);
    }


    @Override
    public void onBadgeUpBonusCollected(BigNumber bonus) {
        stopScoreUpdateAnimation();
        mSession.addCredits(bonus);
    }


    /**
     * Badges are added from Newbie up to Triple Diamond, with thresholds and bonuses read from
     * remote config by key. The config keys have no spaces while the display names do, so renaming
     * a badge means changing both strings. Newbie's bonus is a default-constructed BigNumber
     * rather than a config value.
     */
    private void setupExperienceCalculator() {
        RemoteConfigManager rm = RemoteConfigManager.getInstance();

        BigNumber credits = mSession.getCredits();

        mExperienceCalculator = new ExperienceCalculator();
        mExperienceCalculator.setOnBadgeChangeListener(this);
        BigNumber newbieThreshold = rm.getCreditsThresholdForBadge("Newbie");
        BigNumber silverThreshold = rm.getCreditsThresholdForBadge("Silver");
        BigNumber goldThreshold = rm.getCreditsThresholdForBadge("Gold");
        BigNumber platinumThreshold = rm.getCreditsThresholdForBadge("Platinum");
        BigNumber diamondThreshold = rm.getCreditsThresholdForBadge("Diamond");
        BigNumber doubleDiamondThreshold = rm.getCreditsThresholdForBadge("DoubleDiamond");
        BigNumber tripleDiamondThreshold = rm.getCreditsThresholdForBadge("TripleDiamond");

        BigNumber newbieBonus = new BigNumber();
        BigNumber silverBonus = rm.getCreditsBonusForBadge("Silver");
        BigNumber goldBonus = rm.getCreditsBonusForBadge("Gold");
        BigNumber platinumBonus = rm.getCreditsBonusForBadge("Platinum");
        BigNumber diamondBonus = rm.getCreditsBonusForBadge("Diamond");
        BigNumber doubleDiamondBonus = rm.getCreditsBonusForBadge("DoubleDiamond");
        BigNumber tripleDiamondBonus = rm.getCreditsBonusForBadge("TripleDiamond");


        mExperienceCalculator.addBadge(
                new Badge("Newbie", newbieThreshold, newbieBonus, R.drawable.newbie));
        mExperienceCalculator.addBadge(
                new Badge("Silver", silverThreshold, silverBonus, R.drawable.silver));
        mExperienceCalculator.addBadge(
                new Badge("Gold", goldThreshold, goldBonus, R.drawable.gold));
        mExperienceCalculator.addBadge(
                new Badge("Platinum", platinumThreshold, platinumBonus, R.drawable.platinum));
        mExperienceCalculator.addBadge(
                new Badge("Diamond", diamondThreshold, diamondBonus, R.drawable.diamond));
        mExperienceCalculator.addBadge(
                new Badge("Double Diamond", doubleDiamondThreshold, doubleDiamondBonus, R.drawable.double_diamond));
        mExperienceCalculator.addBadge(
                new Badge("Triple Diamond", tripleDiamondThreshold, tripleDiamondBonus, R.drawable.triple_diamond));

        // Sets the starting badge from the stored credits. The badge listener is already attached,
        // so this may call back into onBadgeIncreased while onCreate is still running.
        mExperienceCalculator.updateExperience(credits);
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        setupBonusTimer();

        checkIfBonusPending();
        checkIfDailyBonus();
        showBonusTimerDialogIfNeeded();
        checkIfZeroCoins();

        showPopupable();
    }

    @Override
    public void startBonusTimerAnimation() {
        int animationDuration = RemoteConfigManager.getInstance().getBonusTimerAnimationDurationMillis();
        Animation blinkTimerAnimation = new Animations(this).blinkTimerAnimation(animationDuration);
        mBonusTimerLinearLayout.startAnimation(blinkTimerAnimation);
    }

    private void initBonusTimer() {
        // The label is reset before the timer starts, so it shows the end-time text until the
        // first tick arrives.
        mBonusTimerTxtView.setText(R.string.end_time_bonus_timer);
        mBonusTimer.start();
    }

    private void stopTimerAnimation() {
        final Animation animation = mBonusTimerLinearLayout.getAnimation();
        if (animation != null) {
            mBonusTimerLinearLayout.clearAnimation();
        }
    }

    @Override
    public void onTimerTick(String timeRemaining) {
        mBonusTimerTxtView.setText(timeRemaining);
    }

    @Override
    public void onTimerFinished(String timeRemaining) {
        mBonusTimerTxtView.setText(timeRemaining);
        if (mIsSpinning) {
            queueBonusTimerDialog();
        } else {
            showBonusTimerDialog();
        }
    }

    private void initBonusTimerDialog() {
        // A dialog that is still held is reused, so a queued dialog and a direct show refer to the
        // same instance.
        if (mBonusTimerDialog == null) {
            mBonusTimerDialog = new BonusTimerDialog(MainActivity.this);
            mBonusTimerDialog.setOnBonusTimerClaimListener(MainActivity.this);
            mBonusTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBonusTimerDialog = null;
                }
            });
        }
    }

    private void queueBonusTimerDialog() {
        initBonusTimerDialog();
        enqueue(mBonusTimerDialog, 8);
    }

    private void showBonusTimerDialog() {
        initBonusTimerDialog();
        // The isShowing check stops a second show when the timer area is tapped while the dialog
        // is already open. The isFinishing check avoids showing a dialog on a closing activity.
        if (!isFinishing() && !mBonusTimerDialog.isShowing()) {
            mBonusTimerDialog.show();
        }
    }

    @Override
    public void onClaimBonusTimer() {
        claimBonus();
        stopTimerAnimation();
        mBonusTimer.setTimerBonusClaimed();
        mBonusTimer.removeTimerBonusNotification();

        if (RemoteConfigManager.getInstance().shouldAllowBonusTimer()) {
            mBonusTimer.start();
        }
        mBonusTimerLinearLayout.setEnabled(false); // do after start
    }

    @Override
    public void onPostponeClaimBonusTimer() {
        // Leaving the bonus unclaimed keeps the timer area enabled, so tapping it reopens the
        // dialog later.
        mBonusTimerLinearLayout.setEnabled(true);
    }

    private void claimBonus() {
        // The int amount from config is wrapped in a BigNumber because Session.addCredits takes
        // one.
        int bonusAmount = RemoteConfigManager.getInstance().getBonusTimerBonusAmount();
        BigNumber bonusAmountInBigNumbers = new BigNumber(bonusAmount);
        mSession.addCredits(bonusAmountInBigNumbers);
    }


    /**
     * Preloads the interstitial configured for initialising Chartboost.
     */
    private void initChartboostWorkaround() {
        // The interstitial is only preloaded here; it is not kept in a field and not shown from
        // this method.
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adid = remoteConfigManager.getAdmobChartboostInitializeAdID();
        Interstitial chartboostInterstitial = new Interstitial(this, adid);
        chartboostInterstitial.preload();
    }


    private void checkIfNewVersionAvailable() {
        Intent intent = getIntent();
        // The flag arrives as an intent extra under SplashActivity's key. A missing extra defaults
        // to false, so no dialog appears.
        boolean showNewVersionAvailable = intent.getBooleanExtra(SplashActivity.SHOW_NEW_VERSION_AVAILABLE, false);
        if (showNewVersionAvailable) {
            showNewVersionAvailableDialog();
        }
    }

    private void showNewVersionAvailableDialog() {
        UpdateAvailableDialog dialog = new UpdateAvailableDialog(this);
        dialog.setOnUpdateClickListener(new OnUpdateClickListener() {
            @Override
            public void onUpdateClicked() {
                // The store link is a string resource and is opened through openUrl like the other
                // links.
                String playStoreLink = getString(R.string.play_store_link);
                openUrl(playStoreLink);
            }
        });
        dialog.show();
    }

    @Override
    public void onIapConnected() {
        mMyInAppPurchases.isSubscribed(isSubscribed -> runOnUiThread(() -> {
            boolean shouldShowAds = !isSubscribed;
            AdsPolicy.setShowAds(shouldShowAds);
            if (!shouldShowAds) {
                changeBottomAdForWincrestBanner();
                hideRemoveAdsButtonOnStartDialog();
            }
        }));
    }


    private void hideRemoveAdsButtonOnStartDialog() {
        // Does nothing while the home dialog is closed. showStartDialog reads AdsPolicy when it
        // next opens the dialog, so the button stays hidden then too.
        if (mHomeDialog != null && mHomeDialog.isShowing()) {
            mHomeDialogPresenter.setShowRemoveAdsBtn(false);
            mHomeDialogPresenter.forceRefreshRemoveAdsButton();
        }
    }


    @Override
    public void onFreeCoinsRewarded(int winAmount, int nextTimeWinCoins) {
        YouWonFreeCoinsDialog freeCoinsDialog = new YouWonFreeCoinsDialog(this);
        freeCoinsDialog.setWinAmount(winAmount);
        freeCoinsDialog.setNextTimeWinAmount(nextTimeWinCoins);

        enqueue(freeCoinsDialog, 10);

        mSession.addCredits(new BigNumber(winAmount));
        mBetManager.updatePool(true);
        showPopupable();
    }

    /**
     * Toggle the sound
     *
     * @return true if sound mute depending on the current state
     */
    @Override
    public boolean toggleSound() {
        return mSounds.toggleMute();
    }

    @Override
    public void onBuyCoinsBtnClicked() {
        showMoreCoinsDialog(true);
        new FirebaseEventSender(this).sendBuyCoinsOnDialogButton();
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Called from onResume and undone by unregisterReceivers from onPause, so these receivers are
     * active only while the activity is in the foreground. The two daily bonus receivers listen on
     * LocalBroadcastManager. Only in-process broadcasts with the actions openDailyBonusDialog and
     * closeDailyBonus reach them.
     */
    private void registerReceivers() {
        registerReceiver(mScreenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON), RECEIVER_NOT_EXPORTED);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mOpenDailyBonusDialogReceiver, new IntentFilter("openDailyBonusDialog"));
        localBroadcastManager.registerReceiver(mCloseDailyBonusDialogReceiver, new IntentFilter("closeDailyBonus"));
    }

    /**
     * Tomorrow's bonus is scheduled first, whatever happens next. The bonus is queued only when
     * one is pending and at least one of these holds: it was collected the day before, this is the
     * first open, or the activity was started with the openFromNotification extra. Example: a
     * pending bonus, not collected yesterday, not the first open and launched normally gives no
     * dialog.
     */
    private void checkIfDailyBonus() {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        scheduleDailyBonusForTomorrowIfNeeded();

        boolean isDailyBonusPending = manager.getIsDailyBonusPending();
        boolean wasCollectedTheDayBefore = manager.getWasCollectedTheDayBefore();
        boolean firstTimeOpen = manager.getOpenFirstTime();
        boolean openedFromBonusNotification = getIntent().getBooleanExtra("openFromNotification", false);


        boolean shouldGiveDailyBonus = isDailyBonusPending && (wasCollectedTheDayBefore || firstTimeOpen || openedFromBonusNotification);
        if (shouldGiveDailyBonus) {
            queueDailyBonusDialog();
        }
    }




    private void scheduleDailyBonusForTomorrowIfNeeded() {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        DailyBonusScheduler scheduler = new DailyBonusScheduler(manager);
        scheduler.scheduleIfNeeded(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * On dismiss, the home dialog's credits text is refreshed because the bonus may have changed
     * credits. The dialog then unsubscribes, and the field is cleared so the next bonus builds a
     * new dialog.
     */
    private void initDailyBonusDialogIfNeeded() {
        if (mDailyBonusDialog != null) {
            return;
        }

        mDailyBonusDialog = new DailyBonusDialog(this);
        mDailyBonusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHomeDialog != null) {
                    mHomeDialogPresenter.updateCreditsText();
                }
                if (mDailyBonusDialog != null) {
                    mDailyBonusDialog.unsubscribeFromListeners();
                    mDailyBonusDialog = null;
                }
            }
        });
    }

    private void showDailyBonusDialog() {
        initDailyBonusDialogIfNeeded();
        // Shown directly rather than queued; used when a broadcast arrives while no spin is
        // running.
        if (!isFinishing()) {
            mDailyBonusDialog.show();
        }
    }

    private void queueDailyBonusDialog() {
        initDailyBonusDialogIfNeeded();
        // Priority 7, the same value used when onStart finds a pending bonus.
        enqueue(mDailyBonusDialog, 7);
    }









    @Override
    public void onZeroCreditsDialogRewarded(BigNumber winAmount) {
        mSession.addCredits(winAmount);
        mCreditsTxtView.setText(winAmount);
        cancelAlarmForBonus();
        mBetManager.updatePool(true);
    }

    /**
     * Built once in onCreate and reused for each offer. A reward only sets mDoStartTimer; the
     * multiplier is applied when the ad closes, so closing without a reward changes nothing. A
     * load failure switches to the fallback interstitial instead.
     */
    private void initWatchNowRewardedVideo() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adID = remoteConfigManager.getAdMobPopUpRewardedVideoID();
        mWatchNowRewardedVideo = new RewardedVideo(MainActivity.this, adID);
        mWatchNowRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                mDoStartTimer = true;
            }

            @Override
            public void onFailedToLoad() {
                // fall back to an interstitial
                showWatchNowFallbackInterstitial();
                // The fallback has only been enqueued, so the queue is polled to bring it up.
                showPopupable();
            }

            @Override
            public void onClosed() {
                if (mDoStartTimer) {
                    RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();

                    int multiplier = remoteConfigManager.getRewardedVideoPopUpMultiplier();

                    // ScoreManager keeps this multiplier until the countdown started next resets
                    // it to 1. Example: a config value of 2 stays in effect for the configured
                    // number of minutes.
                    mScoresManager.setMultiplier(multiplier);
                    multiplyFutureCreditsTimer();
                    mDoStartTimer = false;
                }
            }
        });
    }



    /**
     * Queued at priority 6. Its onClosed applies the same multiplier and countdown as a rewarded
     * close, without any reward check, then detaches and drops the interstitial.
     */
    private void showWatchNowFallbackInterstitial() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        String adID = manager.getAdMobPopUpRewardedVideoInterstitialFallbackID();
        mWatchNowFallbackInterstitial = new Interstitial(this, adID);
        mWatchNowFallbackInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                int multiplier = remoteConfigManager.getRewardedVideoPopUpMultiplier();

                mScoresManager.setMultiplier(multiplier);
                multiplyFutureCreditsTimer();

                if (mWatchNowFallbackInterstitial != null) {
                    mWatchNowFallbackInterstitial.detachListeners();
                    mWatchNowFallbackInterstitial = null;
                }
            }
        });

        enqueue(mWatchNowFallbackInterstitial, 6);
    }

    @Override
    public void highScores() {
        preloadAfterHighScoresInterstitial();
    }

    /**
     * in order to show without user experiencing loading
     * preload the interstitial ad before it is shown
     */
    private void preloadAfterHighScoresInterstitial() {
        // With ads off nothing is built, so mAfterHighScoreInterstitial keeps its previous value.
        if (!AdsPolicy.doShowAds()) {
            return;
        }

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adID = remoteConfigManager.getAdMobAfterHighScoreCloseID();
        mAfterHighScoreInterstitial = new Interstitial(this, adID);
        mAfterHighScoreInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                if (mAfterHighScoreInterstitial != null) {
                    mAfterHighScoreInterstitial.detachListeners();
                    mAfterHighScoreInterstitial = null;
                }
            }
        });
        mAfterHighScoreInterstitial.preload();
    }



    /**
     * Returns early while a home dialog is held, so repeated home taps or screen-on broadcasts do
     * not stack dialogs. The presenter and the dialog are linked both ways, and the activity
     * becomes the presenter's callback. The remove-ads button and sound state come from AdsPolicy
     * and Sounds at creation time, and experience is pushed only after show.
     */
    private void showStartDialog() {
        if (mHomeDialog != null) {
            return;
        }

        mHomeDialog = new HomeDialog(this);
        mHomeDialogPresenter = new HomeDialogPresenter(mHomeDialog);
        mHomeDialog.setPresenter((HomeDialogPresenter) mHomeDialogPresenter);
        mHomeDialogPresenter.setCallback(this);
        boolean showRemoveAdsBtn = AdsPolicy.doShowAds();
        mHomeDialogPresenter.setShowRemoveAdsBtn(showRemoveAdsBtn);

        boolean soundMuted = mSounds.isMuted();
        mHomeDialogPresenter.setSoundMuted(soundMuted);
        if (!isFinishing()) {
            // The dismiss listener clears the presenter and the dialog together, which lets the
            // next showStartDialog call create a new pair.
            mHomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mHomeDialogPresenter.unsubscribeFromListeners();
                    mHomeDialogPresenter = null;
                    mHomeDialog = null;
                }
            });
            mHomeDialog.show();

            Badge currentBadge = mExperienceCalculator.getCurrentBadge();
            Badge nextBadge = mExperienceCalculator.getNextBadge();
            int experiencePercent = mExperienceCalculator.getExperiencePercent();
            mHomeDialogPresenter.updateExperience(currentBadge, nextBadge, experiencePercent);
        }
    }

    private void showBonusTimerDialogIfNeeded() {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        // A bonus timer left pending in preferences is offered again at priority 8.
        boolean showBonusDialog = manager.getBonusTimerPending();

        if (showBonusDialog) {
            queueBonusTimerDialog();
        }
    }




    /**
     * A zero-coins bonus marked pending in preferences is paid here. Its dialog is queued at
     * priority 5 and the credits are added at once, not when the dialog is dismissed. The flag is
     * cleared so the next onStart does not pay it again, and the bonus notification is removed.
     */
    private void checkIfBonusPending() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        boolean isBonusToBeAwarded = sharedPreferencesManager.getIsBonusPending();
        if (isBonusToBeAwarded) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
            int bonusAmount = remoteConfigManager.getFreeCreditsCountdownAmount();
            queueZeroCoinsBonusDialog(bonusAmount);

            BigNumber bonusAmountInBigNumbers = new BigNumber(bonusAmount);
            mSession.addCredits(bonusAmountInBigNumbers);
            sharedPreferencesManager.setIsBonusPending(false);

            cancelNotification();
        }
    }

    private void queueZeroCoinsBonusDialog(int bonusAmount) {
        ZeroCoinsBonusDialog zeroCoinsBonusDialog = new ZeroCoinsBonusDialog(this);
        zeroCoinsBonusDialog.setBonusAmount(bonusAmount);

        enqueue(zeroCoinsBonusDialog, 5);
    }

    private void checkIfZeroCoins() {
        // Uses equals against ZERO, so only an exact zero balance opens the zero-coins timer.
        // spinSlots uses a compareTo check that also covers negative balances.
        BigNumber credits = mSession.getCredits();
        if (credits.equals(BigNumber.ZERO)) {
            showZeroCoinsDialog();
        }
    }

    @Override
    public void onLevelIncreased(int level) {
        mBetManager.setIsEndLevel(true);
    }




    /**
     * Queues the dialog announcing the new maximum bet
     */
    private void showBetIncreasedDialog() {
        // The dialog shows the bet manager's current maximum bet. It is queued at priority 9, and
        // its listener can lead to onBetMaxAndSpin.
        long newBet = mBetManager.maxAvailableBet();

        BetIncreasedDialog betIncreasedDialog = new BetIncreasedDialog(MainActivity.this, newBet);


        betIncreasedDialog.setOnBetIncreasedDialogListener(this);
        enqueue(betIncreasedDialog, 9);
    }

    @Override
    public void onBetMaxAndSpin() {
        findViewById(R.id.btn_betmax).performClick();
    }


    /**
     * Both the global ad policy and the remote config switch for this ad unit must allow it.
     */
    private boolean shouldShowBigWinNativeAd() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        boolean showAd = remoteConfigManager.shouldShowNativeAdUnitBigWin();
        return AdsPolicy.doShowAds() && showAd;
    }

    private boolean shouldShowJackpotNativeAd() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        boolean showAd = remoteConfigManager.shouldShowNativeAdUnitJackpot();
        return AdsPolicy.doShowAds() && showAd;
    }


    /**
     * Public so other components can trigger it; it does nothing unless shouldShowBigWinNativeAd
     * allows it.
     */
    public void showBigWinNativeAd() {
        if (shouldShowBigWinNativeAd()) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
            String adUnitId = remoteConfigManager.getBigWinNativeAdvancedAdUnitId();
            showNativeAd(adUnitId);
        }
    }

    public void showJackpotNativeAd() {
        if (shouldShowJackpotNativeAd()) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
            String adUnitId = remoteConfigManager.getJackpotNativeAdvancedAdUnitId();
            showNativeAd(adUnitId);
        }
    }

    /**
     * The flag is set before loading so the callback can tell whether the ad is still wanted. On
     * load, the install layout is inflated, filled by NativeAdvancedAdPopulator and made the only
     * child of the root layout. Old children are removed so a second win does not stack ads. Load
     * results are only logged.
     */
    private void showNativeAd(String adUnitId) {
        mShowNativeAd = true;
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd((NativeAd nativeAd) -> {
            if (mShowNativeAd) {
                NativeAdvancedAdPopulator nativeAdvancedAdPopulator = new NativeAdvancedAdPopulator();
                NativeAdView nativeAdView = (NativeAdView)
                        getLayoutInflater().inflate(R.layout.native_ad_install, null);
                nativeAdvancedAdPopulator.populateAdView(nativeAd, nativeAdView);
                mNativeAdRootLayout.setVisibility(View.VISIBLE);
                mNativeAdRootLayout.removeAllViews();
                mNativeAdRootLayout.addView(nativeAdView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.d("info23", "Native ad failed to load: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                Log.d("info23", "Native ad failed to loaded");
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Clearing the flag first also stops a load still in progress from being displayed, since its
     * callback checks the flag. The ad view is looked up by id and destroyed before the container
     * is emptied and hidden.
     */
    public void hideNativeAd() {
        mShowNativeAd = false;
        NativeAdView nativeAdView = findViewById(R.id.nativeAdView);
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        mNativeAdRootLayout.removeAllViews();
        mNativeAdRootLayout.setVisibility(View.GONE);
    }





    /**
     * The countdown interval equals the whole duration, so onTick has no work and only onFinish
     * matters. Example: 5 configured minutes give 5 * 60 * 1000 = 300000 ms. While the countdown
     * runs, mDontTakeSpinsIntoAccount blocks new video offers and freezes the session spin count.
     */
    private void multiplyFutureCreditsTimer() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();

        int multiplierMinutes = remoteConfigManager.getNumberOfMinutesMultiplierPoints();
        int millis = multiplierMinutes * 60 * 1000;
        mDoubleCoinsTimer = new CountDownTimer(millis, millis) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // The multiplier must be back to 1 before showWatchRewardedVideo, which only
                // offers a new video when it reads 1.
                mScoresManager.setMultiplier(1);
                showWatchRewardedVideo();
                mDontTakeSpinsIntoAccount = false;
            }
        };

        mDoubleCoinsTimer.start();
        mDontTakeSpinsIntoAccount = true;
    }

    @Override
    public void onWatchNow() {
        boolean internetConnected = Connectivity.isInternetConnected(this);
        if (!internetConnected) {
            Alerts alerts = new Alerts(this);
            alerts.showSimpleAlert(getString(R.string.no_internet), getString(R.string.app_name));
        } else {
            new FirebaseEventSender(this).sendVideoAdAccepted();

            enqueue(mWatchNowRewardedVideo, 4);
        }
    }

    @Override
    public void onNotNow() {
        new FirebaseEventSender(this).sendVideoAdDeclined();

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        mRewardedVideoSpinsStep = remoteConfigManager.getNumSpinsRewardedVideoPopUpAfterNoThanks();
        if (remoteConfigManager.shouldShowInterstitialIfNoThanks()) {
            enqueue(mNotNowInterstitial, 4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceivers();
        mSounds = new Sounds(this);
        mSounds.onResume();
        Chartboost.onResume(this);
        mWatchNowRewardedVideo.resume(this);
    }

    @Override
    protected void onPause() {
        unregisterReceivers();

        mSounds.stopAllSounds();
        Chartboost.onPause(this);
        if (mWatchNowRewardedVideo != null) {
            mWatchNowRewardedVideo.pause(this);
        }

        if (mAfterHighScoreInterstitial != null) {
            mAfterHighScoreInterstitial.pause(this);
        }

        if (mNotNowInterstitial != null) {
            mNotNowInterstitial.pause(this);
        }

        if (mWatchNowFallbackInterstitial != null) {
            mWatchNowFallbackInterstitial.pause(this);
        }

        if (mAfterBigWinInterstitial != null) {
            mAfterBigWinInterstitial.pause(this);
        }

        if (mAfterJackpotInterstitial != null) {
            mAfterJackpotInterstitial.pause(this);
        }

        if (mZeroCoinsTimerDialog != null) {
            if (mZeroCoinsTimerDialog.isShowing()) {
                mZeroCoinsTimerDialog.detachListeners();
            }
        }

        if (mMoreCoinsDialog != null) {
            if (mMoreCoinsDialog.isShowing()) {
                mMoreCoinsDialog.unregisterReceivers();
            }
        }

        mSounds.onPause();
        super.onPause();
    }

    /**
     * The tag records which label the button carries, and sendMoreCoinsEvent reads it to pick the
     * analytics event. The buttons row weight sum is set to 5 once this button is visible.
     */
    private void showMoreCoinsButton() {
        ImageButton moreCoinsBtn = findViewById(R.id.btn_more_coins);

        boolean buyCoins = RemoteConfigManager.getInstance().getMoreCoinsButtonNameBuyCoins();

        if (buyCoins) {
            moreCoinsBtn.setBackgroundResource(R.drawable.btn_buy_coins);
            moreCoinsBtn.setTag("BuyCoins");
        } else {
            moreCoinsBtn.setTag("MoreCoins");
        }

        moreCoinsBtn.setVisibility(View.VISIBLE);
        LinearLayout buttonsLayout = findViewById(R.id.layout_buttons);
        buttonsLayout.setWeightSum(5);
    }

    private void setupSpinBtnGlowing() {
        // ImgViewGlower is created only when config enables pulsing, with the pulse interval in
        // seconds from config.
        boolean isPulseEnabled = RemoteConfigManager.getInstance().shouldSpinButtonGlow();

        if (isPulseEnabled) {
            double pulseIntervalSeconds = RemoteConfigManager.getInstance().getSpinButtonPulseSpeedSeconds();
            ImageButton spinBtn = findViewById(R.id.btn_spin);
            mGlower = new ImgViewGlower(spinBtn, pulseIntervalSeconds);
        }
    }

    private void setupScoreTextView() {
        // Abbreviators are attached before the first setText calls, so the initial values already
        // go through them.
        mBetTxtView.setAbbreviator(new BetAbbreviator());
        mWinningTxtView.setAbbreviator(new WinningsAbbreviator());
        mCreditsTxtView.setAbbreviator(new CreditsAbbreviator());

        updateCreditsText();
        updateWinningsText();
        updateBetText();
    }

    private void updateCreditsText() {
        BigNumber credits = mSession.getCredits();
        mCreditsTxtView.setText(credits);
    }

    private void updateBetText() {
        long bet = mBetManager.getBet();
        BigNumber betBigNumber = new BigNumber(bet);
        mBetTxtView.setText(betBigNumber);
    }

    private void updateWinningsText() {
        BigNumber winnings = mSession.getWinnings();
        mWinningTxtView.setText(winnings);
    }


    /**
     * When the timer is allowed, the area is enabled only if a bonus is pending, a click opens the
     * dialog, the label shows the configured amount and the countdown starts. Otherwise the area
     * is made INVISIBLE, which keeps its layout space.
     */
    private void setupBonusTimer() {
        boolean allowBonusTimer = RemoteConfigManager.getInstance().shouldAllowBonusTimer();

        if (allowBonusTimer) {
            SharedPreferencesManager manager = new SharedPreferencesManager(this);
            boolean bonusTimerPending = manager.getBonusTimerPending();
            mBonusTimerLinearLayout.setEnabled(bonusTimerPending);
            mBonusTimerLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBonusTimerDialog();
                }
            });
            TextView bonusTimerNameTextView = findViewById(R.id.text_bonus_timer);
            int bonusTimerBonusAmount = RemoteConfigManager.getInstance().getBonusTimerBonusAmount();
            bonusTimerNameTextView.setText(getString(R.string.bonus_timer, bonusTimerBonusAmount));

            initBonusTimer();
        } else {
            mBonusTimerLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Initialise the user interface
     */
    private void initUI() {
        // Optional buttons depend on remote config flags; the wheels and listeners are always set
        // up.
        if (RemoteConfigManager.getInstance().shouldShowMoreCoinsButton()) {
            showMoreCoinsButton();
        }
        if (RemoteConfigManager.getInstance().shouldShowShowMoreGamesSlider()) {
            setupMoreGamesSlider();
        }
        setupSpinBtnGlowing();
        LinearLayout slotsLinearLayout = findViewById(R.id.layout_slot);

        // add slots to the layout
        addSlot(1, slotsLinearLayout, false);
        addSlot(2, slotsLinearLayout, false);
        // Only wheel 3 gets the scrolling listener. spinSlots gives it the longest run (2600 ms),
        // so its stop marks the end of the whole spin and getResult can read all three wheels.
        addSlot(3, slotsLinearLayout, true);

        // set on click listeners
        initListeners();
    }

    private void setupMoreGamesSlider() {
        // The slider button is hidden until config enables it. A click opens the configured
        // more-apps URL and logs an analytics event.
        ImageButton imageButton = findViewById(R.id.btn_img_slider);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = RemoteConfigManager.getInstance().getMoreAppsURL();
                openUrl(url);
                new FirebaseEventSender(MainActivity.this).sendMoreAppsSlider();
            }
        });
    }

    /**
     * Set the click listeners of the game buttons
     */
    private void initListeners() {
        // Every game button routes to onClick, which switches on the view id.
        findViewById(R.id.btn_betone).setOnClickListener(this);
        findViewById(R.id.btn_betmax).setOnClickListener(this);
        findViewById(R.id.btn_spin).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_more_coins).setOnClickListener(this);

        findViewById(R.id.btn_bet_minus).setOnClickListener(this);
        findViewById(R.id.btn_bet_plus).setOnClickListener(this);

    }



    @OnTouch(R.id.txt_credits)
    boolean onCreditsViewTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        showCreditsPopup();
        return true;
    }

    /**
     * Places the popup above the credits text. With gravity TOP, y is an offset from the top of
     * the screen. Example: text at y = 800 px with a height of 40 px gives 800 - 40 * 2.5 = 700.
     * The dismiss listener clears the field, so onTouchEvent stops dismissing it.
     */
    private void showCreditsPopup() {
        mCreditsPopupDialog = new CreditsPopupDialog(this);


        int location[] = new int[2]; // This is an array that holds the location of the view in the screen
        mCreditsTxtView.getLocationOnScreen(location);
        int y = location[1];
        int height = mCreditsTxtView.getHeight();
        int popupY = (int) (y - height * 2.5);


        WindowManager.LayoutParams layoutParams = mCreditsPopupDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = popupY;
        mCreditsPopupDialog.show();
        mCreditsPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCreditsPopupDialog = null;
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean handled;

        switch (action) {
            case MotionEvent.ACTION_UP:
                handled = true;
                if (mCreditsPopupDialog != null) {
                    mCreditsPopupDialog.dismiss();
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Add slot machine view to layout
     *
     * @param id   Slot ID
     * @param parent The layout
     * @param addScrollListener the add listener for the last wheel so we can enable the buttons
     */
    private void addSlot(int id, LinearLayout parent, boolean addScrollListener) {
        // The slot id becomes the view id, so getWheel can find it later with findViewById.
        WheelView slot = addWheel(id);
        slot.setViewAdapter(new SlotAdapter(MainActivity.this));
        
        if (addScrollListener) {
            slot.addScrollingListener(this);
        }

        slot.setCyclic(true);
        slot.setEnabled(false);

        // Each wheel gets weight 1, so the three share the row equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        parent.addView(slot, layoutParams);

        // set random position of wheel at launch
        int length = Constants.getItems(1).length;
        Random random = new Random();
        int randomValue = random.nextInt(length);
        slot.setCurrentItem(randomValue);
    }

    /**
     * Scroll slot machine
     *
     * @param id    Slot ID
     * @param ms Milliseconds
     * @param level The difficulty level in order to know
     *              how many last null items are there
     */

    private void spinSlot(int id, int ms, int level) {
        // A random entry from the level's item table only decides whether this wheel stops on a
        // blank; the entry is compared with BLANK and not used as the stop position. The speed is
        // ms, which spinSlots sets to 1500, 2000 and 2600 for wheels 1, 2 and 3.
        WheelView slot = getWheel(id);

        int[] items = Constants.getItems(level);
        int count = items.length;

        Random random = new Random();
        int index = random.nextInt(count);
        int spinStopItem = items[index];

        // Drawing a BLANK from the level's item table flags the spin's Winning as having a blank,
        // and a later wheel in the same spin does not clear that flag.
        boolean hasBlankSpace = spinStopItem == Constants.BLANK;

        if (hasBlankSpace) {
            mWinning.setHasBlankSpace(true);
            slot.setStopOnMiddle(true);
        } else {
            slot.setStopOnMiddle(false);
        }

        // Math.random() * 50 truncated to int gives 0 to 49, so min lies between -350 and -301.
        // Example: r = 20 gives -330.
        int r = (int) (Math.random() * 50);
        int min = -350 + r;

        slot.scroll(min, ms);
    }

    /**
     * Get slot machine view by ID
     *
     * @param id Slot ID
     * @return The slot machine view
     */
    private WheelView getWheel(int id) {
        // Works because addWheel sets the ids 1 to 3 directly, and they are looked up in the whole
        // content view.
        return findViewById(id);
    }

    /**
     * Add slot machine view to the layout
     *
     * @param id Slot ID
     * @return The slot machine view
     */
    private WheelView addWheel(int id) {
        WheelView wheel = new WheelView(this);
        wheel.setId(id);
        return wheel;
    }

    /**
     * True only when the bet exceeds credits; a bet equal to the balance is allowed. Example: with
     * 50 credits, a bet of 100 is too large and a bet of 50 is not.
     */
    private boolean checkIfBetTooLarge() {
        long bet = mBetManager.getBet();
        BigNumber credits = mSession.getCredits();
        BigNumber betBigNumber = new BigNumber(bet);
        int compareResult = betBigNumber.compareTo(credits);

        return compareResult > 0;
    }

    /**
     * Treats any balance at or below zero as having no credits.
     */
    private boolean checkIfZeroCredits() {
        BigNumber credits = mSession.getCredits();
        int compareResult = credits.compareTo(BigNumber.ZERO);
        return compareResult <= 0;
    }


    private void hideCenterLine() {
        mCenterLineView.setVisibility(View.INVISIBLE);
    }


    /**
     * Shown at once, not queued. Its buy-coins button comes back through onBuyCoins, and a
     * successful coin purchase dismisses it.
     */
    private void showBetTooLargeDialog() {
        mBetTooLargeDialog = new BetTooLargeDialog(MainActivity.this);
        mBetTooLargeDialog.setOnBuyCoinsListener(this);
        if (!isFinishing()) {
            mBetTooLargeDialog.show();
        }
    }

    /**
     * Spin the slot machines
     */
    private void spinSlots() {
        // do not spin the slots if the bet is larger than the credits
        boolean betTooLarge = checkIfBetTooLarge();

        if (betTooLarge) {
            showBetTooLargeDialog();
            return;
        }


        boolean hasZeroCredits = checkIfZeroCredits();

        if (hasZeroCredits) {
            Toast.makeText(MainActivity.this, getString(R.string.you_have_zero_credits), Toast.LENGTH_LONG).show();
            return;
        }

        mIsSpinning = true;
        hideCenterLine();

        long bet = mBetManager.getBet();
        BigNumber betAmount = new BigNumber(bet);
        // The balance minus the bet is worked out on a copy and only displayed. Session credits
        // stay unchanged until getResult stores the final value.
        BigNumber creditsAfterBet = mSession.getCredits().copy();
        creditsAfterBet.subtract(betAmount);
        mCreditsTxtView.setText(creditsAfterBet);
        // A fresh Winning is needed before spinSlot, which may set its blank flag.
        mWinning = new Winning();

        int level = mDifficultyManager.getLevel();


        // spin the slots with random numbers from a spin map
        spinSlot(1, 1500, level);
        spinSlot(2, 2000, level);
        spinSlot(3, 2600, level);

        // play the spin sound
        mSounds.playSpinSound();
    }


    /**
     * Turns all game buttons on or off together. onScrollingStarted disables them; they come back
     * after a spin with nothing queued, or when the popup queue runs empty.
     */
    private void enableButtons(boolean enabled) {
        findViewById(R.id.btn_betone).setEnabled(enabled);
        findViewById(R.id.btn_betmax).setEnabled(enabled);
        findViewById(R.id.btn_spin).setEnabled(enabled);
        findViewById(R.id.btn_home).setEnabled(enabled);
        findViewById(R.id.btn_more_coins).setEnabled(enabled);
        findViewById(R.id.btn_bet_plus).setEnabled(enabled);
        findViewById(R.id.btn_bet_minus).setEnabled(enabled);
    }


    /**
     * Actions when the score has been updated
     */
    @Override
    public void onScoresUpdateFinished() {
        mSounds.stopAllSounds();
        if (mLargeWinDialog != null && mLargeWinDialog.isShowing()) {
            mLargeWinDialog.startDismissTimer();
        }
    }

    /**
     * Get the result after spinning
     */
    private void getResult() {
        Animations animations = new Animations(this);
        animations.fadeIn(mCenterLineView);
        // get the current items
        int item1Position = getWheel(1).getCurrentItemPos();
        int item2Position = getWheel(2).getCurrentItemPos();
        int item3Position = getWheel(3).getCurrentItemPos();

        mWinning.setItems(item1Position, item2Position, item3Position);
        mScoresManager.setWinning(mWinning);
        long bet = mBetManager.getBet();
        mScoresManager.setBet(bet);

        BigNumber winnings = mScoresManager.wonScores();
        BigNumber oldScores = mSession.getCredits();
        mSession.setWinnings(winnings);
        BigNumber newScores = winnings.copy();
        newScores.add(oldScores);

        newScores.subtract(new BigNumber(bet));

        // if won more than 0 credits
        int cmpResult = winnings.compareTo(BigNumber.ZERO);
        boolean hasWon = cmpResult > 0;
        boolean jackpot = mScoresManager.isJackpot();


        // A big win means winnings of at least the config multiplier times the bet. Example: a
        // multiplier of 10 and a bet of 50 give a threshold of 500, so winning exactly 500 counts.
        // The product is int times long, so it is computed in long.
        int betMultiplierToGetBigWin = RemoteConfigManager.getInstance().getBetMultiplierToGetBigWin();
        BigNumber betTimesMultiplier = new BigNumber(betMultiplierToGetBigWin * bet);
        int timesCmp = winnings.compareTo(betTimesMultiplier);
        boolean bigWin = timesCmp >= 0;


        if (hasWon) {
            mCreditsUpdateAnimation.setRange(oldScores, newScores);
            mCreditsUpdateAnimation.update(mCreditsTxtView);

            mWinningUpdateAnimation.setRange(BigNumber.ZERO, winnings);
            mWinningUpdateAnimation.update(mWinningTxtView);


            if (jackpot) {
                showJackpot();
                showAdAfterJackpotInterstitialIfNeeded();
                showJackpotNativeAd();
                mSounds.playJackpotSound();
            } else if (bigWin) {
                showBigWin();
                showAdAfterBigWinInterstitialIfNeeded();
                showBigWinNativeAd();
                mSounds.playBigWinSound();
            } else {
                mSounds.playWinSound();
            }
        } else {
            // no need for animation, since scores is the same
            updateWinningsText();
        }

        // Credits are stored in Session only after the animations have started. The zero-coins
        // check below reads this new value.
        mSession.setCredits(newScores);

        // The rewarded video, invite friends and zero-coins checks only enqueue. The block at the
        // end decides whether showing starts now.
        showWatchRewardedVideoDialogIfNeeded();

        inviteFriendsIfNeeded();

        checkIfZeroCoins();

        // The level is re-evaluated with the new balance and the total spin count. Credits and
        // spin counts are then saved, and the bet pool is updated.
        mDifficultyManager.changeLevelIfNeeded(newScores, mSession.getSpinsCountManager().getSpinsCount());
        mSession.saveCredits();
        mSession.saveSpinsCount();
        mBetManager.updatePool(true);

        // With nothing queued, the buttons are enabled right away. Otherwise showPopupable shows
        // the popups one by one and enables the buttons when the queue empties.
        if(mPopupQueue.isEmpty()){
            enableButtons(true);
        } else {
            showPopupable();
        }
    }

    /**
     * The not-now interstitial is preloaded together with the offer, so onNotNow can queue an ad
     * that is already loading.
     */
    private void showWatchRewardedVideoDialogIfNeeded() {
        boolean shouldShowRewardedVideo = shouldShowRewardedVideoPopup();
        if (shouldShowRewardedVideo) {
            preloadNotNowInterstitial();
            showWatchRewardedVideoDialog();
        }
    }

    private void preloadNotNowInterstitial() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adID = remoteConfigManager.getAdMobAfterVideoAdDeclineInterstitialID();
        mNotNowInterstitial = new Interstitial(this, adID);
        mNotNowInterstitial.preload();
    }



    /**
     * Whether this jackpot gets an ad is decided by shouldShowInterstitialAfterJackpot, which also
     * updates the first-jackpot flag and the counter.
     */
    private void showAdAfterJackpotInterstitialIfNeeded() {
        boolean shouldShowAd = shouldShowInterstitialAfterJackpot();
        if (shouldShowAd) {
            enqueueAfterJackpotInterstitial();
        }
    }

    /**
     * Preloaded immediately and queued at priority 2. onClosed detaches the listeners and clears
     * the field, so onPause no longer pauses it.
     */
    private void enqueueAfterJackpotInterstitial() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adID = remoteConfigManager.getAdMobAfterJackpotInterstitialID();
        mAfterJackpotInterstitial = new Interstitial(this, adID);
        mAfterJackpotInterstitial.preload();
        mAfterJackpotInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                if (mAfterJackpotInterstitial != null) {
                    mAfterJackpotInterstitial.detachListeners();
                    mAfterJackpotInterstitial = null;
                }
            }
        });

        enqueue(mAfterJackpotInterstitial, 2);
    }

    private void showAdAfterBigWinInterstitialIfNeeded() {
        boolean shouldShowAd = shouldShowInterstitialAfterBigWin();
        if (shouldShowAd) {
            enqueueAfterBigWinInterstitial();
        }
    }

    /**
     * Same flow as the jackpot interstitial: built, preloaded, queued at priority 2 and dropped
     * again in onClosed.
     */
    private void enqueueAfterBigWinInterstitial() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adID = remoteConfigManager.getAdMobAfterBigWinInterstitialID();
        mAfterBigWinInterstitial = new Interstitial(this, adID);
        // preload the ad before it is queued
        mAfterBigWinInterstitial.preload();
        mAfterBigWinInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                if (mAfterBigWinInterstitial != null) {
                    mAfterBigWinInterstitial.detachListeners();
                    mAfterBigWinInterstitial = null;
                }
            }
        });

        enqueue(mAfterBigWinInterstitial, 2);
    }


    /**
     * Uses the total spin count, not the session count. Example: with a config value of 25, totals
     * of 25, 50 and 75 qualify.
     */
    private boolean shouldShowInviteFriendsBasedOnSpins() {
        int spinsCount = mSession.getSpinsCountManager().getSpinsCount();
        int showInviteFriendsAfterSpins = RemoteConfigManager.getInstance().getNumberOfSpinsToInviteFriends();
        int divideResult = spinsCount % showInviteFriendsAfterSpins;
        return divideResult == 0;
    }


    /**
     * Both the spin rule and the once-a-day rule must hold; the dialog is queued at priority 12.
     */
    private void inviteFriendsIfNeeded() {
        boolean shouldShowInviteFriendsBasedOnSpins = shouldShowInviteFriendsBasedOnSpins();
        boolean allowedToShowInviteFriends = isAllowedToShowInviteFriends();

        if (shouldShowInviteFriendsBasedOnSpins && allowedToShowInviteFriends) {
            showInviteFriendsDialog();
        }
    }

    /**
     * Allowed unless MyDateFormatter.isToday reports that the stored last invite date is today.
     */
    private boolean isAllowedToShowInviteFriends() {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        String lastDateInviteFriends = manager.getLastInviteFriendsDate();
        MyDateFormatter myDateFormatter = new MyDateFormatter();
        boolean isToday = myDateFormatter.isToday(lastDateInviteFriends);
        return !isToday;
    }

    private void showInviteFriendsDialog() {
        InviteFriendsDialog inviteFriendsDialog = new InviteFriendsDialog(this);
        enqueue(inviteFriendsDialog, 12);
    }






    @Override
    public void updateBetPool() {
        mDifficultyManager.changeLevelIfNeeded(mSession.getCredits(), mSession.getSpinsCountManager().getSpinsCount());
        mBetManager.updatePool(false);
    }

    @Override
    public void onBetIncreased(long bet) {
        showBetIncreasedDialog();
    }



    /**
     * Acts only when the free-credits countdown is enabled in config. The dialog is created once
     * and reused while held, and it is queued at priority 13 only if it is not already showing.
     */
    private void showZeroCoinsDialog() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        if (remoteConfigManager.shouldShowFreeCreditsCountdown()) {
            if (mZeroCoinsTimerDialog == null) {
                mZeroCoinsTimerDialog = new ZeroCoinsTimerDialog(this);
                mZeroCoinsTimerDialog.setWatchZeroCoinsVideoListener(this);
                mZeroCoinsTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mZeroCoinsTimerDialog = null;
                    }
                });
            }

            if (!mZeroCoinsTimerDialog.isShowing()) {
                enqueue(mZeroCoinsTimerDialog, 13);
            }
        }
    }

    @Override
    public void onNoMoreAds() {

    }

    @Override
    public void onRemoveAdsButtonClicked() {
        RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(this);
        removeAdsDialog.setOnPurchaseListener(this);
        if (!isFinishing()) {
            removeAdsDialog.show();
        }
    }


    /**
     * Count the big win and queue its dialog
     */
    private void showBigWin() {
        // The counter is incremented before getResult calls shouldShowInterstitialAfterBigWin,
        // which reads it.
        mBigWinCounter++;
        showLargeWinDialog(LargeWinTypeEnum.BIG_WIN);


        new FirebaseEventSender(this).sendBigWin();
    }

    private void showJackpot() {
        mJackpotCounter++;
        showLargeWinDialog(LargeWinTypeEnum.JACKPOT);
        new FirebaseEventSender(this).sendJackpot();
    }

    /**
     * Show the big win or jackpot win dialog
     *
     * @param largeWinTypeEnum show jackpot or bigwin
     */
    private void showLargeWinDialog(LargeWinTypeEnum largeWinTypeEnum) {
        // Priority 1, the same as the coins purchased dialog. The field keeps only the latest
        // dialog, for onScoresUpdateFinished and onDestroy.
        mLargeWinDialog = new LargeWinDialog(MainActivity.this, largeWinTypeEnum);
        mLargeWinDialog.setOnLargeWinDismissListener(this);
        enqueue(mLargeWinDialog, 1);
    }

    /**
     * Only wraps and adds the popup. Callers that want it on screen now must call showPopupable
     * themselves.
     */
    private void enqueue(Popupable popupable, int priority) {
        PopupContainer popupContainer = new PopupContainer(popupable, priority);
        mPopupQueue.add(popupContainer);
    }




    /**
     * show a big win interstitial on the first Big win or
     * on the x'th one regarding what is in the remote configuration
     *
     * @return true if should show, false
     *         if it shouldn't
     */
    private boolean shouldShowInterstitialAfterBigWin() {
        boolean shouldShow = AdsPolicy.doShowAds();
        if (!shouldShow) {
            return false;
        }

        if (mIsFirstBigWin) {
            mIsFirstBigWin = false;
            mBigWinCounter--;
            return true;
        }

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int divisor = remoteConfigManager.getBigWinShowAdIncrement() + 1;

        int mod = mBigWinCounter % divisor;
        return mod == 0;
    }

    private boolean shouldShowInterstitialAfterJackpot() {
        boolean shouldShow = AdsPolicy.doShowAds();
        if (!shouldShow) {
            return false;
        }
        // The first jackpot while ads are allowed always gets the ad. The decrement cancels
        // showJackpot's increment, so later jackpots count from 1.
        if (mIsFirstJackpot) {
            mIsFirstJackpot = false;
            mJackpotCounter--;
            return true;
        }

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        // Same rule as for big wins. Example: an increment of 1 gives a divisor of 2, so after the
        // first jackpot every second one gets the ad.
        int divisor = remoteConfigManager.getJackpotShowAdIncrement() + 1;

        int mod = mJackpotCounter % divisor;
        return mod == 0;
    }



    @Override
    public void onLargeWinDialogDismissed() {
        stopScoreUpdateAnimation();
        hideNativeAd();
        updateWinningsText();
        updateCreditsText();
    }


    /**
     * Checks if should show rewarded video after X spins
     * if the current spins equals X, should show RV
     *
     * @return true if it is allowed to show it
     *         false if it shouldn't
     */
    private boolean shouldShowRewardedVideoPopup() {
        boolean shouldShow = AdsPolicy.doShowAds();
        if (!shouldShow) {
            return false;
        }

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        boolean shouldShowRewardedVideoPopup = remoteConfigManager.shouldShowRewardedVideoPopUp();
        if (!shouldShowRewardedVideoPopup) {
            return false;
        }

        int currentSpinsInThisSession = mSession.getSpinsCountManager().getSpinsInThisSession();
        if (mRewardedVideoSpinsStep == 0) {
            return false;
        }

        boolean isZero = currentSpinsInThisSession == 0;
        int remainder = currentSpinsInThisSession % mRewardedVideoSpinsStep;
        boolean canShow = remainder == 0 && !isZero && !mDontTakeSpinsIntoAccount;
        return canShow;
    }

    /**
     * Queues the rewarded video offer again once the multiplier is over
     */
    private void showWatchRewardedVideo() {
        // only offer the video when no multiplier is applied
        if (mScoresManager.getMultiplier() == 1) {
            // The session spin count is reset, so the interval for the next offer counts from this
            // point.
            mSession.getSpinsCountManager().resetSpinsInThisSession();
            preloadNotNowInterstitial();
            showWatchRewardedVideoDialog();
        }
    }

    /**
     * Both animations are stopped together, so neither keeps writing into its view after a new
     * action.
     */
    private void stopScoreUpdateAnimation() {
        mCreditsUpdateAnimation.stopAnimation();
        mWinningUpdateAnimation.stopAnimation();
    }

    @Override
    public void onClick(View v) {
        mSounds.stopAllSounds();
        stopScoreUpdateAnimation();
        updateCreditsText();
        updateWinningsText();
        int id = v.getId();
        if (id == R.id.btn_betone) {
            mBetManager.betOne();
            updateBetText();
            new FirebaseEventSender(this).sendBetOneButton();
        } else if (id == R.id.btn_betmax) {
            incrementSpinsCount();
            mBetManager.betMax();
            updateBetText();
            spinSlots();
            new FirebaseEventSender(this).sendBetMaxButton();
        } else if (id == R.id.btn_spin) {
            incrementSpinsCount();
            spinSlots();
            new FirebaseEventSender(this).sendSpinButton();
        } else if (id == R.id.btn_home) {
            showStartDialog();
        } else if (id == R.id.btn_more_coins) {
            showMoreCoinsDialog(false);
            sendMoreCoinsEvent();
        } else if (id == R.id.btn_bet_minus) {
            mBetManager.decreaseBet();
            updateBetText();
            new FirebaseEventSender(this).sendBetMinusButton();
        } else if (id == R.id.btn_bet_plus) {
            mBetManager.increaseBet();
            updateBetText();
            new FirebaseEventSender(this).sendBetPlusButton();
        }
    }



    /**
     * buyCoinsMode is true on the buy-coins paths and false from the more-coins button. Free coins
     * come back through onFreeCoinsRewarded and purchases through purchase.
     */
    private void showMoreCoinsDialog(boolean buyCoinsMode) {
        mMoreCoinsDialog = new MoreCoinsDialog(this, buyCoinsMode);
        mMoreCoinsDialog.setOnFreeCoinsRewardListener(MainActivity.this);
        mMoreCoinsDialog.setOnPurchaseListener(MainActivity.this);
        if (!isFinishing()) {
            mMoreCoinsDialog.show();
        }
    }



    /**
     * Takes the head of the queue and shows it. When that popup is dismissed, its listeners are
     * detached, the popupable is released and the next entry is shown, so popups chain one at a
     * time. An empty queue ends the chain by re-enabling the game buttons.
     */
    private void showPopupable(){
        final PopupContainer popupContainer = mPopupQueue.poll();
        if(popupContainer!=null){
            popupContainer.showPopup(new OnPopupableDismissListener(){
                @Override
                public void onDismissed() {
                    popupContainer.detachListeners();
                    popupContainer.releasePopupable();
                    showPopupable();
                }
            });
        } else {
            enableButtons(true);
        }
    }

    /**
     * Reads the tag set in showMoreCoinsButton to choose which analytics event to send.
     */
    private void sendMoreCoinsEvent() {
        ImageButton moreCoinsBtn = findViewById(R.id.btn_more_coins);
        String tag = (String) moreCoinsBtn.getTag();
        boolean isBuyCoinsBtn = tag.equals("BuyCoins");

        if (isBuyCoinsBtn) {
            new FirebaseEventSender(this).sendBuyCoinsButton();
        } else {
            new FirebaseEventSender(this).sendMoreCoinsButton();
        }
    }

    /**
     * Total spins always go up. Session spins, which drive the video offer interval, are frozen
     * while the multiplier countdown runs.
     */
    private void incrementSpinsCount() {
        if (!mDontTakeSpinsIntoAccount) {
            mSession.getSpinsCountManager().incrementSpinsCountInThisSession();
        }
        mSession.getSpinsCountManager().incrementSpinsCount();
    }

    /**
     * Fires for wheel 3 only, the one with the listener. The buttons stay disabled until getResult
     * or the popup chain enables them again.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {
        enableButtons(false);

        if (mGlower != null) { // checks if the pulse of the spin button is even enabled
            mGlower.stop();
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        mIsSpinning = false;
        getResult();

        if (mGlower != null) {
            mGlower.glow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mGlower == null) {
            return;
        }
        if (hasFocus) {
            mGlower.glow();
        } else {
            mGlower.stop();
        }
    }


    @Override
    public void onStop() {
        Chartboost.onStop(this);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        mSession.saveValuesToSharedPreferences(mBetManager);

        cancelBonusTimer();

        super.onStop();
    }

    private void cancelBonusTimer() {
        mBonusTimer.cancelTimer();
    }
    /**
     * Queued at priority 3. The dismiss listener clears the field that
     * closeWatchRewardedVideoIfShowing checks.
     */
    private void showWatchRewardedVideoDialog() {
        mWatchRewardedVideoDialog = new WatchRewardedVideoDialog(this);
        mWatchRewardedVideoDialog.setOnDialogShowVideoListener(this);
        mWatchRewardedVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mWatchRewardedVideoDialog = null;
            }
        });
        enqueue(mWatchRewardedVideoDialog, 3);
    }

    @Override
    protected void onDestroy() {
        mSession.removeOnCreditsChangeListener(this);

        if (mDoubleCoinsTimer != null) {
            mDoubleCoinsTimer.cancel();
            mScoresManager.setMultiplier(1);
            mDontTakeSpinsIntoAccount = false;
        }

        Chartboost.onDestroy(this);

        mMyInAppPurchases.destroy();


        if (mLargeWinDialog != null && mLargeWinDialog.isShowing() && !isFinishing()) {
            mLargeWinDialog.dismiss();
        }

        mSession.saveCredits();
        mSession.saveSpinsCount();


        dismissStartDialogIfNeeded();
        super.onDestroy();
    }

    private void dismissStartDialogIfNeeded() {
        if (mHomeDialog != null) {
            mHomeDialog.dismiss();
        }
    }

    private void unregisterReceivers() {
        unregisterReceiver(mScreenOnReceiver);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mOpenDailyBonusDialogReceiver);
        localBroadcastManager.unregisterReceiver(mCloseDailyBonusDialogReceiver);
    }

    @Override
    public void onBackPressed() {
        if (Chartboost.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_CANCELED) {
            if (AdsPolicy.doShowAds()) {
                if (RemoteConfigManager.getInstance().shouldShowInterstitialAdAfterHighScores()) {
                    if (mAfterHighScoreInterstitial != null) {
                        mAfterHighScoreInterstitial.play();
                    }
                }
            }
        }
    }

    // credits capped to fit into a long for submitting
    private long scoresForSubmit() {
        // Credits below the cap are parsed from BigNumber's string form. Anything at or above
        // 9223372036854775806, one less than Long.MAX_VALUE, returns the cap, so Long.parseLong is
        // only given values that fit in a long.
        BigNumber credits = mSession.getCredits();
        BigNumber maxPossible = new BigNumber(9223372036854775806L);

        long creditsLong;
        int cmpResult = credits.compareTo(maxPossible);
        if (cmpResult < 0) {
            creditsLong = Long.parseLong(credits.toString());
        } else {
            creditsLong = 9223372036854775806L;
        }

        return creditsLong;
    }

    @Override
    public void onPurchaseSuccessfulDone(BasePurchaseItem purchaseItem) {
        if (purchaseItem instanceof PurchaseCoinsItem) {
            int amountOfCoins = ((PurchaseCoinsItem) purchaseItem).getTotalNumCoins();

            queueCoinsPurchasedDialog(amountOfCoins);
            mSession.addCredits(new BigNumber(amountOfCoins));
            mBetManager.updatePool(true);

            boolean isBonusPending = new SharedPreferencesManager(this).getIsBonusPending();
            if (isBonusPending) {
                cancelAlarmForBonus();
            }

            if (mZeroCoinsTimerDialog != null) {
                mZeroCoinsTimerDialog.dismiss();
            }
            if (mBetTooLargeDialog != null) {
                mBetTooLargeDialog.dismiss();
            }

            showPopupable();
        } else if (purchaseItem instanceof SubscriptionItem) {
            AdsPolicy.setShowAds(false);
            closeWatchRewardedVideoIfShowing();
            hideRemoveAdsButtonOnStartDialog();
            changeBottomAdForWincrestBanner();
        } else {
            Log.e("info23", "purchase request not supported: " + purchaseItem);
        }
    }

    /**
     * Checks only that the dialog is held; the presenter is set and cleared with it in
     * showStartDialog.
     */
    private void updateCreditsOnStartDialogIfPossible() {
        if (mHomeDialog != null) {
            mHomeDialogPresenter.updateCreditsText();
        }
    }

    private void closeWatchRewardedVideoIfShowing() {
        if (mWatchRewardedVideoDialog != null && mWatchRewardedVideoDialog.isShowing() && !isFinishing()) {
            mWatchRewardedVideoDialog.dismiss();
        }
    }

    /**
     * Adds a view of AdMob's standard BANNER size to the bottom container and requests an ad at
     * once.
     */
    private View showBottomBanner() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adId = remoteConfigManager.getAdBottomBannerId();
        AdView adView = new AdView(this);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout bottomAdContainer = findViewById(R.id.layout_bottom_banner_root);
        bottomAdContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        adView.loadAd(request);

        return adView;
    }

    /**
     * Removes the ad banner and puts the image banner in its place.
     */
    private void changeBottomAdForWincrestBanner() {
        removeBannerAd();
        addWincrestBanner();
    }


    private void removeBannerAd() {
        FrameLayout bottomAdContainer = findViewById(R.id.layout_bottom_banner_root);
        bottomAdContainer.removeAllViews();
    }

    /**
     * A plain View with the banner drawable as its background, full width and as tall as the
     * dimension resource, that opens the configured URL on click. The container is cleared again
     * here, so calling this method alone still leaves a single banner.
     */
    private void addWincrestBanner() {
        FrameLayout bottomAdContainer = findViewById(R.id.layout_bottom_banner_root);
        View bannerView = new View(this);
        bottomAdContainer.removeAllViews();
        bottomAdContainer.addView(bannerView);
        int bannerHeight = (int) getResources().getDimension(R.dimen.height_wincrest_banner);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBackgroundResource(R.drawable.banner);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wincrestBannerUrl = RemoteConfigManager.getInstance().getWincrestBannerUrl();
                openUrl(wincrestBannerUrl);
            }
        });
    }

    /**
     * Priority 1, the same as the large win dialog.
     */
    private void queueCoinsPurchasedDialog(int amountOfCoins) {
        CoinsPurchasedAlertDialog dialog = new CoinsPurchasedAlertDialog(this);
        dialog.setAmountOfCoins(amountOfCoins);

        enqueue(dialog, 1);
    }

    @Override
    public void onError() {
        Toast.makeText(this, "Purchase error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Read by onBadgeIncreased; while true, badge-up dialogs are queued.
     */
    private boolean mShowBadgeUpDialog = true;

    @Override
    public void purchase(BasePurchaseItem purchaseItem) {
        mMyInAppPurchases.purchase(this, purchaseItem);
    }

    @Override
    public void onBuyCoinsBtnOnZeroCoinsDialogClicked() {
        showMoreCoinsDialog(true);
        new FirebaseEventSender(this).sendBuyCoinsNowZeroCoinsDialogButton();
    }

    @Override
    public void onBuyCoins() {
        showMoreCoinsDialog(true);
    }

    /**
     * AlarmManager.cancel removes only an alarm whose PendingIntent matches. This one is therefore
     * built with the same receiver class and the request code ZeroCoinsTimerDialog.BONUS_ALARM_ID.
     */
    private void cancelAlarmForBonus() {
        // cancel the alarm for the notification
        Intent intent = new Intent(this, BonusAlarmReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, ZeroCoinsTimerDialog.BONUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.cancel(broadcast);
    }

    /**
     * Removes the notification posted under BonusAlarmReceiver.NOTIFICATION_ID.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(BonusAlarmReceiver.NOTIFICATION_ID);
    }



    /**
     * Dismisses the daily bonus dialog when closeDailyBonus arrives, but only if it is open and
     * the activity is not finishing.
     */
    private BroadcastReceiver mCloseDailyBonusDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDailyBonusDialog != null && mDailyBonusDialog.isShowing() && !isFinishing()) {
                mDailyBonusDialog.dismiss();
            }
        }
    };

    /**
     * During a spin, the daily bonus is queued at priority 7 and shown after getResult. Otherwise
     * it opens directly.
     */
    private BroadcastReceiver mOpenDailyBonusDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsSpinning) {
                queueDailyBonusDialog();
            } else {
                showDailyBonusDialog();
            }
        }
    };

    /**
     * Turning the screen on while the activity is resumed brings up the home dialog, unless one is
     * already held.
     */
    private BroadcastReceiver mScreenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStartDialog();
        }
    };

}
