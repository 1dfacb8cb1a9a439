/*
 * Non-cancelable dialog for a player with no coins: it counts down to a free-coin grant and offers
 * a rewarded video, with an interstitial as fallback, or a buy-coins button. onCreate prepares
 * both ads and refills the daily video allowance after 24 hours; onStart schedules the grant alarm
 * and builds the UI and timer; onStop cancels the timer. The launch time stored by
 * SharedPreferencesManager is shared state: 0 means no countdown is running, rewardWithCredits
 * resets it to 0, and initUI sets it to the current time. Rewards go to the listener, and then the
 * dialog closes.
 */
package com.jalrinor.doublediamond.dialogs.zerocoins;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.BonusAlarmReceiver;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.ads.Interstitial;
import com.jalrinor.doublediamond.ads.OnInterstitialListener;
import com.jalrinor.doublediamond.ads.OnRewardedVideoListener;
import com.jalrinor.doublediamond.ads.RewardedVideo;
import com.jalrinor.doublediamond.bonustimer.TimeFormatter;
import com.jalrinor.doublediamond.dialogs.Alerts;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.Connectivity;
import com.jalrinor.doublediamond.utils.FirebaseEventSender;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;
import com.jalrinor.doublediamond.utils.TimeChecker;

import java.util.Calendar;

public class ZeroCoinsTimerDialog extends BasePopupableDialog {

	/**
	 * Recreated in initUI on every onStart and cancelled in onStop, so ticks stop while the dialog
	 * is hidden.
	 */
	private CountDownTimer mCountDownTimer;
	/**
	 * The constructor's context; onFinish casts it to Activity, so the dialog must be built with
	 * an Activity.
	 */
	private Context mContext;

	/**
	 * Nulled once the video closes; the watch button rebuilds it on demand.
	 */
	private RewardedVideo mZeroCreditsRewardedVideo;

	/**
	 * Played only when the rewarded video fails to load; it is nulled after it closes and rebuilt
	 * when it is needed again.
	 */
	private Interstitial mZeroCreditsFallbackInterstitial;

	/**
	 * A fixed request code, so each scheduleAlarm call yields a matching PendingIntent and
	 * AlarmManager replaces any earlier bonus alarm instead of adding another.
	 */
	public static final int BONUS_ALARM_ID = 3124;

