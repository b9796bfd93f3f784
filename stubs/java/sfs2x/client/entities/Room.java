// Replaces the SmartFox 2X client API: a room the server has joined this client to.
package sfs2x.client.entities;

public class Room {

    private final int id;
    private final String name;

    public Room(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
