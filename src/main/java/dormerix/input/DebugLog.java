/*
 * Prints a message prefixed with its level, e.g. "[2] text".
 */
package dormerix.input;

public final class DebugLog
{
	public static void log(int level, String text)
	{
		System.out.println(new StringBuffer().append("[").append(level).append("] ").append(text).toString());
	}
}
