/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. The newer
 * version an update check found. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
