// Stand-in for an unnamed outside library's class (not served here), of which the application
// only reads the shared instance.
package com.squareup.a;

public final class a {
    public static final a a = new a();
}
