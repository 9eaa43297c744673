/*
 * Encodes text with the engine font into a static vector; each push adds a line, then drops the
 * oldest, since the size is always above zero after the add.
 */
package dormerix.sim;

import dormerix.input.GameEngine;
import java.util.Vector;

public final class MessageLog {
    private static Vector messages = new Vector();

    public static void push(String text) {
        messages.addElement(GameEngine.font.encode(text));
        if (messages.size() > 0) {
            messages.removeElementAt(0);
        }
    }

    public static void reset() {
    }
}
