/*
 * Drives the whole app through Phone with taps given in world coordinates, then checks
 * M.GameScreen and the renderer's fields. The tests show which screen each button leads to: 1
 * splash, 6 menu, 10 levels, 12 thumbnails, 8 board, 4 pause, 13 preview, 2 solved, 3 best scores,
 * 0 exit. Records go through the preferences file "X", and a test that needs a saved record writes
 * it first and then starts the app again so onCreate reads it.
 */
package com.b2w.rangolipuzzle;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Context;
import android.content.SharedPreferences;

/** The jobs of the game, played from the launcher on the stand-in phone, then their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest
{
	/**
	 * JUnit builds a new instance for each test, so every test begins with a freshly started app
	 * drawn past the logo.
	 */
	Phone phone = new Phone();
	Start start = phone.start();
	GameRenderer gr = start.mGR;

	/** A tap at world (x, y). */
	void at(double x, double y)
	{
		// Maps world units to pixels on 480 × 800 with y flipped: at(0.8, -0.82) taps pixel (432,
		// 728).
		phone.tap((float) (x + 1) * 240, (float) (1 - y) * 400);
	}

	/** From the splash to a board of the level whose button is at y, with picture 0. */
	void deal(double levelY)
	{
		// Splash button, menu's first button, the level button, then the top-left thumbnail, whose
		// centre lies half its size in from the corner.
		at(0.8, -0.82);
		at(0, 0.58);
		at(0, levelY);
		at(-1 + gr.mTex_sanny[0].width() / 2, 1 - gr.mTex_sanny[0].Height() / 2);
	}

	/** A tap on the middle of cell k, where Group draws it. */
	void cell(int k)
	{
		float w = gr.mTex_Pic[0].width(), h = gr.mTex_Pic[0].Height();
		// Cells run from the top-left with gaps of 0.02 across and 0.015 down; with n = 3, cell 5
		// is column 2, row 1.
		at(-1 + w / 2 + (w + 0.02) * (k % gr.totalBricks), 1 - h / 2 - (h + 0.015) * (k / gr.totalBricks));
	}

	SharedPreferences prefs()
	{
		return start.getSharedPreferences("X", Context.MODE_PRIVATE);
	}

	/** An easy board one slide from solved: the blank in cell 7 and tile 7 in cell 8. */
	void nearlySolved()
	{
		deal(0.455);
		// Overwrites the dealt board so the test does not depend on the random shuffle; 8 is the
		// blank.
		gr.arr = new int[] { 0, 1, 2, 3, 4, 5, 6, 8, 7 };
	}

	@Test
	public void launchShowsTheLogoThenTheSplash()
	{
		assertSame(gr, gr.mGroup.mGR);
		assertSame(start.findViewById(android.R.id.content), start.mView.getParent());
		// Phone.start draws 151 frames, and the counter has reached that number.
		assertEquals(151, gr.mGroup.counter);
		assertEquals(1, M.GameScreen);
	}

	@Test
	public void splashButtonOpensTheMenu()
	{
		at(0.8, -0.82);
		assertEquals(6, M.GameScreen);
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackReturns()
	{
		at(0.8, -0.82);
		double y[] = { 0.58, 0.26, -0.06, -0.38 };
		// The screen each menu button opens, in the order of y.
		int screen[] = { 10, 5, 11, 3 };
		for(int i = 0; i < 4; i++)
		{
			at(0, y[i]);
			assertEquals(screen[i], M.GameScreen);
			at(0.6, -0.82);
			assertEquals(6, M.GameScreen);
		}
	}

	@Test
	public void exitEndsTheApp()
	{
		at(0.8, -0.82);
		at(0.6, -0.82);
		assertEquals(0, M.GameScreen);
		// The counter is back to 1 and the activity is finishing.
		assertEquals(1, gr.mGroup.counter);
		assertTrue(start.isFinishing());
	}

	@Test
	public void bestScoresShowTheKeptRecords()
	{
		prefs().edit().putInt("mScoreMedium", 7).commit();
		gr = phone.start().mGR;
		at(0.8, -0.82);
		at(0, -0.38);
		assertEquals(3, M.GameScreen);
		assertArrayEquals(new int[] { 0, 7, 0 }, new int[] { gr.mScoreEasy, gr.mScoreMedium, gr.mScoreHard });
	}

	@Test
	public void levelsLoadTheThumbnailsAndSetTheGrid()
	{
		at(0.8, -0.82);
		at(0, 0.58);
		double y[] = { 0.455, 0.135, -0.185 };
		for(int i = 0; i < 3; i++)
		{
			at(0, y[i]);
			assertEquals(12, M.GameScreen);
			assertEquals(3 + i, gr.totalBricks);
			for(Mesh m : gr.mTex_sanny)
				assertTrue(m.width() > 0 && 3 * m.width() < 1.9 && 3 * m.Height() < 1.5);
			at(0.75, -0.85);
			assertEquals(10, M.GameScreen);
		}
		at(0.6, -0.82);
		assertEquals(6, M.GameScreen);
	}

	@Test
	public void pictureIsCutAndShuffledIntoASolvableBoard()
	{
		at(0.8, -0.82);
		at(0, 0.58);
		at(0, 0.135);
		at(-0.42, 0.535); // the middle thumbnail of the second row: picture 4
		assertEquals(8, M.GameScreen);
		assertEquals(4, gr.currImg);
		assertEquals(0, gr.mScore);
		// On the 4 × 4 board each tile is a quarter of the whole picture on each side.
		assertEquals(gr.mTex_BigSanny.width() / 4, gr.mTex_Pic[15].width(), 0.01);
		assertEquals(gr.mTex_BigSanny.Height() / 4, gr.mTex_Pic[15].Height(), 0.01);
		int a[] = gr.arr, inversions = 0, blank = -1;
		for(int i = 0; i < 16; i++)
		{
			if(a[i] == gr.checkNumber)
				blank = i;
			for(int j = i + 1; j < 16; j++)
				if(a[i] > a[j])
					inversions++;
		}
		// each slide swaps two entries and moves the blank one cell
		assertEquals(inversions % 2, (3 - blank / 4 + 3 - blank % 4) % 2);
		assertTrue(inversions > 0);
	}

	@Test
	public void aTileBesideTheBlankSlidesAndCountsAMove()
	{
		nearlySolved();
		cell(6);
		// Tile 6 took the blank's cell 7 and the blank moved to cell 6.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 8, 6, 7 }, gr.arr);
		assertEquals(1, gr.mScore);
		at(0.85, -0.85);
		assertEquals(4, M.GameScreen);
	}

	@Test
	public void tapsThatAreNoSlideMoveNothing()
	{
		nearlySolved();
		// The blank is in cell 3; cell 2 comes just before it in arr but sits at the end of the
		// row above.
		gr.arr = new int[] { 0, 1, 2, 8, 3, 4, 5, 6, 7 };
		for(int k : new int[] { 2, 8, 3 }) // the end of the row above, a tile far off, the blank
			cell(k);
		at(0.5, -0.6); // off the board
		assertArrayEquals(new int[] { 0, 1, 2, 8, 3, 4, 5, 6, 7 }, gr.arr);
		assertEquals(0, gr.mScore);
		assertEquals(8, M.GameScreen);
	}

	@Test
	public void solvingShowsThePictureAndKeepsTheRecord()
	{
		nearlySolved();
		// Tile 7 slides into cell 7, which solves the board in one move, and 1 is kept as the easy
		// record over the 0 from an empty store.
		cell(8);
		assertEquals(2, M.GameScreen);
		assertEquals(1, prefs().getInt("mScoreEasy", 0));
		at(0.6, -0.82);
		assertEquals(6, M.GameScreen);
	}

	@Test
	public void aWorseResultLeavesTheRecord()
	{
		prefs().edit().putInt("mScoreEasy", 2).commit();
		gr = phone.start().mGR;
		nearlySolved();
		// Blank to 6, back to 7, then solved: 3 moves, more than the kept 2, and the kept record
		// stays.
		for(int k : new int[] { 6, 7, 8 })
			cell(k);
		assertEquals(2, M.GameScreen);
		assertEquals(3, gr.mScore);
		assertEquals(2, prefs().getInt("mScoreEasy", 0));
	}

	@Test
	public void pauseMenuContinuesResetsPreviewsAndLeaves()
	{
		nearlySolved();
		cell(6);
		at(0.85, -0.85);
		// Continue returns to the board with moves and board kept; reset deals a new board and
		// zeroes the moves; preview opens screen 13.
		at(0, 0.58);
		assertEquals(8, M.GameScreen);
		assertEquals(1, gr.mScore);
		int board[] = gr.arr;
		at(0.85, -0.85);
		at(0, 0.26);
		assertEquals(8, M.GameScreen);
		assertEquals(0, gr.mScore);
		assertNotSame(board, gr.arr);
		at(0.85, -0.85);
		at(0, -0.06);
		assertEquals(13, M.GameScreen);
		at(0.85, -0.82);
		assertEquals(4, M.GameScreen);
		at(0, -0.38);
		assertEquals(6, M.GameScreen);
	}

	@Test
	public void recordsAreReadAtTheNextStart()
	{
		nearlySolved();
		cell(8);
		at(0.6, -0.82);
		// The first back leaves the solved screen for the menu and the second is the menu's exit,
		// so the record comes only from the file at the next start.
		at(0.6, -0.82);
		assertEquals(1, phone.start().mGR.mScoreEasy);
	}

	@Test
	public void aTapOnNoButtonChangesNoScreen()
	{
		at(0.8, -0.82);
		// A point on the menu with no button under it.
		at(-0.8, -0.8);
		assertEquals(6, M.GameScreen);
	}
}
