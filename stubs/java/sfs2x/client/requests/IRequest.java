// Replaces the SmartFox 2X client API: a request SmartFox.send writes to the server as one frame.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.SFSObject;

public interface IRequest {

    /**
     * The frame body: "t" names the request, the other keys are its arguments.
     */
    SFSObject getMessage();
}
