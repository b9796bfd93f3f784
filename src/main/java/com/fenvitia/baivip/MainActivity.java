/*
 * Sets up and bridges the game. startGame builds the CasinoGame with its SfsConnection and
 * bridges, the libGDX view with a loading overlay, and signal listeners; initSdk sets analytics,
 * the Facebook session and the notification service. Facebook actions share state across calls:
 * showDialog stores the callback and pendingAction or a pending flag, opens a session when none is
 * open, and performLogin or requestPublishPermissions finish the action once it is open. Back and
 * menu keys reach the game only after handleInput has stored its handler.
 */
package com.fenvitia.baivip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.fenvitia.baivip.billing.UnpaidPurchaseService;
import com.fenvitia.baivip.notification.GameNotificationService;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Platform;
import com.valtavik.game.device.InputHandler;
import com.valtavik.game.net.FacebookCallback;
import com.valtavik.game.platform.ResultCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The Android start: builds the game with its connection and platform bridges, and carries out
 * the platform calls the game makes (Facebook, store, phone and SMS, keys).
 */
public class MainActivity extends AndroidApplication {

    /**
     * Matched in onActivityResult to run the like check when the like page returns.
     */
    static final int LIKE_REQUEST = 1;
    static final String SHARE_LINK = "https://play.google.com/store/apps/details?id=com.fenvitia.baivip";

    CasinoGame game;
    GameLauncher launcher;
    SfsConnection sfsConnection;
    Handler handler = new LoginSuccessHandler(this);
    Handler loginHandler = new LoginPendingHandler(this);
    String userName;
    HashMap<String, String> userInfo;

    ResultCallback shareCallback;
    ResultCallback likeCallback;
    InviteProgressHelper progressHelper = new InviteProgressHelper(this);
    String pendingAction;
    /**
     * Set when an action must wait for the session: pendingLogin for invite and like,
     * pendingPublish for share, and pendingTokenUpdate while publish permissions are being
     * requested.
     */
    boolean pendingLogin;
    boolean pendingPublish;
    boolean pendingTokenUpdate;
    /**
     * The permission the share flow checks for, and requests when it is missing.
     */
    List<String> permissions = Arrays.asList("publish_actions");
    SessionRefreshCallback sessionRefreshCallback = new SessionRefreshCallback(this);

    Drawable backgroundRegion;
    Drawable loadingRegion;
    ImageView loadingView;

    WifiManager wifiManager;
    TelephonyManager telephonyManager;
    SignalStrengthListener signalListener;
    WifiSignalReceiver wifiReceiver;
    SignalIndicator signalBars = new SignalIndicator(this);
    /**
     * Both fields refer to the same SignalIndicator instance.
     */
    SignalIndicator wifiIcon = signalBars;

