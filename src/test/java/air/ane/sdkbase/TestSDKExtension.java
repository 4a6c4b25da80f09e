package air.ane.sdkbase;

import com.adobe.fre.FREContext;

/**
 * The base extension as a channel makes one: for the tests and, until the channel's
 * GalaSDKExtension is built, for AirHostExample (-Dair.extension=air.ane.sdkbase.TestSDKExtension).
 */
public class TestSDKExtension extends SDKExtension {
    @Override
    public FREContext createContext(String type) {
        SDKData.context = new SDKContext();
        return SDKData.context;
    }
}
