// Replaces the SmartFox 2X client API: the event types SmartFox dispatches.
package sfs2x.client.core;

import java.util.Map;

public class SFSEvent extends BaseEvent {

    /** Arguments: success (Boolean). */
    public static final String CONNECTION = "connection";
    /** Arguments: reason (String). */
    public static final String CONNECTION_LOST = "connectionLost";
    /** Arguments: user (User), data (ISFSObject). */
    public static final String LOGIN = "login";
    /** Arguments: errorMessage (String). */
    public static final String LOGIN_ERROR = "loginError";
    /** Arguments: room (Room). */
    public static final String ROOM_JOIN = "roomJoin";
    /** Arguments: errorMessage (String). */
    public static final String ROOM_JOIN_ERROR = "roomJoinError";
    /** Arguments: cmd (String), params (ISFSObject). */
    public static final String EXTENSION_RESPONSE = "extensionResponse";
    /** Arguments: message (String), sender (String), data (ISFSObject). */
    public static final String PUBLIC_MESSAGE = "publicMessage";

    public SFSEvent(String type, Map<String, Object> arguments) {
        super(type, arguments);
    }
}
