// Replaces the SmartFox 2X client API: logs in to a zone with a name, a password and extra parameters.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

public class LoginRequest implements IRequest {

    private final String userName;
    private final String password;
    private final String zoneName;
    private final ISFSObject params;

    public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
        this.userName = userName;
        this.password = password;
        this.zoneName = zoneName;
        this.params = params;
    }

    @Override
    public SFSObject getMessage() {
        SFSObject message = new SFSObject();
        message.putUtfString("t", "login");
        message.putUtfString("user", userName == null ? "" : userName);
        message.putUtfString("pass", password == null ? "" : password);
        // A null zone is sent as it is; SmartFox uses the zone from its loaded configuration
        // instead.
        message.putUtfString("zone", zoneName);
        message.putSFSObject("params", params == null ? new SFSObject() : params);
        return message;
    }
}
