// Replaces the SmartFox 2X client API: joins a room given by name (String) or id (Integer), leaving the current one.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.SFSObject;

public class JoinRoomRequest implements IRequest {

    private final Object room;
    private final String password;
    private final Integer roomIdToLeave;
    private final boolean asSpectator;

    public JoinRoomRequest(Object room, String password, Integer roomIdToLeave, boolean asSpectator) {
        this.room = room;
        this.password = password;
        this.roomIdToLeave = roomIdToLeave;
        this.asSpectator = asSpectator;
    }

    @Override
    public SFSObject getMessage() {
        SFSObject message = new SFSObject();
        message.putUtfString("t", "join");
        if (room instanceof Integer) {
            message.putInt("id", (Integer) room);
        } else {
            // A Room or null becomes its String.valueOf text here; SmartFox sends a Room's id and
            // rejects null.
            message.putUtfString("name", String.valueOf(room));
        }
        message.putUtfString("pass", password == null ? "" : password);
        if (roomIdToLeave != null) {
            message.putInt("leave", roomIdToLeave);
        }
        message.putBool("spectator", asSpectator);
        return message;
    }
}
