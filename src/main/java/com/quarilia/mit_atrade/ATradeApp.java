/*
 * Holds process-wide state as public static fields that screens, request code and the push parser
 * read and write directly, and keeps the Application instance for code that needs a Context.
 * onCreate must run before anything reads instance, currentPattern or the system titles. It sets
 * the trade pattern from a string resource and refills the titles from a string array. Activities
 * register through addActivity so that exit can finish all of them before ending the process. Only
 * quoteCache is a concurrent map; every other collection is a plain list or map.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Application;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用全局状态：每个值一个静态字段。
 */
public class ATradeApp extends Application {

    /**
     * Set in onCreate and null before then. The persisted signature accessors in SysInfo pass this
     * instance to PreferenceUtil as the context.
     */
    public static ATradeApp instance;
    /**
     * Filled by addActivity and emptied only by exit.
     */
    private final List<Activity> activities = new LinkedList<Activity>();

    // 交易模式，来自 R.string.trade_pattern，未设置时为 OTC
    public static AppTypes.AppType currentPattern = AppTypes.AppType.OTC;
    // 可用的管理服务地址 "http://host:port"（AtyWelcome 探测所得）
    public static String baseUrl;
    // 可用的行情推送服务 "host:port"（AtyWelcome 探测所得；未设时用 R.array.mid_server）
    public static String midUrl;
    public static UserSession userSession = new UserSession();
    public static SysInfo sysInfo = new SysInfo();
    public static TradeContext tradeContext = new TradeContext();
    public static DeviceInfo deviceInfo;

    // 启动
    public static final List<Object> initTasks = new ArrayList<Object>();
    public static int initFinishedCount;

    // 首页数据
    public static List<Map<String, String>> rotateList = new ArrayList<Map<String, String>>();
    /**
     * The final collections keep the same object for the whole process, so they must be cleared
     * and refilled in place. Lists such as rotateList, menuList and wareList can instead be
     * replaced by assignment.
     */
    public static final List<Map<String, String>> columnList = new ArrayList<Map<String, String>>();
    public static final List<Map<String, Object>> blockList = new ArrayList<Map<String, Object>>();
    public static final Map<String, String> blockImageMap = new HashMap<String, String>();
    public static List<Map<String, String>> menuList = new ArrayList<Map<String, String>>();

    // 行情
    public static int marketType;
    public static String marketCode = "";
    public static int pageSize = 20;
    public static List<Map<String, String>> wareList = new ArrayList<Map<String, String>>();
    public static final List<Map<String, String>> marketInfoList = new ArrayList<Map<String, String>>();
    public static boolean refreshEnabled = true;
    // 行情缓存（KEY → 行情），推送服务线程写入，界面读取
    public static final Map<String, Map<String, String>> quoteCache = new ConcurrentHashMap<String, Map<String, String>>();
    /**
     * Keyed by quoteKeyPrefix plus WAREID. PushDataParser stores the same merged map object here
     * as in quoteCache and wareStatMap.
     */
    public static final Map<String, Map<String, String>> quoteKeyMap = new HashMap<String, Map<String, String>>();
    /**
     * Prepended to WAREID to form the ware keys in quoteKeyMap, wareSubscribeMap and wareTypeMap;
     * for example, prefix "A" and WAREID "100" give "A100".
     */
    public static String quoteKeyPrefix = "";
    public static final Map<String, String> wareSubscribeMap = new HashMap<String, String>();
    public static final Map<String, Map<String, String>> wareStatMap = new HashMap<String, Map<String, String>>();
    /**
     * wareTypeMap is keyed by the prefixed ware id, tradePeriodMap by the first two characters of
     * WARETYPE, and tradeDayCountMap by the full WARETYPE; PushDataParser fills all three.
     */
    public static final Map<String, String> wareTypeMap = new HashMap<String, String>();
    public static final Map<String, String> tradePeriodMap = new HashMap<String, String>();
    public static final Map<String, String> tradeDayCountMap = new HashMap<String, String>();
    public static final Map<String, String> boardWares = new HashMap<String, String>();
    public static String boardFlag = "N";
    public static String marketSubscribeFlag = "N";
    public static String compareFlag = "Y";
    public static int priceType;
    public static final List<Map<String, String>> kLineCache = new ArrayList<Map<String, String>>();
    public static final List<Map<String, String>> limitPriceList = new ArrayList<Map<String, String>>();
    // 自选
    public static String customWares = "";
    public static final List<Map<String, String>> favoriteWares = new ArrayList<Map<String, String>>();
    public static final List<String> favoriteKeys = new ArrayList<String>();

