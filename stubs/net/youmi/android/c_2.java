// Stand-in for the Youmi ad SDK's hidden names (class c_2): the real names are not here and are
// not recovered. Each method returns an opaque name of its own, "c2_" plus the method's name,
// distinct from every other.
package net.youmi.android;

public final class c_2 {

    private c_2() {
    }

    public static String A() {
        return "c2_A";
    }

    public static String C() {
        return "c2_C";
    }

    public static String E() {
        return "c2_E";
    }

    public static String F() {
        return "c2_F";
    }

    public static String G() {
        return "c2_G";
    }

    public static String L() {
        return "c2_L";
    }

    public static String M() {
        return "c2_M";
    }

    public static String O() {
        return "c2_O";
    }

    public static String Q() {
        return "c2_Q";
    }

    public static String U() {
        return "c2_U";
    }

    public static String V() {
        return "c2_V";
    }

    public static String W() {
        return "c2_W";
    }

    public static String Y() {
        return "c2_Y";
    }

    public static String Z() {
        return "c2_Z";
    }

    public static String a() {
        return "c2_a";
    }

    public static String ab() {
        return "c2_ab";
    }

    public static String ad() {
        return "c2_ad";
    }

    public static String ag() {
        return "c2_ag";
    }

    public static String ah() {
        return "c2_ah";
    }

    public static String ai() {
        return "c2_ai";
    }

    public static String aj() {
        return "c2_aj";
    }

    public static String ak() {
        return "c2_ak";
    }

    public static String b() {
        return "c2_b";
    }

    public static String c() {
        return "c2_c";
    }

    public static String e() {
        return "c2_e";
    }

    public static String g() {
        return "c2_g";
    }

    public static String h() {
        return "c2_h";
    }

    public static String i() {
        return "c2_i";
    }

    public static String k() {
        return "c2_k";
    }

    public static String n() {
        return "c2_n";
    }

    public static String p() {
        return "c2_p";
    }

    public static String r() {
        return "c2_r";
    }

    public static String t() {
        return "c2_t";
    }

    public static String x() {
        return "c2_x";
    }

    public static String y() {
        return "c2_y";
    }

    public static String z() {
        return "c2_z";
    }
}
