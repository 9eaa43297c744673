/*
 * Wraps one shared MIDP Graphics context in static drawing calls, so callers need not pass the
 * context around. Every drawing method uses whatever context setGraphics stored last. The sprite
 * methods load an Image2 on demand when it reports that it needs an update, then draw its
 * underlying Image. scaleImage resamples a whole image into a new RGB image of the requested size.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Helper methods for drawing operations on the current Graphics context.
 */
public final class GraphicsHelper {
  
  public static boolean isEnabled = false;

  /**
   * Until setGraphics stores a context this is null, and any drawing call throws
   * NullPointerException.
   */
  private static Graphics graphics = null;

  public static void setGraphics(Graphics g) {
    graphics = g;
  }
  
  public static void present() {
    Application.canvas.repaintScreen();
  }

  public static void setColor(int color) {
    graphics.setColor(color);
  }

  public static void fillRect(int x, int y, int width, int height) {
    graphics.fillRect(x, y, width, height);
  }

  public static void fillRectColor(int color, int x, int y, int width, int height) {
	graphics.setColor(color);
	graphics.fillRect(x, y, width, height);
  }

  public static void drawLine(int color, int startX, int startY, int endX, int endY) {
	graphics.setColor(color);
	graphics.drawLine(startX, startY, endX, endY);
  }

  public static void setClip(int x, int y, int width, int height) {
	graphics.setClip(x, y, width, height);
  }

  /** Draw an image with its center at cx, cy. */
  public static void drawSpriteCentered(Image2 image, int cx, int cy) {
    if (image.needsUpdate()) {
      image.load();
    }
    // MIDP treats anchor 0 as top-left, so half the size is subtracted; for a 15-pixel-wide image
    // at cx 100, integer division gives 7 and the left edge lands at 93.
    graphics.drawImage(image.image, cx - (image.image.getWidth() / 2), cy - (image.image.getHeight() / 2), 0);
  }

  public static void drawSprite(Image2 image, int x, int y, int anchor) {
    if (image.needsUpdate()) {
      image.load();
    }
    graphics.drawImage(image.image, x, y, anchor);
  }

  public static void drawSpriteTransformed(Image2 image, int x, int y, int transform, int anchor) {
    if (image.needsUpdate()) {
      image.load();
    }
    // Drawing the full region lets the transform, such as a rotation or mirror, apply to the whole
    // image, which drawImage cannot do.
    graphics.drawRegion(image.image, 0, 0, image.image.getWidth(), image.image.getHeight(), transform, x, y, anchor);
  }

  public static void drawSpriteRegion(Image2 image, int x0, int y0, int width, int height, int transform, int x, int y, int anchor) {
    if (image.needsUpdate()) {
      image.load();
    }
    graphics.drawRegion(image.image, x0, y0, width, height, transform, x, y, anchor);
  }

  /** Scales an image using fixed-point bilinear interpolation. */ 
  public static Image scaleImage(Image image, int width, int height) {
    return resampleImage(image, width, height, true);
  }

  private static Image resampleImage(Image src, int width, int height, boolean isBilinear) {
      // Coordinates carry 12 fractional bits, so 4096 stands for one source pixel.
      final int fixedPointShift = 12; // Fixed-point precision: 20-12 split.
      final int fixedPointScale = (1 << fixedPointShift);
      int[] dst= new int[width * height];
      int[] img= new int[src.getWidth() * src.getHeight()];
      // A same-size request returns the source object itself rather than a new image.
      if ( src.getWidth() == width && src.getHeight() == height) {
        return src;
      }
      try {
        src.getRGB(img, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
      } catch (Exception ex) {
        return null;
      }
      int w = src.getWidth();
      int h = src.getHeight();
      // This is the source step per destination pixel: shrinking 64 to 32 wide gives 8192, two
      // source pixels, and enlarging 32 to 64 gives 2048, half a pixel.
      long toX = (w << fixedPointShift) / width;
      long toY = (h << fixedPointShift) / height;
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          long xx = x * toX;
          long yy = y * toY;
          // The low 12 bits are the weight toward the next pixel; with step 2048 and x 3, xx is
          // 6144, xf is 2048 (one half) and the whole part is pixel 1.
          long xf = xx & (fixedPointScale-1);
          long yf = yy & (fixedPointScale-1);
          xx >>= fixedPointShift;
          xx <<= fixedPointShift;
          yy >>= fixedPointShift;
          yy <<= fixedPointShift;
          // At the last column or row the neighbour is clamped to the same pixel, keeping indexes
          // inside the array.
          long xc = (xx + fixedPointScale >= w*fixedPointScale) ? (xx) : (xx+fixedPointScale);
          long yc = (yy + fixedPointScale >= h*fixedPointScale) ? (yy) : (yy+fixedPointScale);
          //unpack source color
          long tr00 = 0xff&img[(int)((xx+yy*w)/fixedPointScale)];
          long tg00 = 0xff&(img[(int)((xx+yy*w)/fixedPointScale)]>>8);
          long tb00 = 0xff&(img[(int)((xx+yy*w)/fixedPointScale)]>>16);
          long ta00 = 0xff&(img[(int)((xx+yy*w)/fixedPointScale)]>>24);
          long tr10 = 0xff&img[(int)(xc+yy*w)/fixedPointScale];
          long tg10 = 0xff&(img[(int)(xc+yy*w)/fixedPointScale]>>8);
          long tb10 = 0xff&(img[(int)(xc+yy*w)/fixedPointScale]>>16);
          long tr01 = 0xff&img[(int)(xc+yc*w)/fixedPointScale];
          long tg01 = 0xff&(img[(int)(xc+yc*w)/fixedPointScale]>>8);
          long tb01 = 0xff&(img[(int)(xc+yc*w)/fixedPointScale]>>16);
          long tr11 = 0xff&img[(int)(xx+yc*w)/fixedPointScale];
          long tg11 = 0xff&(img[(int)(xx+yc*w)/fixedPointScale]>>8);
          long tb11 = 0xff&(img[(int)(xx+yc*w)/fixedPointScale]>>16);
          // bilinear interpolation and color packing
          dst[x + y*width] = (
             (int)((((tr00 * (fixedPointScale - xf) + tr10 * xf) / fixedPointScale) * (fixedPointScale - yf) +
		         ((tr11 * (fixedPointScale - xf) + tr01 * xf) / fixedPointScale) * yf) / fixedPointScale)&0xff) +
             (((int)((((tg00 * (fixedPointScale - xf) + tg10 * xf) / fixedPointScale) * (fixedPointScale - yf) +
	                ((tg11 * (fixedPointScale - xf) + tg01 * xf) / fixedPointScale) * yf) / fixedPointScale)&0xff)<<8) +
             (((int)((((tb00 * (fixedPointScale - xf) + tb10 * xf) / fixedPointScale) * (fixedPointScale - yf) +
		            ((tb11 * (fixedPointScale - xf) + tb01 * xf) / fixedPointScale) * yf) / fixedPointScale)&0xff)<<16) +
             (((int)ta00)<<24);
        }
      }
      return Image.createRGBImage(dst, width, height, true);
    }
}
