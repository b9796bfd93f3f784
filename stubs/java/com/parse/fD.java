// Stand-in of a Parse class under its scrambled name: I() (the analytics start-up call) records that it was called.
package com.parse;

public class fD {
    public static int calls;

    public static void I() {
        calls++;
    }
}
