/*
 * Static references to the images shared by the menus, each fetched from ImageLoader by resource
 * path. The fields stay null until refresh runs, so it must come before any menu reads them.
 * ImageLoader caches by path, so calling refresh again returns the same objects unless the cache
 * was cleared in between.
 */
package dormerix.system;

import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

// The images shared by the menus: soft keys, list rows, arrows and the menu background.
public final class Display
{
	/**
	 * The ok, back and cancel images go to layoutSoftKeys in pairs, plain image first and its _s
	 * variant second.
	 */
	public static Image2 okImage;
	public static Image2 okSelImage;
	public static Image2 backImage;
	public static Image2 backSelImage;
	public static Image2 cancelImage;
	public static Image2 cancelSelImage;
	public static Image2 nextImage;
	public static Image2 nextSelImage;
	public static Image2 replayImage;
	public static Image2 replaySelImage;
	public static Image2 pauseImage;
	public static Image2 pauseSelectedImage;
	public static Image2 itemImage;
	public static Image2 itemSelectedImage;
	public static Image2 upArrowImage;
	public static Image2 upArrowPressedImage;
	public static Image2 downArrowImage;
	public static Image2 downArrowPressedImage;
	public static Image2 leftArrowImage;
	public static Image2 leftArrowSelImage;
	public static Image2 rightArrowImage;
	public static Image2 rightArrowSelImage;
	/**
	 * MenuScreen and Dialog draw this at 0,0 before each paint.
	 */
	public static Image2 menuBackground;

	/**
	 * Each loadImage only creates an unloaded Image2, so no image data is read here. A missing
	 * file fails on its first draw or measure instead.
	 */
	public static void refresh()
	{
		okImage = ImageLoader.loadImage("/sb_ok.png");
		okSelImage = ImageLoader.loadImage("/sb_ok_s.png");
		backImage = ImageLoader.loadImage("/sb_back.png");
		backSelImage = ImageLoader.loadImage("/sb_back_s.png");
		cancelImage = ImageLoader.loadImage("/sb_cancel.png");
		cancelSelImage = ImageLoader.loadImage("/sb_cancel_s.png");
		nextImage = ImageLoader.loadImage("/sb_next.png");
		nextSelImage = ImageLoader.loadImage("/sb_next_s.png");
		replayImage = ImageLoader.loadImage("/sb_replay.png");
		replaySelImage = ImageLoader.loadImage("/sb_replay_s.png");
		pauseImage = ImageLoader.loadImage("/sb_pause.png");
		pauseSelectedImage = ImageLoader.loadImage("/sb_pause_s.png");
		itemImage = ImageLoader.loadImage("/menu_item.png");
		itemSelectedImage = ImageLoader.loadImage("/menu_item_s.png");
		upArrowImage = ImageLoader.loadImage("/arrow_up.png");
		upArrowPressedImage = ImageLoader.loadImage("/arrow_up_s.png");
		downArrowImage = ImageLoader.loadImage("/arrow_down.png");
		downArrowPressedImage = ImageLoader.loadImage("/arrow_down_s.png");
		leftArrowImage = ImageLoader.loadImage("/arrow_left.png");
		leftArrowSelImage = ImageLoader.loadImage("/arrow_left_s.png");
		rightArrowImage = ImageLoader.loadImage("/arrow_right.png");
		rightArrowSelImage = ImageLoader.loadImage("/arrow_right_s.png");
		menuBackground = ImageLoader.loadImage("/menu_bg.png");
	}
}
