// Stand-in for the Youmi ad SDK's app-update callback: receives the update info, or null when
// there is no update.
package net.youmi.android.update;

public interface a {

    void onUpdateChecked(AppUpdateInfo updateInfo);
}
