/*
 * Wraps a SmartFox client: the constructor subscribes this object to connection, login, room-join,
 * extension-response and public-message events, and dispatch routes each type to a handler.
 * connect, login and joinRoom each store a one-shot NetworkCallback that the matching success or
 * error handler fires and clears. Extension responses become pooled QueuedMessages for the
 * EventListener; once udpReady, sendRequest stamps requests with a client id and keeps the last 27
 * in a ring so an "ack" response can trigger resends, while "udp" responses update the
 * receivedAcks bit window. update posts a PingTask at intervals while pinging is enabled.
 */
package com.fenvitia.baivip;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.utils.Pool;
import com.valtavik.game.platform.EventListener;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.game.platform.MessageHandler;
import com.game.network.NetworkCallback;
import com.valtavik.game.platform.QueuedMessage;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.BitSet;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.LogoutRequest;
import sfs2x.client.requests.PublicMessageRequest;

public class SfsConnection implements GameConnection, IEventListener {

    private EventListener listener;
    SmartFox smartFox;
    private NetworkCallback loginCallback;
    private MessageHandler messageCallback;
    private NetworkCallback connectCallback;
    private NetworkCallback joinCallback;
    private Room room;

    /**
     * Size of the ring of resendable requests and of the server-id slots; only the 27 most recent
     * client requests can be resent, and ack words use bits 0-26 for these slots.
     */
    private final int windowSize = 27;
    /**
     * A udp message with server id sid clears the slots of ids 16 or more below it, so the start
     * slot written into receivedAcks is that of sid - 15.
     */
    private final int lagWindow = 16;
    /**
     * Width of an ack word; bits 27-31, the five above the window, carry a start slot from 0 to
     * 31, of which only 0-26 name a real slot.
     */
    private final int bitCount = 32;

    private float minDelay = 1.0f;
    private float retryDelay = 15.0f;
    /**
     * Time, in the units update receives as delta, between PingTask posts while pinging is
     * enabled.
     */
    private float pingInterval = 30.0f;
    /**
     * Time accumulated toward the next ping; reset to 0 by setPingEnabled and whenever a PingTask
     * is posted.
     */
    private float elapsedTime;

    private int clientRequestId;
    private int lastServerRequestId;
    private int nextEventId;
    private float lastSeenTime;
    private float udpStartTime;
    private PendingRequest[] pendingRequests;
    private BitSet receivedAcks;
    private boolean udpReady;
    private boolean pingEnabled;
    private Pool<PendingRequest> requestPool;
    private Pool<QueuedMessage> eventPool;

    /**
     * Adds 2^i for each set bit, e.g. bits {0, 1} give 3; here it only converts five-bit sets, far
     * below the 64 bits a long holds.
     */
    private long bitSetToLong(BitSet bits) {
        long value = 0L;
        for (int i = 0; i < bits.length(); ++i) {
            value += bits.get(i) ? (1L << i) : 0L;
        }
        return value;
    }

    /**
     * Tests the low bit, then shifts right unsigned, e.g. 6 gives bits {1, 2}. The % 2 != 0 test
     * also catches the low bit of negative values, where % yields -1, and >>> brings them to 0
     * after 64 shifts so the loop ends.
     */
    private BitSet longToBitSet(long value) {
        BitSet bits = new BitSet();
        int index = 0;
        while (value != 0L) {
            if (value % 2L != 0) {
                bits.set(index);
            }
            ++index;
            value = value >>> 1;
        }
        return bits;
    }

