/*
 * Posted to the main thread by SfsConnection.update once per ping interval; starts a
 * NetworkCheckTask for the game against a fixed web address.
 */
package com.fenvitia.baivip;

class PingTask implements Runnable {

    final SfsConnection connection;
    
    PingTask(SfsConnection sfsConnection)
    {
        super();
        connection = sfsConnection;
    }

    public void run()
    {
        (new NetworkCheckTask(connection.game)).execute(new String[] {
            "http://www.google.com"
        });
    }
}
