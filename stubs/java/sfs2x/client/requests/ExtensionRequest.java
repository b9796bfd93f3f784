// Replaces the SmartFox 2X client API: a command to the server's game code, for the zone (room null) or a room.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.Room;

public class ExtensionRequest implements IRequest {

    private final String cmd;
    private final ISFSObject params;
    private final Room room;
    private final boolean useUDP;

    public ExtensionRequest(String cmd, ISFSObject params, Room room) {
        this(cmd, params, room, false);
    }

    /**
     * There is no UDP channel here: useUDP is passed on in the frame, which always goes over the
     * TCP connection.
     */
    public ExtensionRequest(String cmd, ISFSObject params, Room room, boolean useUDP) {
        this.cmd = cmd;
        this.params = params;
        this.room = room;
        this.useUDP = useUDP;
    }

    @Override
    public SFSObject getMessage() {
        SFSObject message = new SFSObject();
        message.putUtfString("t", "ext");
        message.putUtfString("cmd", cmd);
        message.putSFSObject("params", params == null ? new SFSObject() : params);
        if (room != null) {
            message.putInt("room", room.getId());
        }
        message.putBool("udp", useUDP);
        return message;
    }
}
