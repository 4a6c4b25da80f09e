/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    /** The player's allowed play time is over: the game must leave. */
    void onExit();
}
