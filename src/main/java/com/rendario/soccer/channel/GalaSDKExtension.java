/*
 * Each createContext call builds a new HWSDKContext, stores it in SDKData.context, and returns it.
 */
package com.rendario.soccer.channel;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import com.adobe.fre.FREContext;

public class GalaSDKExtension extends SDKExtension {
    @Override
    public FREContext createContext(String s) {
        SDKData.context = new HWSDKContext();
        return SDKData.context;
    }


}
