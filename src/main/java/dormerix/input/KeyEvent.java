package dormerix.input;

// A pointer event, queued by MainCanvas: type 1 pressed or dragged, 0 released.
public final class KeyEvent
{
	public int type;
	public int x;
	public int y;

	public KeyEvent(int x, int y, int type)
	{
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
