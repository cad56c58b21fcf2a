package com.bridato.fallingnumbers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.HashMap;

/**
 * Singleton Sound Manager - handles sound pool
 *
 */
public class SoundManager {
	/**
	 * All state is static, so initSounds must run before loadSounds, addSound, playSound,
	 * stopSound or cleanup.
	 */
	private static SoundManager _instance;
	public static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	/** The stream ID that play last returned for each index; stop needs it, not the sample ID. */
	private static SparseIntArray mStreamMap;
	private static AudioManager  mAudioManager;
	private static Context mContext;

	/** Constants **/
	public static int BUTTON_PRESS = 1;
	/**
	 * These are keys into mSoundPoolMap, not resource IDs; each must stay unique or a later put
	 * overwrites an earlier sample.
	 */
	public static int CORRECT_1 = 2;
	public static int CORRECT_2 = 3;
	public static int CORRECT_3 = 4;
	public static int DROP_HITS_WATER = 5;
	public static int GAME_OVER = 6;
	public static int READY = 7;
	public static int WATER_RISE_1 = 8;
	public static int WATER_RISE_2 = 9;

	/**
	 * Retrieve reference to singleton instance
	 * @return the singleton instance
	 */
	public static synchronized SoundManager getInstance() {
		if (_instance == null) {
			_instance = new SoundManager();
		}
		return _instance;
	}

	/**
	 * Initialize the sound pool and sound map
	 * @param theContext
	 */
    public static void initSounds(Context theContext) { 
        mContext = theContext; 
        // Allows at most 10 streams at once, on the music stream; a further play stops a
        // lower-priority stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
        mSoundPoolMap = new HashMap<Integer, Integer>(); 
        mStreamMap = new SparseIntArray();
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }
     
    /**
     * Add a new sound to the sound pool
     * @param Index - Row identifier
     * @param SoundID - Raw Resource
     */
    public static void addSound(int Index,int SoundID)
    {
     // The stored value is the pool's sample ID. Loading is asynchronous, so a play issued
     // straight after may produce no sound.
     mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }    

    /**
     * Load the sounds from resources into sound pool
     */
    public static void loadSounds()
    {
    	//add all sounds to the sound pool
		mSoundPoolMap.put(BUTTON_PRESS, mSoundPool.load(mContext, R.raw.button_press, 1));
		mSoundPoolMap.put(CORRECT_1, mSoundPool.load(mContext, R.raw.correct_1, 1));
		mSoundPoolMap.put(CORRECT_2, mSoundPool.load(mContext, R.raw.correct_2, 1));
		mSoundPoolMap.put(CORRECT_3, mSoundPool.load(mContext, R.raw.correct_3, 1));
		mSoundPoolMap.put(DROP_HITS_WATER, mSoundPool.load(mContext, R.raw.drop_hits_water, 1));
		mSoundPoolMap.put(GAME_OVER, mSoundPool.load(mContext, R.raw.game_over, 1));
		mSoundPoolMap.put(READY, mSoundPool.load(mContext, R.raw.ready, 1));
		mSoundPoolMap.put(WATER_RISE_1, mSoundPool.load(mContext, R.raw.water_rise_1, 1));
		mSoundPoolMap.put(WATER_RISE_2, mSoundPool.load(mContext, R.raw.water_rise_2, 1));
    }

    /**
     * Plays a sound
     * @param index - Sound identifier
     * @param loop
     */
    public static void playSound(int index, int loop) {
     // If index was never loaded, get returns null and unboxing it for play throws
     // NullPointerException.
     float streamVolume = 0.8f;

     //sound is being played
     mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, loop, 1f));
    }
     
    /**
     * Stop the selected sound; one that never played gets stream 0, which stops nothing
     * @param index - Sound identifier
     */
    public static void stopSound(int index)
    {
     mSoundPool.stop(mStreamMap.get(index));
    }
     
    /**
     * Cleanup sound, release sound pool
     */
    public static void cleanup()
    {
     // The pool is unusable after this; initSounds and loadSounds must run again before any sound
     // plays.
     mSoundPool.release();
     mSoundPool = null;
     mSoundPoolMap.clear();
     mAudioManager.unloadSoundEffects();
     _instance = null;

    }
}
