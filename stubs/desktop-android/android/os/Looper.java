// Stand-in of the Android host class android.os.Looper, on the desktop class path only: the desktop has no
// main looper, so there is one plain instance.
package android.os;

public final class Looper {

	private static final Looper MAIN = new Looper();

	public static Looper getMainLooper() {
		return MAIN;
	}
}
