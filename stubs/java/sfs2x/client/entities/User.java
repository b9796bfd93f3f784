// Replaces the SmartFox 2X client API: the user the server logged this client in as.
package sfs2x.client.entities;

public class User {

    private final int id;
    private final String name;

    public User(int id, String name) {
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
