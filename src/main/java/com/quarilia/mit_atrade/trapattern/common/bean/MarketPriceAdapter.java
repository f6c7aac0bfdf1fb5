/*
 * Carries a device description as eleven public strings, each with a setter that stores its
 * argument unchanged, so null or empty values pass through as given.
 */
package com.quarilia.mit_atrade.trapattern.common.bean;

/**
 * 终端签名请求的设备信息
 */
public class MarketPriceAdapter {
    /**
     * Being public, these fields can be read or written without the setters, which add no check of
     * their own.
     */
    public String brand, model, osName, osVersion, resolution, density, deviceId, buildId,
            kernelVersion, appVersion, clientType;

    public void setBrand(String v) { brand = v; }
    public void setModel(String v) { model = v; }
    public void setOsName(String v) { osName = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setResolution(String v) { resolution = v; }
    public void setDensity(String v) { density = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setBuildId(String v) { buildId = v; }
    public void setKernelVersion(String v) { kernelVersion = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setClientType(String v) { clientType = v; }
}
