/*
 * Plays four game sounds through one SoundPool. Each sound keeps its last stream id in its own
 * slot of mStreams so stopAllSounds can stop them. onResume builds the pool and loads the samples,
 * and onPause releases it, so onResume must run before any play or stop. Every play reads the mute
 * flag from shared preferences.
 */
package com.jalrinor.doublediamond;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

/**
 * The game's sounds. The mute choice is kept in shared preferences.
 */
public class Sounds {

    private final Context mContext;

    private final SharedPreferencesManager mSharedPreferencesManager;

    /** Built in onResume and released in onPause; a released pool ignores later calls. */
    private SoundPool mSoundPool;

    /**
     * Sample ids returned by load; they belong to the pool built in the same onResume.
     */
    private int mSpinSound;
    private int mWinSound;
    private int mBigWinSound;
    private int mJackpotSound;

    /** The stream of each sound that was played, so stopAllSounds can stop them. */
    private final int[] mStreams = new int[4];

    public Sounds(Context context) {
        mContext = context;
        mSharedPreferencesManager = new SharedPreferencesManager(context);
    }

    public void playSpinSound() {
        play(0, mSpinSound);
    }

    public void playWinSound() {
        play(1, mWinSound);
    }

    public void playBigWinSound() {
        play(2, mBigWinSound);
    }

    public void playJackpotSound() {
        play(3, mJackpotSound);
    }

    private void play(int slot, int sound) {
        if (!isMuted()) {
            // The sound plays at full volume on both channels, priority 1, no loop, normal rate.
            // The returned stream id overwrites the slot, so only the latest stream of each sound
            // can be stopped.
            mStreams[slot] = mSoundPool.play(sound, 1f, 1f, 1, 0, 1f);
        }
    }

    public void stopAllSounds() {
        for (int stream : mStreams) {
            mSoundPool.stop(stream);
        }
    }

    /**
     * @return true when the sounds are now muted
     */
    public boolean toggleMute() {
        // The new state is the opposite of the stored one. Muting also stops what is playing;
        // unmuting starts nothing.
        boolean muted = !isMuted();
        mSharedPreferencesManager.setSoundMuted(muted);
        if (muted) {
            stopAllSounds();
        }
        return muted;
    }

    public boolean isMuted() {
        return mSharedPreferencesManager.getSoundMuted();
    }

    public void onPause() {
        mSoundPool.release();
    }

    public void onResume() {
        // One stream per slot, so four sounds can play at once.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(mStreams.length)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        mSpinSound = mSoundPool.load(mContext, R.raw.sound_spin, 1);
        mWinSound = mSoundPool.load(mContext, R.raw.sound_win, 1);
        mBigWinSound = mSoundPool.load(mContext, R.raw.sound_big_win, 1);
        mJackpotSound = mSoundPool.load(mContext, R.raw.sound_jackpot, 1);
    }
}
