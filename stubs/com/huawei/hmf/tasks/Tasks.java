/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. */
package com.huawei.hmf.tasks;

public class Tasks {
    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> fromException(Exception e) {
        return new Task<>(null, e);
    }
}
