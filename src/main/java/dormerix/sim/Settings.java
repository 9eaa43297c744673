/*
 * Static holder for a text string and sound and vibration flags, both false initially.
 */
package dormerix.sim;

public final class Settings {
    public static String text = "";
    private static boolean soundEnabled = false;
    private static boolean vibrationEnabled = false;

    public static void init() {
    }
}
