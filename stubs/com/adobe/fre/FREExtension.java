// Stand-in for the Adobe AIR runtime (not served here): the interface AIR loads an extension by.
package com.adobe.fre;

/**
 * A native extension: AIR calls initialize, then createContext for each context the game asks
 * for, and dispose when the extension is unloaded.
 */
public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
