/*
 * One slot of SfsConnection's resend window: the UDP extension request and the client request id
 * stamped into it. reset clears both so the pool can reuse the object, and the resend loop skips a
 * slot whose request is null.
 */
package com.fenvitia.baivip;

import com.badlogic.gdx.utils.Pool.Poolable;

import sfs2x.client.requests.IRequest;

class PendingRequest implements Poolable {

    public IRequest request;
    public int requestId;
    final SfsConnection connection;
    
    PendingRequest(SfsConnection sfsConnection)
    {
        super();
        connection = sfsConnection;
    }

    public void reset()
    {
        request = null;
        requestId = 0;
    }
}
