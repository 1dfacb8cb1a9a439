/*
 * Builds the home dialog's content in the constructor, keeps its views in final fields and routes
 * every button click to the presenter. The presenter drives it both ways: it calls the setters
 * here to fill the credits, badge, experience, sound and remove-ads views, and onStart asks it to
 * refresh each time the dialog shows. setPresenter must come before show and before any click,
 * since onStart and the click listeners use mPresenter unchecked.
 */
package com.jalrinor.doublediamond.dialogs.startdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.startdialog.HomeDialogPresenter;

/**
 * The start (home) dialog. Its views exist from construction, so the presenter may fill them
 * before the dialog shows.
 */
public class HomeDialog extends Dialog {

    private HomeDialogPresenter mPresenter;
    private final TextView mCreditsText;
    private final ImageView mBadgeImage;
    private final TextView mBadgeName;
    private final ProgressBar mExperienceBar;
    private final TextView mExperienceText;
    private final Button mSoundBtn;
    private final Button mRemoveAdsBtn;

    public HomeDialog(Context context) {
        super(context);
        // Must precede setContentView, as Android requires window features to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home);
        mCreditsText = findViewById(R.id.txt_home_credits);
        mBadgeImage = findViewById(R.id.img_home_badge);
        mBadgeName = findViewById(R.id.txt_home_badge_name);
        mExperienceBar = findViewById(R.id.progress_home_experience);
        mExperienceText = findViewById(R.id.txt_home_experience);
        mSoundBtn = findViewById(R.id.btn_home_sound);
        mRemoveAdsBtn = findViewById(R.id.btn_home_remove_ads);

        // The lambdas read mPresenter at click time, so setting the presenter after construction
        // is enough.
        findViewById(R.id.btn_home_play).setOnClickListener(v -> mPresenter.onPlayClicked());
        mSoundBtn.setOnClickListener(v -> mPresenter.onSoundClicked());
        findViewById(R.id.btn_home_buy_coins).setOnClickListener(v -> mPresenter.onBuyCoinsClicked());
        mRemoveAdsBtn.setOnClickListener(v -> mPresenter.onRemoveAdsClicked());
        findViewById(R.id.btn_home_high_scores).setOnClickListener(v -> mPresenter.onHighScoresClicked());
        findViewById(R.id.btn_home_more_games).setOnClickListener(v -> mPresenter.onMoreGamesClicked());
    }

    public void setPresenter(HomeDialogPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the credits and the remove-ads button are refreshed each
        // time.
        mPresenter.onShown();
    }

    public void setCredits(String credits) {
        mCreditsText.setText(credits);
    }

    public void setBadge(int drawableId, String name) {
        mBadgeImage.setImageResource(drawableId);
        mBadgeName.setText(name);
    }

    /**
     * @param nextBadgeName null on the top badge
     */
    public void setExperience(int percent, String nextBadgeName) {
        mExperienceBar.setProgress(percent);
        // Null selects the top-badge text. Otherwise the text is formatted with the percent and
        // the next badge name, for example 40 and that name.
        mExperienceText.setText(nextBadgeName == null
                ? getContext().getString(R.string.home_top_badge)
                : getContext().getString(R.string.home_experience, percent, nextBadgeName));
    }

    public void setSoundMuted(boolean muted) {
        mSoundBtn.setText(muted ? R.string.home_sound_off : R.string.home_sound_on);
    }

    public void setRemoveAdsButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        mRemoveAdsBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
