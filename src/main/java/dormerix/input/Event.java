package dormerix.input;

// A key press or release, queued by MainCanvas.
public final class Event
{
	public int keyCode;
	public boolean pressed;

	public Event(int keyCode, boolean pressed)
	{
		this.keyCode = keyCode;
		this.pressed = pressed;
	}
}
