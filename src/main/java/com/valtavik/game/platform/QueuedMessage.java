package com.valtavik.game.platform;

import com.badlogic.gdx.utils.Pool.Poolable;
import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * One server response: its command and its parameters. Instances come from the connection's pool.
 */
public class QueuedMessage implements Poolable {

    public String type;
    public ISFSObject data;

    public QueuedMessage() {
    }

    @Override
    public void reset() {
        type = null;
        data = null;
    }
}