    InputHandler inputHandler;
    /**
     * Returned by getChannel.
     */
    String channel = "google";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate already runs on the UI thread, so runOnUiThread runs InitTask at once rather
        // than queueing it.
        runOnUiThread(new InitTask(this));
    }

    void initSdk() {
        com.valtavik.app.services.Analytics.setTracker(new Analytics(this));
        Session.openActiveSession(this, false, new SessionUserInfoCallback(this));
        startService(new Intent(this, GameNotificationService.class));
    }

    void startGame() {
        // The static platform and purchase manager are set before the game object is created.
        CasinoGame.platform = Platform.Android;
        CasinoGame.purchaseManager = new UnpaidPurchaseService();
        game = new CasinoGame();
        // Helpers such as BonusCallback and InviteProgressHelper send through this connection, so
        // they work only after startGame has run.
        sfsConnection = new SfsConnection(game);
        game.setServer(sfsConnection);
        game.setPlatformInfo(new AndroidDeviceInfo(this));
        game.setMessageHandler(new MessageBridge(this));
        game.setGameListener(new EventBridge(this));
        game.setAnalyticsTracker(new ActivityBridge(this));
        launcher = new GameLauncher(game, this);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        FrameLayout layout = new FrameLayout(this);
        // The game view is added first, so loadingView, added next, is drawn over it.
        layout.addView(initializeForView(game, cfg));
        loadingView = new ImageView(this);
        loadingView.setScaleType(ImageView.ScaleType.CENTER);
        layout.addView(loadingView);
        setContentView(layout);
        backgroundRegion = new ColorDrawable(Color.BLACK);
        // Kept for showLoading, which puts them on loadingView and makes it visible.
        loadingRegion = getResources().getDrawable(R.drawable.ic_launcher);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiReceiver = new WifiSignalReceiver(this);
        // The receiver and the telephony listener registered here are both undone in onDestroy.
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        signalListener = new SignalStrengthListener(this);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        NetworkInfo network = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network, or one not connected, a dialog titled with the app name offers
        // Settings and Exit; cancelling it goes to ExitOnCancelListener.
        if (network == null || !network.isConnected()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("Không có kết nối mạng, vui lòng kiểm tra lại!")
                    .setPositiveButton("Cài đặt", new WirelessSettingsListener(this, this))
                    .setNegativeButton("Thoát", new ExitAppListener(this))
                    .setOnCancelListener(new ExitOnCancelListener(this))
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        runOnUiThread(new ReloadTask(this));
        // postRunnable hands LoadingDoneTask to the game loop, so the loading view hides only once
        // a frame runs.
        postRunnable(new LoadingDoneTask(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wifiReceiver);
        // LISTEN_NONE stops the signal strength updates registered in startGame.
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    void showLoading(Drawable background, Drawable loading) {
        loadingView.setBackgroundDrawable(background);
        loadingView.setImageDrawable(loading);
        loadingView.setVisibility(android.view.View.VISIBLE);
    }

    String getChannel() {
        return channel;
    }

    public void showFacebook(final FacebookCallback callback) {
        // loginHandler receives message 0 before either path starts.
        loginHandler.sendEmptyMessage(0);
        Session session = Session.getActiveSession();
        // With an open session, user info is requested straight away; otherwise the session is
        // opened with the login UI and LoginStatusCallback receives the result.
        if (session != null && session.isOpened()) {
            runOnUiThread(new MeRequestRunnable(this, new UserInfoCallback(this, callback)));
        } else {
            runOnUiThread(() -> Session.openActiveSession(this, true,
                    new LoginStatusCallback(this, callback, new UserInfoCallback(this, callback))));
        }
    }

    /**
     * share, invite and like go through Facebook, rate and down open the store page; without a
     * callback of the caller's, success claims the action's free-coin bonus.
     */
    public void showDialog(String type, ResultCallback callback) {
        if (type.equals("share")) {
            // Without a caller's callback, a successful share claims bonus type 3.
            shareCallback = callback != null ? callback : new BonusCallback(this, 3);
            runOnUiThread(() -> {
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                    // An open session goes straight to the permission check; otherwise
                    // pendingPublish is set and sessionRefreshCallback is passed when the session
                    // opens.
                    requestPublishPermissions(permissions);
                } else {
                    pendingPublish = true;
                    Session.openActiveSession(this, true, sessionRefreshCallback);
                }
            });
        } else if (type.equals("invite") || type.equals("like")) {
            if (type.equals("like")) {
                likeCallback = callback != null ? callback : new BonusCallback(this, 0);
            }
            // performLogin reads this to choose the invite dialog or the like page, then clears
            // it.
            pendingAction = type;
            runOnUiThread(() -> {
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                    performLogin();
                } else {
                    pendingLogin = true;
                    Session.openActiveSession(this, true, new SessionOpenedCallback(this));
                }
            });
        } else if (type.equals("rate") || type.equals("down")) {
            // The store page opens and success is reported at once, so the bonus (1 for rate, 2
            // for down) is claimed without waiting for the user.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            (callback != null ? callback : new BonusCallback(this, type.equals("rate") ? 1 : 2)).onSuccess();
        } else if (callback != null) {
            // Unknown types report failure to a caller's callback; with no callback nothing
            // happens.
            callback.onFailure();
        }
    }

    /**
     * This overload and the three below report failure at once, without showing anything.
     */
    public void showDialog(ResultCallback callback) {
        callback.onFailure();
    }

    public void showDialog(String title, String content, ResultCallback callback) {
        callback.onFailure();
    }

    public void hideDialog(String title, ResultCallback callback) {
        callback.onFailure();
    }

    public void hideDialog(String title, String content, ResultCallback callback) {
        callback.onFailure();
    }

    /**
     * Runs the Facebook action that waited for the sign-in.
     */
    void performLogin() {
        if ("invite".equals(pendingAction)) {
            Bundle params = new Bundle();
            params.putString("message", "Cùng chơi Bài Vip với mình nhé!");
            new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params)
                    .setOnCompleteListener(new InviteFriendsListener(this)).build().show();
        } else if ("like".equals(pendingAction)) {
            startActivityForResult(new Intent(this, LikeFacebookActivity.class), LIKE_REQUEST);
        }
        // Cleared after either branch, so a later session opening does not repeat the action.
        pendingAction = null;
    }

    void requestPublishPermissions(List<String> permissions) {
        Session session = Session.getActiveSession();
        // Shares only once the session holds every permission in the list.
        if (session.getPermissions().containsAll(permissions)) {
            // The native share dialog is used when it can be presented; otherwise the web feed
            // dialog shares the same link.
            if (FacebookDialog.canPresentShareDialog(this)) {
                new FacebookDialog.ShareDialogBuilder(this).setLink(SHARE_LINK).build()
                        .present(new ShareDialogCallback(this));
            } else {
                Bundle params = new Bundle();
                params.putString("link", SHARE_LINK);
                new WebDialog.FeedDialogBuilder(this, session, params)
                        .setOnCompleteListener(new ShareCompleteListener(this)).build().show();
            }
        } else {
            // The flag is set and sessionRefreshCallback added before the request, so the session
            // change after new permissions reaches that callback.
            pendingTokenUpdate = true;
            session.addCallback(sessionRefreshCallback);
            session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, permissions));
        }
    }

    void refreshProfile() {
        // Repeats the me request with whatever session is active now.
        onSessionOpened(this, Session.getActiveSession());
    }

    static void onSessionOpened(MainActivity activity, Session session) {
        // The request runs asynchronously; UserIdCallback receives the result.
        Request.newMeRequest(session, new UserIdCallback(activity)).executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the like request runs the check, and only when likeCallback is set; resultCode is
        // not read, so returning through Cancel also runs it.
        if (requestCode == LIKE_REQUEST && likeCallback != null) {
            new LikeCheckTask(this).run();
        }
    }

    /** The hotline: opens the dialer with the number. */
    public void playEffect(String number) {
        // ACTION_DIAL fills in the number in the dialer without placing the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** A top-up or activation SMS: opens the messaging app with the number and the text. */
    public void playEffect(String number, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // sms_body pre-fills the message text for the user to send.
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    public void stopEffect(String name) {
    }

    public void handleInput(InputHandler handler) {
        inputHandler = handler;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back and menu go to the game's handler and are consumed once handleInput has stored one;
        // before that, or for other keys, the default handling applies.
        if (inputHandler != null && keyCode == KeyEvent.KEYCODE_BACK) {
            inputHandler.onBack();
            return true;
        }
        if (inputHandler != null && keyCode == KeyEvent.KEYCODE_MENU) {
            inputHandler.onMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
