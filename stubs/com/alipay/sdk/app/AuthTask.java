// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (sign-in): every authorisation answers cancelled
// (resultStatus 6001) unless a test has set the next answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    private static Map<String, String> nextResult;

    public AuthTask(Activity activity) {
    }

    /** Test hook: the answer of the next authV2 call only. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        synchronized (AuthTask.class) {
            Map<String, String> result = nextResult != null ? nextResult : PayTask.cancelled();
            nextResult = null;
            return result;
        }
    }
}
