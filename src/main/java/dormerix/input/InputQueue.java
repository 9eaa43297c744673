package dormerix.input;

import java.util.Vector;

// Events queued on the UI thread and handled on the game thread.
public final class InputQueue
{
	/**
	 * Written by the UI thread and read by the game thread; each read goes through oldest(), which
	 * locks the queue.
	 */
	private static Vector keys = new Vector();
	private static Vector pointers = new Vector();

	public static void queueKey(int keyCode, boolean pressed)
	{
		keys.addElement(new Event(keyCode, pressed));
	}

	public static void queuePointer(int x, int y, int type)
	{
		pointers.addElement(new KeyEvent(x, y, type));
	}

	// The oldest key event, removed from the queue when remove is set.
	public static Event pollKey(boolean remove)
	{
		return (Event)oldest(keys, remove);
	}

	/**
	 * The oldest pointer event, or null when there is none.
	 */
	public static KeyEvent pollPointer(boolean remove)
	{
		return (KeyEvent)oldest(pointers, remove);
	}

	public static void removeKey()
	{
		oldest(keys, true);
	}

	public static void removePointer()
	{
		oldest(pointers, true);
	}

	public static void clearKeys()
	{
		keys.removeAllElements();
	}

	public static void clearPointers()
	{
		pointers.removeAllElements();
	}

	/**
	 * The lock keeps the empty check, the read and the removal together, so an add on the UI
	 * thread cannot fall between them. Null when the queue is empty.
	 */
	private static Object oldest(Vector queue, boolean remove)
	{
		synchronized (queue)
		{
			if (queue.isEmpty())
			{
				return null;
			}
			Object event = queue.firstElement();
			if (remove)
			{
				queue.removeElementAt(0);
			}
			return event;
		}
	}
}
