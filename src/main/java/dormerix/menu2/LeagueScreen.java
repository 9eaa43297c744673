/*
 * Shows the league table for the division chosen by Match.mode: rank, team, wins, draws, losses
 * and points for eight teams, sorted by points. The constructor and refresh both choose the soft
 * keys and rebuild rankOrder, and paint then walks rankOrder to draw the rows. A reset key is
 * offered only once the league has played a round. The left soft key and Enter open an abort
 * dialog that holds this screen as its parent, and the right soft key returns to the season menu.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;

public final class LeagueScreen extends BaseScreen
{
	private String leagueTitle;

	public final void reset()
	{
	}

	// Orders the team indices by points, highest first
	private void buildRankOrder()
	{
		// Rebuilt on each call, so refresh picks up changed points; paint reads it, so it must
		// exist before the first paint.
		rankOrder = new int[8];
		int[] pts = new int[8];
		for (int idx = 0; idx < 8; idx++)
		{
			pts[idx] = dormerix.sim.Career.leagues[dormerix.sim.Match.mode].getPoints(idx);
		}
		// Selection sort: each pass takes the highest remaining total, and the strict greater-than
		// keeps the lower index on ties, so points 3, 7, 7, 1 give places to teams 1, 2, 0, 3.
		for (int place = 0; place < 8; place++)
		{
			int max = -1;
			int best = -1;
			for (int idx = 0; idx < 8; idx++)
			{
				if (pts[idx] > max)
				{
					best = idx;
					max = pts[idx];
				}
			}
			if (best >= 0)
			{
				rankOrder[place] = best;
				// Marking the picked team as -1 keeps it from winning a later pass.
				pts[best] = -1;
			}
		}
	}

	private int[] rankOrder;

	/**
	 * Colours for alternating rows; index 1 also fills the header row.
	 */
	private int[] rowColors = { 35290, 27062 };

	public LeagueScreen()
	{
		// The background goes into the shared Display field that BaseScreen.beforePaint draws.
		dormerix.graphics.ImageLoader.clearCache();
		dormerix.system.Display.menuBackground = dormerix.graphics.ImageLoader.loadImage("/menu_bg.png");
		hasBackground = true;

		// The title is read only here; refresh leaves it unchanged.
		leagueTitle = dormerix.sim.Career.leagues[dormerix.sim.Match.mode].getName();
		dormerix.sim.Division league = dormerix.sim.Career.leagues[dormerix.sim.Match.mode];
		// Before any round is played there is nothing to reset, so only the back key is laid out.
		if (league.getRound() == 0)
		{
			layoutSoftKeys(null, null, dormerix.system.Display.backImage, dormerix.system.Display.backSelImage);
		}
		else
		{
			layoutSoftKeys(dormerix.graphics.ImageLoader.loadImage("/sb_reset_league.png"), dormerix.graphics.ImageLoader.loadImage("/sb_reset_league_s.png"),
					dormerix.system.Display.backImage, dormerix.system.Display.backSelImage);
		}
		buildRankOrder();
	}

	public final void refresh(int lostTime)
	{
		// Repeats the constructor's soft key choice, since the round may have advanced since then.
		dormerix.sim.Division league = dormerix.sim.Career.leagues[dormerix.sim.Match.mode];
		if (league.getRound() == 0)
		{
			layoutSoftKeys(null, null, dormerix.system.Display.backImage, dormerix.system.Display.backSelImage);
		}
		else
		{
			layoutSoftKeys(dormerix.graphics.ImageLoader.loadImage("/sb_reset_league.png"), dormerix.graphics.ImageLoader.loadImage("/sb_reset_league_s.png"),
					dormerix.system.Display.backImage, dormerix.system.Display.backSelImage);
		}
		buildRankOrder();
	}

	public final void tick(int time)
	{
		elapsed += time;
	}

	public final void paint()
	{
		int marginLeft = 0;
		int marginRight = dormerix.input.GameEngine.screenWidth;
		int titleY = dormerix.input.GameEngine.font.getLineHeight() + 10;
		dormerix.input.Graphics2.drawString(leagueTitle, dormerix.input.GameEngine.screenWidth / 2, titleY, 17, 0);
		// The table starts three line heights plus two pixels below the title.
		int headerY = titleY + (dormerix.input.GameEngine.font.getLineHeight() * 3 + 2);
		dormerix.input.GameEngine.font.getLineHeight();
		int rowHeight;
		// Rows are 120 percent of the line height on screens up to 240 pixels tall and 170 percent
		// above that; with a 15 pixel font that gives 18 or 25.
		if (dormerix.input.GameEngine.screenHeight <= 240)
		{
			rowHeight = 120 * dormerix.input.GameEngine.font.getLineHeight() / 100;
		}
		else
		{
			rowHeight = 170 * dormerix.input.GameEngine.font.getLineHeight() / 100;
		}

		// Column boundaries are scaled from a 240 pixel design width, so at 320 wide they come to
		// 40, 160, 193, 226, 260 and 320; each label is centred between two neighbouring
		// boundaries.
		int colRank = 30 * dormerix.input.GameEngine.screenWidth / 240;
		int colName = 120 * dormerix.input.GameEngine.screenWidth / 240;
		int colWins = 145 * dormerix.input.GameEngine.screenWidth / 240;
		int colDraws = 170 * dormerix.input.GameEngine.screenWidth / 240;
		int colLosses = 195 * dormerix.input.GameEngine.screenWidth / 240;
		int colEnd = 240 * dormerix.input.GameEngine.screenWidth / 240;
		int tableTop = headerY - 3;
		GraphicsHelper.fillRectColor(16777215, marginLeft, tableTop, marginRight - marginLeft, 3);
		GraphicsHelper.fillRectColor(rowColors[1], marginLeft, headerY, marginRight - marginLeft, rowHeight);
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.font.encode("#"), (colRank + 0) / 2, headerY + (rowHeight / 2), 3, 0);
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_PLAYER"), (colRank + colName) / 2, headerY
				+ (rowHeight / 2), 3, 0);
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_W"), (colName + colWins) / 2, headerY + (rowHeight / 2),
				3, 0);
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_D"), (colWins + colDraws) / 2, headerY + (rowHeight / 2),
				3, 0);
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_L"), (colDraws + colLosses) / 2, headerY + (rowHeight / 2),
				3, 0);
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_PTS"), (colLosses + colEnd) / 2, headerY + (rowHeight / 2),
				3, 0);
		GraphicsHelper.fillRectColor(16777215, marginLeft, headerY + rowHeight, marginRight - marginLeft, 2);
		dormerix.sim.Division league = dormerix.sim.Career.leagues[dormerix.sim.Match.mode];
		int rowY = headerY + rowHeight + 2;
		// Rows alternate the two colours by i % 2, and each step moves down rowHeight plus one
		// pixel for the separator line under the row.
		for (int i = 0; i < 8; i++)
		{
			GraphicsHelper.fillRectColor(rowColors[i % 2], marginLeft, rowY, marginRight - marginLeft, rowHeight);
			dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.font.encode("" + (i + 1)), (colRank + 0) / 2, rowY + (rowHeight / 2), 3, 0);
			dormerix.input.Graphics2.drawString(league.getTeamName(rankOrder[i]), (colRank + colName) / 2, rowY + (rowHeight / 2), 3, 0);
			dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.font.encode("" + league.getWins(rankOrder[i])), (colName + colWins) / 2, rowY
					+ (rowHeight / 2), 3, 0);
			dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.font.encode("" + league.getDraws(rankOrder[i])), (colWins + colDraws) / 2, rowY
					+ (rowHeight / 2), 3, 0);
			dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.font.encode("" + league.getLosses(rankOrder[i])), (colDraws + colLosses) / 2, rowY
					+ (rowHeight / 2), 3, 0);
			dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.font.encode("" + league.getPoints(rankOrder[i])), (colLosses + colEnd) / 2, rowY
					+ (rowHeight / 2), 3, 0);
			GraphicsHelper.drawLine(16777215, marginLeft, rowY + rowHeight, marginRight - marginLeft, rowY + rowHeight);
			rowY += rowHeight + 1;
		}
		GraphicsHelper.fillRectColor(16777215, marginLeft, rowY, marginRight - marginLeft, 2);
		int tableBottom = rowY + 2;
		// The vertical dividers come last so they run over the header and row fills from tableTop
		// to tableBottom.
		GraphicsHelper.drawLine(16777215, marginLeft, tableTop, marginLeft, tableBottom);
		GraphicsHelper.drawLine(16777215, colRank, tableTop, colRank, tableBottom);
		GraphicsHelper.drawLine(16777215, colName, tableTop, colName, tableBottom);
		GraphicsHelper.drawLine(16777215, colWins, tableTop, colWins, tableBottom);
		GraphicsHelper.drawLine(16777215, colDraws, tableTop, colDraws, tableBottom);
		GraphicsHelper.drawLine(16777215, colLosses, tableTop, colLosses, tableBottom);
	}

	public final boolean onRightSoft()
	{
		dormerix.menu.Screen.setCurrent(new SeasonMenu());
		return true;
	}

	public final boolean onLeftSoft()
	{
		dormerix.sim.Division league = dormerix.sim.Career.leagues[dormerix.sim.Match.mode];
		// The key acts only after a round has been played; otherwise false leaves the event
		// unhandled.
		if (league.getRound() > 0)
		{
			LeagueAbortDialog dialog = new LeagueAbortDialog();
			dialog.setParent(this);
			dormerix.menu.Screen.setCurrent(dialog);
			return true;
		}
		else
		{
			return false;
		}
	}

	public final boolean onEnter()
	{
		return onLeftSoft();
	}
}
