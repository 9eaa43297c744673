/*
 * Base for menu screens: before each paint it draws the shared menu background at the origin when
 * enabled and loaded, and otherwise fills the whole screen with colour 0.
 */
package dormerix.menu2;

public class BaseScreen extends dormerix.menu.Screen
{
	protected boolean hasBackground = true;

	public void beforePaint()
	{
		if (hasBackground && dormerix.system.Display.menuBackground != null)
		{
			dormerix.graphics.GraphicsHelper.drawSprite(dormerix.system.Display.menuBackground, 0, 0, 20);
		}
		else
		{
			dormerix.graphics.GraphicsHelper.setColor(0);
			dormerix.graphics.GraphicsHelper.fillRect(0, 0, dormerix.input.GameEngine.screenWidth, dormerix.input.GameEngine.screenHeight);
		}
	}

	public void afterPaint()
	{
	}

	public void paint()
	{
	}
}
