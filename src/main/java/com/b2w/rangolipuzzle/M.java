package com.b2w.rangolipuzzle;

/** Game-wide state: the screen shown and the surface's size in pixels. */
public class M
{
	public static int GameScreen = 0;
	public static int ScreenWidth;
	public static int ScreenHeight;
}
