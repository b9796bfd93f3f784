// Replaces the SmartFox 2X client API: the client connection, one length-prefixed SFSObject frame per message over TCP.
package sfs2x.client;

import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;

public class SmartFox {

    private static final int MAX_FRAME = 16 * 1024 * 1024;

    private final boolean debug;
    private boolean useBlueBox;
    private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();
    private volatile Socket socket;
    private DataOutputStream out;
    private volatile boolean closing;
    private User mySelf;

    public SmartFox(boolean debug) {
        this.debug = debug;
    }

    /**
     * There is no HTTP tunnel here: the connection is always a plain socket.
     */
    public void setUseBlueBox(boolean useBlueBox) {
        this.useBlueBox = useBlueBox;
    }

    public void addEventListener(String type, IEventListener listener) {
        synchronized (listeners) {
            List<IEventListener> list = listeners.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<IEventListener>();
                listeners.put(type, list);
            }
            list.add(listener);
        }
    }

    /**
     * Returns at once. A reader thread opens the socket, dispatches CONNECTION with the outcome,
     * then dispatches every event the server sends, until the connection ends.
     */
    public void connect(final String host, final int port) {
        if (isConnected()) {
            return;
        }
        Thread reader = new Thread(new Runnable() {
            public void run() {
                Socket s = new Socket();
                DataInputStream in;
                try {
                    // This connects with a fixed 10-second timeout. After that it speaks only this
                    // stub's framing, a 4-byte length then an SFSObject body, not the SmartFox 2X
                    // protocol, so the server must speak the same framing.
                    s.connect(new InetSocketAddress(host, port), 10000);
                    s.setTcpNoDelay(true);
                    in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                    synchronized (SmartFox.this) {
                        out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                        socket = s;
                        closing = false;
                    }
                } catch (IOException e) {
                    close(s);
                    fire(SFSEvent.CONNECTION, "success", Boolean.FALSE);
                    return;
                }
                fire(SFSEvent.CONNECTION, "success", Boolean.TRUE);
                readFrames(s, in);
            }
        }, "SmartFox reader");
        reader.setDaemon(true);
        reader.start();
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** As the SmartFox 2X client does, a manual disconnection is reported as CONNECTION_LOST with the reason "manual". */
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
            closing = true;
            socket = null;
            out = null;
            mySelf = null;
        }
        close(s);
        if (s != null) {
            fire(SFSEvent.CONNECTION_LOST, "reason", "manual");
        }
    }

    public synchronized void send(IRequest request) {
        if (out == null) {
            return;
        }
        try {
            byte[] body = request.getMessage().toBinary();
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        } catch (IOException e) {
            close(socket);
        }
    }

    public synchronized User getMySelf() {
        return mySelf;
    }

    public synchronized void setMySelf(User user) {
        mySelf = user;
    }

    private void readFrames(Socket s, DataInputStream in) {
        try {
            while (true) {
                int length = in.readInt();
                if (length < 0 || length > MAX_FRAME) {
                    throw new IOException("Bad frame length " + length);
                }
                byte[] body = new byte[length];
                in.readFully(body);
                handle(SFSObject.newFromBinary(body));
            }
        } catch (IOException e) {
            boolean lost;
            synchronized (this) {
                lost = !closing && socket == s;
                if (socket == s) {
                    socket = null;
                    out = null;
                    mySelf = null;
                }
            }
            close(s);
            if (lost) {
                fire(SFSEvent.CONNECTION_LOST, "reason", "unknown");
            }
        }
    }

    private void handle(SFSObject message) {
        String type = message.getUtfString("t");
        if (debug) {
            System.out.println("SmartFox <- " + type);
        }
        // Messages are told apart by their t field. Only login, join, pubmsg, ext and logout are
        // handled, and any other type is dropped.
        if ("login".equals(type)) {
            if (message.getBool("ok")) {
                User user = new User(message.getInt("id"), message.getUtfString("user"));
                setMySelf(user);
                fire(SFSEvent.LOGIN, "user", user, "data", message.getSFSObject("data"));
            } else {
                // Only errorMessage is given, whereas the SmartFox 2X client also supplies
                // errorCode.
                fire(SFSEvent.LOGIN_ERROR, "errorMessage", message.getUtfString("error"));
            }
        } else if ("join".equals(type)) {
            if (message.getBool("ok")) {
                fire(SFSEvent.ROOM_JOIN, "room", new Room(message.getInt("id"), message.getUtfString("name")));
            } else {
                fire(SFSEvent.ROOM_JOIN_ERROR, "errorMessage", message.getUtfString("error"));
            }
        } else if ("pubmsg".equals(type)) {
            // The sender is passed as a name String and no room is given, whereas the SmartFox 2X
            // client passes a User and the Room.
            fire(SFSEvent.PUBLIC_MESSAGE, "message", message.getUtfString("message"),
                    "sender", message.getUtfString("sender"), "data", message.getSFSObject("data"));
        } else if ("ext".equals(type)) {
            fire(SFSEvent.EXTENSION_RESPONSE, "cmd", message.getUtfString("cmd"), "params", message.getSFSObject("params"));
        } else if ("logout".equals(type)) {
            setMySelf(null);
        }
    }

    private void fire(String type, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        List<IEventListener> list;
        synchronized (listeners) {
            list = listeners.get(type);
        }
        if (list == null) {
            return;
        }
        SFSEvent event = new SFSEvent(type, arguments);
        for (IEventListener listener : list) {
            try {
                listener.dispatch(event);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static void close(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
        }
    }
}
