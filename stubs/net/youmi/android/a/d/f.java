// Stand-in for the Youmi ad SDK's empty-text check: true when the text is null or only
// whitespace.
package net.youmi.android.a.d;

public final class f {

    private f() {
    }

    public static boolean a(String text) {
        return text == null || text.trim().length() == 0;
    }
}
