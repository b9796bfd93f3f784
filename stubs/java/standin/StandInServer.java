// The stand-in game server: answers the SmartFox client replacement over TCP from a scenario file, and serves the remote config over HTTP.
package standin;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valtavik.core.GameConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Usage: StandInServer [scenario [port [httpPort [zone]]]], by default stubs/scenario.txt,
 * GameConfig.serverPort, 80 and GameConfig.appName. It listens on the loopback address only.
 * Logins are accepted in the zone for any name but the scenario's refused ones; a quick login
 * (param type 2) is answered with $FS_NEW_LOGIN_NAME. Rooms are "The Lobby" and the scenario's.
 * Public messages go to everyone in the room. Extension requests are answered by the scenario's
 * rules; one that no rule matches gets no answer. Replies after a wait go out from a thread of
 * their own, and are dropped when the sender makes another request first. The card games' rules
 * are not played here.
 */
public class StandInServer {

    static final String LOBBY = "The Lobby";
    private static final int MAX_FRAME = 16 * 1024 * 1024;

    static final class Room {
        final int id;
        final String name;
        final String password;
        final List<Client> users = new CopyOnWriteArrayList<Client>();

        Room(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    private final Scenario scenario;
    private final String zone;
    private final Map<String, Room> roomsByName = new LinkedHashMap<String, Room>();
    private final Map<Integer, Room> roomsById = new HashMap<Integer, Room>();
    private final AtomicInteger nextUserId = new AtomicInteger(1);

    StandInServer(Scenario scenario, String zone) {
        this.scenario = scenario;
        this.zone = zone;
        addRoom(LOBBY, "");
        for (Map.Entry<String, String> room : scenario.rooms.entrySet()) {
            addRoom(room.getKey(), room.getValue());
        }
    }

    private void addRoom(String name, String password) {
        Room room = new Room(roomsByName.size() + 1, name, password);
        roomsByName.put(name, room);
        roomsById.put(room.id, room);
    }

    public static void main(String[] args) throws IOException {
        Scenario scenario = Scenario.load(args.length > 0 ? args[0] : "stubs/scenario.txt");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : GameConfig.serverPort;
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        String zone = args.length > 3 ? args[3] : GameConfig.appName;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        StandInServer server = new StandInServer(scenario, zone);
        server.serveConfig(loopback, httpPort, port);
        ServerSocket listener = new ServerSocket(port, 50, loopback);
        System.out.println("Stand-in server on " + loopback.getHostAddress() + ":" + port + ", config on port " + httpPort + ", zone " + zone);
        while (true) {
            Socket socket = listener.accept();
            Thread thread = new Thread(server.new Client(socket), "client " + socket.getPort());
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Answers every path with the config JSON: this game server's address, the zone, no maintenance, no payment. */
    private void serveConfig(InetAddress host, int httpPort, int gamePort) throws IOException {
        final Map<String, Object> config = new LinkedHashMap<String, Object>();
        config.put("maintainance", "false");
        config.put("server_primary_host", host.getHostAddress());
        config.put("server_primary_port", String.valueOf(gamePort));
        config.put("server_backup_host", host.getHostAddress());
        config.put("server_backup_port", String.valueOf(gamePort));
        config.put("zone", zone);
        config.put("upload_avatar", "");
        config.put("payment_permision", Boolean.FALSE);
        config.put("payment_method", new ArrayList<Object>());
        config.put("time_open", "2015/05/15 00:00:00");
        config.putAll(scenario.config);
        final byte[] body = Scenario.toJson(config).getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        http.start();
    }

    final class Client implements Runnable {
        private final Socket socket;
        private DataOutputStream out;
        private String name;
        private int id;
        private Room room;
        private final AtomicInteger requests = new AtomicInteger();

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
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
                leaveRoom();
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        synchronized void send(SFSObject message) {
            try {
                byte[] body = message.toBinary();
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private SFSObject message(String type) {
            SFSObject message = new SFSObject();
            message.putUtfString("t", type);
            return message;
        }

        private void handle(SFSObject request) {
            String type = request.getUtfString("t");
            if ("login".equals(type)) {
                login(request);
            } else if (name == null) {
                System.out.println("ignored before login: " + type);
            } else if ("join".equals(type)) {
                join(request);
            } else if ("pubmsg".equals(type)) {
                SFSObject message = message("pubmsg");
                message.putUtfString("message", request.getUtfString("message"));
                message.putUtfString("sender", name);
                message.putSFSObject("data", request.getSFSObject("data"));
                for (Client user : usersOf(room)) {
                    user.send(message);
                }
            } else if ("logout".equals(type)) {
                leaveRoom();
                name = null;
                send(message("logout"));
            } else if ("ext".equals(type)) {
                extension(request);
            }
        }

        private void login(SFSObject request) {
            SFSObject reply = message("login");
            String user = request.getUtfString("user");
            SFSObject params = (SFSObject) request.getSFSObject("params");
            if (!zone.equals(request.getUtfString("zone"))) {
                reply.putBool("ok", false);
                reply.putUtfString("error", "Zone " + request.getUtfString("zone") + " does not exist");
            } else if (scenario.denied.containsKey(user)) {
                reply.putBool("ok", false);
                reply.putUtfString("error", scenario.denied.get(user));
            } else {
                id = nextUserId.getAndIncrement();
                // An empty name becomes "guest" plus the user id, such as guest3. SmartFoxServer
                // 2X generates guest names of the form Guest#3.
                name = user.isEmpty() ? "guest" + id : user;
                SFSObject data = new SFSObject();
                if (Integer.valueOf(2).equals(params.get("type"))) {
                    data.putUtfString("$FS_NEW_LOGIN_NAME", name);
                }
                reply.putBool("ok", true);
                reply.putInt("id", id);
                reply.putUtfString("user", name);
                reply.putSFSObject("data", data);
            }
            System.out.println("login " + user + ": " + reply.getBool("ok"));
            send(reply);
        }

        /**
         * The request's "leave" and "spectator" fields are ignored here, so a join always leaves
         * the current room and always joins as a player. SmartFoxServer 2X keeps the old room when
         * roomIdToLeave is negative, and can join a game room as a spectator.
         */
        private void join(SFSObject request) {
            Room target = request.containsKey("id") ? roomsById.get(request.getInt("id")) : roomsByName.get(request.getUtfString("name"));
            SFSObject reply = message("join");
            if (target == null) {
                reply.putBool("ok", false);
                reply.putUtfString("error", "Room not found");
            } else if (!target.password.isEmpty() && !target.password.equals(request.getUtfString("pass"))) {
                reply.putBool("ok", false);
                reply.putUtfString("error", "Wrong room password");
            } else {
                leaveRoom();
                room = target;
                // Rooms here have no user limit, so a join never fails because a room is full.
                // SmartFoxServer 2X rooms refuse users beyond their maximum.
                target.users.add(this);
                reply.putBool("ok", true);
                reply.putInt("id", target.id);
                reply.putUtfString("name", target.name);
            }
            System.out.println(name + " joins " + (target == null ? "?" : target.name) + ": " + reply.getBool("ok"));
            send(reply);
        }

        private void leaveRoom() {
            if (room != null) {
                room.users.remove(this);
                room = null;
            }
        }

        private List<Client> usersOf(Room room) {
            List<Client> users = new ArrayList<Client>();
            if (room != null) {
                users.addAll(room.users);
            }
            if (!users.contains(this)) {
                users.add(this);
            }
            return users;
        }

        private void extension(SFSObject request) {
            String cmd = request.getUtfString("cmd");
            SFSObject params = (SFSObject) request.getSFSObject("params");
            Room target = request.containsKey("room") ? roomsById.get(request.getInt("room")) : null;
            String roomName = target == null ? null : target.name;
            final Map<String, Object> own = new HashMap<String, Object>();
            own.put("user", name);
            own.put("room", roomName == null ? "" : roomName);
            Function<String, Object> vars = key -> own.containsKey(key) ? own.get(key) : params.get(key);
            Scenario.Rule rule = scenario.find(cmd, roomName, params, own::get);
            System.out.println(name + " " + cmd + (roomName == null ? "" : " @" + roomName) + (rule == null ? ": no rule" : ""));
            if (rule == null) {
                return;
            }
            reply(rule.replies, 0, false, target, vars, requests.incrementAndGet());
        }

        /** Sends the replies from the first one on (its wait served if waited); one that waits goes on in a thread of its own. */
        private void reply(final List<Scenario.Reply> replies, int first, boolean waited, final Room target,
                final Function<String, Object> vars, final int request) {
            for (int i = first; i < replies.size(); i++) {
                final Scenario.Reply reply = replies.get(i);
                if (reply.delay > 0 && !(waited && i == first)) {
                    final int next = i;
                    Thread thread = new Thread(() -> {
                        try {
                            Thread.sleep(reply.delay);
                        } catch (InterruptedException e) {
                            return;
                        }
                        if (requests.get() == request) {
                            reply(replies, next, true, target, vars, request);
                        }
                    }, "replies to " + name);
                    thread.setDaemon(true);
                    thread.start();
                    return;
                }
                SFSObject message = message("ext");
                message.putUtfString("cmd", reply.cmd);
                message.putSFSObject("params", Scenario.build(reply.params, vars));
                for (Client user : usersOf(target == null ? room : target)) {
                    if (reply.target.equals("all") || (user == this) == reply.target.equals("reply")) {
                        user.send(message);
                    }
                }
            }
        }
    }
}
