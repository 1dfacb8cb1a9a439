/*
 * Shows a full-screen banner, not dimmed, for a big win or a jackpot: it zooms the banner in, and
 * the user can tap it away once the zoom ends. The caller can start an auto-dismiss timer, whose
 * delay in seconds comes from RemoteConfigManager for the win type. A Handler posts a dismiss
 * Runnable for the timer. detachListeners removes the pending Runnable and nulls both fields, so
 * startDismissTimer has to be called before detachListeners. Every dismissal, whether by tap,
 * timer or the caller, notifies the optional OnLargeWinDismissListener.
 */
package com.jalrinor.doublediamond.dialogs.largewin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;

public class LargeWinDialog extends BasePopupableDialog {
    private LargeWinTypeEnum mWinType;
    private Handler mHandler;
    private Runnable mDismissRunnable;
    private OnLargeWinDismissListener mOnLargeWinDismissListener;

    public LargeWinDialog(final Context context, LargeWinTypeEnum largeWinType) {
        super(context, R.style.NotDimmedDialog);

        this.mWinType = largeWinType;
        this.mHandler = new Handler();
        // When the timer fires, the dialog is dismissed only if it is still showing and its owner
        // activity is not finishing. A late callback therefore leaves an already hidden dialog, or
        // a closing activity, alone.
        this.mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (isShowing() && !isOwnerActivityFinishing()) {
                    dismiss();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_large_win);

        ImageView largeWinImageView = findViewById(R.id.img_view_large_win);
        int bannerResId;
        // Any type other than BIG_WIN, which here means JACKPOT, gets the jackpot banner.
        if (mWinType == LargeWinTypeEnum.BIG_WIN) {
            bannerResId = R.drawable.splash_bigwin;
        }
        else {
            bannerResId = R.drawable.splash_jackpot;
        }
        largeWinImageView.setImageResource(bannerResId);

        // The listener field is read when the dismiss happens, so setOnLargeWinDismissListener may
        // be called before or after the dialog is shown. A null listener is skipped.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnLargeWinDismissListener != null) {
                    mOnLargeWinDismissListener.onLargeWinDialogDismissed();
                }
            }
        });

        showAnimation(largeWinImageView);
    }

    @Override
    public void detachListeners() {
        // The pending dismiss is removed first, so it cannot fire after the fields are cleared.
        // After this call, startDismissTimer would hit a null handler.
        mHandler.removeCallbacks(mDismissRunnable);
        mDismissRunnable = null;
        mHandler = null;
    }

    public void startDismissTimer() {
        final int millisTimeTurnOffDelay = getMillisTimeToDismiss();
        // The delay is computed per call. For example, a remote setting of 3 seconds posts the
        // dismiss after 3000 ms.
        mHandler.postDelayed(mDismissRunnable, millisTimeTurnOffDelay);
    }

    public void setOnLargeWinDismissListener(OnLargeWinDismissListener onLargeWinDismissListener) {
        this.mOnLargeWinDismissListener = onLargeWinDismissListener;
    }

    private void showAnimation(ImageView largeWinImageView) {
        Animation zoomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        largeWinImageView.startAnimation(zoomAnim);
        zoomAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View relLayout = findViewById(R.id.layout_relative_large_win_root);
                relLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private int getMillisTimeToDismiss() {
        int delayInSeconds;
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        if (mWinType == LargeWinTypeEnum.BIG_WIN) {
            delayInSeconds = remoteConfig.getBigWinNumSecondsDisappear();
        } else {
            delayInSeconds = remoteConfig.getJackPotNumSecondsDisappear();
        }

        // Converts seconds to the milliseconds that Handler.postDelayed expects; for example, 5
        // becomes 5000.
        return delayInSeconds * 1000;
    }
}
