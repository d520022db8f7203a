// Stand-in for the ads SDK's CSJAdError (com.bytedance.sdk.openadsdk). The stand-in's loads never fail, so
// none is made; the type is kept for the app's failure callbacks.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private CSJAdError() {
    }
}
