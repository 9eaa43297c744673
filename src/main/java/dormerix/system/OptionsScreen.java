/*
 * Shows the options list and holds global settings: sound state, language index and a flag, which
 * are saved with the demo counters in the "Configuration" record. rebuildItems reloads the text
 * table when the language has changed and recreates the items after each selection, so the sound
 * label follows the player's enabled state. Selecting the sound item toggles soundOn, enables or
 * disables the shared player and starts menu or match music. The other items open credits, help or
 * the reset confirmation. Back leads to the title menu or the in-game menu depending on the engine
 * state.
 */
package dormerix.system;

import dormerix.menu2.CreditsScreen;
import dormerix.menu2.HelpMenu;
import dormerix.menu2.InGameMenu;
import dormerix.menu2.MenuScreen;
import dormerix.menu2.ResetConfirmScreen;
import dormerix.menu2.TitleMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Options menu (Sound, Credits, Help, Reset Data)
public final class OptionsScreen extends MenuScreen {
    /**
     * Indices follow the addItem order in rebuildItems; the reset item at index 3 is only added
     * outside a match.
     */
    private static int itemSound = 0;
    private static int itemCredits = 1;
    private static int itemHelp = 2;
    private static int itemReset = 3;

    public static boolean soundOn = false;
    private static boolean flagSetting = false;

    public static int languageIndex = 0;
    /**
     * Stored and restored as a string in the settings record; languageIndex itself is not part of
     * that record.
     */
    private static String languageName = new String();

    public OptionsScreen() {
        this.wrapItems = true;
        this.titleVisible = false;
        this.focusable = true;
        dormerix.input.GameEngine.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS");
        this.rebuildItems();
        this.layoutSoftKeys(Display.okImage, Display.okSelImage,
                Display.backImage, Display.backSelImage);
    }

    // Reload language texts if needed and reset game data
    public static void reloadTexts() {
        // The text table is only reloaded when the loaded language differs from languageIndex.
        // Career is saved before initLeagues runs.
        if (languageIndex != dormerix.input.TextTable.loadedLanguage) {
            dormerix.input.GameEngine.texts = dormerix.input.TextTable.load(
                    "/gameTexts.EEE", OptionsScreen.languageIndex);
        }
        dormerix.sim.Career.save();
        dormerix.sim.Career.initLeagues();
    }

    public static void noop() {
    }

    // Load settings from the "Configuration" record
    public static boolean loadSettings() {
        SaveStore store = SaveStore.openForRead("Configuration");
        try {
            DataInputStream data;
            // A missing or empty record leaves every field at its current value and still returns
            // true; fields are read in the same order that saveSettings writes them.
            if ((data = store.getInputStream()) != null && data.available() > 0) {
                soundOn = data.readBoolean();
                flagSetting = data.readBoolean();
                MusicPlayer.volume = data.readInt();
                languageName = data.readUTF();
                dormerix.input.GameEngine.demoTimer = data.readInt();
                dormerix.input.GameEngine.demoCounter = data.readInt();
            }
            store.close();
            return true;
        } catch (Exception e) {
            // A truncated record throws partway through, so fields read before the failure keep
            // their new values.
            return false;
        }
    }

    // Save settings to the "Configuration" record
    public static void saveSettings() {
        SaveStore store = SaveStore.openForWrite("Configuration");
        try {
            DataOutputStream data = store.getOutputStream();
            data.writeBoolean(soundOn);
            data.writeBoolean(flagSetting);
            data.writeInt(MusicPlayer.volume);
            data.writeUTF(languageName);
            data.writeInt(dormerix.input.GameEngine.demoTimer);
            data.writeInt(dormerix.input.GameEngine.demoCounter);
            store.close();
            return;
        } catch (IOException e) {
            return;
        }
    }

    // Rebuild menu items based on current state
    private void rebuildItems() {
        this.clearItems();
        if (languageIndex != dormerix.input.TextTable.loadedLanguage) {
            dormerix.input.GameEngine.texts = dormerix.input.TextTable.load(
                    "/gameTexts.EEE", languageIndex);
            dormerix.input.GameEngine.texts.getText(languageIndex, "TID_SETTINGS");
            this.layoutSoftKeys(Display.okImage, Display.okSelImage,
                    Display.backImage, Display.backSelImage);
        }
        // The label comes from the player's enabled flag rather than from soundOn.
        if (dormerix.input.GameEngine.soundPlayer.isEnabled()) {
            this.addItem(dormerix.input.GameEngine.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
        } else {
            this.addItem(dormerix.input.GameEngine.texts.getText(languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }
        this.addItem(dormerix.input.GameEngine.texts.getText(languageIndex, "TID_CREDITS"));
        this.addItem(dormerix.input.GameEngine.texts.getText(languageIndex, "TID_HELP"));
        if (dormerix.input.GameEngine.gameState != dormerix.input.GameEngine.STATE_MATCH) {
            this.addItem(dormerix.input.GameEngine.texts.getText(languageIndex, "TID_RESET_DATA"));
        }
    }

    // Handle menu item selection
    public final void onItemSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            // Toggle sound
            if (soundOn) {
                // Music is stopped before the flip while sound is still on, so turning sound off
                // ends the current track.
                dormerix.input.GameEngine.soundPlayer.stop2();
            }
            soundOn = !soundOn;
            if (soundOn) {
                // The player is enabled before play is called, since play returns early while
                // disabled.
                dormerix.input.GameEngine.soundPlayer.enable();
            } else {
                dormerix.input.GameEngine.soundPlayer.disable();
            }
            if (soundOn) {
                // Volume is raised to maxVolume, though play then sets it to its default when the
                // player has a volume control.
                MusicPlayer.volume = MusicPlayer.maxVolume;
                if (dormerix.input.GameEngine.isInMenus()) {
                    dormerix.input.GameEngine.soundPlayer.play("/mainmenu.mid");
                } else {
                    dormerix.input.GameEngine.soundPlayer.play("/galaxy_3.mid");
                }
            } else {
                MusicPlayer.volume = 0;
            }
        } else if (selectedIndex == itemReset) {
            // Reset game data
            dormerix.menu.Screen.setCurrent(new ResetConfirmScreen());
            // Returns early, so this screen's list is not rebuilt once the confirmation dialog is
            // current.
            return;
        } else if (selectedIndex == itemCredits) {
            // Credits
            dormerix.menu.Screen.setCurrent(new CreditsScreen());
        } else if (selectedIndex == itemHelp) {
            // Help
            dormerix.menu.Screen.setCurrent(new HelpMenu());
        }
        // Runs after the sound toggle and after opening credits or help, refreshing the sound
        // label on this screen.
        this.rebuildItems();
    }

    // Handle back button - leave the options menu
    public final boolean onBack() {
        // Any state other than STATE_MENUS leads to the in-game menu, not only a match.
        if (dormerix.input.GameEngine.gameState != dormerix.input.GameEngine.STATE_MENUS) {
            dormerix.menu.Screen.setCurrent(new InGameMenu());
        } else {
            dormerix.menu.Screen.setCurrent(new TitleMenu());
        }
        return true;
    }

    // Handle select - activate the focused item
    public final boolean onSelect() {
        this.onItemSelected(this.cursor);
        return true;
    }

    // Handle activation - item ids passed without a key press are offset by 1000
    public final boolean activate(int itemIndex, boolean keyPressed) {
        if (keyPressed) {
            return super.activate(itemIndex, keyPressed);
        } else {
            // For example, an id of 1002 becomes item 2, which opens help.
            this.onItemSelected(itemIndex - 1000);
            return true;
        }
    }
}
