/*
 * Stores and reads string values in private SharedPreferences. Each value is transformed with the
 * bytes returned by net.youmi.android.a.a.c.a() and the app's package name, and those bytes are
 * saved Base64-encoded beside it under a second key. b reverses this by decoding the saved bytes
 * and passing them, with the package name, to c.b.
 */
package net.youmi.android.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

class a
{
  // 加密保存value，并把随机生成的盐以Base64形式一同保存
  static boolean a(Context context, String name, String valueKey, String value, String saltKey)
  {
    boolean success = false;
    // Null or empty values are never written and give false; any exception also gives false.
    if ((context != null) && (value != null) && (value.length() != 0))
    {
      try
      {
        String packageName = context.getPackageName();
        byte[] salt = net.youmi.android.a.a.c.a();
        // NO_WRAP keeps the Base64 text on one line, and b decodes it with the same flag.
        String encodedSalt = new String(Base64.encode(salt, Base64.NO_WRAP));
        String encrypted = net.youmi.android.a.a.c.a(value, packageName, salt);
        if (encrypted != null)
        {
          SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
          editor.putString(saltKey, encodedSalt);
          editor.putString(valueKey, encrypted);
          // Both keys are committed in one edit, and commit's result becomes the return value.
          success = editor.commit();
        }
      }
      catch (Throwable throwable) {}
    }
    return success;
  }

  // 读取并解密保存的值，读取失败或为空时返回defaultValue
  static String b(Context context, String name, String valueKey, String saltKey, String defaultValue)
  {
    // Any missing entry, failed step or blank result leaves defaultValue: for example, a value
    // that reads back as "  42 " returns "42", while one of only spaces returns defaultValue.
    String result = defaultValue;
    try
    {
      if (context != null)
      {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sharedPreferences != null)
        {
          String encrypted = sharedPreferences.getString(valueKey, null);
          if (encrypted != null)
          {
            String encodedSalt = sharedPreferences.getString(saltKey, null);
            if (encodedSalt != null)
            {
              byte[] salt = Base64.decode(encodedSalt, Base64.NO_WRAP);
              if (salt != null)
              {
                String decrypted = net.youmi.android.a.a.c.b(encrypted, context.getPackageName(), salt);
                if (decrypted != null)
                {
                  String trimmed = decrypted.trim();
                  if (trimmed.length() > 0) {
                    result = trimmed;
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (Throwable throwable) {}
    return result;
  }

}
