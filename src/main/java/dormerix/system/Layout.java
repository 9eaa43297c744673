package dormerix.system;

// The geometry of a dialog's text box on the screen.
public final class Layout
{
	public static int margin = 16;
	public static int itemHeight = 200;
	public static int dialogHeight = 200;
}
