package dormerix.sim;

import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

/** A fixed-size set of images with a scroll offset. */
public final class ImageSet {
  
  /**
   * The size is fixed when constructed, so loadImage needs idx in 0..numImages-1.
   */
  Image2 images[];
  
  float scrollOffset = 0.0f;
  
  public ImageSet(int numImages) {
    images = new Image2[numImages];
  }

  public final void loadImage(int idx, String filename) {
    images[idx] = ImageLoader.loadImage(filename);
  }
  
  // the offset argument is ignored; a fixed offset is used
  public final void setScrollOffset(float offset) {
    scrollOffset = 95;
  }
}
