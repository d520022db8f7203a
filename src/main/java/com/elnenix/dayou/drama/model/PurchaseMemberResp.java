package com.elnenix.dayou.drama.model;

import java.util.List;

/**
 * The payment packages with the pay alert and the renewal description.
 */
public class PurchaseMemberResp {
    private List<ConfigInfo> pay_package_list;
    private String pay_alert;
    private String pay_desc;

    public List<ConfigInfo> getPay_package_list() {
        return pay_package_list;
    }

    public String getPay_alert() {
        return pay_alert;
    }

    public String getPay_desc() {
        return pay_desc;
    }
}
