/*
 * Holds process-wide settings as mutable static fields that the rest of the game reads and writes.
 * The sound, vibrate and notification flags are loaded from preferences in CasinoGame.create() and
 * saved in pause(); configVersion and referralCode are read from bundled files at startup, and
 * purchasesEnabled is turned off on desktop. The path arrays list texture atlases and sound files
 * under the asset folders.
 */
package com.valtavik.core;

public class GameConfig {
	public static String userName = "";
	public static boolean loggedIn = false;
	public static String currency = "";
	public static String lastMessage = "";
	public static String profilePictureUrl = "http://203.0.113.10/FileUpload/ProfilePicture";
	public static String serverHost = "203.0.113.10";
    /**
     * Port of the game server at serverHost.
     */
    public static int serverPort = 6900;
    public static int sessionTimeout = 60;
    public static String appName = "DemoGameZone";
    public static boolean musicEnabled = true;
	public static boolean effectsEnabled = true;
	public static boolean debugMode;
	public static boolean desktopMode;
	public static boolean offlineMode;;
	/**
	 * Persisted under the keys sound, vibrate and notification; the default of true matches the
	 * preference defaults used on load.
	 */
	public static boolean soundEnabled = true;
	public static boolean vibrateEnabled = true;
	public static boolean notificationsEnabled = true;
	public static int zeroLevel = 0;
	/**
	 * Replaced at startup by the integer read from data/config.
	 */
	public static int configVersion = 1;
	/**
	 * Replaced at startup by the refcode property, or an empty string when it is absent.
	 */
	public static String referralCode = "";
	/**
	 * Also checked by requestPurchaseOffers(), which does nothing while it is false.
	 */
	public static boolean purchasesEnabled = true;
	public static boolean debugOverlay;
	public static boolean fullscreen;
	public static boolean paused;
	public static boolean resetRequested;
	
	/**
	 * A libGDX StringBuilder shared by every caller, with no synchronization.
	 */
	public static com.badlogic.gdx.utils.StringBuilder logBuffer = new com.badlogic.gdx.utils.StringBuilder();
	
	/**
	 * final freezes only the reference; the array elements can still be reassigned.
	 */
	public final static String[] atlasPaths = {
        "data/casino/lobby.pack",
        "data/casino/cards.pack",
        "data/casino/user.pack",
        "data/casino/scene.pack",
        "data/casino/animation.pack",
        "data/casino/numbers.pack",
        "data/casino/ui.pack",
        "data/casino/coin.pack",
        "minigame/gfx/slotmachine.pack",
        "minigame/gfx/dientuxeng.pack"
    };
	
	/**
	 * Grouped by game: tala, tien len, poker and mau binh, then the slot and xeng minigames.
	 */
	public final static String[] soundPaths = {
        "data/sound/tala/BatDauGame.mp3",
        "data/sound/tala/U.mp3",
        "data/sound/tala/Nhat.mp3",
        "data/sound/tala/Ba.mp3",
        "data/sound/tala/Bet.mp3",
        "data/sound/tala/XepBai.mp3",
        "data/sound/tala/AnBaiRac.mp3",
        "data/sound/tala/DemGio.mp3",
        "data/sound/tala/HaPhom.mp3",
        "data/sound/tala/DanhBai.mp3",
        "data/sound/tala/GuiBai.mp3",
        "data/sound/tala/Mom.mp3",
        "data/sound/tala/BocBai.mp3",
        "data/sound/tala/ChiaBai.mp3",
        
		"data/sound/tienlen/deal_card.mp3",
        "data/sound/tienlen/desk_player_turn.mp3",
        "data/sound/tienlen/start_game.mp3",
        "data/sound/tienlen/lost_game.mp3",
        "data/sound/tienlen/win_game.mp3",
        
        "data/sfx/poker_move_chips.mp3",
        "data/sfx/poker_new_card.mp3",
        "data/sfx/poker_player_fold.mp3",
        "data/sfx/poker_player_turn.mp3",
        "data/sfx/poker_post_bet.mp3",
        "data/sfx/poker_game_wheel_tick.mp3",
        
        "data/sound/maubinh/BinhLung.mp3",
        "data/sound/maubinh/DemGio.mp3",
        "data/sound/maubinh/MauBinh.mp3",
        "data/sound/maubinh/SoBai.mp3",
        "data/sound/maubinh/Start.mp3",
        "data/sound/maubinh/XepBai.mp3",
        
        "minigame/sfx/slot_bonus.mp3", 
        "minigame/sfx/slot_click.mp3",
        "minigame/sfx/slot_click2.mp3",
        "minigame/sfx/slot_scatter.mp3",
        "minigame/sfx/slot_lose.mp3",
        "minigame/sfx/slot_money.mp3",
        "minigame/sfx/slot_win.mp3",
        "minigame/sfx/slot_spin.mp3",
        "minigame/sfx/xeng_click.mp3",
        "minigame/sfx/xeng_lose.mp3",
        "minigame/sfx/xeng_money.mp3",
        "minigame/sfx/xeng_spin.mp3",
        "minigame/sfx/xeng_win.mp3",
    };
	
	public static final String[] emptyPaths = {};
    public static long startTime = 0L;
}
