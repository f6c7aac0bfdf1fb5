/*
 * Immutable record of this terminal's brand, model, OS, screen and version strings. Building one
 * publishes it as ATradeApp.deviceInfo, so the most recently constructed instance is the one the
 * rest of the app sees.
 */
package com.quarilia.mit_atrade.trapattern.common.model;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 终端信息。新建后即为本机的 ATradeApp.deviceInfo。
 */
public class DeviceInfo {
    private final String brand, model, os, osVersion, screen, resolution, density, uniqueId, osId,
            terminalVersion, type;

    public DeviceInfo(String brand, String model, String os, String osVersion, String screen,
                      String resolution, String density, String uniqueId, String osId,
                      String terminalVersion, String type) {
        this.brand = brand;
        this.model = model;
        this.os = os;
        this.osVersion = osVersion;
        this.screen = screen;
        this.resolution = resolution;
        this.density = density;
        this.uniqueId = uniqueId;
        this.osId = osId;
        this.terminalVersion = terminalVersion;
        this.type = type;
        // Placed after all field assignments so the instance is fully filled before it is
        // published.
        ATradeApp.deviceInfo = this;
    }

    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getOs() { return os; }
    public String getOsVersion() { return osVersion; }
    public String getScreen() { return screen; }
    public String getResolution() { return resolution; }
    public String getDensity() { return density; }
    public String getUniqueId() { return uniqueId; }
    // 登记所得的设备ID：转让市场的签名已存时为本机ID，未登记时为空
    public String getDeviceId() { return ATradeApp.sysInfo.getZzbjSignature() == null ? null : uniqueId; }
    public String getOsId() { return osId; }
    public String getTerminalVersion() { return terminalVersion; }
    public String getType() { return type; }
}
