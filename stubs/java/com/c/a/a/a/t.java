// Stand-in of the analytics exception parser (scrambled name): a() gives one; a(thread, throwable) describes a crash.
package com.c.a.a.a;

public class t {
    public static t a() {
        return new t();
    }

    public String a(String threadName, Throwable throwable) {
        return throwable.getClass().getSimpleName() + " (@" + threadName + ")";
    }
}
