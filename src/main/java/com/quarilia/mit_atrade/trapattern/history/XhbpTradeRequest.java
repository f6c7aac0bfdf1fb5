/*
 * Wraps RequestBase calls to the trading backend. Each method passes a parameter map, or null,
 * with a service code and a boolean flag to request, and returns the resulting map unchanged. The
 * no-argument constructor targets the otcAdapter endpoint and the byte constructor the
 * commonAdapter one; the byte value only selects the overload. login and queryAccount send the
 * same MT1009 code, and register simply calls reportDeviceInfo.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.HashMap;
import java.util.Map;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.request.RequestBase;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;

/**
 * 交易模块网络请求接口定义
 * 
 */
public class XhbpTradeRequest extends RequestBase
{
    /** 日志记录类名称 */
    private static final String TAG = LogHelper.AppLogger.getTag(XhbpTradeRequest.class);

    // 使用 otcAdapter 接口
    public XhbpTradeRequest()
    {
        super("otcAdapter.ylsoft?");
    }

    // 使用 commonAdapter 接口
    public XhbpTradeRequest(byte determined)
    {
        super("commonAdapter.action?");
    }

    /**
     * 发送 MT1009 请求
     */
    public Map<String, Object> queryAccount()
    {
        // No parameters are sent with MT1009 here, unlike login, which sends the same code with a
        // map.
        Map<String, Object> bundle = request(null, "MT1009",false);

        return bundle;
    }

      /**
       * 设备信息报送 
       */
      public Map<String, Object> reportDeviceInfo(DeviceInfo deviceInfo)
      {
          // Copies eleven DeviceInfo getters into string parameters; MIDU carries getDensity and
          // UQID carries getUniqueId.
          String method = "MT1001";

          Map<String, String> params = new HashMap<String, String>();
          params.put("BRAND", deviceInfo.getBrand());
          params.put("MODEL", deviceInfo.getModel());
          params.put("OS", deviceInfo.getOs());
          params.put("OSVERSION", deviceInfo.getOsVersion());
          params.put("SCREEN", deviceInfo.getScreen());
          params.put("RESOLUTION", deviceInfo.getResolution());
          params.put("MIDU", deviceInfo.getDensity());
          params.put("UQID", deviceInfo.getUniqueId());
          params.put("OSID", deviceInfo.getOsId());
          params.put("TVERSION", deviceInfo.getTerminalVersion());
          params.put("TYPE", deviceInfo.getType());

          Map<String, Object> bundle = request(params, method,false);

          return bundle;
      }

    /**
     * 发送 MT1023 请求
     * @param params 请求参数
     */
    public Map<String, Object> queryMarket(Map<String, String>params)
    {
        Map<String, Object> bundle = request(params, "MT1023",false);

        return bundle;
    }

    /**
     * 发送 BPS222C 请求
     * @param params 请求参数
     */
    public Map<String, Object> submitSecure(Map<String, String>params)
    {
        // submitSecure and getToken are the only methods here that pass true as request's third
        // argument.
        Map<String, Object> bundle = request(params, "BPS222C",true);

        return bundle;
    }

    /** 交易登录 MT1009（TOKEN、SIGNATURE）：应答 PWDINDEX、DATAS [{SYSDATE, BFIRMID}] */
    public Map<String, Object> login(Map<String, String> params)
    {
        return request(params, "MT1009", false);
    }

    /** 设备登记，即 MT1001 */
    public Map<String, Object> register(DeviceInfo deviceInfo)
    {
        return reportDeviceInfo(deviceInfo);
    }

    /** 下单令牌：应答 TOKEN */
    public Map<String, Object> getToken()
    {
        return request(null, "BP2250", true);
    }
}
