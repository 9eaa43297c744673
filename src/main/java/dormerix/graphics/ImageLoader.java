package dormerix.graphics;

import java.util.Hashtable;

/**
 * Hands out one Image2 per resource path until the cache is cleared.
 */
public final class ImageLoader {

  private static Hashtable cache = new Hashtable();

  public static Image2 loadImage(String path) {
    Image2 image = (Image2) cache.get(path);
    if (image == null) {
      image = new Image2(path);
      cache.put(path, image);
    }
    return image;
  }

  public static void clearCache() {
    cache.clear();
  }
}
