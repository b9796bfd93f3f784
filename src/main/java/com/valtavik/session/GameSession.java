package com.valtavik.session;

/**
 * Turns and state of the two mini games: the slot machine (game 11) and xeng (game 12).
 */
public class GameSession {
	public static boolean sessionReady = false;

	public static int turnsRemaining = 0;
	public static int freeSpins = 0;
	public static int spinFee = 0;
	public static String matchId11 = "";
	public static boolean playing = false;
	public static boolean ready11 = false;

	public static int turnRemain = 0;
	public static String matchId12 = "";
	public static boolean gameRunning = false;
	public static boolean ready12 = false;

	public static boolean showPopupMiniGame = false;

	/**
	 * Clears the state of both mini games before they are requested again.
	 */
	public static void reset() {
		turnsRemaining = 0;
		freeSpins = 0;
		spinFee = 0;
		matchId11 = "";
		playing = false;
		ready11 = false;
		turnRemain = 0;
		matchId12 = "";
		gameRunning = false;
		ready12 = false;
		showPopupMiniGame = false;
	}
}
