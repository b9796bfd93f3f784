/*
 * libGDX pool behind SfsConnection.sendRequest; each new PendingRequest is bound to the owning
 * connection, and freed ones are reset by the pool before reuse.
 */
package com.fenvitia.baivip;

import com.badlogic.gdx.utils.Pool;

class RequestPool extends Pool<PendingRequest> {

    final SfsConnection connection;
    
    RequestPool(SfsConnection sfsConnection)
    {
        super();
        connection = sfsConnection;
    }

    protected PendingRequest newRequest()
    {
        return new PendingRequest(connection);
    }

    @Override
    protected PendingRequest newObject()
    {
        return newRequest();
    }
}