    // 账户
    public static String firmId;
    public static final List<Map<String, String>> marketList = new ArrayList<Map<String, String>>();
    public static final Map<String, String> marketNames = new HashMap<String, String>();
    public static final List<Map<String, String>> au = new ArrayList<Map<String, String>>();
    public static String custTradeId;
    public static final List<Map<String, String>> fundDetailList = new ArrayList<Map<String, String>>();

    public static ATradeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An unrecognised trade_pattern value throws here, inside onCreate.
        currentPattern = patternOf(getString(R.string.trade_pattern));
        // The titles are cleared before they are added, so running onCreate again does not double
        // the list.
        sysInfo.titles.clear();
        java.util.Collections.addAll(sysInfo.titles, (Object[]) getResources().getStringArray(R.array.sys_titles));
    }

    /** 交易模式设置值：空时为 OTC，大小写和空白不计。 */
    static AppTypes.AppType patternOf(String setting) {
        if (setting == null || setting.trim().length() == 0) {
            return AppTypes.AppType.OTC;
        }
        return AppTypes.AppType.valueOf(setting.trim().toUpperCase());
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    // 关闭所有界面并退出
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        System.exit(0);
    }

    /** 系统信息：签名、登录时间、超时、标题。 */
    public static final class SysInfo {
        private String signature;
        private long serverTime;
        private Integer timeout;
        private final List<Object> titles = new ArrayList<Object>();

        public String getSignature() { return signature; }
        public void setSignature(String signature) { this.signature = signature; }
        // 交易服务的设备签名即本地配置 ZZBJSIGNATURE/XHBPSIGNATURE，重启后仍在
        public String getZzbjSignature() { return PreferenceUtil.getString(instance, "ZZBJSIGNATURE"); }
        public void setZzbjSignature(String signature) { PreferenceUtil.putString(instance, "ZZBJSIGNATURE", signature); }
        public String getXhbpSignature() { return PreferenceUtil.getString(instance, "XHBPSIGNATURE"); }
        public void setXhbpSignature(String signature) { PreferenceUtil.putString(instance, "XHBPSIGNATURE", signature); }
        public void setServerTime(long serverTime) { this.serverTime = serverTime; }
        public void setTimeout(Integer timeout) { this.timeout = timeout; }
        public List<Object> getTitles() { return titles; }
    }

    /** 打开分时/K线图时带过去的数据。 */
    public static final class TradeContext {
        private int tabIndex;
        private int wareIndex;
        private String kLineType;
        private String wareId;
        private String wareName;
        private List<String> wareIdList = new ArrayList<String>();
        private List<String> wareNameList = new ArrayList<String>();
        private final ArrayList<Map<String, String>> timeAxis = new ArrayList<Map<String, String>>();
        private final List<String> tradeLabels = new ArrayList<String>();
        private final List<String> tradeKeys = new ArrayList<String>();

        public int getTabIndex() { return tabIndex; }
        public void setTabIndex(int tabIndex) { this.tabIndex = tabIndex; }
        public int getWareIndex() { return wareIndex; }
        public void setWareIndex(int wareIndex) { this.wareIndex = wareIndex; }
        public String getKLineType() { return kLineType; }
        public void setKLineType(String kLineType) { this.kLineType = kLineType; }
        public String getWareId() { return wareId; }
        public void setWareId(String wareId) { this.wareId = wareId; }
        public void setWareName(String wareName) { this.wareName = wareName; }
        public List<String> getWareIdList() { return wareIdList; }
        public void setWareIdList(List<String> list) { this.wareIdList = list; }
        public List<String> getWareNameList() { return wareNameList; }
        public void setWareNameList(List<String> list) { this.wareNameList = list; }
        public ArrayList<Map<String, String>> getTimeAxis() { return timeAxis; }
        public List<String> getTradeLabels() { return tradeLabels; }
        public List<String> getTradeKeys() { return tradeKeys; }
    }
}
