// Stand-in for Tencent's TUIKit chat UI kit: its settings.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }
}
