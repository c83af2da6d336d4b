// Stand-in for the Youmi ad SDK's online-config callback: the value of a key, or its failure.
package net.youmi.android.onlineconfig;

public interface OnlineConfigCallBack {

    void onSuccess(String key, String value);

    void onFailure(String key);
}
