// Stand-in for the Adobe AIR runtime (not served here): a function the game calls by name.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
