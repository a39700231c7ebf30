// Stand-in for Huawei's scan kit (camera scanning is a host): scan types; the stand-in knows QR codes only.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
