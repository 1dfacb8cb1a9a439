/*
 * Runs the launch sequence before the game screen: it initializes Firebase, opens a link carried
 * by a notification, warns when offline and, only when Play Services are usable, sends user
 * properties and starts a Remote Config fetch. Fetch success and failure both lead to
 * proceedWithConfigValues, whose VersionChecker calls back into mOnVersionReceiveListener, which
 * sets mIsNewVersionAvailable and calls startMainActivity. mDontStartMainActivity is set in
 * onCreate, before that asynchronous chain can finish, and decides whether MainActivity is started
 * or the splash only finishes. Without Play Services the chain never starts, so nothing here
 * launches MainActivity or finishes.
 */
package com.jalrinor.doublediamond.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalrinor.doublediamond.FirebaseUserPropertySender;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.Alerts;
import com.jalrinor.doublediamond.dialogs.updateavailable.OnVersionReceiveListener;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.AppVersion;
import com.jalrinor.doublediamond.utils.Connectivity;
import com.jalrinor.doublediamond.utils.VersionChecker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * There is no content in this Activity. It will just check internet access
 * and Play Services and initialize Firebase Remote Config
 * before starting {@link com.jalrinor.doublediamond.activity.MainActivity}
 */
public class SplashActivity extends Activity {
    /**
     * Request code given to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Reference point for the day counts sent as user properties; the lenient calendar reads day 0
     * of month 0 as the day before that year's first day.
     */
    private static final Calendar START_COUNT_CALENDAR = new GregorianCalendar(2016, 0, 0);
    /**
     * Preference flag written after the first-open property is sent, so later launches skip
     * sending it.
     */
    private static final String FIRST_OPEN_DATE_SENT_KEY = "was_first_open_sent";
    public static final String SHOW_NEW_VERSION_AVAILABLE = "show_new_version_available";
    /**
     * Used in seconds both as the minimum fetch interval and as the fetch call's own interval,
     * i.e. two hours.
     */
    private static final int CACHE_EXPIRATION = 7200;
    /**
     * Set only by the version listener and passed to MainActivity under
     * SHOW_NEW_VERSION_AVAILABLE.
     */
    private boolean mIsNewVersionAvailable;
    /**
     * True once a notification link has opened in another app; startMainActivity then only
     * finishes this activity.
     */
    private boolean mDontStartMainActivity;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * A null version leaves the update flag false but still reaches startMainActivity, so startup
     * does not depend on getting a version.
     */
    private OnVersionReceiveListener mOnVersionReceiveListener = new OnVersionReceiveListener() {
        @Override
        public void onVersionReceived(String version) {
            if (version != null) {
                if (isNewVersionGreater(version)) mIsNewVersionAvailable = true;
            }
            startMainActivity();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        FirebaseApp.initializeApp(this);

        boolean isFirebaseNotificationIntent = checkIfFirebaseNotificationIntent();

        sendCanOpenLinkFromNotificationUserProperty();

        // Set synchronously here, so it is in place before the posted Remote Config work can reach
        // startMainActivity.
        if (isFirebaseNotificationIntent) mDontStartMainActivity = true;

        // Only shows an alert; the flow continues, and a failed fetch still leads on to the
        // version check.
        checkInternetAccess();


        // A user-resolvable failure shows a dialog inside checkPlayServices, but either way none
        // of the steps below run.
        if (checkPlayServices()) {
            sendFirebaseLastOpenDateUserProperty();
            sendFirstOpenUserPropertyIfNeeded();
            setupFirebaseRemoteConfig();
        }


    }

    private void sendCanOpenLinkFromNotificationUserProperty() {
        FirebaseUserPropertySender firebaseUserPropertySender = new FirebaseUserPropertySender(this);
        firebaseUserPropertySender.sendCanOpenLinksFromNotification();
    }

    /**
     * Opens the link passed by a notification, if any. Returns true only when the link was opened.
     */
    private boolean checkIfFirebaseNotificationIntent() {
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        if (link != null) {
            return startBrowseIntent(link);
        }
        return false;
    }

    /**
     * Returns false when no installed app can view the link, so onCreate leaves
     * mDontStartMainActivity unset and MainActivity starts normally.
     */
    private boolean startBrowseIntent(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            mDontStartMainActivity = false;
            return false;
        }
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }
            return false;
        }
        return true;
    }

    private void checkInternetAccess() {
        if (!Connectivity.isInternetConnected(this)) {
            Alerts alerts = new Alerts(this);
            alerts.showNoInternetAlert();
        }
    }

    /**
     * Initialize Firebase Remote Config and current values
     */
    private void setupFirebaseRemoteConfig() {
        // A zero-delay post on this thread's looper defers the Remote Config setup until after
        // onCreate returns, so the default-values registration below runs first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                // Set default Remote Config parameter values
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                // Both outcomes call proceedWithConfigValues, so a failed fetch still continues to
                // the version check.
                mFirebaseRemoteConfig.fetch(CACHE_EXPIRATION)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Make the fetched config available
                                // via FirebaseRemoteConfig get<type> calls, e.g., getLong, getString.
                                mFirebaseRemoteConfig.activate();
                                proceedWithConfigValues();

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                proceedWithConfigValues();
                            }
                        });
            }
        }, 0);
        // The same defaults XML is parsed here and handed to the RemoteConfigManager singleton,
        // synchronously and before the posted Runnable runs.
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.remote_config_defaults);
        RemoteDefaultValuesManager defaultManager = new RemoteDefaultValuesManager(xmlResourceParser);
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        remoteConfigManager.setDefaultManager(defaultManager);
    }

    private void proceedWithConfigValues() {
        // The store page's version decides the update prompt; the listener then starts MainActivity.
        VersionChecker versionChecker = new VersionChecker();
        // The store page link comes from string resources; the listener is registered before
        // execute so the result has a receiver.
        versionChecker.setStoreAppUrl(getString(R.string.play_store_link));
        versionChecker.setOnVersionReceiveListener(mOnVersionReceiveListener);
        versionChecker.execute();
    }

    /**
     * Checks if loaded version is newer than actual
     */
    private boolean isNewVersionGreater(String newVersion) {
        // Compares dot-separated parts as integers from the left, over the shorter of the two
        // lengths only: "1.10" against a current "1.9" returns true at 10 > 9, while "1.2.1"
        // against "1.2" returns false because the extra part is never read. Equal prefixes return
        // false, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
        String newVersionSplit[] = newVersion.split("\\.");
        String actualVersionSplit[] = getCurrentVersion().split("\\.");
        int minVersionLength = newVersionSplit.length < actualVersionSplit.length ? newVersionSplit.length : actualVersionSplit.length;
        for (int i = 0; i < minVersionLength; i++) {
            int actualVersionCheckVal = Integer.parseInt(actualVersionSplit[i]);
            int newVersionCheckVal = Integer.parseInt(newVersionSplit[i]);
            if (newVersionCheckVal > actualVersionCheckVal) return true;
            if (actualVersionCheckVal > newVersionCheckVal) return false;
        }
        return false;
    }

    /**
     * Get current application version from {@link AppVersion}
     */
    private String getCurrentVersion() {
        AppVersion app = new AppVersion(this);
        return app.getCurrentAppVersion();
    }

    /**
     * Start MainActivity where the game is hosted
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The version flag is always attached; a daily bonus notification launch also forwards its
        // marker and adds FLAG_ACTIVITY_SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SHOW_NEW_VERSION_AVAILABLE, mIsNewVersionAvailable);
        if (isOpenedFromDailyBonusNotification()) {
            intent.putExtra("openFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // When a notification link was opened, the splash just finishes and MainActivity is never
        // started; otherwise MainActivity is started first and then the splash finishes.
        if (mDontStartMainActivity) finish();
        else {
            startActivity(intent);
            finish();
        }
    }

    private boolean isOpenedFromDailyBonusNotification() {
        // Reads the "openFromNotification" marker from the launch intent, false when absent.
        return getIntent().getBooleanExtra("openFromNotification", false);
    }

    private void sendFirebaseLastOpenDateUserProperty() {
        // Sent on every launch that passes the Play Services check, with days counted from
        // START_COUNT_CALENDAR to now.
        String days = daysBetweenAsString();
        FirebaseUserPropertySender firebaseUserPropertySender = new FirebaseUserPropertySender(this);
        firebaseUserPropertySender.sendLastOpenDateUserProperty(days);
    }

    private void sendFirstOpenUserPropertyIfNeeded() {
        // Guarded by a persisted flag so the first-open day count is sent once; the flag is
        // written only after the send call returns.
        if (!isFirstOpenUserPropertySent()) {
            sendFirebaseFirstOpenUserProperty();
            setFirstOpenUserPropertySent();
        }
    }

    private boolean isFirstOpenUserPropertySent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getBoolean(FIRST_OPEN_DATE_SENT_KEY, false);
    }

    private void setFirstOpenUserPropertySent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FIRST_OPEN_DATE_SENT_KEY, true);
        editor.apply();
    }

    private void sendFirebaseFirstOpenUserProperty() {
        String days = daysBetweenAsString();
        FirebaseUserPropertySender firebaseUserPropertySender = new FirebaseUserPropertySender(this);
        firebaseUserPropertySender.sendFirstOpenUserProperty(days);
    }

    private String daysBetweenAsString() {
        Calendar currentCalendar = Calendar.getInstance();
        int days = daysBetween(START_COUNT_CALENDAR, currentCalendar);
        return String.valueOf(days);
    }

    /**
     * Counts how many days was between two calendar dates
     *
     * @param calendar1 first date
     * @param calendar2 second date
     * @return number of days
     */
    private int daysBetween(Calendar calendar1, Calendar calendar2) {
        // Clones both calendars because the loop below moves one of them with add, and
        // START_COUNT_CALENDAR is a shared static that must stay fixed between calls.
        Calendar day1 = (Calendar) calendar1.clone();
        Calendar day2 = (Calendar) calendar2.clone();
        if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)) {
            return Math.abs(day1.get(Calendar.DAY_OF_YEAR) - day2.get(Calendar.DAY_OF_YEAR));
        } else {
            // The swap makes day1 the later date, so the loop only steps backwards.
            if (day2.get(Calendar.YEAR) > day1.get(Calendar.YEAR)) {
                //swap them
                Calendar temp = day1;
                day1 = day2;
                day2 = temp;
            }
            int dayTwo = day2.get(Calendar.DAY_OF_YEAR);
            int extraDays = 0;

            int dayOne = day1.get(Calendar.DAY_OF_YEAR);

            // Steps day1 back one year at a time until it reaches day2's year, adding the length
            // of each year it lands in.
            while (day1.get(Calendar.YEAR) > day2.get(Calendar.YEAR)) {
                day1.add(Calendar.YEAR, -1);
                // getActualMaximum() important for leap years
                extraDays += day1.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            // Days from the start of day2's year up to day1, minus day2's own offset: day 365 of a
            // common year to day 1 of the next gives 365 - 365 + 1 = 1.
            return extraDays - dayTwo + dayOne;
        }
    }
}
