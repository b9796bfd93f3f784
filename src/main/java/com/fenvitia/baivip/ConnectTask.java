/*
 * Runs the SmartFox connect for one host and port; SfsConnection.connect starts it on a new
 * thread, and the outcome arrives later as a CONNECTION event routed through
 * SfsConnection.dispatch.
 */
package com.fenvitia.baivip;

class ConnectTask implements Runnable {

    private final String host;
    private final int port;
    final SfsConnection connection;
    
    ConnectTask(SfsConnection sfsConnection, String host, int port)
    {
        super();
        connection = sfsConnection;
        this.host = host;
        this.port = port;
    }

    public void run()
    {
        connection.smartFox.connect(host, port);
        return;
    }

}
