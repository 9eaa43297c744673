package dormerix.menu;

import dormerix.graphics.Image2;

// An arrow button; the direction is +1 for up or right, -1 for down or left.
public final class Button extends MenuItem
{

    public Button(int x, int y, Image2 image, Image2 pressedImage, int id)
    {
        super(x, y, image, pressedImage, image, id);
    }

    public final void setDirection(float f)
    {
        direction = f;
    }

    private float direction;
}
