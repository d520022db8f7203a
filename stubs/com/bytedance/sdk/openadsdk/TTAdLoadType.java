// Stand-in for the ads SDK's TTAdLoadType (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
