/*
 * Plays one of three short raw-resource clips (wicket, four or six) at low volume, but only when
 * SharedPreferencesHelper.getSoundVibration returns true. The public method stores the requested
 * key in a static field, points the activity's volume keys at the music stream, and asks the
 * builder for a prepared player. The builder reads that static field to pick the clip, so the
 * field must be set before it runs. Each player releases itself once playback completes.
 */
package com.zalbevia.cricky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.zalbevia.cricky.R;

import java.io.IOException;

public class SoundActivity
{

    /**
     * Applied to both channels, so the clip plays at 10% of the music stream's current volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    static String sound;

    /** Plays the wicket, four or six sound when sound is enabled. */
    public static void SoundActivityforVoice(String soundTrack,Context mContext)
    {
        if(SharedPreferencesHelper.getSoundVibration(mContext))
        {
            // The builder takes no key parameter and reads this shared field instead.
            sound = soundTrack;
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            MediaPlayer mediaPlayer = buildMediaPlayerVoice(mContext);
            if (mediaPlayer != null)
            {
                mediaPlayer.start();
            }
        } else
        {
            Log.w("Sound:","off");
        }
    }

    private static MediaPlayer buildMediaPlayerVoice(Context activity)
    {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

// When the beep has finished playing, the player is released; each sound builds its own.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer player)
            {
                player.release();
            }
        });
        AssetFileDescriptor file = null;
        // The match ignores case, so "W" also picks the wicket clip.
        if (sound.equalsIgnoreCase("w"))
        {
         file = activity.getResources().openRawResourceFd(
                R.raw.wicket);

        }else if (sound.equalsIgnoreCase("4"))
        {
            file = activity.getResources().openRawResourceFd(
                    R.raw.four);
        }else if (sound.equalsIgnoreCase("6"))
        {
            file = activity.getResources().openRawResourceFd(
                    R.raw.six);
        }
        try
        {

            mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            // The descriptor is closed once the player has its offset and length.
            file.close();
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();

        }
        catch (IOException ioe)
        {
            Log.w("tag", ioe);
            // On IOException a null player is returned, and the caller then skips start().
            mediaPlayer = null;
        }
        return mediaPlayer;
    }}
