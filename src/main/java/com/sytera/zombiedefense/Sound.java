/*
 * Plays the game's background music and short sound effects through Android's MediaPlayer and
 * SoundPool, with all state kept in static fields. initSounds must run first: it builds the pool
 * and five music players, and if any step throws it switches sound and music off. addSound loads
 * an effect into the pool under a caller-chosen index, and the play methods look that index up to
 * get the pool's sound ID. Music is chosen by a type number from 0 to 4 and muted by volume, and
 * cleanup releases everything.
 */
package com.sytera.zombiedefense;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound
{
  /**
   * getInstance hands back one shared object, but every method and field is static, so callers can
   * use the class directly without it.
   */
  private static Sound _instance = null;
  private static Context mContext = null;
  private static MediaPlayer music = null;
  private static MediaPlayer music2 = null;
  private static MediaPlayer music3 = null;
  private static MediaPlayer music4 = null;
  private static MediaPlayer music5 = null;
  private static SoundPool mSoundPool = null;
  private static HashMap<Integer, Integer> mSoundPoolMap = null;
  private static AudioManager mAudioManager = null;
  static int musicPlaying = 0;
  /**
   * Holds the stream from the last playLoopedSound of index 11, and 0 until then.
   */
  static int streamId = 0;
  /**
   * True once initSounds has run without throwing; playMusic and resumeMusic do nothing while it
   * is false.
   */
  private static boolean sound = false;

  public static synchronized Sound getInstance()
  {
    if (_instance == null) {
      _instance = new Sound();
    }
    return _instance;
  }

  private Sound()
  {
  }

  /**
   * Must run before addSound or any play call. The pool plays on the music stream, and the
   * pool mixes at most 8 streams at once.
   */
  public static void initSounds(Context theContext)
  {
    try
    {
      sound = true;
      mContext = theContext;
      mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

      mSoundPoolMap = new HashMap<Integer, Integer>();

      mAudioManager = ((AudioManager)mContext.getSystemService("audio"));
      // MediaPlayer.create returns null if the resource cannot be prepared, and the setVolume
      // calls below would then throw into the catch, turning all sound off.
      music = MediaPlayer.create(theContext, R.raw.battle2);
      music2 = MediaPlayer.create(theContext, R.raw.battle1);
      music3 = MediaPlayer.create(theContext, R.raw.battle3);
      music4 = MediaPlayer.create(theContext, R.raw.battle4);
      music5 = MediaPlayer.create(theContext, R.raw.shopsound);

      music.setVolume(0.5F, 0.5F);
      music2.setVolume(0.5F, 0.5F);
      music3.setVolume(0.5F, 0.5F);
      music4.setVolume(0.5F, 0.5F);
      music5.setVolume(0.5F, 0.5F);
    } catch (Exception e) {
      Settings.music = false;
      Settings.sounds = false;
      sound = false;
    }
  }

  public static void addSound(int Index, int SoundID)
  {
	// load returns the pool's own sound ID, which the map stores against the caller's index, so a
	// second call with the same index replaces the earlier ID; loading finishes in the background,
	// so a play right after may be silent.
	mSoundPoolMap.put(Integer.valueOf(Index), Integer.valueOf(mSoundPool
        .load(mContext, SoundID, 1)));
  }

  public static void playSound(int index)
  {
    if ((Settings.sounds))
      try
      {
        float streamVolume = 1.0F;
        
        // Priority 1 and loop 0 play the sound once at normal rate. An index never passed to
        // addSound gives null from the map, and the resulting exception is swallowed, so nothing
        // plays.
        mSoundPool.play(mSoundPoolMap.get(Integer.valueOf(index)).intValue(), streamVolume, streamVolume, 1, 0, 1.0F);
      }
      catch (Throwable t)
      {
      }
  }

  public static void playLoopedSound(int index)
  {
    if ((Settings.sounds))
      try
      {
        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamVolume = 1.0F;
        // A loop count of -1 repeats the sound until its stream is stopped.
        int i = mSoundPool.play(mSoundPoolMap.get(Integer.valueOf(index)).intValue(), streamVolume, streamVolume, 
          1, -1, 1.0F);
        // only the stream of sound 11 is remembered so it can be stopped later
        if (index == 11)
        {
          streamId = i;
        }
      }
      catch (Throwable t)
      {
      }
  }

  public static void stopSound(int index)
  {
    try {
      // Stops whatever stream streamId holds, so the index argument does not choose what stops;
      // with sounds off nothing is stopped.
      if ((Settings.sounds))
        mSoundPool.stop(streamId);
    }
    catch (Throwable t)
    {
    }
  }

  public static void music(boolean onoff)
  {
    // Music is muted by volume rather than paused, so a playing track keeps its position while
    // silent. This method has no null check or catch, so it needs a successful initSounds.
    if (onoff) {
      Sound.music.setVolume(0.5F, 0.5F);
      Sound.music2.setVolume(0.5F, 0.5F);
      Sound.music3.setVolume(0.5F, 0.5F);
      Sound.music4.setVolume(0.5F, 0.5F);
      Sound.music5.setVolume(0.5F, 0.5F);
    } else {
      Sound.music.setVolume(0.0F, 0.0F);
      Sound.music2.setVolume(0.0F, 0.0F);
      Sound.music3.setVolume(0.0F, 0.0F);
      Sound.music4.setVolume(0.0F, 0.0F);
      Sound.music5.setVolume(0.0F, 0.0F);
    }
  }

  public static final void playMusic(int type)
  {
    if (sound)
      try
      {
        try
        {
          // Each branch starts its player only when type matches and that player is not already
          // playing, so repeat calls do not restart it, and a type outside 0 to 4 does nothing.
          // The rewind to 0 means a paused track starts over here.
          if ((Sound.music != null) && (!Sound.music.isPlaying()) && (type == 0) && 
            (type == 0)) {
            try {
              Sound.music.seekTo(0);
              Sound.music.start();
              Sound.music.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music2 != null) && (!Sound.music2.isPlaying()) && (type == 1) && 
            (type == 1)) {
            try {
              Sound.music2.seekTo(0);
              Sound.music2.start();
              Sound.music2.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music3 != null) && (!Sound.music3.isPlaying()) && (type == 2) && 
            (type == 2)) {
            try {
              Sound.music3.seekTo(0);
              Sound.music3.start();
              Sound.music3.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music4 != null) && (!Sound.music4.isPlaying()) && (type == 3) && 
            (type == 3)) {
            try {
              Sound.music4.seekTo(0);
              Sound.music4.start();
              Sound.music4.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music5 != null) && (!Sound.music5.isPlaying()) && (type == 4) && 
            (type == 4))
            try {
              Sound.music5.seekTo(0);
              Sound.music5.start();
              Sound.music5.setLooping(true);
            }
            catch (Error e) {
            }
        }
        catch (Exception e) {
        }
      }
      catch (Exception e)
      {
      }
  }

  public static final void pauseMusic(int type)
  {
    try {
      // Only the player for the given type is paused, and only if it is playing; unlike playMusic
      // this runs even when initSounds failed, relying on the null checks.
      if ((type == 0) && 
        (Sound.music != null) && (Sound.music.isPlaying()) && 
        (type == 0)) {
        Sound.music.pause();
      }
      if ((type == 1) && 
        (Sound.music2 != null) && (Sound.music2.isPlaying()) && 
        (type == 1)) {
        Sound.music2.pause();
      }
      if ((type == 2) && 
        (Sound.music3 != null) && (Sound.music3.isPlaying()) && 
        (type == 2)) {
        Sound.music3.pause();
      }
      if ((type == 3) && 
        (Sound.music4 != null) && (Sound.music4.isPlaying()) && 
        (type == 3)) {
        Sound.music4.pause();
      }
      if ((type == 4) && 
        (Sound.music5 != null) && (Sound.music5.isPlaying()) && 
        (type == 4))
        Sound.music5.pause();
      return;
    }
    catch (Error e)
    {
    }
  }

  public static final void resumeMusic(int type)
  {
    if (sound)
      try
      {
        try
        {
          // Same checks as playMusic but with no rewind, so a track paused by pauseMusic continues
          // from where it stopped.
          if ((Sound.music != null) && (!Sound.music.isPlaying()) && (type == 0)) {
            try {
              Sound.music.start();
              Sound.music.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music2 != null) && (!Sound.music2.isPlaying()) && (type == 1)) {
            try {
              Sound.music2.start();
              Sound.music2.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music3 != null) && (!Sound.music3.isPlaying()) && (type == 2)) {
            try {
              Sound.music3.start();
              Sound.music3.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music4 != null) && (!Sound.music4.isPlaying()) && (type == 3)) {
            try {
              Sound.music4.start();
              Sound.music4.setLooping(true);
            } catch (Error e) {
            }
          }
          if ((Sound.music5 != null) && (!Sound.music5.isPlaying()) && (type == 4))
            try {
              Sound.music5.start();
              Sound.music5.setLooping(true);
            }
            catch (Error e) {
            }
        }
        catch (Exception e) {
        }
      }
      catch (Exception e)
      {
      }
  }

  /**
   * After this, mSoundPool is null, so play calls fail inside their catch, while addSound would
   * throw. The five music players are released last. If the pool is already null, the first
   * line throws and the remaining steps are skipped.
   */
  public static void cleanup()
  {
    try
    {
      mSoundPool.release();
      mSoundPool = null;
      mSoundPoolMap.clear();
      mAudioManager.unloadSoundEffects();
      // Clearing _instance only makes getInstance build a new object; the static fields stay as
      // this method leaves them, so initSounds must run again before sound is used.
      _instance = null;
      music.release();
      music2.release();
      music3.release();
      music4.release();
      music5.release();
    }
    catch (Throwable t)
    {
    }
  }
}
