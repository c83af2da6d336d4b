/*
 * Keeps a set of SDK settings in one private preferences file through class a, using file name a_3
 * and pairs of value and salt keys from c_2. The getters for x, y, z, A, B and C cache the stored
 * value in a static field and read storage again only while the cache looks unset. The other
 * getters read storage on every call and fall back to values from c_2 or to a path under
 * l(context). Every method except l locks on a_3 and logs failures instead of throwing.
 */
package net.youmi.android.e;

import android.content.Context;

import java.io.File;

import net.youmi.android.c_2;

public class b
{
  private static String A;
  private static int B;
  private static String C;
  private static String x;
  private static String y;
  private static int z;
  /**
   * Serves both as the preferences file name and as the lock for the methods of this class, so
   * their reads and writes do not interleave.
   */
  private static final String a_3 = c_2.A();
  /**
   * The constants pair up as value key and salt key: b/c, d/e, f_3/g, h/i, j/k, l/m, n/o, p/q,
   * r/s, t/u and v/w.
   */
  private static final String b = c_2.ak();
  private static final String c = c_2.ah();
  private static final String d = c_2.b();
  private static final String e = c_2.h();
  private static final String f_3 = c_2.F();
  private static final String g = c_2.r();
  private static final String h = c_2.aj();
  private static final String i = c_2.L();
  private static final String j = c_2.e();
  private static final String k = c_2.y();
  private static final String l = c_2.O();
  private static final String m = c_2.c();
  private static final String n = c_2.M();
  private static final String o = c_2.a();
  private static final String p = c_2.Y();
  private static final String q = c_2.k();
  private static final String r = c_2.ag();
  private static final String s = c_2.x();
  private static final String t = c_2.Z();
  private static final String u = c_2.ad();
  /**
   * v and w come from the same c_2 calls as t and u; k reads them with a different fallback than
   * j.
   */
  private static final String v = c_2.Z();
  private static final String w = c_2.ad();

  public static String a(Context context)
  {
    try
    {
      synchronized (a_3)
      {
        // Storage is read only while net.youmi.android.a.d.f.a(x) is true; otherwise the cached x
        // is returned without a read.
        if (net.youmi.android.a.d.f.a(x))
        {
          x = a.b(context, a_3, b, c, null);
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return x;
  }

  public static void a(Context context, int value)
  {
    try
    {
      synchronized (a_3)
      {
        // The cache is set before the write, so it holds the new value even if the write fails.
        z = value;
        a.a(context, a_3, f_3, String.valueOf(value), g);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static void a(Context context, long value)
  {
    try
    {
      synchronized (a_3)
      {
        // Not cached: i reads this entry again on each call.
        a.a(context, a_3, r, String.valueOf(value), s);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  /**
   * AdManager.init passes the app id here. Null or blank values are ignored, so an id stored
   * earlier stays; otherwise the trimmed text is both cached and stored.
   */
  public static void a(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        if (value != null)
        {
          String trimmed = value.trim();
          if (trimmed.length() > 0)
          {
            x = trimmed;
            a.a(context, a_3, b, trimmed, c);
          }
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static String b(Context context)
  {
    try
    {
      synchronized (a_3)
      {
        if (net.youmi.android.a.d.f.a(y))
        {
          y = a.b(context, a_3, d, e, null);
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return y;
  }

  public static void b(Context context, int value)
  {
    try
    {
      synchronized (a_3)
      {
        B = value;
        a.a(context, a_3, l, String.valueOf(value), m);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  /**
   * Works like a(Context, String), but for y; AdManager.init passes the app secret here.
   */
  public static void b(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        if (value != null)
        {
          String trimmed = value.trim();
          if (trimmed.length() > 0)
          {
            y = trimmed;
            a.a(context, a_3, d, trimmed, e);
          }
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static int c(Context context)
  {
    try
    {
      synchronized (a_3)
      {
        // Only positive values count as cached. On 0 or less the stored text is parsed: a missing
        // entry gives "0", so z stays 0 and the next call reads again, while non-numeric text
        // throws into the catch and leaves z unchanged.
        if (z <= 0)
        {
          z = Integer.valueOf(a.b(context, a_3, f_3, g, "0"));
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return z;
  }

  public static void c(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        // A is set even when value is null or empty, which class a does not write; in that case
        // only the cache holds it.
        A = value;
        a.a(context, a_3, h, value, i);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static String d(Context context)
  {
    try
    {
      synchronized (a_3)
      {
        if (net.youmi.android.a.d.f.a(A))
        {
          A = a.b(context, a_3, h, i, null);
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return A;
  }

  public static void d(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        a.a(context, a_3, j, value, k);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static String e(Context context)
  {
    String result;
    try
    {
      synchronized (a_3)
      {
        result = a.b(context, a_3, j, k, null);
        if (!net.youmi.android.a.d.f.a(result))
        {
          return result;
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    // Fallback when nothing usable is stored: c_2.z() joined to the directory from l.
    return l(context) + File.separator + c_2.z();
  }

  public static void e(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        C = value;
        a.a(context, a_3, n, value, o);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static int f(Context context)
  {
    try
    {
      synchronized (a_3)
      {
        // Unlike c, any nonzero value, negative ones included, counts as cached.
        if (B == 0)
        {
          B = Integer.valueOf(a.b(context, a_3, l, m, "0"));
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return B;
  }

  public static void f(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        a.a(context, a_3, p, value, q);
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static String g(Context context)
  {
    try
    {
      synchronized (a_3)
      {
        if (net.youmi.android.a.d.f.a(C))
        {
          C = a.b(context, a_3, n, o, null);
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return C;
  }

  public static void g(Context context, String value)
  {
    try
    {
      synchronized (a_3)
      {
        if (value != null)
        {
          String trimmed = value.trim();
          if (trimmed.length() > 0)
          {
            a.a(context, a_3, t, trimmed, u);
          }
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
  }

  public static String h(Context context)
  {
    String result;
    try
    {
      synchronized (a_3)
      {
        result = a.b(context, a_3, p, q, null);
        if (!net.youmi.android.a.d.f.a(result))
        {
          return result;
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return l(context) + File.separator + c_2.W();
  }

  public static long i(Context context)
  {
    long result;
    try
    {
      synchronized (a_3)
      {
        // The default "0" covers a missing entry; text that does not parse as a long lands in the
        // catch, which also gives 0.
        result = Long.parseLong(a.b(context, a_3, r, s, "0"));
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
      result = 0L;
    }
    return result;
  }

  public static String j(Context context)
  {
    String result;
    try
    {
      synchronized (a_3)
      {
        result = a.b(context, a_3, t, u, null);
        if (!net.youmi.android.a.d.f.a(result))
        {
          return result;
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return c_2.U();
  }

  public static String k(Context context)
  {
    String result;
    try
    {
      synchronized (a_3)
      {
        result = a.b(context, a_3, v, w, null);
        if (!net.youmi.android.a.d.f.a(result))
        {
          return result;
        }
      }
    }
    catch (Throwable throwable)
    {
      net.youmi.android.a.b.a.a(throwable);
    }
    return c_2.Q();
  }

  public static String l(Context context)
  {
    // getDir creates the directory if needed. The platform names it "app_libs" in the app's
    // private data directory.
    return context.getApplicationContext().getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
  }
}
