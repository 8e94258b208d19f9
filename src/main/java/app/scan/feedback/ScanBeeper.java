/*
 * Plays a bundled beep and vibrates to signal a found code. The constructor loads a MediaPlayer
 * from a raw resource and fetches the vibrator service. playBeepSoundAndVibrate then uses them
 * according to the playBeep and vibrate flags, which stay false until a caller sets them. On a
 * player error the beeper releases the player and builds a new one. Every method that touches the
 * player is synchronized on the instance, so the field is not replaced while another call is using
 * it.
 */
package app.scan.feedback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.taldavio.barcodescan.R;

import java.io.Closeable;

public final class ScanBeeper implements MediaPlayer.OnErrorListener, Closeable {
    public final Context context;
    public MediaPlayer player;
    public Vibrator vibrator;
    public boolean errored;
    public boolean released;
    public boolean playBeep;
    public boolean vibrate;

    public ScanBeeper(Context context) {
        this.context = context;
        initPlayer();
    }

    public final synchronized void initPlayer() {
        if (this.player == null) {
            MediaPlayer player = new MediaPlayer();
            try {
                // Try-with-resources closes the descriptor as soon as setDataSource returns,
                // whether or not it throws.
                try (AssetFileDescriptor afd = this.context.getResources().openRawResourceFd(R.raw.mn_scan_beep)) {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
                player.setOnErrorListener(this);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setLooping(false);
                player.prepare();
            } catch (Exception e) {
                player.release();
                player = null;
            }
            this.player = player;
        }
        // The vibrator is fetched separately from the player, so vibration still works if the
        // sound failed to load.
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Called for a found code: beeps when playBeep is set and vibrates when vibrate is set.
     */
    public final synchronized void playBeepSoundAndVibrate() {
        if (this.playBeep && this.player != null) {
            this.player.start();
        }
        if (this.vibrate && this.vibrator != null) {
            this.vibrator.vibrate(200L);
        }
    }

    @Override
    public final synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled; close followed by initPlayer replaces the
        // broken player with a freshly prepared one.
        close();
        initPlayer();
        return true;
    }

    @Override
    public final synchronized void close() {
        // Errors from release are swallowed so that close never throws, and player is then left as
        // it was.
        try {
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
        } catch (Exception e) {
        }
    }
}
