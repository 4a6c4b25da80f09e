/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. A
 * purchase was consumed. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
