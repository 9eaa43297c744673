/*
 * Holds one index per instance, starting at -1, and one shared static value starting at 0.
 */
package dormerix.sim;

public class Cursor {
    public int index = -1;

    public static int current = 0;

    Cursor() {
    }
}