	private OnWatchZeroCoinsVideoListener mWatchZeroCoinsVideoListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_zero_coins_timer);
		setCancelable(false);

		initZeroCreditsRewardedVideo();
		initZeroCoinsFallbackInterstitial();
		resetMaxVideoWatchesIfNeeded();
	}

	/**
	 * Refills the daily video allowance from remote config once 24 hours have passed since the
	 * last counted watch, whose timestamp updateVideosCount writes.
	 */
	private void resetMaxVideoWatchesIfNeeded() {
		Context context = getContext();
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
		long lastTime = sharedPreferencesManager.getLastTimeWatchedAllZeroCoinsVideos();
		boolean isTimeToReset = new TimeChecker().isOlderThan24Hours(lastTime);
		if (isTimeToReset) {
			int maxNumberOfVideoWatches = RemoteConfigManager.getInstance().getMaxNumberOfVideoWatchesPerDay();
			sharedPreferencesManager.setZeroCoinsVideoCountLeft(maxNumberOfVideoWatches);
		}
	}

	@Override
	public void detachListeners() {
		// Pauses whichever ads still exist; either one may already be null after it has closed.
		Context context = getContext();

		if (null != mZeroCreditsFallbackInterstitial) {
			mZeroCreditsFallbackInterstitial.pause(context);
		}

		if (null != mZeroCreditsRewardedVideo) {
			mZeroCreditsRewardedVideo.pause(context);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The alarm check must run before initUI, because initUI replaces a stored launch time of
		// 0 with the current time, and that 0 is what triggers scheduling.
		scheduleAlarmIfNeeded();
		initUI();

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != mCountDownTimer) {
			mCountDownTimer.cancel();
		}
	}

	public ZeroCoinsTimerDialog(Context context) {
		super(context,R.style.NoTitleNoBackground);
		mContext = context;
	}

	/**
	 * Closing the fallback interstitial counts as a full reward; the instance is then dropped so
	 * that a later load failure builds a fresh one.
	 */
	private void initZeroCoinsFallbackInterstitial() {
		String zeroCoinsFallbackInterstitialId = RemoteConfigManager.getInstance().getAdMobZeroCreditsFallbackInterstitialId();
		mZeroCreditsFallbackInterstitial = new Interstitial(mContext, zeroCoinsFallbackInterstitialId);
		mZeroCreditsFallbackInterstitial.setMediationListener(new OnInterstitialListener() {
			@Override
			public void onClosed() {
				rewardWithCredits();
				mZeroCreditsFallbackInterstitial.detachListeners();
				mZeroCreditsFallbackInterstitial = null;
			}
		});
	}

	/**
	 * Shared reward path for both ads. It clears the launch time so the next onStart starts a new
	 * countdown and alarm, decrements the daily count, passes the remote-config amount to the
	 * listener, and then dismisses the dialog.
	 */
	private void rewardWithCredits() {
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(mContext);
		sharedPreferencesManager.setLongLaunchTime(0L);
		updateVideosCount(sharedPreferencesManager);
		int amount = RemoteConfigManager.getInstance().getZeroCreditNumberOfFreeCreditsForVideoWatch();
		BigNumber bonus = new BigNumber(amount);

		if (null != mWatchZeroCoinsVideoListener) {
			mWatchZeroCoinsVideoListener.onZeroCreditsDialogRewarded(bonus);
		}

		dismiss();

	}

	/**
	 * A reward goes through rewardWithCredits, a load failure switches to the fallback
	 * interstitial, and closing drops this instance so the next tap builds a new one.
	 */
	private void initZeroCreditsRewardedVideo() {
		String zeroCreditsVideoId = RemoteConfigManager.getInstance().getAdMobZeroCoinsVideoId();
		mZeroCreditsRewardedVideo = new RewardedVideo(mContext, zeroCreditsVideoId);
		mZeroCreditsRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
			@Override
			public void onRewarded() {
                rewardWithCredits();
			}

			@Override
			public void onFailedToLoad() {
				if (null == mZeroCreditsFallbackInterstitial) {
					initZeroCoinsFallbackInterstitial();
				}
				mZeroCreditsFallbackInterstitial.play();
			}

			@Override
			public void onClosed() {
				mZeroCreditsRewardedVideo.detachListeners();
				mZeroCreditsRewardedVideo = null;
			}
		});

	}

	/**
	 * Counts watches only when the cap is enabled. For example, 3 left becomes 2, and the
	 * timestamp lets resetMaxVideoWatchesIfNeeded refill the allowance 24 hours later.
	 */
	private void updateVideosCount(SharedPreferencesManager sharedPreferencesManager) {
		boolean shouldShowMaxVideoWatches = RemoteConfigManager.getInstance().shouldShowMaxVideoWatches();
		if (shouldShowMaxVideoWatches) {
			int zeroCoinsVideoCountLeft = sharedPreferencesManager.getZeroCoinsVideoCountLeft();
			--zeroCoinsVideoCountLeft;
			sharedPreferencesManager.setZeroCoinsVideoCountLeft(zeroCoinsVideoCountLeft);
			sharedPreferencesManager.setLastTimeWatchedAllZeroCoinsVideos(System.currentTimeMillis());
		}
	}

	/**
	 * A stored launch time of 0 means no countdown is in progress, so a fresh alarm is needed.
	 */
	private void scheduleAlarmIfNeeded() {
		SharedPreferencesManager sharedPreferencesHelper = new SharedPreferencesManager(mContext);
		long launchTime = sharedPreferencesHelper.getLongLaunchTime();
		if (launchTime == 0) {
			scheduleAlarm();
		}
	}

	private void scheduleAlarm() {

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(mContext, BonusAlarmReceiver.class);
		final PendingIntent pIntent = PendingIntent.getBroadcast(mContext, BONUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);
		int timeInHours = RemoteConfigManager.getInstance().getNumHoursFreeCreditsCountDownTime();
		Calendar cal = Calendar.getInstance();

		// Sets the alarm the configured number of hours from now, the same length initUI uses for
		// the countdown; 4 gives now plus 4 hours.
		cal.add(Calendar.HOUR, timeInHours);

		// RTC_WAKEUP uses wall-clock time and may wake the device to deliver the broadcast.
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
	}

	public void setWatchZeroCoinsVideoListener(OnWatchZeroCoinsVideoListener listener) {
		this.mWatchZeroCoinsVideoListener = listener;
	}

	private Typeface getTypefaceForBtn() {
		return Typeface.createFromAsset(getContext().getAssets(),
				"fonts/yuexoticb.ttf");
	}

	/**
	 * Fills the views from remote config and stored counts, starts the countdown from the
	 * remaining time and attaches the button handlers; it runs on every onStart.
	 */
	private void initUI() {
		final TextView timerTxtView = findViewById(R.id.counter);
		Typeface typefaceForTimer = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/bod_bi.ttf");
		timerTxtView.setTypeface(typefaceForTimer);

		final TextView watchVideoTitle = findViewById(R.id.txt_watch_video);
		final TextView videoWatchCountLeftTxt = findViewById(R.id.txt_watch_video_for_day);

		final Button btnWatchVideo = findViewById(R.id.btn_timer_watch_video);
		final Button btnBuyCoins = findViewById(R.id.btn_timer_buy_coins);

		Typeface btnTypeFace = getTypefaceForBtn();

		btnBuyCoins.setTypeface(btnTypeFace);
		btnWatchVideo.setTypeface(btnTypeFace);

		boolean showWatchVideo = RemoteConfigManager.getInstance().getZeroCreditWatchVideoOn();
		if (!showWatchVideo) {
			btnWatchVideo.setVisibility(View.INVISIBLE);
			watchVideoTitle.setVisibility(View.INVISIBLE);
			videoWatchCountLeftTxt.setVisibility(View.INVISIBLE);
		}

		SharedPreferencesManager sharedPreferencesHelper = new SharedPreferencesManager(mContext);
		// Read once here, so the watch button's check uses the count from this onStart and not any
		// decrement made since.
		final int videosCountToday = sharedPreferencesHelper.getZeroCoinsVideoCountLeft();
		// getQuantityString picks the plural form for the count and String.format inserts the
		// number; for example, 1 selects the singular form.
		String videosCountLeftTxt = mContext.getResources().getQuantityString(R.plurals.videos_left_today,videosCountToday);
		videoWatchCountLeftTxt.setText(String.format(videosCountLeftTxt,videosCountToday));


		int freeCreditsCountdownAmount = RemoteConfigManager.getInstance().getFreeCreditsCountdownAmount();
		TextView untillXFreeCoins = findViewById(R.id.text_untill_x_free_coins);
		untillXFreeCoins.setText(mContext.getString(R.string.until_x_free_coins, freeCreditsCountdownAmount));

		int zeroCreditNumberOfFreeCreditsForVideoWatch = RemoteConfigManager.getInstance().getZeroCreditNumberOfFreeCreditsForVideoWatch();
		watchVideoTitle.setText(mContext.getString(R.string.watch_immediately, zeroCreditNumberOfFreeCreditsForVideoWatch));

		int numHoursFreeCreditsCountDownTime = RemoteConfigManager.getInstance().getNumHoursFreeCreditsCountDownTime();
		// Converts hours to milliseconds: 4 hours gives 4 × 3,600,000 = 14,400,000.
		long timerTime = numHoursFreeCreditsCountDownTime * 60 * 60 * 1000;

		boolean shouldShowMaxVideoWatches = RemoteConfigManager.getInstance().shouldShowMaxVideoWatches();
		// With the cap disabled, the video button and texts are removed from the layout, which
		// overrides the INVISIBLE state set above.
		if (!shouldShowMaxVideoWatches) {
			videoWatchCountLeftTxt.setVisibility(View.INVISIBLE);
			watchVideoTitle.setVisibility(View.GONE);
			btnWatchVideo.setVisibility(View.GONE);
			videoWatchCountLeftTxt.setVisibility(View.GONE);
		}


		long longLaunchTime = sharedPreferencesHelper.getLongLaunchTime();
		long currentTime = System.currentTimeMillis();

		// On the first start, the current time is recorded as the launch time so that later starts
		// resume the same countdown.
		if (longLaunchTime == 0L) {
			longLaunchTime = currentTime;
			sharedPreferencesHelper.setLongLaunchTime(longLaunchTime);
		} else {
			// For example, with a 4-hour timer launched 1 hour ago, 3,600,000 ms have passed and
			// 10,800,000 ms remain.
			long timePast = currentTime - longLaunchTime;
			long timeLeft = timerTime - timePast;
			// Once the countdown has run out, it starts again with the full duration
			if (timeLeft >= 0) {
				timerTime = timeLeft;
			}
		}

		// Ticks every second and shows the remaining time as hours, minutes and seconds.
		mCountDownTimer = new CountDownTimer(timerTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				String time = TimeFormatter.format(millisUntilFinished, "%02d:%02d:%02d");
				timerTxtView.setText(time);
			}

			@Override
			public void onFinish() {
				// Updates the text and dismisses only while the Activity is not finishing and the
				// dialog is still showing.
				if (!((Activity)mContext).isFinishing() && isShowing()) {
					timerTxtView.setText("00:00:00");
					dismiss();
				}

			}
		}.start();

		btnWatchVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no connection, an alert comes first. Otherwise a positive count plays the
				// video and logs an event, and zero or less shows the no-more-videos alert.
				if (!Connectivity.isInternetConnected(mContext)) {
					new Alerts(mContext).showNoInternetAlert();
				} else if (videosCountToday > 0) {
					// Rebuilt here because onClosed nulls the field after each viewing.
					if (null == mZeroCreditsRewardedVideo) {
						initZeroCreditsRewardedVideo();
					}
					mZeroCreditsRewardedVideo.play();
					new FirebaseEventSender(mContext).sendBetWatchVideoZeroCoinsDialogButton();
				} else {
					new Alerts(mContext).showSorryNoMoreVideosDialog();
				}
			}
		});

		btnBuyCoins.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no listener is set, the tap is ignored and the dialog stays open.
				if (null != mWatchZeroCoinsVideoListener) {
					mWatchZeroCoinsVideoListener.onBuyCoinsBtnOnZeroCoinsDialogClicked();
				}
			}
		});

	}
}
