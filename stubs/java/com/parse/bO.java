// Stand-in of a Parse options object under its scrambled name: b(flag) sets its flag, a(options, flag) records the options applied.
package com.parse;

public class bO {
    public static bO applied;
    public static boolean appliedFlag;

    public boolean flag;

    public void b(boolean flag) {
        this.flag = flag;
    }

    public static void a(bO options, boolean flag) {
        applied = options;
        appliedFlag = flag;
    }
}
