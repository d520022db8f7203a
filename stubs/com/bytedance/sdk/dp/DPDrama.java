// Stand-in for the short-drama SDK's DPDrama (com.bytedance.sdk.dp): one drama of the SDK's content.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public String desc;
    public int total;

    DPDrama(long id, String title, String desc, int total) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.total = total;
    }
}
