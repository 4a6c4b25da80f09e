/*
 * Bridge handler that checks owned purchases through IAPSupport for the calling activity; a
 * NoClassDefFoundError from that call is logged instead of thrown, and null is returned.
 */
package com.rendario.soccer.channel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rendario.soccer.channel.hms.IAPSupport;

public class PayCheckLoginFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            IAPSupport.CheckOwnedPurchases(context.getActivity());
        } catch (NoClassDefFoundError e) {
            Log.e("ANE", Log.getStackTraceString(e));
        }

        return null;
    }
}
