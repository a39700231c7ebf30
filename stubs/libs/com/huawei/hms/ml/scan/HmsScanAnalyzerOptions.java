// Stand-in for Huawei's scan kit: which code types a decode looks for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    final int[] types;

    private HmsScanAnalyzerOptions(int[] types) {
        this.types = types;
    }

    public boolean accepts(int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public static class Creator {
        private int[] types = {HmsScanBase.QRCODE_SCAN_TYPE};

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            types = new int[moreTypes.length + 1];
            types[0] = type;
            System.arraycopy(moreTypes, 0, types, 1, moreTypes.length);
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(types);
        }
    }
}
