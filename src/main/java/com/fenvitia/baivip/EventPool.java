/*
 * libGDX pool that creates empty QueuedMessage objects on demand; SfsConnection obtains and frees
 * them only inside synchronized (eventPool) blocks, because libGDX pools do no locking of their
 * own.
 */
package com.fenvitia.baivip;

import com.badlogic.gdx.utils.Pool;
import com.valtavik.game.platform.QueuedMessage;

class EventPool extends Pool<QueuedMessage> {

    final SfsConnection connection;
    
    EventPool(SfsConnection sfsConnection)
    {
        super();
        connection = sfsConnection;
    }

    protected QueuedMessage newEvent()
    {
        return new QueuedMessage();
    }

    @Override
    protected QueuedMessage newObject()
    {
        return newEvent();
    }
}
