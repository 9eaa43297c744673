/*
 * Wraps a Mobile Media API player that loops one MIDI track at a time, with an enable flag that
 * gates starting new music. Each play or stop closes the current player first, and both write
 * short progress markers into Settings.text so the last step reached stays visible after a
 * failure. Pause and resume reuse the same player without closing it. The volume fields are static
 * and shared with the options screen, which writes volume when sound is toggled.
 */
package dormerix.system;

import dormerix.sim.Settings;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Music and sound player using the Mobile Media API
public final class MusicPlayer {
    /**
     * play resets volume to this value whenever the player offers a volume control.
     */
    private static int defaultVolume = 50;
    public static int maxVolumeSetting = 0;
    public static int maxVolume = 50;
    public static int volume = defaultVolume;

    private boolean enabled = true;
    private Player[] players = new Player[15];
    /**
     * The current music player; it is null before the first play and after stopMusic.
     */
    private Player player;

    public MusicPlayer() {
    }

    // Enable audio playback
    public final void enable() {
        this.enabled = true;
    }

    // Disable audio playback
    public final void disable() {
        this.enabled = false;
    }

    // Check if audio is enabled
    public final boolean isEnabled() {
        return this.enabled;
    }

    // Play music file by path
    public final void play(String musicPath) {
        // The path is logged before the enabled check, so calls made while disabled still appear
        // in the log.
        System.out.println(new StringBuffer("SOUND TO LAUNCH: ").append(musicPath).toString());
        if (!this.enabled) {
            return;
        }
        try {
            System.out.println(new StringBuffer("SOUND NAME: ").append(musicPath).toString());
            System.out.println("Start music 1");
            // Check if currently playing music
            Settings.text = "s1 ";
            // A full run with no old player leaves "s1 s3 s4 s5s6" in Settings.text, and any
            // exception replaces it with "start exc".
            Thread.sleep(20L);
            // An existing player is stopped and closed before a new one is created, so only one
            // track plays through this field.
            if (this.player != null) {
                System.out.println("Start music 2");
                Settings.text = new StringBuffer().append(Settings.text).append("s2 ").toString();
                this.player.stop();
                this.player.close();
                this.player = null;
            }
            System.out.println("Start music 3");
            Settings.text = new StringBuffer().append(Settings.text).append("s3 ").toString();
            Thread.sleep(20L);
            // Create and play new music
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(musicPath), "audio/midi");
            System.out.println("Start music 4");
            Settings.text = new StringBuffer().append(Settings.text).append("s4 ").toString();
            this.player.setLoopCount(-1);  // infinite loop
            this.player.start();
            Settings.text = new StringBuffer().append(Settings.text).append("s5").toString();
            // Set volume level
            VolumeControl volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
            if (volumeControl != null) {
                // The shared volume is overwritten with the default here, replacing any value set
                // earlier, such as maxVolume from the options screen.
                volume = defaultVolume;
                volumeControl.setLevel(volume);
                Settings.text = new StringBuffer().append(Settings.text).append("s6").toString();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            dormerix.input.DebugLog.log(2, "Playing mid failed");
            System.out.println("Playing mid failed");
            Settings.text = "start exc";
            return;
        }
    }

    // Alias for stopMusic
    public final void stop2() {
        this.stopMusic();
    }

    // Resume paused music
    public final void resume() {
        // Restarts the kept player after pause; errors are ignored, and a null player does
        // nothing.
        try {
            if (this.player != null) {
                this.player.start();
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    // Pause the current music; resume() starts it again
    public final void pause() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        } catch (Exception e) {
        }
    }

    // Stop current music
    public final void stopMusic() {
        try {
            System.out.println("Stop music 1");
            Settings.text = "t1";
            Thread.sleep(20L);
            // Closing releases the player and clears the field, so resume has nothing to restart
            // afterwards.
            if (this.player != null) {
                System.out.println("Stop music 2");
                Settings.text = new StringBuffer().append(Settings.text).append(" t2").toString();
                this.player.stop();
                this.player.close();
                this.player = null;
            }
            Settings.text = new StringBuffer().append(Settings.text).append(" t3").toString();
            return;
        } catch (Exception e) {
            System.out.println("Exception when stoping main menu music");
            Settings.text = "stop exc";
            return;
        }
    }

    // Stop all playing sounds and music
    public final void stopAll() {
        this.stopMusic();
        // Each of the 15 slots is stopped and closed in its own try, so one failing player does
        // not keep the rest from being released.
        for (int i = 0; i < 15; i++) {
            try {
                if (this.players[i] != null) {
                    this.players[i].stop();
                    this.players[i].close();
                    this.players[i] = null;
                }
            } catch (Exception e) {
                // Skip to next player
            }
        }
    }

    // Check if audio mixing is supported
    public final boolean supportsMixing() {
        try {
            // If the property is absent, getProperty returns null and compareTo throws, which the
            // catch turns into false.
            return System.getProperty("supports.mixing").compareTo("true") == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