    /**
     * Bound to the main looper, so each PingTask runs on the UI thread whichever thread calls
     * update.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    CasinoGame game;

    public SfsConnection(CasinoGame game) {
        this.game = game;
        this.nextEventId = 0;
        this.clientRequestId = 0;
        this.lastServerRequestId = 0;
        // -1 means no UDP traffic yet; the first "udp" response sets it to 0.
        this.udpStartTime = -1.0f;
        this.lastSeenTime = -1.0f;
        this.pendingRequests = new PendingRequest[windowSize];
        this.receivedAcks = new BitSet();
        this.udpReady = false;
        this.pingEnabled = false;
        this.requestPool = new RequestPool(this);
        this.eventPool = new EventPool(this);
        // Registers for eight event types; dispatch, called by the client, routes them.
        smartFox = new SmartFox(false);
        smartFox.setUseBlueBox(false);
        smartFox.addEventListener(SFSEvent.CONNECTION, this);
        smartFox.addEventListener(SFSEvent.CONNECTION_LOST, this);
        smartFox.addEventListener(SFSEvent.LOGIN, this);
        smartFox.addEventListener(SFSEvent.LOGIN_ERROR, this);
        smartFox.addEventListener(SFSEvent.ROOM_JOIN, this);
        smartFox.addEventListener(SFSEvent.ROOM_JOIN_ERROR, this);
        smartFox.addEventListener(SFSEvent.EXTENSION_RESPONSE, this);
        smartFox.addEventListener(SFSEvent.PUBLIC_MESSAGE, this);
    }

    @Override
    public void disconnect() {
        if (smartFox.isConnected()) {
            smartFox.disconnect();
        }
    }

    @Override
    public void update(float delta) {

        // With an interval of 30 and a delta of 1/60, a PingTask is posted about every 1800 calls;
        // because elapsedTime is reset to 0 rather than reduced by the interval, any overshoot is
        // dropped.
        if (pingEnabled) {
            elapsedTime += delta;
            if (elapsedTime >= pingInterval) {
                elapsedTime = 0;
                mainHandler.post(new PingTask(this));
            }
        }
    }

    @Override
    public void setMessageHandler(MessageHandler messageCallback) {
        this.messageCallback = messageCallback;
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void releaseMessage(QueuedMessage msg) {
        synchronized (eventPool) {
            // Uses the same lock as every obtain from this pool in the handlers.
            eventPool.free(msg);
        }
    }

    @Override
    public void joinRoom(Object data, String pass, Integer roomId, boolean asSpectator, NetworkCallback joinCallback) {
        // Replaces any pending join callback; onRoomJoin or onRoomJoinError fires it once and
        // clears it, and onRoomJoin also stores the room that later sends target.
        this.joinCallback = joinCallback;
        smartFox.send(new JoinRoomRequest(data, pass, roomId, asSpectator));
    }

    @Override
    public void connect(String host, int port, NetworkCallback connectCallback) {
        // The callback is stored before the thread starts, so it is in place when the CONNECTION
        // event for this attempt arrives.
        this.connectCallback = connectCallback;
        (new Thread(new ConnectTask(this, host, port))).start();
    }

    @Override
    public void sendExtension(String cmd, Object data, boolean toZone) {
        // data must be an SFSObject or the cast throws; toZone sends with a null room, otherwise
        // the request goes to the last joined room, which is null before any join.
        if (toZone) {
            smartFox.send(new ExtensionRequest(cmd, (SFSObject) data, null));
        } else {
            smartFox.send(new ExtensionRequest(cmd, (SFSObject) data, room));
        }
    }

    @Override
    public void sendPublicMessage(String message, String displayName) {
        // send_name is what onPublicMessage reads back to name the sender; send_from is a fixed
        // tag.
        ISFSObject sfso = new SFSObject();
        sfso.putUtfString("send_name", displayName);
        sfso.putUtfString("send_from", "incomming-msg");
        smartFox.send(new PublicMessageRequest(message, sfso, room));
    }

    @Override
    public void login(String loginString, String pass, ISFSObject parameters, String zoneName, NetworkCallback loginCallback) {
        // Replaces any pending login callback; LOGIN completes it with onConnected, LOGIN_ERROR
        // with onConnectionFailed, and udpInit with onConnected, whichever arrives first while it
        // is set.
        this.loginCallback = loginCallback;

        // Drop the previous user before logging in again
        if(smartFox.getMySelf() != null)
        {
            smartFox.setMySelf(null);
        }

        smartFox.send(new LoginRequest(loginString, pass, zoneName, parameters));
    }

    public void setPingEnabled(boolean enabled) {
        // Every call, enabling or not, restarts the interval; SignalStrengthListener calls this on
        // each signal change.
        this.pingEnabled = enabled;
        elapsedTime = 0.0f;
    }

    @Override
    public void logout() {
        smartFox.send(new LogoutRequest());
    }

    @Override
    public synchronized void sendRequest(String cmd, Object request, boolean toZone) {
        if (udpReady) {
            SFSObject sfsRequest = (SFSObject) request;
            // The id is written into the caller's own object, so the caller's request carries it
            // afterwards.
            sfsRequest.putInt("client_request_id", clientRequestId);
            // The fourth ExtensionRequest argument set to true asks the client to send over UDP.
            ExtensionRequest extRequest = new ExtensionRequest(cmd, (SFSObject) sfsRequest, room, true);
            PendingRequest req = requestPool.obtain();
            req.requestId = clientRequestId;
            req.request = extRequest;
            // Example: id 30 goes to slot 30 % 27 = 3 and evicts id 3; the evicted entry is freed
            // to the pool, which resets it, so id 3 can no longer be resent.
            if (this.pendingRequests[clientRequestId % windowSize] != null) {
                this.requestPool.free(this.pendingRequests[clientRequestId % windowSize]);
            }
            this.pendingRequests[clientRequestId % windowSize] = req;
            clientRequestId++;
            smartFox.send(extRequest);
        } else {
            // Before udpInit reports success, requests go out as plain extension requests without
            // an id and are not kept for resend.
            sendExtension(cmd, request, toZone);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void dispatch(BaseEvent event) {

        // Types are compared case-insensitively; any unrecognized type is ignored.
        if (event.getType().equalsIgnoreCase(SFSEvent.CONNECTION)) {
            onConnection(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.CONNECTION_LOST)) {
            onConnectionLost(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.LOGIN)) {
            onLogin(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.LOGIN_ERROR)) {
            onLoginError(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.ROOM_JOIN)) {
            onRoomJoin(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.ROOM_JOIN_ERROR)) {
            onRoomJoinError(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.EXTENSION_RESPONSE)) {
            onExtensionResponse(event);
        } else if (event.getType().equalsIgnoreCase(SFSEvent.PUBLIC_MESSAGE)) {
            onPublicMessage(event);
        } else if (event.getType().equalsIgnoreCase("udpInit")) {
            onUdpInit(event);
        } else if (event.getType().equalsIgnoreCase("pingPong")) {
            onPingPong(event);
        }

    }

    private void onPingPong(BaseEvent event) {
    }

    private void onConnection(BaseEvent event) {

        boolean success = (Boolean) event.getArguments().get("success");
        if (connectCallback != null) {
            // Only success clears the callback; after a failure it stays set, so a later
            // CONNECTION event from a retry still reaches it.
            if (success) {
                connectCallback.onConnected();
                connectCallback = null;
            } else {
                connectCallback.onConnectionFailed();
            }
        }

    }

    private void onUdpInit(BaseEvent event) {
        // udpReady follows the "success" argument, but a pending loginCallback gets onConnected
        // either way; if onLogin already ran, loginCallback is null and nothing fires here.
        udpReady = Boolean.valueOf(event.getArguments().get("success").toString());
        if (loginCallback != null) {
            loginCallback.onConnected();
            loginCallback = null;
        }
    }

    private void onConnectionLost(BaseEvent event) {
        // Sends a fixed lost-connection notice to the game; no callback is fired and no connection
        // state is reset.
        game.sendStateMessage("Game bị mất kết nối, vui lòng kiểm tra kết nối mạng!");
    }

    private void onLogin(BaseEvent event) {
        // If the data argument is missing or not an SFSObject, the exception is swallowed and both
        // session fields keep their old values; the login callback still fires below.
        try {
            UserSession.newLoginName = ((SFSObject) event.getArguments().get("data")).getUtfString("$FS_NEW_LOGIN_NAME");
            UserSession.loginNameChanged = true;
        } catch (Exception ex) {
        }
        if (loginCallback != null) {
            loginCallback.onConnected();
            loginCallback = null;
        }
    }

    private void onLoginError(BaseEvent event) {
        // The error is delivered only while a login is pending: the failure callback fires, then
        // the listener, which must be set, gets a "login_error" message whose "data" field holds
        // the error text.
        if (loginCallback != null) {
            loginCallback.onConnectionFailed();
            loginCallback = null;

            final String errorMessage = event.getArguments().get("errorMessage").toString();
            final ISFSObject sfsObj = SFSObject.newInstance();
            sfsObj.putUtfString("data", errorMessage);

            QueuedMessage msg;
            synchronized (eventPool) {
                msg = eventPool.obtain();
                msg.type = "login_error";
                msg.data = sfsObj;
            }
            listener.onMessage(msg);
        }
    }

    private void onRoomJoin(BaseEvent event) {
        // The room is stored even with no pending callback, so sendExtension, sendRequest and
        // sendPublicMessage use it from then on.
        room = (Room) event.getArguments().get("room");
        if (joinCallback != null) {
            joinCallback.onConnected();
            joinCallback = null;
        }
    }

    private void onRoomJoinError(BaseEvent event) {
        if (joinCallback != null) {
            joinCallback.onConnectionFailed();
            joinCallback = null;
        }
    }

    private void onExtensionResponse(BaseEvent event) {
        String cmd = event.getArguments().get("cmd").toString();
        SFSObject params = (SFSObject) event.getArguments().get("params");
        // Example: an ack with bits 27 and 28 set gives start slot 3; start values 27-31 fail the
        // check below and nothing is resent.
        if (cmd.equals("ack")) {
            long ackSet = params.getLong("ack");
            // Bits 27-31 hold the slot of the first request to resend
            BitSet resend = new BitSet();
            BitSet ack_bs = longToBitSet(ackSet);
            resend.set(0, ack_bs.get(27));
            resend.set(1, ack_bs.get(28));
            resend.set(2, ack_bs.get(29));
            resend.set(3, ack_bs.get(30));
            resend.set(4, ack_bs.get(31));
            int r_start_id = (int) bitSetToLong(resend);
            // Same monitor as sendRequest, so the ring and clientRequestId do not change during
            // the resend loop.
            synchronized (this) {
                if (r_start_id < windowSize && pendingRequests[r_start_id] != null) {
                    // If slot 3 holds id 30 and clientRequestId is 33, ids 30, 31 and 32 (slots 3,
                    // 4, 5) are checked, and each whose bit is clear in the ack is sent again; a
                    // set bit skips that slot.
                    for (int i = pendingRequests[r_start_id].requestId; i < clientRequestId; ++i) {
                        int pos = i % windowSize;
                        if (!ack_bs.get(pos)) {
                            if (pendingRequests[pos] != null && pendingRequests[pos].request != null) {
                                smartFox.send(pendingRequests[pos].request);
                            }
                        }
                    }
                }
            }
        } else if (cmd.startsWith("udp")) {
            // Each "udp" response carries its server id; its slot sid % 27 is marked, and only a
            // newer or equal id moves the window forward.
            int sid = params.getInt("server_request_id");

            synchronized (receivedAcks) {
                receivedAcks.set(sid % windowSize);
                if (lastServerRequestId <= sid) {
                    // Example: sid 20 after 18 clears slots 4 and 3, the ids 16 and 17 below. The
                    // >= 0 test skips the negative remainders Java's % gives for small ids, e.g.
                    // sid 10 gives -6 and clears nothing.
                    for (int i = 0; i < sid - lastServerRequestId; ++i) {
                        if ((sid - lagWindow - i) % windowSize >= 0) {
                            receivedAcks.clear((sid - lagWindow - i) % windowSize);
                        }
                    }
                    // The start slot is (sid - 15) % 27, or 0 when that is not above zero; e.g.
                    // sid 20 gives 5, binary 101, so bits 27 and 29 are set and 28, 30 and 31
                    // cleared, the same layout the ack branch decodes.
                    int startBit = (((sid + 1 - lagWindow) % windowSize) > 0) ? ((sid + 1 - lagWindow) % windowSize) : 0;
                    BitSet ackWindow = longToBitSet(startBit);
                    for (int i = windowSize; i < bitCount; ++i) {
                        if (ackWindow.get(i - windowSize)) {
                            receivedAcks.set(i);
                        } else {
                            receivedAcks.clear(i);
                        }
                    }
                    lastServerRequestId = sid;
                }
            }

            // Marks that UDP traffic has started; only the first "udp" response changes it.
            if (udpStartTime < 0.0f) {
                udpStartTime = 0.0f;
            }

            QueuedMessage msg;
            synchronized (eventPool) {
                msg = eventPool.obtain();
                // Removes the first "udp_" so the delivered type matches the plain command. A "udp"
                // command without the underscore keeps its full name.
                msg.type = cmd.replaceFirst("udp_", "");
                msg.data = params;
            }
            // The listener gets a pooled message; releaseMessage returns it to the pool.
            listener.onMessage(msg);
        } else {
            QueuedMessage msg;
            synchronized (eventPool) {
                msg = eventPool.obtain();
                msg.type = cmd;
                msg.data = params;
            }
            listener.onMessage(msg);
        }
    }

    private void onPublicMessage(BaseEvent event) {
        String message = (String) event.getArguments().get("message");
        String sendName = ((ISFSObject) event.getArguments().get("data")).getUtfString("send_name");
        // Messages without a send_name, or without text, are dropped; messageCallback must be set
        // before any public message arrives.
        if (sendName != null && message != null) {
            messageCallback.onPublicMessage(message, sendName);
        }
    }

}
