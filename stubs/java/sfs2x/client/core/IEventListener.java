// Replaces the SmartFox 2X client API: receives the events it was added for with SmartFox.addEventListener.
package sfs2x.client.core;

public interface IEventListener {

    void dispatch(BaseEvent event);
}
