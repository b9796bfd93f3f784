// Stand-in of the Android host class android.os.Handler, on the desktop class path only: a post runs the task
// on a thread of its own, as the desktop has no main looper to queue it on.
package android.os;

public class Handler {

	public Handler(Looper looper) {
	}

	public final boolean post(Runnable r) {
		new Thread(r).start();
		return true;
	}
}
