package com.valtavik.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the signed-in user and of the room they are in, shared by every screen.
 */
public class UserSession {
	/**
	 * Name shown for the user; the screens show accountName instead when loginType is 1.
	 */
	public static String userName = "";
	public static String accountName = "";
	public static int loginType = 0;
	public static int userId = 0;
	public static String facebookUserId = "";
	public static String nickName = "";
	public static String phone = "";
	public static String sessionKey = "";
	public static String sessionData = "";
	/**
	 * Login name the server gave at login ($FS_NEW_LOGIN_NAME), valid while loginNameChanged is set.
	 */
	public static String newLoginName = "";
	public static boolean loginNameChanged = false;
	public static String quickLoginName = "";
	/**
	 * Auto login is ready once the network is up, the config is loaded, an account or guest login
	 * is known, a login was asked for and auto login is on.
	 */
	public static boolean networkReady = false;
	public static boolean configLoaded = false;
	public static boolean accountLogin = false;
	public static boolean guestLogin = false;
	public static boolean loginRequested = false;
	public static boolean autoLogin = false;
	public static boolean autoLoginReady = false;

	/**
	 * Avatar URL of the user, also the key of its pixmap and texture in TextureCache.
	 */
	public static String avatar = "";
	public static long money = 0L;
	public static boolean vip = false;
	public static int userLevel = 0;

	public static String lobbyName = "";
	public static int gameId = 0;
	public static List<Integer> gameTypes = new ArrayList<Integer>();
	public static String roomName = "";
	public static String previousRoomName = "";
	public static String roomId = "";
	public static String roomTitle = "";
	public static int roomType = 0;
	/**
	 * The table is a VIP table, which has its own table sprite.
	 */
	public static boolean vipRoom = false;

	public static boolean canTransfer = false;
	public static long minTransfer = 0L;
	public static long maxTransfer = 0L;

	public static String[] cardTypes = new String[0];
	public static String[] cardValues = new String[0];
	public static List<Actor> cardItems = new ArrayList<Actor>();
	public static List<Actor> priceItems = new ArrayList<Actor>();

	public static String adminMessage = "";
	public static String adLink = "";
	public static String marqueeText = "";

	public static boolean boardRequested = false;
	public static boolean miniGameRequested = false;
	public static boolean notifyRequested = false;
	public static boolean promptPending = false;

	public static boolean shareInProgress = false;
	public static List<String> invitedFriendIds = new ArrayList<String>();
}
