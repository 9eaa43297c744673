/*
 * Wraps a resource path and creates the MIDP image only when load, getWidth or getHeight first
 * needs it. After that the image is kept and reused. needsUpdate reports true until then.
 */
package dormerix.graphics;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * An image that loads its resource when it is first drawn or measured.
 */
public final class Image2 {

  public Image image = null;

  private String path;

  public Image2(String path) {
    this.path = path;
  }

  public final boolean needsUpdate() {
    return image == null;
  }

  public final void load() {
    if (image == null) {
      try {
        image = Image.createImage(path);
      } catch (IOException e) {
        // A missing or unreadable resource becomes an unchecked exception, so callers declare
        // nothing.
        throw new RuntimeException("Cannot load image " + path);
      }
    }
  }

  public final int getWidth() {
    load();
    return image.getWidth();
  }

  public final int getHeight() {
    load();
    return image.getHeight();
  }
}
