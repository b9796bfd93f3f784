// Replaces the SmartFox 2X client API: a chat line to everyone in a room, with a data object beside it.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.Room;

public class PublicMessageRequest implements IRequest {

    private final String text;
    private final ISFSObject params;
    private final Room room;

    public PublicMessageRequest(String text, ISFSObject params, Room room) {
        this.text = text;
        this.params = params;
        this.room = room;
    }

    @Override
    public SFSObject getMessage() {
        SFSObject message = new SFSObject();
        message.putUtfString("t", "pubmsg");
        message.putUtfString("message", text);
        message.putSFSObject("data", params == null ? new SFSObject() : params);
        if (room != null) {
            message.putInt("room", room.getId());
        }
        return message;
    }
}
