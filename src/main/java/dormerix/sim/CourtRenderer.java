package dormerix.sim;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;

/**
 * Draws the court layers in an 800x480 court space, scaled by Match.scale and shifted by
 * offsetX/offsetY. In portrait each court point (x, y) goes to screen (screenWidth - y, x), a
 * quarter turn.
 */
public final class CourtRenderer
{
    /**
     * In portrait these offsets are measured along the rotated axes, so offsetX is centred against
     * the screen height.
     */
    public static float offsetX;
    public static float offsetY;

    // Court background image
    private static Image2 courtImage;
    // Front rim of the left basket
    private static Image2 frontRimImage;
    // Front rim of the right basket (mirrored)
    private static Image2 mirrorRimImage;
    // 9 net animation frames
    private static Image2[] netFrames;
    // 10 ball frames
    private static Image2[] ballFrames;

    static
    {
        // Screen offset of the court, set by Match.updateLayout()
        offsetX = 0.0F;
        offsetY = 0.0F;

        // Court background image
        courtImage = null;
        // Front rim of the left basket
        frontRimImage = null;
        // Front rim of the right basket (mirrored)
        mirrorRimImage = null;
        // 9 net animation frames
        netFrames = null;
        // 10 ball frames
        ballFrames = null;
    }

    // Court, rim, net and ball images loaded from resources; net has 9 frames, ball has 10 frame slots
    public static void loadImages()
    {
        // Must run before any draw method, because the draw methods use these fields without a
        // null check.
        courtImage = ImageLoader.loadImage("/gameplay/court/court.png");
        frontRimImage = ImageLoader.loadImage("/gameplay/court/front_rim.png");
        mirrorRimImage = ImageLoader.loadImage("/gameplay/court/front_rim_mirror.png");

        netFrames = new Image2[9];
        for (int i = 0; i < netFrames.length; i++)
        {
            // Files are numbered from 1, so index 0 loads net_1.png and index 8 loads net_9.png.
            netFrames[i] = ImageLoader.loadImage(new StringBuffer("/gameplay/court/net_").append(i + 1).append(".png").toString());
        }

        ballFrames = new Image2[10];
        for (int i = 0; i < ballFrames.length; i++)
        {
            // Every slot loads the same ball_0.png, so the frame picked in drawBall does not
            // change the sprite.
            ballFrames[i] = ImageLoader.loadImage("/gameplay/ball_0.png");
        }
    }

    // Court drawn at (400*scale + offsetX, 240*scale + offsetY); drawn in two orientations
    public static void drawCourt()
    {
        float scale = 1.0F * Match.scale;
        // 400,240 is the centre of the 800x480 court, so the centred sprite covers the scaled
        // court rectangle.
        float x = CourtRenderer.offsetX + 400.0F * scale;
        float y = CourtRenderer.offsetY + 240.0F * scale;

        // Square screens take the landscape path.
        if (GameEngine.screenWidth >= GameEngine.screenHeight)
        {
            // Landscape: standard centered draw
            GraphicsHelper.drawSpriteCentered(courtImage, (int) x, (int) y);
        }
        else
        {
            // Portrait: rotate 90 CW — draw at swapped coordinates
            GraphicsHelper.drawSpriteCentered(courtImage, (int) (GameEngine.screenWidth - y), (int) x);
        }
    }

    // Nets and front rims drawn at the basket positions, with swapped coordinates in portrait
    public static void drawRims()
    {
        float scale = 1.0F * Match.scale;

        // leftAnim and rightAnim stay within 0-449 because Match.step resets them at 450, so /50
        // never goes past 8, the last of the nine net frames.
        if (GameEngine.screenWidth >= GameEngine.screenHeight)
        {
            // Net frame selected by animation progress (below 450, /50 gives frame 0-8)
            float netX = CourtRenderer.offsetX + 107.0F * scale;
            float netY = CourtRenderer.offsetY + 204.5F * scale;
            // Left basket net
            GraphicsHelper.drawSpriteCentered(netFrames[Match.leftAnim / 50], (int) netX, (int) netY);

            // The right basket mirrors the left about x = 400: 800 - 107 = 693.
            netX = CourtRenderer.offsetX + 693.0F * scale;
            netY = CourtRenderer.offsetY + 204.5F * scale;
            // Right basket net
            GraphicsHelper.drawSpriteCentered(netFrames[Match.rightAnim / 50], (int) netX, (int) netY);

            // Front rims are drawn after the nets so they overlap them. The mirrored rim sits at
            // 800 - 109.5 = 690.5.
            float rimX = CourtRenderer.offsetX + 109.5F * scale;
            float rimY = CourtRenderer.offsetY + 188.5F * scale;
            GraphicsHelper.drawSpriteCentered(frontRimImage, (int) rimX, (int) rimY);

            rimX = CourtRenderer.offsetX + 690.5F * scale;
            rimY = CourtRenderer.offsetY + 188.5F * scale;
            GraphicsHelper.drawSpriteCentered(mirrorRimImage, (int) rimX, (int) rimY);
        }
        else
        {
            // These are the same court points as the landscape branch, passed through the
            // quarter-turn mapping.
            float netX = CourtRenderer.offsetX + 107.0F * scale;
            float netY = CourtRenderer.offsetY + 204.5F * scale;
            // Left basket net
            GraphicsHelper.drawSpriteCentered(netFrames[Match.leftAnim / 50], (int) (GameEngine.screenWidth - netY), (int) netX);

            netX = CourtRenderer.offsetX + 693.0F * scale;
            netY = CourtRenderer.offsetY + 204.5F * scale;
            // Right basket net
            GraphicsHelper.drawSpriteCentered(netFrames[Match.rightAnim / 50], (int) (GameEngine.screenWidth - netY), (int) netX);

            float rimX = CourtRenderer.offsetX + 109.5F * scale;
            float rimY = CourtRenderer.offsetY + 188.5F * scale;
            GraphicsHelper.drawSpriteCentered(frontRimImage, (int) (GameEngine.screenWidth - rimY), (int) rimX);

            rimX = CourtRenderer.offsetX + 690.5F * scale;
            rimY = CourtRenderer.offsetY + 188.5F * scale;
            GraphicsHelper.drawSpriteCentered(mirrorRimImage, (int) (GameEngine.screenWidth - rimY), (int) rimX);
        }
    }

    // Ball drawn with a frame selected by angle/36 (cycling 0-9)
    public static void drawBall(Ball ball)
    {
        // Ball not drawn while a player holds it
        if (!ball.isLaunched)
        {
            // Match.step clears isLaunched whenever a player holds the ball, so a held ball is
            // never drawn here.
            return;
        }

        float radius = Ball.radius;
        float scale = 1.0F * Match.scale;

        float ballX = (float) ball.position.x;
        float ballY = (float) ball.position.y;

        // The ball position is already in court space, so only scale and offset are applied.
        float screenX = CourtRenderer.offsetX + ballX * scale;
        float screenY = CourtRenderer.offsetY + ballY * scale;

        // Ball frame from the ball angle
        int frame = (int) ball.angle / 36 % 10;

        // The int cast applies to angle before the division. Angle 400 gives 400 / 36 = 11, then
        // 11 % 10 = frame 1.
        if (GameEngine.screenWidth >= GameEngine.screenHeight)
        {
            GraphicsHelper.drawSpriteCentered(ballFrames[frame], (int) screenX, (int) screenY);
        }
        else
        {
            GraphicsHelper.drawSpriteCentered(ballFrames[frame], (int) (GameEngine.screenWidth - screenY), (int) screenX);
        }
    }
}
