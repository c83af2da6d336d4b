/*
 * Public entry point of the ad SDK, which hands most calls by reflection to an implementation
 * class whose name comes from c_2.C(). The single instance keeps the context given on first use
 * through its base class e, and loadImpl loads and builds the implementation lazily. Each
 * reflective method looks up a method by a name from c_2, invokes it and turns the result into a
 * boolean, a string or an AppUpdateInfo. Reflective failures are swallowed, so callers see false,
 * null or nothing rather than exceptions. init also stores the app id and secret through
 * net.youmi.android.e.b before the reflective setup.
 */
package net.youmi.android;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.youmi.android.b.e;
import net.youmi.android.e.b;
import net.youmi.android.g.c;
import net.youmi.android.onlineconfig.OnlineConfigCallBack;
import net.youmi.android.onlineconfig.ntp.NtpResultListener;
import net.youmi.android.update.AppUpdateInfo;
import net.youmi.android.update.a;

public class AdManager extends e {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AdManager instance = null;

    private Class implClass;
    private Object impl;

    /**
     *  获取SDK单例对象
     */
    public static AdManager getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数，单例模式
     */
    private AdManager(Context context) {
        super(context);
    }

    // 通过反射加载实现类，并创建其实例
    private void loadImpl() {
        try {
            // Each field is filled at most once. If loading or construction throws, the field
            // stays null, and the caller's later getMethod or invoke throws into its own catch,
            // which gives that method's default result.
            if (implClass == null) {
                implClass = getClass().getClassLoader().loadClass(c_2.C());
            }
            if (impl == null) {
                // The Context constructor is made accessible so a non-public one can be called;
                // a_3, inherited from e, is the argument.
                Constructor localConstructor = implClass.getDeclaredConstructor(Context.class);
                localConstructor.setAccessible(true);
                impl = localConstructor.newInstance(a_3);
            }
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Package-private step used by init that passes the log flag to the implementation.
     */
    final void a(boolean enableYoumiLog) {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.p(), new Class[] { Boolean.TYPE });
            localMethod.invoke(impl, new Object[] { Boolean.valueOf(enableYoumiLog) });
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Returns true only if the reflective call did not throw; the implementation's own result is
     * not read.
     */
    final boolean a(String appId, String appSecret, boolean testMode) {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.t(), new Class[] { String.class, String.class, Boolean.TYPE });
            localMethod.invoke(impl, new Object[] { appId, appSecret, Boolean.valueOf(testMode) });
            return true;
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * <li>异步检查应用更新</li><br>
     *
     * @param checkAppUpdateCallBack 检查应用更新回调，为null时不做任何处理
     *
     */
    public void asyncCheckAppUpdate(final a checkAppUpdateCallBack) {
        if (checkAppUpdateCallBack != null) {
            // The callback and this manager are wrapped in a j object and passed to c.a; the NTP
            // and online-config checks below follow the same pattern.
            c.a(new j(this, checkAppUpdateCallBack));
        }
    }

    /**
     * <li>异步检查当前是否到达了某个时间</li><br>
     *
     * @param year 年份
     *
     * @param month 月份
     *
     * @param day 天数
     *
     * @param ntpResultListener 回调，为null时不做任何处理
     */
    public void asyncCheckIsReachNtpTime(final int year, final int month, final int day, final NtpResultListener ntpResultListener) {
        if (ntpResultListener != null) {
            c.a(new h_2(this, year, month, day, ntpResultListener));
        }
    }

    /**
     * <li>异步获取在线参数</li><br>
     *
     * @param key 在线参数的名称
     *
     * @param onlineConfigCallBack 回调，为null时不做任何处理
     *
     */
    public void asyncGetOnlineConfig(final String key, final OnlineConfigCallBack onlineConfigCallBack) {
        if (onlineConfigCallBack != null) {
            c.a(new f_2(this, key, onlineConfigCallBack));
        }
    }

    /**
     * <li>初始化SDK</li><br>
     *
     * @param appId  Your youmi appid
     *
     * @param appSecret Your youmi appsecret
     *
     * @param isTestMode 测试模式
     *
     * @param isEnableYoumiLog 有米输出log功能
     */
    public void init(String appId, String appSecret, boolean isTestMode, boolean isEnableYoumiLog) {
        net.youmi.android.a.b.a.a(isEnableYoumiLog);
        // The id and secret are stored even when the setup below is skipped; b ignores null or
        // blank values here.
        b.a(a_3, appId);
        b.b(a_3, appSecret);
        // The reflective init runs only while this check is false. If the check below fails,
        // "init failed" is logged but the init calls still run.
        if (!net.youmi.android.b.c.a(a_3).a()) {
            if (net.youmi.android.a.d.c.a(a_3, c_2.n()))
                net.youmi.android.b.c.a(a_3).a(2);
            else {
                net.youmi.android.a.b.a.b("init failed");
            }
            a(appId, appSecret, isTestMode);
            a(isEnableYoumiLog);
        }
    }

    /**
     * <li>初始化SDK</li><br>
     *
     * @param appId  Your youmi appid
     *
     * @param appSecret Your youmi appsecret
     *
     * @param isTestMode 测试模式
     *
     * @param isEnableYoumiLog 有米输出log功能
     *
     * @param onSdkInitListener 初始化监听器，不能为null
     */
    @Deprecated
    public void init(String appId, String appSecret, boolean isTestMode, boolean isEnableYoumiLog, OnSdkInitListener onSdkInitListener) {
        net.youmi.android.a.b.a.a(isEnableYoumiLog);
        b.a(a_3, appId);
        b.b(a_3, appSecret);
        // When the listener is null, nothing is set up beyond the log line; otherwise every
        // argument goes into a d_2 object passed to c.a.
        if (onSdkInitListener == null)
            net.youmi.android.a.b.a.b("listener can not be null");
        else
            c.a(new d_2(this, appId, appSecret, isTestMode, isEnableYoumiLog, onSdkInitListener));
    }

    /**
     * <li>通知栏是否显示下载提示</li><br>
     *
     * <li>此方法处理异常逻辑，不会抛出任何可声明异常</li>
     *
     * @return 是否显示
     */
    public boolean isDownloadTipsDisplayOnNotification() {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.E(), new Class[0]);
            Object localObject = localMethod.invoke(impl, new Object[0]);
            // The result is read through toString, so only text that parses as "true", ignoring
            // case, counts: Boolean.TRUE gives true, the string "yes" gives false.
            if ((localObject != null) && (Boolean.parseBoolean(localObject.toString()))) {
                return true;
            }
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * <li>通知栏是否显示安装成功提示</li><br>
     *
     * <li>此方法处理异常逻辑，不会抛出任何可声明异常</li>
     *
     * @return 是否显示
     */
    public boolean isInstallationSuccessTipsDisplayOnNotification() {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.g(), new Class[0]);
            Object localObject = localMethod.invoke(impl, new Object[0]);
            if ((localObject != null) && (Boolean.parseBoolean(localObject.toString()))) {
                return true;
            }
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * <li>设置通知栏是否显示下载提示</li><br>
     *
     * <li>此方法处理异常逻辑，不会抛出任何可声明异常</li>
     *
     * @param display 是否显示
     */
    public void setIsDownloadTipsDisplayOnNotification(boolean display) {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.ai(), new Class[] { Boolean.TYPE });
            localMethod.invoke(impl, new Object[] { Boolean.valueOf(display) });
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * <li>设置通知栏是否显示安装成功提示</li><br>
     *
     * <li>此方法处理异常逻辑，不会抛出任何可声明异常</li>
     *
     * @param display 是否显示
     */
    public void setIsInstallationSuccessTipsDisplayOnNotification(boolean display) {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.i(), new Class[] { Boolean.TYPE });
            localMethod.invoke(impl, new Object[] { Boolean.valueOf(display) });
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * <li>同步检查应用更新</li><br>
     *
     * @return 应用升级信息，失败返回null
     */
    public AppUpdateInfo syncCheckAppUpdate() {
        try {
            loadImpl();
            Method localMethod = implClass.getMethod(c_2.ab(), new Class[0]);
            Object localObject = localMethod.invoke(impl, new Object[0]);
            if (localObject != null) {
                // The raw result's text is handed to AppUpdateInfo together with the stored a_3.
                return new AppUpdateInfo(a_3, localObject.toString());
            }
        } catch (Throwable localThrowable) {
        }
        return null;
    }

    /**
     * <li>同步检查当前是否到达了某个时间</li><br>
     *
     * @param year 年份
     *
     * @param month 月份
     *
     * @param day 天数
     *
     * @return 如果当前时间到达了检查时间，那么返回true，否则（包括出现异常时）返回false
     */
    public boolean syncCheckIsReachNtpTime(int year, int month, int day) {
        try {
            loadImpl();
            // The date parts are boxed as Integer to match the three int parameters looked up
            // here.
            Method localMethod = implClass.getMethod(c_2.V(), new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
            Object localObject = localMethod.invoke(impl, new Object[] { Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day) });
            if ((localObject != null) && (Boolean.parseBoolean(localObject.toString()))) {
                return true;
            }
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * <li>同步获取在线参数</li><br>
     *
     * @param key 在线参数的名称
     *
     * @param defaultValue 默认值
     *
     * @return 成功获取在线参数，返回对应在线参数的值<br>
     * 失败返回null
     */
    public String syncGetOnlineConfig(String key, String defaultValue) {
        try {
            loadImpl();
            // defaultValue is only passed on to the implementation; if that returns null or the
            // call fails, this method returns null, not defaultValue.
            Method localMethod = implClass.getMethod(c_2.G(), new Class[] { String.class, String.class });
            Object localObject = localMethod.invoke(impl, new Object[] { key, defaultValue });
            if (localObject != null) {
                return localObject.toString();
            }
        } catch (Throwable localThrowable) {
        }
        return null;
    }

}
