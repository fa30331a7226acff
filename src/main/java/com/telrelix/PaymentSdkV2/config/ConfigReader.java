/*
 * Contract for loading a charge configuration by file name with an activity as context.
 */
package com.telrelix.PaymentSdkV2.config;

import android.app.Activity;

public abstract class ConfigReader {
    // 计费信息配置文件读取
    public abstract ConfigModel readConfig(String fileName, Activity activity);
}
