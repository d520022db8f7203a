package com.weis.guangxidl.wxapi;

/**
 * WeChat's entry point of the other package name; it works as com.happycat.guangxidl.wxapi's, as
 * kind 1 of the bind reply.
 */
public class WXEntryActivity extends com.happycat.guangxidl.wxapi.WXEntryActivity {
    public WXEntryActivity() {
        super(1);
    }
}
