/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
