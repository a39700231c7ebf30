// Stand-in for Huawei's scan kit: which code type a decode looks for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int type;

    private HmsScanAnalyzerOptions(int type) {
        this.type = type;
    }

    public static class Creator {
        private int type = HmsScanBase.QRCODE_SCAN_TYPE;

        public Creator setHmsScanTypes(int type) {
            this.type = type;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(type);
        }
    }
}
