/*
 * Pause menu for the rotated layout, with three buttons in a row for help, credits and sound; only
 * sound acts in place, by toggling the sound player. selectedIndex tracks the focused button (0
 * sound, 1 credits, 2 help), and refreshLabels copies it onto the widgets' selected flags and
 * rewrites the sound label. The hold keys cycle the focus, and the left soft key or Enter runs the
 * focused item. Touch goes through activate, which sets the index on press and runs the item on
 * release. The right soft key returns to PauseMenu.
 */
package dormerix.menu2;

import dormerix.menu.MenuItem;

public final class PauseMenu2 extends BaseScreen
{
	/**
	 * The ids are consecutive, so id - MID_SOUND gives the same 0 to 2 index as selectedIndex.
	 */
	private static final int MID_SOUND = 9;
	private static final int MID_CREDITS = 10;
	private static final int MID_HELP = 11;
	private int selectedIndex;
	private dormerix.graphics.Image2[] buttonImages;
	private dormerix.graphics.Image2 backgroundImage;

	public final void layout()
	{
		defaultHeight = dormerix.input.GameEngine.screenHeight;
		left = 0;
		top = 0;
		width = dormerix.input.GameEngine.screenWidth;
		height = defaultHeight;
	}

	public PauseMenu2()
	{
		screenId = 1002;
		dormerix.graphics.ImageLoader.clearCache();
		hasBackground = false;
		buttonImages = new dormerix.graphics.Image2[2];
		buttonImages[0] = dormerix.graphics.ImageLoader.loadImage("/button_grey_rot90.png");
		buttonImages[1] = dormerix.graphics.ImageLoader.loadImage("/button_s_rot90.png");
		backgroundImage = dormerix.graphics.ImageLoader.loadImage("/menu_bg_rot90.png");
		selectedIndex = 0;
		int y = dormerix.input.GameEngine.screenHeight / 2 - buttonImages[0].getHeight() / 2;

		int xSpacing = 9;
		// Starts one button width plus the 9 pixel gap left of a centred middle button; at 320
		// wide with 60 pixel buttons the items sit at 61, 130 and 199, and the middle one is
		// centred at 160.
		int startX = dormerix.input.GameEngine.screenWidth / 2 - buttonImages[0].getWidth() / 2 - xSpacing - buttonImages[0].getWidth();
		MenuItem item = new MenuItem(startX + 0 * (xSpacing + buttonImages[0].getWidth()), y, buttonImages[0], buttonImages[1], buttonImages[0], MID_HELP);
		item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_HELP"));
		item.setStyle(0);
		addWidget(item);
		item = new MenuItem(startX + 1 * (xSpacing + buttonImages[0].getWidth()), y, buttonImages[0], buttonImages[1], buttonImages[0], MID_CREDITS);
		item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_CREDITS"));
		item.setStyle(0);
		addWidget(item);

		item = new MenuItem(startX + 2 * (xSpacing + buttonImages[0].getWidth()), y, buttonImages[0], buttonImages[1], buttonImages[0], MID_SOUND);
		item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_RESTART"));
		item.setStyle(0);
		addWidget(item);
		// The label set just above is replaced here by the current sound state.
		if (dormerix.input.GameEngine.soundPlayer.isEnabled())
		{
			item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_ON"));
		}
		else
		{
			item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_OFF"));
		}
		// Needs all three items already added, since it looks each one up by id.
		refreshLabels();
		layoutSoftKeys(dormerix.graphics.ImageLoader.loadImage("/sb_ok_rot90.png"), dormerix.graphics.ImageLoader.loadImage("/sb_ok_s_rot90.png"), dormerix.graphics.ImageLoader.loadImage("/sb_back_rot90.png"), dormerix.graphics.ImageLoader.loadImage("/sb_back_s_rot90.png"));
		dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_HEADER_PAUSE");
	}

