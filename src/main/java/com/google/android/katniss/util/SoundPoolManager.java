package com.google.android.katniss.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.SystemClock;

import com.google.android.katniss.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Provides methods to asynchronously load and play sound effects.
 * Currently four sounds can be played:
 *   1. search_open
 *   2. search_no_input
 *   3. search_failure
 *   4. search_success
 */
public final class SoundPoolManager {

    /**
     * Guards singleton creation and serializes the four play methods against each other.
     */
    private static Object mSoundPoolManagerLock = new Object();

    /**
     * volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    private static volatile SoundPoolManager sInstance = null;
    /**
     * Static pool used by the single instance; destroy() sets it to null, which the play methods
     * check under the lock.
     */
    private static SoundPool sSoundPool;

    private Map<Integer, Integer> mResIdToSoundMap;
    private Set<Integer> mLoadedSoundSet;
    private Map<Integer, Long> mPendingSoundRequest;

    /**
     * If sound requested when SoundPool is still loading, we need to make
     * sure the time that the request made is not later than
     * SOUND_PLAY_TIMEOUT_MS, otherwise we will ignore this sound request.
     */
    private static final long SOUND_PLAY_TIMEOUT_MS = 1000;

    /**
     * Loads start here and finish asynchronously; until a sample reports loaded, play() only
     * records a pending request.
     */
    private SoundPoolManager(final Context context) {
        mResIdToSoundMap = new HashMap<Integer, Integer>();
        mLoadedSoundSet = new HashSet<Integer>();
        mPendingSoundRequest = new HashMap<Integer, Long>();

        sSoundPool = new SoundPool(
                /* maxStreams */ 2,
                AudioManager.STREAM_SYSTEM,
                /* srcQuality */ 0);
        sSoundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A nonzero status means the load failed, so the sample never enters
                // mLoadedSoundSet and later requests for it stay pending.
                if (status == 0) {
                    mLoadedSoundSet.add(sampleId);
                    Long requestTimeMs = mPendingSoundRequest.get(sampleId);
                    if (requestTimeMs != null) {
                        // Play the sound if the request is still recent enough, or if it is
                        // the only pending request. Otherwise the request is ignored.
                        boolean isSoundPlayRequestStillValid = (SystemClock.uptimeMillis() - requestTimeMs) <
                                SOUND_PLAY_TIMEOUT_MS;
                        // Counted before this request is removed, so a lone request plays even
                        // when stale. Example: requested at 5000 ms, loaded at 6500 ms; 1500 >=
                        // 1000, so it plays only if nothing else is pending.
                        boolean isOnlyOneRequestedSound =
                                mPendingSoundRequest.size() == 1;

                        if (isSoundPlayRequestStillValid || isOnlyOneRequestedSound) {
                            soundPool.play(sampleId, /* leftVolume */ 1f, /* rightVolume */ 1f,
                                    /* priority */ 1, /* loop */ 0, /* rate */ 1f);
                        }
                        // Now we can remove this SampleId from pending queue.
                        mPendingSoundRequest.remove(sampleId);
                    }
                }
            }
        });

        // Add sound -> soundId pair to mResIdToSoundMap map.
        mResIdToSoundMap.put(R.raw.android, sSoundPool.load(context, R.raw.android, 0));
        // Keys are resource ids, values are the sample ids returned by load(); play() relies on
        // every played resource having an entry here.
        mResIdToSoundMap.put(R.raw.search_open, sSoundPool.load(context, R.raw.search_open, 0));
        mResIdToSoundMap.put(R.raw.search_failure, sSoundPool.load(context, R.raw.search_failure, 0));
        mResIdToSoundMap.put(R.raw.search_no_input, sSoundPool.load(context, R.raw.search_no_input, 0));
        mResIdToSoundMap.put(R.raw.search_success, sSoundPool.load(context, R.raw.search_success, 0));
    }

    /**
     * Double-checked locking; the context is used only by the call that creates the instance.
     */
    public static SoundPoolManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (mSoundPoolManagerLock) {
                if (sInstance == null) {
                    sInstance = new SoundPoolManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * After this, the next getInstance builds a new instance and pool.
     */
    public static void destroy() {
        synchronized (mSoundPoolManagerLock) {
            if (sInstance != null) {
                sSoundPool.setOnLoadCompleteListener(null);
                sSoundPool.release();

                sSoundPool = null;
                sInstance = null;
            }
        }
    }

    public void playSearchOpen() {
        if (sInstance != null) {
            // Sound only get played if sInstance is not destroyed or is destroying.
            synchronized (mSoundPoolManagerLock) {
                // Re-checked inside the lock because sInstance may have been non-null on the
                // unlocked check before destroy() cleared the pool.
                if (sSoundPool == null) {
                    // Sound pool is being destroyed.
                    return;
                }

                play(R.raw.search_open);
            }
        }
    }

    public void playSearchFailure() {
        if (sInstance != null) {
            // Sound only get played if sInstance is not destroyed or is destroying.
            synchronized (mSoundPoolManagerLock) {
                if (sSoundPool == null) {
                    // Sound pool is being destroyed.
                    return;
                }

                play(R.raw.search_failure);
            }
        }
    }

    public void playSearchNoInput() {
        if (sInstance != null) {
            // Sound only get played if sInstance is not destroyed or is destroying.
            synchronized (mSoundPoolManagerLock) {
                if (sSoundPool == null) {
                    // Sound pool is being destroyed.
                    return;
                }

                play(R.raw.search_no_input);
            }
        }
    }

    public void playSearchSuccess() {
        if (sInstance != null) {
            // Sound only get played if sInstance is not destroyed or is destroying.
            synchronized (mSoundPoolManagerLock) {
                if (sSoundPool == null) {
                    // Sound pool is being destroyed.
                    return;
                }

                play(R.raw.search_success);
            }
        }
    }

    /**
     * If sound requested when SoundPool is still loading, we keep a pending request.
     * We only play the sound once it's finished loading if we still want to play it.
     * @param resId the sound resource id
     */
    private void play(int resId) {
        // Unboxing throws NullPointerException for a resource id that was never loaded in the
        // constructor.
        int soundId = mResIdToSoundMap.get(resId);
        if (mLoadedSoundSet.contains(soundId)) {
            sSoundPool.play(soundId, /* leftVolume */ 1f, /* rightVolume */ 1f,
                    /* priority */ 1, /* loop */ 0, /* rate */ 1f);
        } else {
            // Keep a pending request in mPendingSoundRequest.
            long curTimeMs = SystemClock.uptimeMillis();
            // A second request before loading finishes overwrites the time, so the sample still
            // plays at most once on load.
            mPendingSoundRequest.put(soundId, curTimeMs);
        }
    }
}
