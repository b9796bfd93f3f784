// Replaces the SmartFox 2X client API: logs out of the zone, leaving the joined room.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.SFSObject;

public class LogoutRequest implements IRequest {

    @Override
    public SFSObject getMessage() {
        SFSObject message = new SFSObject();
        message.putUtfString("t", "logout");
        return message;
    }
}