	private void refreshLabels()
	{
		if (selectedIndex == 0)
		{
			findWidget(MID_SOUND).setSelected(true);
			findWidget(MID_CREDITS).setSelected(false);
			findWidget(MID_HELP).setSelected(false);
		}
		else if (selectedIndex == 1)
		{
			findWidget(MID_SOUND).setSelected(false);
			findWidget(MID_CREDITS).setSelected(true);
			findWidget(MID_HELP).setSelected(false);
		}
		else if (selectedIndex == 2)
		{
			findWidget(MID_SOUND).setSelected(false);
			findWidget(MID_CREDITS).setSelected(false);
			findWidget(MID_HELP).setSelected(true);
		}
		// The sound label is rewritten on every call, so it follows toggles made in handleItem.
		if (dormerix.input.GameEngine.soundPlayer.isEnabled())
		{
			MenuItem item = findWidget(MID_SOUND);
			item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_ON"));
		}
		else
		{
			MenuItem item = findWidget(MID_SOUND);
			item.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_OFF"));
		}
	}

	public final void resetFocus()
	{
		super.resetFocus();
		// Focus returns to the sound button after the base reset.
		selectedIndex = 0;
		refreshLabels();
	}

	private void handleItem(int selectedIndex)
	{
		switch (selectedIndex)
		{
			case 0:
			{
				boolean enabled = dormerix.input.GameEngine.soundPlayer.isEnabled();
				if (enabled)
				{
					dormerix.input.GameEngine.soundPlayer.disable();
				}
				else
				{
					dormerix.input.GameEngine.soundPlayer.enable();
				}
				// soundOn is taken from the player's state after the toggle, so it matches
				// whatever the player now reports.
				if (dormerix.input.GameEngine.soundPlayer.isEnabled())
				{
					dormerix.system.OptionsScreen.soundOn = true;
				}
				else
				{
					dormerix.system.OptionsScreen.soundOn = false;
				}
				refreshLabels();
				return;
			}
			case 1:
			{
				dormerix.menu.Screen.setCurrent(new CreditsMenu());
				return;
			}
			case 2:
			{
				dormerix.menu.Screen.setCurrent(new HelpMenu2());
			}
		}
	}

	public final boolean activate(int id, boolean pressed)
	{
		if (pressed)
		{
			// On press the focus moves to the touched item without running it; the item runs on
			// release.
			deselectAll();
			if (id == MID_SOUND)
			{
				clearHighlight();
				selectedIndex = 0;
			}
			else if (id == MID_CREDITS)
			{
				clearHighlight();
				selectedIndex = 1;
			}

			if (id == MID_HELP)
			{
				clearHighlight();
				selectedIndex = 2;
			}
			return super.activate(id, pressed);
		}
		// Release maps the id to an index, so MID_CREDITS gives 10 - 9 = 1 and opens credits.
		handleItem(id - MID_SOUND);
		return true;
	}

	public final boolean onLeftSoft()
	{
		handleItem(selectedIndex);
		return true;
	}

	public final boolean onRightSoft()
	{
		dormerix.menu.Screen.setCurrent(new PauseMenu());
		return true;
	}

	public final boolean onLeftHold()
	{
		// The hold keys cycle 0 to 2 with wrap-around, so holding left from help goes back to
		// sound.
		selectedIndex++;
		if (selectedIndex > 2)
		{
			selectedIndex = 0;
		}
		refreshLabels();
		return true;
	}

	public final boolean onRightHold()
	{
		selectedIndex--;
		if (selectedIndex < 0)
		{
			selectedIndex = 2;
		}
		refreshLabels();
		return true;
	}

	public final boolean onRight()
	{
		return false;
	}

	public final boolean onLeft()
	{
		return false;
	}

	public final boolean onEnter()
	{
		return onLeftSoft();
	}

	public final void paint()
	{
		// With hasBackground false the base fills colour 0 first, and this image is drawn over it
		// at the origin if it loaded.
		if (backgroundImage != null)
		{
			dormerix.graphics.GraphicsHelper.drawSprite(backgroundImage, 0, 0, 20);
		}
	}
}
