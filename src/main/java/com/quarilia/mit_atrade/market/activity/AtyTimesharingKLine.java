package com.quarilia.mit_atrade.market.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyBaseMenu;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.parser.PushDataParser;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.util.time.TimeUtil;
import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.market.adapter.DealDetailAdapter;
import com.quarilia.mit_atrade.market.adapter.FiveSpeedAdapter;
import com.quarilia.mit_atrade.market.common.Flip3DAnimation;
import com.quarilia.mit_atrade.market.common.QuoteStorage;
import com.quarilia.mit_atrade.third.achartengine.MyGraphicalView;
import com.quarilia.mit_atrade.third.achartengine.b_2;
import com.quarilia.mit_atrade.trapattern.AppTypes.AppType;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.sale.trade.SaleAtyFragmentTransaction;
import com.quarilia.mit_atrade.trapattern.xhbp.trade.XhbpAtyFragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 分时线UI
 */
@SuppressLint("ClickableViewAccessibility") public class AtyTimesharingKLine extends AtyBaseMenu implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * 公共日志类实例，用于输出打印日志
	 */
	static final String TAG = AppLogger.getTag(AtyTimesharingKLine.class);
	
	/**
	 * DataHelper工具类实例
	 */
	DataHelper dataHelper;
	
	/**
	 * UI线程Handler实例，用于线程间通信
	 */
	private Handler uiHandler;
	
	/**
	 * 交易品种关注管理实例
	 */
	QuoteStorage optionManager;
	
	/**
	 * 带选项卡的Tab栏控件WidgetSlidingTab类实例
	 */
	WidgetSlidingTab tabBar;
	
	/**
	 * Tab栏选项卡中左箭头按钮
	 */
	Button leftTabBtn;
	
	/**
	 * Tab栏选项卡中右箭头按钮
	 */
	Button rightTabBtn;
	
	/**
	 * 当前标签类型Tab标识变量
	 */
	private String lastTab;
	
	/**
	 * 显示图表的线性布局实例
	 */
	LinearLayout chartContainer;
	
	/**
	 * "隐藏图表"按钮控件
	 */
	View chartBtn;
	
	/**
	 * "显示图表"按钮控件
	 */
	View chartBtn1;
	
	/**
	 * 图表是否显示标志
	 */
	boolean chartShown;
	
	/**
	 * 初始化时记录的时间
	 */
	long lastRefreshTime;
	
	/**
	 * 当前交易品种信息键值对集合
	 */
	private Map<String, String> currentWare;
	
	/**
	 * Timer定时器
	 */
	private static Timer refreshTimer;
	
	/**
	 * 行情刷新计时器任务
	 */
	private TimerTask refreshTask;
	
	/**
	 * 换手率控件
	 */
	private TextView turnoverRatioView;
	
	/**
	 * "成交额标签"控件
	 */
	private TextView totalMoneyView;
	
	/**
	 * "外盘手数标签"控件
	 */
	private TextView outsideNumView;
	
	/**
	 * "内盘手数标签"控件
	 */
	private TextView insideNumView;
	
	/**
	 * "外盘占比标签"控件
	 */
	private TextView outsidePctView;
	
	/**
	 * "内盘占比标签"控件
	 */
	private TextView insidePctView;
	
	/**
	 * 客户端连接SOCKET推送服务
	 */
	BackGoBinder socketService;
	
	/**
	 * 广播接收器类实例
	 */
	private PushReceiver pushReceiver;
	
	/**
	 * 主页按钮控件：省去层层返回至主页
	 */
	private TextView homeBtn;
	
	/**
	 * Intent意图类对象
	 */
	private Intent serviceIntent;
	
	/**
	 * 本地广播管理类实例
	 */
	private LocalBroadcastManager broadcastManager;
	
	/**
	 * 本地广播接收器的意图过滤器，用于对本地广播接收的消息进行过滤
	 */
	private IntentFilter intentFilter;
	
	/**
	 * Service绑定标志
	 */
	private boolean serviceBound = false;
	
	/**
	 * Service连接类ServiceLinker实例
	 */
	private ServiceConnection serviceConnection = new ServiceLinker(this);
	
	/**
	 * 上一交易品种按钮
	 */
	ImageView leftArrow;
	
	/**
	 * 下一交易品种按钮
	 */
	ImageView rightArrow;
	
	/**
	 * 添加关注按钮控件
	 */
	TextView addOptionView;
	
	/**
	 * 删除关注按钮控件
	 */
	TextView delOptionView;
	
	/**
	 * 品种名称控件
	 */
	TextView titleView;
	
	/**
	 * 品种代码控件
	 */
	TextView nameView;
	
	/**
	 * 最新价控件
	 */
	TextView newPriceView;
	
	/**
	 * 涨跌量控件
	 */
	TextView raiseLoseView;
	
	/**
	 * 涨跌幅控件
	 */
	TextView zdfView;
	
	/**
	 * 开盘价控件
	 */
	TextView openPriceView;
	
	/**
	 * 最高点价格控件
	 */
	TextView highPriceView;
	
	/**
	 * 最低点价格控件
	 */
	TextView lowPriceView;
	
	/**
	 * 成交量控件
	 */
	private TextView dealQtyView;
	
	/**
	 * 成交额控件
	 */
	private TextView dealAmountView;
	
	/**
	 * 持仓量控件
	 */
	TextView handNumView;
	
	/**
	 * 开盘价控件
	 */
	TextView openPriceTxt;
	
	/**
	 * 成交数量控件
	 */
	private TextView countNumView;
	
	/**
	 * K线顶部标签1
	 */
	private TextView klineTopLabel1;
	
	/**
	 * K线顶部标签2
	 */
	private TextView klineTopLabel2;
	
	/**
	 * K线顶部标签3
	 */
	private TextView klineTopLabel3;
	
	/**
	 * K线顶部标签4
	 */
	private TextView turnoverLabel;
	
	/**
	 * 结算价控件
	 */
	TextView setPriceTxt;
	
	/**
	 * 成交额数值控件
	 */
	private TextView holdNumTxt;
	
	/**
	 * 价格图表、成交量图表
	 */
	MyGraphicalView klineChart, klineVolumeChart;
	
	/**
	 * kline显示数据条数
	 */
	static String klineCount;
	
	/**
	 * 分时图表数据集合
	 */
	ArrayList<Map<String, String>> timeLineData;
	
	/**
	 * K线图表数据集合
	 */
	ArrayList<Map<String, String>> klineData;
	
	/**
	 * K线图表横向滚动加载翻页标识
	 */
	static int pageIndex = 1;
	
	/**
	 * K线起始偏移
	 */
	static int startOffset = 0;
	
	/**
	 * K线结束偏移
	 */
	static int endOffset = 0;
	
	/**
	 * Static and shared by every K-line draw; it is passed into each a(...) call on both charts
	 * and set back to true after any draw that happens while pageIndex is 1. No code in this file
	 * sets it to false.
	 */
	static boolean scrollToEnd = true;
	/**
	 * Static position of the shown instrument in tradeContext's ware id list. Each use first
	 * reloads it from tradeContext.getWareIndex(), and switchWare writes the new value back, so
	 * the copy in tradeContext is the one that lasts.
	 */
	private static int currentIndex;
	
	/**
	 * 首次加载历史数据标志位
	 */
	boolean firstLoad = true;
	
	/**
	 * 进程加载转轮控件
	 */
	ProgressBar loadingBar;
	
	/**
	 * 图表区域布局
	 */
	LinearLayout timeLineLayout;
	
	/**
	 * 买一价标签TextView控件
	 */
	private TextView buyPrice1View;
	
	/**
	 * 买一量标签TextView控件
	 */
	private TextView buyQty1View;
	
	/**
	 * 卖一价标签TextView控件
	 */
	private TextView sellPrice1View;
	
	/**
	 * 卖一量标签TextView控件
	 */
	private TextView sellQty1View;
	
	/**
	 * 最新价详情标签TextView控件
	 */
	private TextView newPriceDetail;
	
	/**
	 * 开盘价详情标签TextView控件
	 */
	private TextView openPriceDetail;
	
	/**
	 * 涨跌量详情标签TextView控件
	 */
	private TextView raiseLoseDetail;
	
	/**
	 * 涨跌幅详情标签TextView控件
	 */
	private TextView zdfDetail;
	
	/**
	 * 最高价详情标签TextView控件
	 */
	private TextView highDetail;
	
	/**
	 * 最低价详情标签TextView控件
	 */
	private TextView lowDetail;
	
	/**
	 * 均价详情标签TextView控件
	 */
	private TextView avgPriceDetail;
	
	/**
	 * 现量详情标签TextView控件
	 */
	private TextView nowNumDetail;
	
	/**
	 * 持仓量详情标签TextView控件
	 */
	private TextView holdNumDetail;
	
	/**
	 * 日增仓详情标签TextView控件
	 */
	private TextView riskView;
	
	/**
	 * 结算价详情标签TextView控件
	 */
	private TextView setPriceDetail;
	
	/**
	 * 昨收价详情标签TextView控件
	 */
	private TextView closePriceDetail;
	
	/**
	 * 涨停价详情标签TextView控件
	 */
	private TextView limitUpView;
	
	/**
	 * 跌停价详情标签TextView控件
	 */
	private TextView limitDownView;
	
	/**
	 * 总成交量详情标签TextView控件
	 */
	private TextView contractNumView;
	
	/**
	 * K线明细布局
	 */
	private LinearLayout detailLayout;
	
	/**
	 * 成交明细适配器
	 */
	DealDetailAdapter detailAdapter;
	
	/**
	 * K线成交明细数据集合
	 */
	ArrayList<Map<String, String>> dealDetailData;
	
	/**
	 * 分时数据获取失败时补入的空记录
	 */
	Map<String, String> emptyDetail;
	
	/**
	 * 成交明细ListView控件
	 */
	ListView dealDetailList;
	
	/**
	 * 盘口按钮1
	 */
	private Button fiveSpeedBtn1;
	
	/**
	 * 盘口按钮2
	 */
	private Button fiveSpeedBtn2;
	
	/**
	 * 明细按钮1
	 */
	private Button detailBtn1;
	
	/**
	 * 明细按钮2
	 */
	private Button detailBtn2;
	
	/**
	 * 带切换动画的视图控件
	 */
	private ViewAnimator animatorView;
	
	/**
	 * 当前使用的动画序号
	 */
	private int animIndex;
	
	/**
	 * ViewAnimator进入动画数组
	 */
	private Animation[] inAnimations;
	
	/**
	 * ViewAnimator退出动画数组
	 */
	private Animation[] outAnimations;
	
	/**
	 * 动画时长
	 */
	private int animDuration;
	
	/**
	 * "设置按钮"控件
	 */
	private View setBtn;
	
	/**
	 * 返回按钮控件
	 */
	private View backBtn;
	
	/**
	 * 横屏返回按钮控件
	 */
	private View optBackBtn;
	
	/**
	 * 卖出五价位ListView列表
	 */
	private ListView sellListView;
	
	/**
	 * 买入五价位ListView列表
	 */
	private ListView buyListView;
	
	/**
	 * 卖出五价位的详细数据集合
	 */
	private ArrayList<Map<String, Object>> sellData;
	
	/**
	 * 买入五价位的详细数据集合
	 */
	private ArrayList<Map<String, Object>> buyData;
	
	/**
	 * 五价位卖出适配器
	 */
	private FiveSpeedAdapter sellAdapter;
	
	/**
	 * 五价位买入适配器
	 */
	private FiveSpeedAdapter buyAdapter;
	
	/**
	 * 右侧盘口面板
	 */
	private View rightPanel1;
	
	/**
	 * 右侧明细面板
	 */
	private RelativeLayout rightPanel2;
	
	/**
	 * 历史数据加载中标志
	 */
	boolean historyLoading;
	
	/**
	 * 滑动屏页面位置记录
	 */
	int scrollIndex;
	
	/**
	 * 首笔K线数据日期String,滑屏时报文采用
	 */
	String firstKDate = "";
	
	/**
	 * 获取数据的时间格式
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	
	// yyyy-MM-dd HH:mm:ss
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	/**
	 * 将推送行情合并至本地行情，并重新计算涨跌量与涨跌幅
	 */
	public static Map<String, String> mergeQuote(Map<String, String> local, Map<String, String> push)
	{
		// The result is a new map whose keys are exactly local's keys, so a field present only in
		// push is dropped and neither input map is changed. When push carries NEWPRICE, RAISELOSE
		// and ZDF are rebuilt against the local SETPRICE: NEWPRICE 105 with SETPRICE 100 gives
		// RAISELOSE 5.0 and ZDF 5.0 (a percent, unrounded, stored as the string form of a double);
		// the views round it later.
		Map<String, String> map = new HashMap<String, String>();
		
		// 按照本地行情的字段组装新的行情
		for (Map.Entry<String, String> kv : local.entrySet())
		{
			// For a key both maps share, the pushed value wins; keys the push leaves out keep
			// their local value, so a partial push updates only the fields it names.
			if (push.containsKey(kv.getKey()))
			{
				map.put(kv.getKey().toString(), push.get(kv.getKey()).toString());
			}
			else
			{
				map.put(kv.getKey().toString(), kv.getValue().toString());
			}
		}
		
		// Only a push that carries NEWPRICE triggers the recalculation; any other push keeps
		// whatever RAISELOSE and ZDF the loop above copied.
		if (push.containsKey("NEWPRICE"))
		{
			// 计算涨跌量数据
			map.put("RAISELOSE", Arith.sub(NumberParser.toDouble(push.get("NEWPRICE")), NumberParser.toDouble(local.get("SETPRICE"))) + "");
			
			AppLogger.info(TAG, "新行情：" + push.toString());
			AppLogger.info(TAG, "本地行情：" + local.toString());
			// 计算涨跌幅数据
			map.put("ZDF", Arith.mul(Arith.div(Arith.sub(NumberParser.toDouble(push.get("NEWPRICE")), NumberParser.toDouble(local.get("SETPRICE"))), NumberParser.toDouble(local.get("SETPRICE"))), 100.0) + "");
		}
		
		return map;
	}
	
	/**
	 * 设置控件文本内容，若值为空返回--
	 *
	 * @param valueView
	 *        需要设置文本的控件
	 * @param dataMap
	 *        商品行情信息键值对集合
	 * @param key
	 *        商品行情键值：如：最新价
	 */
	private static void setTextOrDash(TextView valueView, Map<String, String> dataMap, String key)
	{
		// Both null and the empty string show "--", the same placeholder the deal and order-book
		// rows use, so a quote that lacks a bid or ask level blanks the view instead of leaving
		// the previous instrument's text.
		if ((dataMap.get(key) == null) || ("".equals(dataMap.get(key))))
		{
			valueView.setText("--");
		}
		else
		{
			valueView.setText(dataMap.get(key));
		}
	}
	
	/**
	 * 处理UI线程Handler转发的品种、盘口、成交明细、分时及K线请求结果
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void handleUiMessage(AtyTimesharingKLine activity, Message message)
	{
		// Static and given the activity explicitly, so the handler that owns the reference can
		// call in; every branch touches views, so it has to run on the UI thread. Each case first
		// checks NetworkUtil.isSuccess on the reply map and reads rows from its "DATAS" list. Case
		// 10002 fills the header, 10005 the order book and quote details, 11002 the deal list,
		// 11003 the time-line charts and 11006 merges a K-line page into klineData.
		switch (message.what)
		{
			case 10002:
				try
				{
					// Any failure here, whether an unsuccessful reply or an exception, is only
					// logged; the header keeps its previous values.
					Map obj = (Map)message.obj;
					
					if (NetworkUtil.isSuccess(obj))
					{
						ArrayList list = (ArrayList)obj.get("DATAS");
						
						if (!ListUtil.isEmpty(list))
						{
							// Only the first DATAS row is read. An empty list leaves the header
							// unchanged, but the arrows below are still turned back on.
							Map<String, String> map = (Map<String, String>)list.get(0);
							AppLogger.info(TAG, "4.2、 品种ID信息获取====>" + map);
							activity.titleView.setText(map.get("WARENAME"));
							activity.nameView.setText(map.get("WAREID"));
							
							// One colour from NEWPRICE against SETPRICE is applied to the price,
							// change and change-percent views so the three always match.
							int color = NetworkUtil.getPriceColor(map.get("NEWPRICE"), map.get("SETPRICE"));
							activity.newPriceView.setTextColor(color);
							int priceType = ATradeApp.priceType;
							activity.newPriceView.setText(map.get("NEWPRICE"));
							activity.raiseLoseView.setTextColor(color);
							int priceType1 = ATradeApp.priceType;
							activity.raiseLoseView.setText(String.format("%.2f", NumberParser.toDouble(map.get("RAISELOSE"))));
							activity.zdfView.setTextColor(color);
							
							// A "--" from NumberParser.format marks an unusable ZDF; otherwise it
							// is shown with two decimals and a percent sign, e.g. 1.234 becomes
							// "1.23%".
							if ("--".equals(NumberParser.format(map.get("ZDF"), 1)))
							{
								activity.zdfView.setText("--");
							}
							else
							{
								activity.zdfView.setText(String.format("%.2f", NumberParser.toDouble(map.get("ZDF"))) + "%");
							}
							
							activity.openPriceView.setText(NumberParser.format(map.get("OPENPRICE"), 1));
							activity.highPriceView.setText(NumberParser.format(map.get("HIGHPRICE"), 1));
							activity.lowPriceView.setText(NumberParser.format(map.get("LOWPRICE"), 1));
							
							setColorByPrice(activity.openPriceView, map, "OPENPRICE");
							setColorByPrice(activity.highPriceView, map, "HIGHPRICE");
							setColorByPrice(activity.lowPriceView, map, "LOWPRICE");
							
							activity.handNumView.setText(NumberParser.format(map.get("HODENUM"), 1));
							activity.openPriceTxt.setTextColor(NetworkUtil.getPriceColor(map.get("OPENPRICE"), map.get("SETPRICE")));
							
							if (ATradeApp.priceType == 4)
							{
								activity.openPriceTxt.setText(NumberParser.format(map.get("OPENPRICE"), 1));
								activity.setPriceTxt.setText(NumberParser.format(map.get("SETPRICE"), 1));
							}
							else
							{
								activity.openPriceTxt.setText(NumberParser.format(map.get("OPENPRICE"), 1));
								activity.setPriceTxt.setText(NumberParser.format(map.get("SETPRICE"), 1));
							}
							
							// Writes the pattern-dependent label and value pairs at the foot of
							// the chart from the same row.
							activity.updateTradeInfo(map);
							
							// The session's ware id and name follow the shown instrument, so
							// screens opened from here see the same instrument.
							UserSession cache = ATradeApp.userSession;
							cache.setWareId(map.get("WAREID"));
							cache.setWareName(map.get("WARENAME"));
							
							// The follow and unfollow buttons are toggled so exactly one of them
							// is visible for the current ware id.
							if (!activity.optionManager.contains(map.get("WAREID")))
							{
								activity.addOptionView.setVisibility(View.VISIBLE);
								activity.delOptionView.setVisibility(View.GONE);
							}
							else
							{
								activity.delOptionView.setVisibility(View.VISIBLE);
								activity.addOptionView.setVisibility(View.GONE);
							}
						}
					}
					else
					{
						AppLogger.info(TAG, "4.2 获取单个品种发生异常====>");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppLogger.info(TAG, "4.2 获取单个品种发生异常====>");
				}
				
				// Reached after success, failure and exception alike, undoing the disable that
				// switchWare applies before a load.
				activity.leftArrow.setEnabled(true);
				activity.rightArrow.setEnabled(true);
				break;
			case 10005:
				try
				{
					Map obj = (Map)message.obj;
					
					if (NetworkUtil.isSuccess(obj))
					{
						// A reply is used only when its WAREID equals the current tradeContext
						// ware, because the user may have switched instrument while it was in
						// flight; a stale or failed reply blanks the order book instead.
						if (obj.get("WAREID").equals(ATradeApp.tradeContext.getWareId()))
						{
							Map<String, String> map = (Map<String, String>)((ArrayList)obj.get("DATAS")).get(0);
							// YSETPRICE from the reply envelope, not from the row, is passed as
							// the reference price to both order-book adapters and to the deal
							// adapter.
							activity.refreshFiveSpeed(map, obj.get("YSETPRICE").toString());
							activity.refreshQuote(map);
							activity.detailAdapter.setSetPrice(obj.get("YSETPRICE").toString());
						}
						else
						{
							AppLogger.info(TAG, "4.1、不是当前品种====>" + obj);
							activity.clearFiveSpeed();
						}
					}
					else
					{
						activity.clearFiveSpeed();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					activity.clearFiveSpeed();
				}
				break;
			case 11002:
				try
				{
					Map obj = (Map)message.obj;
					
					if (NetworkUtil.isSuccess(obj))
					{
						// The list is refilled in place rather than replaced, so the list object
						// initViews passed to detailAdapter remains the one being filled.
						activity.dealDetailData.clear();
						activity.dealDetailData.addAll((ArrayList)obj.get("DATAS"));
						
						// Placeholder rows are added until the list holds DETAIL_ROWS entries,
						// e.g. a reply with three rows gets DETAIL_ROWS minus three placeholders;
						// mergeDetails later tells these apart by the "--" in HQTIME.
						for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
						{
							Map<String, String> tempMap = new HashMap<String, String>();
							
							if (activity.dealDetailData.size() <= i)
							{
								tempMap.put("HQTIME", "--:--:--");
								tempMap.put("NEWPRICE", "--");
								tempMap.put("NOWNUM", "--");
								activity.dealDetailData.add(tempMap);
							}
						}
						
						// The deal list is touched under the adapter's lock here, in
						// clearDealDetail, in initViews and in the push receiver, so these updates
						// take turns.
						synchronized (activity.detailAdapter)
						{
							activity.dealDetailList.setAdapter(activity.detailAdapter);
							activity.detailAdapter.notifyDataSetChanged();
						}
					}
					else
					{
						activity.clearDealDetail();
						AppLogger.info(TAG, "4.3、明细数据为空=====>");
					}
				}
				catch (Exception e)
				{
					activity.clearDealDetail();
					e.printStackTrace();
					AppLogger.info(TAG, "获取明细信息发生异常" + e.getMessage());
				}
				break;
			case 11003:
			{
				// Acts only while the current tab maps to "EE" in DataHelper.KLINE_TYPES; a reply
				// arriving after the user has left that tab is ignored entirely, arrows and
				// loading bar included.
				int tab = ATradeApp.tradeContext.getTabIndex();
				
				if ("EE".equals(DataHelper.KLINE_TYPES[tab]))
				{
					if (message.obj != null)
					{
						try
						{
							Map obj = (Map)message.obj;
							
							if (NetworkUtil.isSuccess(obj))
							{
								activity.timeLineData = (ArrayList<Map<String, String>>)obj.get("DATAS");
								long startTime = System.currentTimeMillis();
								AppLogger.info(TAG, "2、分时线程==================>开始绘制图形" + startTime);
								// The same list and the tradeContext time axis go to both charts;
								// only the trailing mode string differs between the two calls.
								activity.klineChart.a(activity.timeLineData, ATradeApp.tradeContext.getTimeAxis(), "0");
								activity.klineVolumeChart.a(activity.timeLineData, ATradeApp.tradeContext.getTimeAxis(), "1");
								long endTime = System.currentTimeMillis();
								AppLogger.info(TAG, "2、分时线程==================>绘制图形所需时间" + (endTime - startTime));
							}
							else
							{
								AppLogger.debug(TAG, "2、获取分时数据不成功======>" + obj);
								
								// On failure, the time-line data is reset to emptyDetail alone,
								// so the charts are still redrawn over the time axis.
								if (activity.timeLineData == null)
								{
									activity.timeLineData = new ArrayList<Map<String, String>>();
								}
								
								activity.timeLineData.clear();
								activity.timeLineData.add(activity.emptyDetail);
								activity.klineChart.a(activity.timeLineData, ATradeApp.tradeContext.getTimeAxis(), "0");
								activity.klineVolumeChart.a(activity.timeLineData, ATradeApp.tradeContext.getTimeAxis(), "1");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							AppLogger.debug(TAG, "2、获取分时数据异常======>" + e.getMessage());
						}
						
						// Set after the try block, so the chart area is shown even if drawing
						// threw.
						activity.timeLineLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						AppLogger.debug(TAG, "2、获取分时数据为null======>");
						activity.timeLineLayout.setVisibility(View.INVISIBLE);
					}
					
					// Restores the user's last show or hide choice for the chart container, the
					// same rule updateChartButtons applies.
					if (activity.chartShown)
					{
						activity.chartBtn.setVisibility(View.VISIBLE);
						activity.chartBtn1.setVisibility(View.GONE);
						activity.chartContainer.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.chartBtn.setVisibility(View.GONE);
						activity.chartBtn1.setVisibility(View.VISIBLE);
						activity.chartContainer.setVisibility(View.GONE);
					}
					
					activity.loadingBar.setVisibility(View.GONE);
					activity.leftArrow.setEnabled(true);
					activity.rightArrow.setEnabled(true);
				}
				break;
			}
			case 11006:
			{
				// Acts only when the current tab's KLINE_TYPES entry matches tradeContext's
				// current K-line type.
				int tab = ATradeApp.tradeContext.getTabIndex();
				
				if (DataHelper.KLINE_TYPES[tab].equals(ATradeApp.tradeContext.getKLineType()))
				{
					if (message.obj != null)
					{
						try
						{
							Map obj = (Map)message.obj;
							
							if (NetworkUtil.isSuccess(obj))
							{
								ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>)obj.get("DATAS");
								
								if (!ListUtil.isEmpty(list))
								{
									// klineCount is taken from the reply's SIZE before the tab
									// check, so even a discarded reply updates it.
									klineCount = obj.get("SIZE").toString();
									
									// message.arg1 is compared with the current tab index; a
									// mismatch discards the page. The break leaves the whole
									// switch, skipping the shared tail at the end of this case, so
									// the chart and arrows are re-enabled here and the loading bar
									// keeps its state.
									if (ATradeApp.tradeContext.getTabIndex() != message.arg1)
									{
										AppLogger.debug(TAG, "K线类型发生了变化");
										activity.klineChart.setEnabled(true);
										activity.leftArrow.setEnabled(true);
										activity.rightArrow.setEnabled(true);
										break;
									}
									
									AppLogger.debug(TAG, "K线类型没有发生变化");
									long newFirst = 0L;
									long newLast = 0L;
									long lastFirst = 0L;
									// Each HQTIME is cut after its first three characters and the
									// rest parsed as an integer used as an ordering key; a null or
									// empty time leaves the key at 0.
									String newFirstTime = list.get(0).get("HQTIME");
									String newLastTime = list.get(list.size() - 1).get("HQTIME");
									
									if (newFirstTime != null && !newFirstTime.equals(""))
									{
										newFirst = NumberParser.toInteger(newFirstTime.substring(3)).intValue();
									}
									
									if (newLastTime != null && !newLastTime.equals(""))
									{
										newLast = NumberParser.toInteger(newLastTime.substring(3)).intValue();
									}
									
									long startTime = System.currentTimeMillis();
									long lastLast;
									
									// Merging happens only for pages after the first when rows are
									// already held. On page 1 or with an empty list the page
									// replaces klineData outright and lastLast stays 0, which also
									// turns off the viewport restore further down.
									if (activity.klineData != null && activity.klineData.size() > 0 && pageIndex != 1)
									{
										AppLogger.debug(TAG, "3、K线目前的个数==================>" + activity.klineData.size());
										String lastFirstTime = activity.klineData.get(0).get("HQTIME");
										String lastLastTime = activity.klineData.get(activity.klineData.size() - 1).get("HQTIME");
										
										if (lastFirstTime != null && !lastFirstTime.equals(""))
										{
											lastFirst = NumberParser.toInteger(lastFirstTime.substring(3)).intValue();
										}
										
										if (lastLastTime != null && !lastLastTime.equals(""))
										{
											lastLast = NumberParser.toInteger(lastLastTime.substring(3)).intValue();
										}
										else
										{
											lastLast = 0L;
										}
										
										AppLogger.debug(TAG, "lLastDataFirst:" + lastFirst + ";lNewDataFirst:" + newFirst + ";lLastDataLast:" + lastLast + ";lNewDataLast:" + newLast);
										
										// 新数据已包含在本地数据范围内
										if (lastFirst <= newFirst && lastLast >= newLast)
										{
											activity.klineChart.setEnabled(true);
											startOffset = 0;
											endOffset = 0;
											activity.loadingBar.setVisibility(View.GONE);
											activity.timeLineLayout.setVisibility(View.VISIBLE);
											
											if (pageIndex == 1)
											{
												scrollToEnd = true;
											}
											
											activity.leftArrow.setEnabled(true);
											activity.rightArrow.setEnabled(true);
											break;
										}
										
										// The local rows end later than the page, so the page is
										// older. Local rows whose key is above newLast are
										// appended after it: new 1..100 with local 80..200 gives
										// 1..200.
										if (lastLast > newLast)
										{
											// 本地数据较新：把本地较新部分追加到新数据后面
											for (int i = 0; i < activity.klineData.size(); i++)
											{
												String time = activity.klineData.get(i).get("HQTIME");
												
												if (time != null && !time.equals("") && NumberParser.toInteger(time.substring(3)).intValue() > newLast)
												{
													list.add(activity.klineData.get(i));
												}
											}
											
											activity.klineData.clear();
											
											// Keeps at most b_2.a + 150 rows from the front, so
											// the oldest rows survive; with b_2.a at 50 the cap is
											// 200, and at 70 it is 220.
											for (int i = 0; i < b_2.a + 150 && i < list.size(); i++)
											{
												activity.klineData.add(list.get(i));
											}
											
											// scrollIndex becomes the position of the first row at
											// or after the old first key, i.e. where the earlier
											// view started; in the 1..200 example that is the row
											// with key 80, index 79.
											for (int i = 0; i < activity.klineData.size(); i++)
											{
												String time = activity.klineData.get(i).get("HQTIME");
												
												if (time != null && !time.equals("") && NumberParser.toInteger(time.substring(3)).intValue() >= lastFirst)
												{
													activity.scrollIndex = i;
													break;
												}
											}
										}
										else
										{
											// The page ends at or after the local rows, so it is
											// the same age or newer.
											String firstTime = list.get(0).get("HQTIME");
											
											if (firstTime != null && !firstTime.equals(""))
											{
												long firstValue = NumberParser.toInteger(firstTime.substring(3)).intValue();
												
												// 新数据与本地数据有重叠：把本地更早部分插入到新数据前面
												if (newFirst <= lastLast)
												{
													for (int i = 0; i < activity.klineData.size(); i++)
													{
														String time = activity.klineData.get(i).get("HQTIME");
														
														if (time != null && !time.equals("") && NumberParser.toInteger(time.substring(3)).intValue() >= firstValue)
														{
															for (int j = i - 1; j >= 0; j--)
															{
																list.add(0, activity.klineData.get(j));
															}
															break;
														}
													}
												}
												
												// Lists within the cap become klineData directly;
												// longer ones keep their newest b_2.a + 150 rows,
												// e.g. 201 rows with b_2.a at 50 start copying from
												// index 1.
												activity.klineData.clear();
												
												if (list.size() <= b_2.a + 150)
												{
													activity.klineData = list;
												}
												else
												{
													for (int i = list.size() - 150 - b_2.a; i < list.size(); i++)
													{
														activity.klineData.add(list.get(i));
													}
												}
												
												// scrollIndex becomes one past the first row whose
												// key reaches the old last key, marking where the
												// earlier data ended.
												for (int i = 0; i < activity.klineData.size(); i++)
												{
													String time = activity.klineData.get(i).get("HQTIME");
													
													if (time != null && !time.equals("") && NumberParser.toInteger(time.substring(3)).intValue() >= lastLast)
													{
														activity.scrollIndex = i + 1;
														break;
													}
												}
											}
										}
									}
									else
									{
										activity.klineData = list;
										lastLast = 0L;
									}
									
									// An empty result steps pageIndex back (never below 1) so the
									// next request asks for the same page again.
									if (activity.klineData.size() == 0)
									{
										if (pageIndex > 1)
										{
											pageIndex--;
										}
										
										activity.klineChart.a(activity.klineData, "2", b_2.a, scrollToEnd, pageIndex);
										activity.klineVolumeChart.a(activity.klineData, "3", b_2.a, scrollToEnd, pageIndex);
									}
									else if (activity.klineData.size() > 0)
									{
										startOffset = 0;
										endOffset = 0;
										AppLogger.info(TAG, "3、绘制k线=========>" + activity.klineData.size());
										activity.klineChart.a(activity.klineData, "2", b_2.a, scrollToEnd, pageIndex);
										activity.klineVolumeChart.a(activity.klineData, "3", b_2.a, scrollToEnd, pageIndex);
										
										// Restores the earlier view only when both end keys are
										// known and the first load is over: b_3.b and b_3.a on
										// both charts receive scrollIndex + b_2.a and scrollIndex
										// + 1, e.g. 129 and 80 for scrollIndex 79 and b_2.a 50,
										// followed by f().
										if (lastLast != 0L && newLast != 0L && lastLast >= newLast && !activity.firstLoad)
										{
											activity.klineChart.b_3.b(activity.scrollIndex + b_2.a);
											activity.klineChart.b_3.a(activity.scrollIndex + 1);
											activity.klineVolumeChart.b_3.b(activity.scrollIndex + b_2.a);
											activity.klineVolumeChart.b_3.a(activity.scrollIndex + 1);
											AppLogger.debug(TAG, "1 write miCount + 1  min:" + (activity.scrollIndex + 1) + "max" + (activity.scrollIndex + b_2.a));
											activity.klineChart.f();
											activity.klineVolumeChart.f();
										}
										else if (lastLast != 0L && newLast != 0L && lastLast < newLast && !activity.firstLoad)
										{
											activity.klineChart.b_3.b(activity.scrollIndex + b_2.a);
											activity.klineChart.b_3.a(activity.scrollIndex + 1);
											activity.klineVolumeChart.b_3.b(activity.scrollIndex + b_2.a);
											activity.klineVolumeChart.b_3.a(activity.scrollIndex + 1);
											AppLogger.debug(TAG, "1 write miCount + 1  min:" + (activity.scrollIndex + 1) + "max" + (activity.scrollIndex + b_2.a));
											activity.klineChart.f();
											activity.klineVolumeChart.f();
										}
										else if (lastLast != 0L && newLast != 0L && !activity.firstLoad)
										{
											AppLogger.debug(TAG, "$$$$$$直接更新“合并数据”给图表数据$$$$$$111111");
											activity.klineChart.b_3.b(activity.scrollIndex);
											activity.klineChart.b_3.a(activity.scrollIndex - b_2.a + 1);
											activity.klineVolumeChart.b_3.b(activity.scrollIndex);
											activity.klineVolumeChart.b_3.a(activity.scrollIndex - b_2.a + 1);
											activity.klineChart.f();
											activity.klineVolumeChart.f();
										}
										
										activity.loadingBar.setVisibility(View.GONE);
										activity.timeLineLayout.setVisibility(View.VISIBLE);
										
										// On the first page scrollToEnd is held at true for the
										// next draw.
										if (pageIndex == 1)
										{
											scrollToEnd = true;
										}
										
										long endTime = System.currentTimeMillis();
										AppLogger.info(TAG, "3、K线==================>绘制图形所需时间" + (endTime - startTime));
										// Passes a new KLineChartListener to the chart after each
										// redraw.
										activity.drawTimeChart();
									}
									
									activity.klineChart.setEnabled(true);
								}
								else
								{
									AppLogger.debug(TAG, "3、返回DATAS列表为空====>");
								}
							}
							else
							{
								AppLogger.debug(TAG, "3、====>获取K线失败" + obj);
							}
							
							AppLogger.info(TAG, "K线==================>绘制图形完成");
							activity.klineChart.setEnabled(true);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							AppLogger.debug(TAG, "3、====>解析K线数据发生异常");
							activity.timeLineLayout.setVisibility(View.VISIBLE);
							activity.klineChart.setEnabled(true);
						}
					}
					else
					{
						AppLogger.debug(TAG, "3、====>获取K线发生异常");
					}
					
					// Shared tail of this case, reached unless one of the inner breaks left the
					// switch early.
					activity.leftArrow.setEnabled(true);
					activity.rightArrow.setEnabled(true);
					activity.loadingBar.setVisibility(View.GONE);
				}
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * 清除首次加载标志
	 */
	static boolean clearFirstLoad(AtyTimesharingKLine activity)
	{
		// Once cleared, the K-line reply and push handlers apply their viewport restore steps
		// instead of skipping them; the constant false return lets a caller use the call where a
		// boolean is expected.
		activity.firstLoad = false;
		return false;
	}
	
	/**
	 * 推送数据广播接收器
	 */
	final class PushReceiver extends BroadcastReceiver
	{
		final AtyTimesharingKLine activity = AtyTimesharingKLine.this;
		
		@SuppressWarnings("unchecked")
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Dispatches on the broadcast action; LocalBroadcastManager delivers on the main
			// thread, so views can be updated directly. Every branch except the early return for
			// the time line reaches the arrow re-enable at the end, and the heart-beat action
			// registered in findViews falls into the final else and is only logged.
			String action = intent.getAction();
			
			if (action.equals("SOCKET_PUSH_DATA_ACTION"))
			{
				AppLogger.info(TAG, "UI端收到标准行情广播");
				
				// The "message" extra is a list of SerializableMap rows; the loop below checks
				// each row's WAREID against the current ware and skips rows for other instruments.
				List<SerializableMap> val = (List<SerializableMap>) intent.getSerializableExtra("message");
				
				try
				{
					if (!ListUtil.isEmpty(val))
					{
						Map<String, String> tempVal;
						
						for (int i = 0; i < val.size(); i++)
						{
							tempVal = val.get(i).getMap();
							
							if (ATradeApp.tradeContext.getWareId().equals(tempVal.get("WAREID")))
							{
								// 收到推送过来的行情合并至本地行情
								Map<String, String> data;
								// Merging with currentWare keeps fields the push omits; without a
								// cached quote the pushed map is used as is and becomes the cache.
								if (currentWare != null)
								{
									data = mergeQuote(currentWare, tempVal);
								}
								else
								{
									data = tempVal;
									AppLogger.debug(TAG, "currentWareInfo is null.");
								}
								
								// currentWare is set before binding so the next push merges onto
								// this result; bindWareInfo assigns the same map again.
								currentWare = data;
								AppLogger.warn(TAG, "标准行情抵达后，合并推送行情结果:" + data.toString());
								
								bindWareInfo(data);// 绑定商品信息控件
								refreshQuote(data);// 刷新盘口详情控件
								refreshFiveSpeed(data, data.get("SETPRICE"));// 绘制五价位
								
								// Tab 0 never rebuilds K-lines from quote pushes. Otherwise only
								// types E, F and G with rows already loaded are rebuilt, from a
								// list PushDataParser.parseKLine derives from the merged quote,
								// and that list replaces klineData.
								if (ATradeApp.tradeContext.getTabIndex() != 0)
								{// K线数据周期类型判断
									
									if (("E".equals(ATradeApp.tradeContext.getKLineType()) || "F".equals(ATradeApp.tradeContext.getKLineType()) || "G".equals(ATradeApp.tradeContext.getKLineType())) && klineData.size() > 0)
									{
										final Map<String, String> finalData = data;
										List<SerializableMap> lsMap = PushDataParser.parseKLine(ATradeApp.tradeContext.getKLineType(), finalData);
										
										if (lsMap.size() > 0)
										{
											AppLogger.debug(TAG, "UI端收到K线行情广播，数据量：" + lsMap.size());
											klineData.clear();
											
											try
											{
												lsMap.get(0).getMap().get("WAREID");
												
												ArrayList<Map<String, String>> result = new ArrayList< Map<String, String> > ();
												
												for (int j = 0; j < lsMap.size(); j++)
												{
													Map<String, String> temp = lsMap.get(j).getMap();
													result.add(temp);
												}
												
												// K线图表绘制
												if (!ListUtil.isEmpty(result))
												{
													klineCount = result.size() + "";
													klineData.addAll(result);
													
													if (klineData.size() == 0)
													{
														if (pageIndex > 1)
														{
															pageIndex--;
														}
														
														klineChart.a(klineData, "2", b_2.a, scrollToEnd, pageIndex);
														klineVolumeChart.a(klineData, "3", b_2.a, scrollToEnd, pageIndex);
													}
													else if (klineData.size() > 0)
													{
														startOffset = 0;
														endOffset = 0;
														
														klineChart.a(klineData, "2", b_2.a, scrollToEnd, pageIndex);
														klineVolumeChart.a(klineData, "3", b_2.a, scrollToEnd, pageIndex);
														
														// After the first load, with at least b_2.a rows,
														// the window handed to b_3 is counted back from the
														// end by scrollIndex: 200 rows, scrollIndex 0 and
														// b_2.a 50 give b(200) and a(150).
														if (!firstLoad)// 判断数据量是否超过一屏长度
														{
															if (klineData.size() >= b_2.a)
															{
																AppLogger.warn(TAG, "mKLineLists.size():" + klineData.size() + ";miCount:" + scrollIndex);
																klineChart.b_3.b(klineData.size() - scrollIndex);
																klineChart.b_3.a(klineData.size() - scrollIndex - b_2.a);
																
																klineVolumeChart.b_3.b(klineData.size() - scrollIndex);
																klineVolumeChart.b_3.a(klineData.size() - scrollIndex - b_2.a);
																
																if (scrollIndex != 0)
																{
																	AppLogger.debug(TAG, "保持图表位置在上一次滑动的地方——开始位置：" + (klineData.size() - scrollIndex - b_2.a) + ";结束位置：" + (klineData.size() - scrollIndex) + klineData.get(klineData.size() - scrollIndex).get("HQTIME")
																			+ ";总数：" + klineData.size() + ";miCount:" + scrollIndex);
																}
																
																klineChart.f();
																klineVolumeChart.f();
															}
														}
														
														loadingBar.setVisibility(View.GONE);
														timeLineLayout.setVisibility(View.VISIBLE);
														
														// K线实际最后更新的一根放在右侧显示一屏
														if (pageIndex == 1)
														{
															scrollToEnd = true;
														}
														
														// The listener is passed to the chart again after
														// every redraw from a push.
														drawTimeChart();
													}
												}
												else
												{
													AppLogger.debug(TAG, "解析后得到的K线响应数据为空");
												}
												
												AppLogger.info(TAG, "K线绘制刷新完毕");
											}
											catch (Exception e)
											{
												e.printStackTrace();
												AppLogger.debug(TAG, "解析K线数据发生异常：" + e.getMessage());
												timeLineLayout.setVisibility(View.VISIBLE);
											}
										}
										else
										{
											AppLogger.debug(TAG, "获取K线响应数据为空");
										}
									}
								}
							}
							else
							{
								AppLogger.info(TAG, "接受数据不是当前查看品种");
							}
						}
					}
					else
					{
						AppLogger.warn(TAG, "收到标准行情数据为空");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppLogger.debug(TAG, "解析标准行情响应发生异常：" + e.getMessage());
				}
			}
			else if (action.equals("SOCKET_PUSH_DEALS_DATA_ACTION"))
			{
				AppLogger.info(TAG, "UI端收到成交明细广播");
				List<SerializableMap> val = (List<SerializableMap>) intent.getSerializableExtra("message");
				
				try
				{
					if (!ListUtil.isEmpty(val))
					{
						Map<String, String> map;
						List<Map<String, String> > data = new ArrayList<Map<String, String> >();
						
						// With more than eleven deal pushes only the last twelve are examined,
						// e.g. twenty pushes gives indices 8 to 19, and rows for other instruments
						// are skipped.
						if (val.size() > 11)
						{
							for (int i = val.size() - 12; i < val.size(); i++)
							{
								map = val.get(i).getMap();
								if (ATradeApp.tradeContext.getWareId().equals(map.get("WAREID")))
								{
									data.add(map);
								}
								else
								{
									AppLogger.info(TAG, "接收到的成交明细数据不是当前查看品种");
								}
							}
							
							// 生成的成交明细
							for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
							{
								map = new HashMap<String, String> ();
								
								if (data.size() <= i)
								{
									map.put("HQTIME", "--:--:--");
									map.put("NEWPRICE", "--");
									map.put("NOWNUM", "--");
									
									data.add(map);
								}
							}
						}
						else if ((dealDetailData != null) && (dealDetailData.size() > 0) && (!dealDetailData.get(0).get("HQTIME").contains("--")))
						{
							data = mergeDetails(dealDetailData, val);
						}
						else
						{
							// Otherwise the screen holds only placeholders, so every matching
							// pushed row is taken as is.
							for (int i = 0; i < val.size(); i++)
							{
								map = val.get(i).getMap();
								
								if (ATradeApp.tradeContext.getWareId().equals(map.get("WAREID")))
								{
									data.add(map);
								}
								else
								{
									AppLogger.info(TAG, "接收到的成交明细数据不是当前查看品种");
								}
							}
						}
						
						// An empty result leaves the shown list untouched rather than blanking it.
						if (data.size() > 0)
						{
							// 生成的成交明细
							if (data.size() < DataHelper.DETAIL_ROWS)
							{
								Map<String, String> tempMap;
								
								for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
								{
									tempMap = new HashMap<String, String> ();
									
									if (data.size() <= i)
									{
										tempMap.put("HQTIME", "--:--:--");
										tempMap.put("NEWPRICE", "--");
										tempMap.put("NOWNUM", "--");
										
										data.add(tempMap);
									}
								}
							}
							
							// Replaces the contents under the same adapter lock as the reply
							// handler.
							synchronized (detailAdapter)
							{
								dealDetailData.clear();
								dealDetailData.addAll(data);
								
								dealDetailList.setAdapter(detailAdapter);
								detailAdapter.notifyDataSetChanged();
							}
						}
						else
						{
							AppLogger.warn(TAG, "生成的成交明细数据集合为零！");
						}
					}
					else
					{
						AppLogger.warn(TAG, "接收到的成交明细数据为空");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppLogger.debug(TAG, "解析成交明细发生异常：" + e.getMessage());
				}
			}
			else if (action.equals("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION"))
			{
				AppLogger.info(TAG, "UI端收到品种分时行情广播");
				
				// 非分时，不进行处理
				if (!"EE".equals(DataHelper.KLINE_TYPES[ATradeApp.tradeContext.getTabIndex()]))
				{
					return;
				}
				
				// A "vals" extra marks a series that is not built yet: the local series is emptied
				// and an axis is still built so both charts show an empty frame.
				if (intent.getStringExtra("vals") != null)// Socket 分时返回为空时的处理
				{
					AppLogger.debug(TAG, "分时数据尚未生成！");
					timeLineData.clear();// 分时数据为零，清空本地的数据
					
					try
					{
						// Trading periods are found through wareTypeMap, keyed by quoteKeyPrefix
						// plus ware id, whose first two characters select a tradePeriodMap entry
						// of comma-separated "start-end" segments. "A-B,C-D" gives two
						// buildTimeAxis results joined in order; empty segments such as one after
						// a trailing comma are skipped.
						String period = ATradeApp.tradePeriodMap.get(ATradeApp.wareTypeMap.get(ATradeApp.quoteKeyPrefix + ATradeApp.tradeContext.getWareId()).substring(0, 2));
						String[] periods = period.split(",");
						
						ArrayList<Map<String, String>> xValues = new ArrayList<Map<String, String> > ();
						for (int i = 0; i < periods.length; i++)
						{
							if (periods[i].length() > 0)
							{
								xValues.addAll(TimeUtil.buildTimeAxis(periods[i].split("-")[0], periods[i].split("-")[1]));
							}
						}
						
						klineChart.a(timeLineData, xValues, "0");
						klineVolumeChart.a(timeLineData, xValues, "1");
					}
					catch (Exception e)
					{
						e.printStackTrace();
						AppLogger.debug(TAG, "生成空的品种分时图表时发生异常" + e.getMessage());
					}
					
					timeLineLayout.setVisibility(View.VISIBLE);
					updateChartButtons();
					loadingBar.setVisibility(View.GONE);
					leftArrow.setEnabled(true);
					rightArrow.setEnabled(true);
				}
				else
				{
					List<SerializableMap> dataTmp = (List<SerializableMap>) intent.getSerializableExtra("message");
					
					if (dataTmp.size() > 0)
					{
						timeLineData.clear();
						try
						{
							// 本次数据所属的品种代码
							String wareID = dataTmp.get(0).getMap().get("WAREID");
							
							for (int i = 0; i < dataTmp.size(); i++)
							{
								Map<String, String> temp = dataTmp.get(i).getMap();
								timeLineData.add(temp);
							}
							String period = ATradeApp.tradePeriodMap.get(ATradeApp.wareTypeMap.get(ATradeApp.quoteKeyPrefix + wareID).substring(0, 2));
							String[] periods = period.split(",");
							
							ArrayList<Map<String, String>> xValues = new ArrayList<Map<String, String> > ();
							for (int i = 0; i < periods.length; i++)
							{
								if (periods[i].length() > 0)
								{
									xValues.addAll(TimeUtil.buildTimeAxis(periods[i].split("-")[0], periods[i].split("-")[1]));
								}
							}
							
							klineChart.a(timeLineData, xValues, "0");
							klineVolumeChart.a(timeLineData, xValues, "1");
						}
						catch (Exception e)
						{
							e.printStackTrace();
							AppLogger.debug(TAG, "生成品种分时图表时发生异常：" + e.getMessage());
						}
						
						timeLineLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						AppLogger.warn(TAG, "获取品种分时数据为空");
						timeLineLayout.setVisibility(View.INVISIBLE);
					}
					
					// The chart buttons, loading bar and arrows are updated whether the list was
					// empty or not.
					updateChartButtons();
					loadingBar.setVisibility(View.GONE);
					leftArrow.setEnabled(true);
					rightArrow.setEnabled(true);
				}
			}
			else if (action.equals("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION"))
			{
				AppLogger.info(TAG, "UI端收到K线行情广播");
				// Both charts are enabled on every K-line broadcast, before any check.
				klineChart.setEnabled(true);
				klineVolumeChart.setEnabled(true);
				
				if (intent.getStringExtra("ktype") != null)
				{
					AppLogger.debug(TAG, "本次响应结果周期类型：" + intent.getStringExtra("ktype") + ",当前选项卡类型：" + ATradeApp.tradeContext.getKLineType());
					
					// The broadcast's "ktype" must equal the current K-line type; a result for a
					// tab the user has left is only logged.
					if (ATradeApp.tradeContext.getKLineType().equals(intent.getStringExtra("ktype")))
					{
						// Both history results and same-day results clear historyLoading.
						if (intent.getStringExtra("history") != null)// 历史数据加载结果
						{
							historyLoading = false;
							AppLogger.debug(TAG, "加载完毕");
						}
						else
						{
							historyLoading = false;
							AppLogger.debug(TAG, "UI端收到当日分K线行情广播");
						}
						
						if (intent.getSerializableExtra("message") != null)
						{
							List<SerializableMap> dataTmp = (List<SerializableMap>) intent.getSerializableExtra("message");
							
							if (dataTmp.size() > 0)
							{
								AppLogger.debug(TAG, "UI端收到K线行情广播，数据量：" + dataTmp.size());
								klineData.clear();
								
								try
								{
									dataTmp.get(0).getMap().get("WAREID");
									
									ArrayList<Map<String, String>> result = new ArrayList< Map<String, String> > ();
									
									for (int i = 0; i < dataTmp.size(); i++)
									{
										Map<String, String> temp = dataTmp.get(i).getMap();
										result.add(temp);
									}
									
									// K线图表绘制
									if (!ListUtil.isEmpty(result))
									{
										klineCount = result.size() + "";
										klineData.addAll(result);
										
										if (klineData.size() == 0)
										{
											if (pageIndex > 1)
											{
												pageIndex--;
											}
											
											klineChart.a(klineData, "2", b_2.a, scrollToEnd, pageIndex);
											klineVolumeChart.a(klineData, "3", b_2.a, scrollToEnd, pageIndex);
										}
										else if (klineData.size() > 0)
										{
											startOffset = 0;
											endOffset = 0;
											
											klineChart.a(klineData, "2", b_2.a, scrollToEnd, pageIndex);
											klineVolumeChart.a(klineData, "3", b_2.a, scrollToEnd, pageIndex);
											
											if (!firstLoad)// 判断数据量是否超过一屏长度
											{
												if (klineData.size() >= b_2.a)
												{
													AppLogger.warn(TAG, "mKLineLists.size():" + klineData.size() + ";miCount:" + scrollIndex);
													klineChart.b_3.b(klineData.size() - scrollIndex);
													klineChart.b_3.a(klineData.size() - scrollIndex - b_2.a);
													
													klineVolumeChart.b_3.b(klineData.size() - scrollIndex);
													klineVolumeChart.b_3.a(klineData.size() - scrollIndex - b_2.a);
													
													if (scrollIndex != 0)
													{
														AppLogger.debug(TAG, "保持图表位置在上一次滑动的地方——开始位置：" + (klineData.size() - scrollIndex - b_2.a) + ";结束位置：" + (klineData.size() - scrollIndex) + klineData.get(klineData.size() - scrollIndex).get("HQTIME")
																+ ";总数：" + klineData.size() + ";miCount:" + scrollIndex);
													}
													
													klineChart.f();
													klineVolumeChart.f();
												}
											}
											
											loadingBar.setVisibility(View.GONE);
											timeLineLayout.setVisibility(View.VISIBLE);
											
											// K线实际最后更新的一根放在右侧显示一屏
											if (pageIndex == 1)
											{
												scrollToEnd = true;
											}
											
											drawTimeChart();
										}
									}
									else
									{
										AppLogger.debug(TAG, "解析后得到的K线响应数据为空");
									}
									
									AppLogger.info(TAG, "K线绘制刷新完毕");
								}
								catch (Exception e)
								{
									e.printStackTrace();
									AppLogger.debug(TAG, "解析K线数据发生异常：" + e.getMessage());
									timeLineLayout.setVisibility(View.VISIBLE);
								}
							}
							else
							{
								AppLogger.debug(TAG, "获取K线响应数据为空");
							}
							
							leftArrow.setEnabled(true);
							rightArrow.setEnabled(true);
							
							loadingBar.setVisibility(View.GONE);
							
							// firstKDate is read from the first row of klineChart.g_3, its
							// COUNTDATE field.
							if (klineChart != null && klineChart.g_3 != null && klineChart.g_3.size() > 0)
							{
								firstKDate = klineChart.g_3.get(0).get("COUNTDATE");
								AppLogger.debug(TAG, "K数据第一条记录为" + firstKDate);
							}
							
							// When klineChart.g_3 holds fewer than b_2.a rows, a HistoryLoadTask
							// thread is started for more history.
							if (klineChart.g_3.size() < b_2.a)
							{
								AppLogger.warn(TAG, "数据量小于一屏,继续加载历史数据-本次响应结果周期类型：" + intent.getStringExtra("ktype"));
								new Thread(new HistoryLoadTask(this)).start();
							}
						}
						else
						{
							AppLogger.debug(TAG, "本次响应结果数据为空，对应周期类型：" + intent.getStringExtra("ktype"));
							// A broadcast without rows moves to the next page, up to the ware
							// type's trade day count plus two: a count of "5" allows pages up to
							// 7.
							pageIndex++;
							
							long sum = Long.valueOf(ATradeApp.tradeDayCountMap.get(ATradeApp.wareTypeMap.get(ATradeApp.quoteKeyPrefix + ATradeApp.tradeContext.getWareId()))) + 2L;
							
							if (pageIndex <= sum)
							{
								new Thread(new NextPageLoadTask(this)).start();
							}
							else
							{
								AppLogger.warn(TAG, "当前请求页码" + pageIndex + "超出品种交易日索引" + sum);
								
								// Past the limit the page is rolled back and klineData emptied;
								// with a count of "5", page 8 becomes 7 here and, since the list
								// is now empty, 6 below before the empty list is handed to the
								// charts.
								pageIndex--;
								loadingBar.setVisibility(View.GONE);
								timeLineLayout.setVisibility(View.VISIBLE);
								
								// K线图表绘制
								if (klineData != null)
								{
									klineData.clear();
								}
								
								if (klineData.size() == 0)
								{
									if (pageIndex > 1)
									{
										pageIndex--;
									}
									
									klineChart.a(klineData, "2", b_2.a, scrollToEnd, pageIndex);
									klineVolumeChart.a(klineData, "3", b_2.a, scrollToEnd, pageIndex);
								}
							}
						}
					}
					else
					{
						AppLogger.debug(TAG, "当前选项卡已经不是本次UI端收到品种K线数据周期");
					}
				}
				else
				{
					AppLogger.debug(TAG, "UI端收到品种K线数据异常");
				}
			}
			else
			{
				AppLogger.info(TAG, "UI端收到其他广播，相应Action：" + intent.getAction());
			}
			
			// Common tail for every handled action, undoing the arrow disable from switchWare.
			leftArrow.setEnabled(true);
			rightArrow.setEnabled(true);
		}
	}
	
	/**
	 * 成交明细数据合并以本地数据为基准加上大于本地的的推送数据
	 */
	public final List<Map<String, String>> mergeDetails(List<Map<String, String>> local, List<SerializableMap> push)
	{
		// Needs at least twelve local rows, since index 11 is read directly. Real rows come first
		// and placeholders after, so scanning down from index 11 finds the newest real row at p.
		// The result is local rows 0..p followed by pushed rows for this ware newer than that row,
		// then trimmed or padded to twelve rows.
		List<Map<String, String>> vals = new ArrayList< Map<String, String> > ();
		
		// 本地最新行情数据
		Map<String, String> pos = new HashMap<String, String> ();
		AppLogger.info(TAG, "本地成交明细：" + local.toString());
		AppLogger.info(TAG, "本地第1笔成交明细时间：" + local.get(0).get("HQTIME"));
		AppLogger.info(TAG, "本地第12笔成交明细时间：" + local.get(11).get("HQTIME"));
		
		int p = 0;
		
		// The scan stops at the first row without "--" in HQTIME; if all twelve are placeholders,
		// pos stays empty and the else branch at the end is used.
		for (int i = 11; i >= 0; i--)
		{
			Map<String, String> temp = local.get(i);
			
			if (!temp.get("HQTIME").contains("--"))
			{
				pos = local.get(i);
				p = i;
				break;
			}
		}
		
		AppLogger.info(TAG, "本地最新成交明细时间：" + pos.get("HQTIME"));
		
		if (pos.size() > 0)
		{
			String timestamp1 = "";
			
			// A row with a TIMESTAMP key is taken to hold a full "yyyy-MM-dd HH:mm:ss" HQTIME;
			// otherwise HQTIME is a time of day and today's date is put in front. If parsing
			// fails, timestamp1 stays "".
			if (pos.containsKey("TIMESTAMP"))
			{
				try
				{
					Date date = dateTimeFormat.parse(pos.get("HQTIME"));// 时间戳直接计算
					
					timestamp1 = date.getTime() + "";
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					String date = dateFormat.format(new Date());
					
					Date date2 = dateTimeFormat.parse(date + " " + pos.get("HQTIME"));// 时间戳直接计算
					
					timestamp1 = date2.getTime() + "";
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			
			AppLogger.info(TAG, "推送行情记录数：" + push.size());
			
			// The first pushed row for this ware that is later than the newest local row is the
			// cut point: local rows 0..p are added, then every matching pushed row from that index
			// on, and the loop stops.
			for (int i = 0; i < push.size(); i++)
			{
				Map<String, String> temp = push.get(i).getMap();
				
				if (ATradeApp.tradeContext.getWareId().equals(temp.get("WAREID")))
				{
					AppLogger.info(TAG, "推送行情：" + temp.toString());
					
					try
					{
						// Pushed HQTIME must be a full date and time; a value that fails to parse
						// is logged and that row skipped, and the loop goes on with the next row.
						if (TimeUtil.isLaterThan(dateTimeFormat.parse(temp.get("HQTIME")).getTime() + "", timestamp1))
						{
							// 合并本地行情到推送记录数将之合并至返回集合中
							List<SerializableMap> sub = push.subList(i, push.size());
							
							vals.addAll(local.subList(0, p + 1));
							
							for (int j = 0; j < sub.size(); j++)
							{
								if (ATradeApp.tradeContext.getWareId().equals(sub.get(j).getMap().get("WAREID")))
								{
									AppLogger.info(TAG, "补充行情：" + sub.get(j).getMap().toString());
									vals.add(sub.get(j).getMap());
								}
							}
							
							break;
						}
						
						AppLogger.debug(TAG, "position111:" + p);
					}
					catch (ParseException e)
					{
						e.printStackTrace();
						AppLogger.info(TAG, "合并推送成交明细到本地发生错误：" + e.getMessage());
					}
				}
			}
			
			// 推送中无更新的本品种记录时保留本地明细
			if (vals.isEmpty())
			{
				// Without any newer pushed row, the local real rows 0..p are the result, so the
				// padding below restores the placeholders.
				vals.addAll(local.subList(0, p + 1));
			}
			
			if (vals.size() > 0)
			{
				AppLogger.info(TAG, "推送、本地成交明细合并后第1笔：" + vals.get(0).toString());
				AppLogger.info(TAG, "推送、本地成交明细合并后最后1笔：" + vals.size() + "---" + vals.get(vals.size() - 1).toString());
			}
			
			// Keeps the twelve newest rows, e.g. fifteen rows give indices 3 to 14; the returned
			// list is a subList view of vals.
			if (vals.size() > 12)// 多则裁短
			{
				List<Map<String, String> > valsnew = vals.subList(vals.size() - 12, vals.size());
				AppLogger.info(TAG, "valsnew第1笔：" + valsnew.get(0).toString());
				AppLogger.info(TAG, "valsnew最后1笔：" + valsnew.size() + "---" + valsnew.get(valsnew.size() - 1).toString());
				return valsnew;
			}
			else if (vals.size() < 12) // 少则补上假数据
			{
				Map<String, String> tempMap;
				
				// Pads with placeholders up to DETAIL_ROWS, while the trim above uses twelve.
				for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
				{
					tempMap = new HashMap<String, String> ();
					
					if (vals.size() <= i)
					{
						tempMap.put("HQTIME", "--:--:--");
						tempMap.put("NEWPRICE", "--");
						tempMap.put("NOWNUM", "--");
						
						vals.add(tempMap);
					}
				}
			}
		}
		else
		{
			// With no real local rows, every pushed row for this ware is shown and padded; this
			// path does not trim.
			Map<String, String> tempMap;
			
			// 检测到无本地数据不合并，以推送数据作为展示
			for (int i = 0; i < push.size(); i++)
			{
				Map<String, String> temp = push.get(i).getMap();
				
				if (ATradeApp.tradeContext.getWareId().equals(temp.get("WAREID")))
				{
					vals.add(temp);
				}
				else
				{
					AppLogger.info(TAG, "接受新成交明细数据不是当前查看品种的数据");
				}
			}
			
			// 生成的成交明细
			for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
			{
				tempMap = new HashMap<String, String> ();
				
				if (vals.size() <= i)
				{
					tempMap.put("HQTIME", "--:--:--");
					tempMap.put("NEWPRICE", "--");
					tempMap.put("NOWNUM", "--");
					
					vals.add(tempMap);
				}
			}
		}
		
		AppLogger.info(TAG, "最终合并后成交明细：" + vals.toString());
		return vals;
	}
	
	/**
	 * 布局资源文件获取方法-重载父类方法,获取主布局资源文件
	 */
	@Override
	public final int getLayoutId()
	{
		// K线图页数归零
		ATradeApp.kLineCache.clear();
		// pageIndex is static and survives a previous instance, so it is reset here, and
		// kLineCache is cleared, before any page is requested. b_2.a is set by orientation, 70 in
		// landscape and 50 in portrait, which also sets the merge cap of b_2.a + 150 used in the
		// K-line reply.
		pageIndex = 1;
		// 横屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// K线默认显示点数
			b_2.a = 70;
			
			return R.layout.timesharingkline_horscreen;
		}
		else
		{
			// K线默认显示点数
			b_2.a = 50;
			
			setTopBarTransparent();
			
			return R.layout.timesharingkline;
		}
	}
	
	/**
	 * 获取当前市场类型
	 */
	@Override
	public final int getMarketType()
	{
		return ATradeApp.marketType;
	}
	
	// 初始化数据
	@SuppressLint("HandlerLeak")
	@Override
	protected final void initData()
	{
		// uiHandler is created before DataHelper, which receives it as the target for request
		// results.
		optionManager = new QuoteStorage(this, ATradeApp.currentPattern);
		
		emptyDetail = new HashMap<String, String> ();
		
		uiHandler = new UiHandler(this);
		dataHelper = new DataHelper(uiHandler);
		
		lastRefreshTime = SystemClock.elapsedRealtime();
	}
	
	/**
	 * 查找相应ID的控件：findViewById
	 */
	@Override
	protected final void findViews()
	{
		// Creates the time-line and K-line lists before anything else, so the handlers and
		// resetKline never see them null; initViews is called at the very end because it depends
		// on views filled here.
		String[] labels = getResources().getStringArray(R.array.time_kline);
		
		timeLineData = new ArrayList<Map<String, String> > ();
		klineData = new ArrayList<Map<String, String> > ();
		
		leftArrow = (ImageView)findViewById(R.id.imgViewLeft);
		rightArrow = (ImageView)findViewById(R.id.imgViewRight);
		
		addOptionView = (TextView)findViewById(R.id.addoption_txt);
		delOptionView = (TextView)findViewById(R.id.deloption_txt);
		titleView = (TextView)findViewById(R.id.txtTitle);
		nameView = (TextView)findViewById(R.id.txtName);
		newPriceView = (TextView)findViewById(R.id.newpriceTxtView);
		raiseLoseView = (TextView)findViewById(R.id.raiseloseTxtView);
		zdfView = (TextView)findViewById(R.id.ZDFTxtView);
		
		klineTopLabel1 = (TextView)findViewById(R.id.kLineTop01);
		klineTopLabel2 = (TextView)findViewById(R.id.kLineTop02);
		klineTopLabel3 = (TextView)findViewById(R.id.kLineTop03);
		turnoverLabel = (TextView)findViewById(R.id.kLineTop04);
		
		// K线顶部标签值控件
		openPriceView = (TextView)findViewById(R.id.tv_kai);
		highPriceView = (TextView)findViewById(R.id.tv_gao);
		lowPriceView = (TextView)findViewById(R.id.tv_di);
		handNumView = (TextView)findViewById(R.id.tv_dhl);
		dealQtyView = (TextView)findViewById(R.id.tv_cjl);
		dealAmountView = (TextView)findViewById(R.id.tv_cje);
		openPriceTxt = (TextView)findViewById(R.id.openpriceTxtView);
		setPriceTxt = (TextView)findViewById(R.id.setpriceTxtview);
		countNumView = (TextView)findViewById(R.id.countnumTxtView);
		holdNumTxt = (TextView)findViewById(R.id.hodenumTxtView);
		
		chartBtn = (ImageButton)findViewById(R.id.chartBtn);
		chartBtn1 = (ImageButton)findViewById(R.id.chartBtn1);
		chartContainer = (LinearLayout)findViewById(R.id.myView);
		
		klineChart = (MyGraphicalView)findViewById(R.id.chart);
		klineVolumeChart = (MyGraphicalView)findViewById(R.id.chartNum);
		
		// Both charts route touches to onTouch, which feeds each event to both charts so they move
		// together.
		klineChart.setOnTouchListener(this);
		klineVolumeChart.setOnTouchListener(this);
		
		chartBtn.setOnClickListener(this);
		chartBtn1.setOnClickListener(this);
		
		timeLineLayout = (LinearLayout)findViewById(R.id.time_line_layout);
		
		loadingBar = (ProgressBar)findViewById(R.id.proBar_quotation);
		
		tabBar = (WidgetSlidingTab)findViewById(R.id.tab);
		tabBar.setTitles(labels);
		leftTabBtn = (Button)findViewById(R.id.left);
		rightTabBtn = (Button)findViewById(R.id.right);
		
		homeBtn = (TextView)findViewById(R.id.ibtnHome);
		homeBtn.setOnClickListener(this);
		
		// 买一卖一价位控件
		buyPrice1View = (TextView)findViewById(R.id.tv_bj);
		buyQty1View = (TextView)findViewById(R.id.tv_bl);
		sellPrice1View = (TextView)findViewById(R.id.tv_sj);
		sellQty1View = (TextView)findViewById(R.id.tv_sl);
		
		newPriceDetail = (TextView)findViewById(R.id.tv_zx);
		openPriceDetail = (TextView)findViewById(R.id.tv_kp);
		raiseLoseDetail = (TextView)findViewById(R.id.tv_zde);
		zdfDetail = (TextView)findViewById(R.id.tv_fd);
		highDetail = (TextView)findViewById(R.id.tv_zg);
		lowDetail = (TextView)findViewById(R.id.tv_zdj);
		avgPriceDetail = (TextView)findViewById(R.id.tv_jj);
		nowNumDetail = (TextView)findViewById(R.id.tv_xl);
		holdNumDetail = (TextView)findViewById(R.id.tv_ccl);
		riskView = (TextView)findViewById(R.id.tv_rzc);
		setPriceDetail = (TextView)findViewById(R.id.tv_zj);
		closePriceDetail = (TextView)findViewById(R.id.tv_zs);
		limitUpView = (TextView)findViewById(R.id.tv_zt);
		limitDownView = (TextView)findViewById(R.id.tv_dt);
		contractNumView = (TextView)findViewById(R.id.tv_zl);
		turnoverRatioView = (TextView)findViewById(R.id.tv_hs);
		totalMoneyView = (TextView)findViewById(R.id.tv_ze);
		outsideNumView = (TextView)findViewById(R.id.tv_wp);
		insideNumView = (TextView)findViewById(R.id.tv_np);
		outsidePctView = (TextView)findViewById(R.id.tv_wpbl);
		insidePctView = (TextView)findViewById(R.id.tv_npbl);
		
		// 底部Tab选项卡的选中侦听
		tabBar.setOnTabSelectListener(new TabSelectListener(AtyTimesharingKLine.this));
		
		// 底部Tab选项卡的左右滚动侦听
		tabBar.setOnTabChangeListener(new TabChangeListener(AtyTimesharingKLine.this));
		
		chartShown = true;
		
		broadcastManager = LocalBroadcastManager.getInstance(this);
		
		// service的intent参数
		serviceIntent = new Intent(AtyTimesharingKLine.this, BackGoService.class);
		pushReceiver = new PushReceiver();
		intentFilter = new IntentFilter();
		
		// The heart-beat action is registered as well, but onReceive only logs it in its final
		// else branch.
		intentFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
		intentFilter.addAction("SOCKET_PUSH_DATA_ACTION");
		intentFilter.addAction("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION");// 分时
		intentFilter.addAction("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION");// K线
		intentFilter.addAction("SOCKET_PUSH_DEALS_DATA_ACTION");// 成交明细
		
		// 取得传递过来的品种信息
		if (getIntent() != null)
		{
			// The header text comes from the data map of the parcel passed as "ListArray", while
			// tradeContext's ware id is taken from its own list at the saved ware index;
			// updateLimit and the session use the parcel's getWareId.
			EntyMarket tempEntyMarket = getIntent().getParcelableExtra("ListArray");
			
			AppLogger.info(TAG, "1、数据初始化---品种属性初始化=====>" + tempEntyMarket);
			// 当前选中品种序号
			currentIndex = ATradeApp.tradeContext.getWareIndex();
			
			ATradeApp.tradeContext.setWareId(ATradeApp.tradeContext.getWareIdList().get(currentIndex));// 当前商品代码
			String warename = (String)tempEntyMarket.getData().get("WARENAME");
			titleView.setText(warename);
			nameView.setText((String)tempEntyMarket.getData().get("WAREID"));
			
			// 涨停/跌停价格
			updateLimit(tempEntyMarket.getWareId());
			
			// 各价格字段赋值
			String s = (String)tempEntyMarket.getData().get("SETPRICE");
			final int color = NetworkUtil.getPriceColor((String)tempEntyMarket.getData().get("NEWPRICE"), s);
			newPriceView.setTextColor(color);
			int priceType = ATradeApp.priceType;
			newPriceView.setText((String)tempEntyMarket.getData().get("NEWPRICE"));
			
			raiseLoseView.setTextColor(color);
			
			// 涨跌量价格展示
			int priceType1 = ATradeApp.priceType;
			// Shown with two decimals, e.g. "1.5" becomes "1.50".
			raiseLoseView.setText(String.format("%.2f", NumberParser.toDouble((String)tempEntyMarket.getData().get("RAISELOSE"))));
			
			zdfView.setTextColor(color);
			
			if ("--".equals(NumberParser.format((String)tempEntyMarket.getData().get("ZDF"), 1)))
			{
				zdfView.setText("--");
			}
			else
			{
				zdfView.setText(String.format("%.2f", NumberParser.toDouble((String)tempEntyMarket.getData().get("ZDF"))) + "%");
			}
			
			openPriceView.setText(String.format("%.2f", NumberParser.toDouble((String)tempEntyMarket.getData().get("OPENPRICE"))));
			highPriceView.setText(String.format("%.2f", NumberParser.toDouble((String)tempEntyMarket.getData().get("HIGHPRICE"))));
			lowPriceView.setText(String.format("%.2f", NumberParser.toDouble((String)tempEntyMarket.getData().get("LOWPRICE"))));
			
			setColorByPrice(openPriceView, tempEntyMarket.getData(), "OPENPRICE");
			setColorByPrice(highPriceView, tempEntyMarket.getData(), "HIGHPRICE");
			setColorByPrice(lowPriceView, tempEntyMarket.getData(), "LOWPRICE");
			
			int openColor = NetworkUtil.getPriceColor((String)tempEntyMarket.getData().get("OPENPRICE"), s);
			openPriceTxt.setTextColor(openColor);
			
			// K线底部交易数据展示
			updateTradeInfo(tempEntyMarket.getData());
			
			if (priceType == 4)
			{
				openPriceTxt.setText(NumberParser.format((String)tempEntyMarket.getData().get("OPENPRICE"), 1));
				
				setPriceTxt.setText(NumberParser.format((String)tempEntyMarket.getData().get("SETPRICE"), 1));
			}
			else
			{
				openPriceTxt.setText(NumberParser.format((String)tempEntyMarket.getData().get("OPENPRICE"), 1));
				
				setPriceTxt.setText(NumberParser.format((String)tempEntyMarket.getData().get("SETPRICE"), 1));
			}
			
			UserSession cache = ATradeApp.userSession;
			cache.setWareId(tempEntyMarket.getWareId());
			cache.setWareName((String)tempEntyMarket.getData().get("WARENAME"));
			
			// Landscape layouts wire only optBack; portrait wires the set and back buttons.
			// onClick handles both back ids the same way.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				optBackBtn = (ImageView)this.findViewById(R.id.optBack);
				optBackBtn.setOnClickListener(this);
			}
			else
			{
				setBtn = (ImageButton)findViewById(R.id.ibtnSet);
				setBtn.setOnClickListener(this);
				
				// 返回按钮处理
				backBtn = (ImageButton)findViewById(R.id.ibtnBack);
				backBtn.setOnClickListener(this);
			}
			
			if (!optionManager.contains(tempEntyMarket.getWareId()))
			{
				addOptionView.setVisibility(View.VISIBLE);
				delOptionView.setVisibility(View.GONE);
			}
			else
			{
				delOptionView.setVisibility(View.VISIBLE);
				addOptionView.setVisibility(View.GONE);
			}
		}
		// initViews reads setPriceTxt's text, filled above, as the starting reference price for
		// the deal adapter.
		initViews();
	}
	
	/**
	 * K线重置：页数、偏移归零，清空K线数据并隐藏图表按钮
	 */
	final void resetKline()
	{
		// Used on start and on every instrument switch; all three chart buttons are hidden until
		// the next time-line result applies chartShown again.
		pageIndex = 1;
		startOffset = 0;
		endOffset = 0;
		klineData.clear();
		
		chartBtn.setVisibility(View.GONE);
		chartBtn1.setVisibility(View.GONE);
		chartContainer.setVisibility(View.GONE);
	}
	
	/**
	 * 为K线图表设置监听器
	 */
	final void drawTimeChart()
	{
		// A fresh KLineChartListener bound to this activity is passed to klineChart.a on each
		// call.
		klineChart.a(new KLineChartListener(this));
	}
	
	/**
	 * 盘口数据置为--
	 */
	final void clearFiveSpeed()
	{
		// Builds three rows per side (5 - 2), sell names counting down 3, 2, 1 and buy names up 1,
		// 2, 3, in the same order refreshFiveSpeed uses, so the rows line up after a blank.
		sellData.clear();
		buyData.clear();
		
		for (int i = (5 - 2); i > 0; i--)
		{
			Map<String, Object> tempMap = new HashMap<String, Object> ();
			
			tempMap.put("NAME", "卖" + i);
			tempMap.put("PRICE", "--");
			tempMap.put("QTY", "--");
			sellData.add(tempMap);
		}
		
		for (int i = 1; i <= (5 - 2); i++)
		{
			Map<String, Object> tempMap = new HashMap<String, Object> ();
			
			tempMap.put("NAME", "买" + i);
			tempMap.put("PRICE", "--");
			tempMap.put("QTY", "--");
			buyData.add(tempMap);
		}
		
		// Notifies under each adapter's lock, matching refreshFiveSpeed.
		synchronized (sellAdapter)
		{
			sellAdapter.notifyDataSetChanged();
		}
		
		synchronized (buyAdapter)
		{
			buyAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Wires the right-hand order-book and deal panels, the panel animations, the order-book and
	 * deal lists with their adapters, the arrow and tab buttons and, in the SALE and OTC patterns,
	 * the buy and sell bar.
	 */
	private void initViews()
	{
		detailLayout = (LinearLayout)findViewById(R.id.kline_Detail_llyt);
		
		// 右侧盘口、明细面板
		rightPanel1 = (RelativeLayout)findViewById(R.id.chartRight1);
		rightPanel1.setOnClickListener(this);
		
		fiveSpeedBtn1 = (Button)findViewById(R.id.fiveSpeed1);
		fiveSpeedBtn1.setOnClickListener(this);
		
		detailBtn1 = (Button)findViewById(R.id.detail1);
		detailBtn1.setOnClickListener(this);
		
		rightPanel2 = (RelativeLayout)findViewById(R.id.chartRight2);
		rightPanel2.setOnClickListener(this);
		
		detailBtn2 = (Button)findViewById(R.id.detail2);
		detailBtn2.setOnClickListener(this);
		
		fiveSpeedBtn2 = (Button)findViewById(R.id.fiveSpeed2);
		fiveSpeedBtn2.setOnClickListener(this);
		
		animatorView = (ViewAnimator)findViewById(R.id.viewaniFiveMx);
		
		// animIndex 1 selects the Flip3DAnimation; each in and out animation is one shared
		// instance.
		animIndex = 1;
		animDuration = 390;
		inAnimations = new Animation[3];
		outAnimations = new Animation[3];
		
		// X轴缩放动画处理
		inAnimations[0] = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f);
		outAnimations[0] = inAnimations[0];
		inAnimations[0].setDuration(animDuration);
		Interpolator accelerator1 = AnimationUtils.loadInterpolator(AtyTimesharingKLine.this, android.R.anim.accelerate_interpolator);
		inAnimations[0].setInterpolator(accelerator1);
		
		// 翻转动画处理
		inAnimations[1] = new Flip3DAnimation();
		outAnimations[1] = inAnimations[1];
		inAnimations[1].setDuration(animDuration);
		
		// 左右水平移动动画处理
		inAnimations[2] = new TranslateAnimation(0.0f, 100.0f, 0.0f, 0.0f);
		inAnimations[2].setDuration(animDuration);
		outAnimations[2] = inAnimations[2];
		inAnimations[2].setRepeatMode(-1);
		Interpolator accelerator2 = AnimationUtils.loadInterpolator(AtyTimesharingKLine.this, android.R.anim.accelerate_decelerate_interpolator);
		inAnimations[2].setInterpolator(accelerator2);
		
		// Only the animation at animIndex is attached to the animator.
		animatorView.setInAnimation(inAnimations[animIndex]);
		animatorView.setOutAnimation(outAnimations[animIndex]);
		
		dealDetailList = (ListView)findViewById(R.id.liviDealDetail);
		
		sellListView = (ListView)findViewById(R.id.listViewSFiveSpeed);
		buyListView = (ListView)findViewById(R.id.listViewBFiveSpeed);
		
		sellData = DataHelper.createSellList();
		sellAdapter = new FiveSpeedAdapter(AtyTimesharingKLine.this, sellData);
		buyData = DataHelper.createBuyList();
		buyAdapter = new FiveSpeedAdapter(AtyTimesharingKLine.this, buyData);
		
		sellListView.setAdapter(sellAdapter);
		buyListView.setAdapter(buyAdapter);
		
		sellListView.setOnTouchListener(this);
		buyListView.setOnTouchListener(this);
		dealDetailList.setOnTouchListener(this);
		
		leftTabBtn.setOnClickListener(AtyTimesharingKLine.this);
		rightTabBtn.setOnClickListener(AtyTimesharingKLine.this);
		leftArrow.setOnClickListener(AtyTimesharingKLine.this);
		rightArrow.setOnClickListener(AtyTimesharingKLine.this);
		addOptionView.setOnClickListener(this);
		delOptionView.setOnClickListener(this);
		// 转让市场（SALE）去转让交易、场外（OTC）去现货挂牌交易，买入、卖出本品种（交易页按会话中的当前品种选中）
		if ((AppType.SALE.equals(ATradeApp.currentPattern) || AppType.OTC.equals(ATradeApp.currentPattern)) && findViewById(R.id.kline_trade_bar) != null)
		{
			// The trade bar is shown only when the inflated layout contains it, so a layout
			// without it is left alone.
			findViewById(R.id.kline_trade_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_kline_buy).setOnClickListener(this);
			findViewById(R.id.btn_kline_sell).setOnClickListener(this);
		}
		
		// Starts with DETAIL_ROWS placeholder rows, so the deal handlers and mergeDetails find
		// rows with "--" in HQTIME before any data arrives.
		dealDetailData = new ArrayList<Map<String, String> > ();
		
		// 成交明细列表填充空数据
		for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
		{
			Map<String, String> tempMap = new HashMap<String, String> ();
			
			tempMap.put("HQTIME", "--:--:--");
			tempMap.put("NEWPRICE", "--");
			tempMap.put("NOWNUM", "--");
			
			dealDetailData.add(tempMap);
		}
		
		// The reference price comes from setPriceTxt as it was filled in findViews; later replies
		// update it through setSetPrice.
		detailAdapter = new DealDetailAdapter(AtyTimesharingKLine.this, dealDetailData, setPriceTxt.getText().toString());
		
		synchronized (detailAdapter)
		{
			dealDetailList.setAdapter(detailAdapter);
			detailAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空K线交易明细，切换时请更新数据
	 */
	final void clearDealDetail()
	{
		// Refilled in place under the adapter lock, keeping the list object the adapter was given.
		dealDetailData.clear();
		
		// 成交明细列表填充空数据
		for (int i = 0; i < DataHelper.DETAIL_ROWS; i++)
		{
			Map<String, String> tempMap = new HashMap<String, String> ();
			
			tempMap.put("HQTIME", "--:--:--");
			tempMap.put("NEWPRICE", "--");
			tempMap.put("NOWNUM", "--");
			
			dealDetailData.add(tempMap);
		}
		
		synchronized (detailAdapter)
		{
			dealDetailList.setAdapter(detailAdapter);
			detailAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 切换按钮显示：图表显示/隐藏
	 */
	private void updateChartButtons()
	{
		// The show button and the container are visible together only when chartShown is true;
		// otherwise only the hide button shows.
		if (chartShown)
		{
			chartBtn.setVisibility(View.VISIBLE);
			chartBtn1.setVisibility(View.GONE);
			chartContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.VISIBLE);
			chartContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 切换交易品种，包括切换交易品种列表的刷新
	 *
	 * @param previous
	 *        (true) ---> 上一品种;(false) ---> 下一品种
	 */
	private void switchWare(Boolean previous)
	{
		// 商品代码数组
		List<String> tempWareList = ATradeApp.tradeContext.getWareIdList();
		// Moves through the list with wraparound: with five wares, previous from index 0 goes to 4
		// and next from index 4 goes to 0.
		AppLogger.info(TAG, "商品代码集合:" + tempWareList.toString());
		
		// 商品名称数组
		List<String> tempWareNameList = ATradeApp.tradeContext.getWareNameList();
		AppLogger.info(TAG, "商品名称集合:" + tempWareNameList.toString());
		
		// 当前选中序号
		currentIndex = ATradeApp.tradeContext.getWareIndex();
		
		// 上一品种
		if (previous)
		{
			if (!ListUtil.isEmpty(tempWareList) && currentIndex > 0)
			{
				currentIndex = currentIndex - 1;
			}
			else
			{
				currentIndex = tempWareList.size() - 1;
			}
		}
		else
		{
			if (!ListUtil.isEmpty(tempWareList) && currentIndex < (tempWareList.size() - 1))
			{
				currentIndex = currentIndex + 1;
			}
			else
			{
				currentIndex = 0;
			}
		}
		
		// 设置标题和商品代码
		titleView.setText(tempWareNameList.get(currentIndex));
		nameView.setText(tempWareList.get(currentIndex));
		
		AppLogger.debug(TAG, "切换前品种信息：" + currentWare.toString());
		// The new quote is taken from quoteCache through the KEY field of quoteKeyMap for the new
		// ware id.
		currentWare = ATradeApp.quoteCache.get(ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + tempWareList.get(currentIndex)).get("KEY"));
		AppLogger.debug(TAG, "切换后品种信息：" + currentWare.toString());
		
		// Arrows stay disabled until a reply or broadcast handler turns them back on, so clicks
		// cannot start overlapping loads.
		leftArrow.setEnabled(false);
		rightArrow.setEnabled(false);
		
		loadingBar.setVisibility(View.VISIBLE);
		timeLineLayout.setVisibility(View.GONE);
		
		// 保存所选中品种代码至全局变量
		ATradeApp.tradeContext.setWareIndex(currentIndex);
		ATradeApp.tradeContext.setWareId(tempWareList.get(currentIndex));
		ATradeApp.tradeContext.setWareName(tempWareNameList.get(currentIndex));
		
		// The old instrument's deals are blanked before the new quote is shown.
		clearDealDetail();
		
		bindWareInfo(this.currentWare);
		refreshQuote(this.currentWare);
		
		updateLimit(currentWare.get("WAREID"));
		refreshFiveSpeed(this.currentWare, this.currentWare.get("SETPRICE"));
		
		// 页面强制重绘：滑动加载重置
		resetKline();
		// Loading runs on a new thread with InitialLoadTask; its results come back through
		// uiHandler or the broadcasts.
		new Thread(new InitialLoadTask(AtyTimesharingKLine.this)).start();
	}
	
	/**
	 * 刷新买卖档位数据
	 *
	 * @param mapData
	 *        商品行情信息键值对集合
	 */
	private void refreshFiveSpeed(Map<String, String> mapData, String setPrice)
	{
		// Reads SALPRICE1..3, SALQTY1..3, BUYPRICE1..3 and BUYQTY1..3; a missing key gives a null
		// price or quantity in that row. setPrice is handed to each adapter before it is notified.
		sellData.clear();
		
		for (int i = (5 - 2); i > 0; i--)
		{
			Map<String, Object> tempMap = new HashMap<String, Object> ();
			
			tempMap.put("NAME", "卖" + i);
			tempMap.put("PRICE", mapData.get("SALPRICE" + i));
			tempMap.put("QTY", mapData.get("SALQTY" + i));
			sellData.add(tempMap);
		}
		
		synchronized (sellAdapter)
		{
			sellAdapter.setSetPrice(setPrice);
			sellAdapter.notifyDataSetChanged();
		}
		
		buyData.clear();
		for (int i = 1; i <= (5 - 2); i++)
		{
			Map<String, Object> tempMap = new HashMap<String, Object> ();
			
			tempMap.put("NAME", "买" + i);
			tempMap.put("PRICE", mapData.get("BUYPRICE" + i));
			tempMap.put("QTY", mapData.get("BUYQTY" + i));
			buyData.add(tempMap);
		}
		
		synchronized (buyAdapter)
		{
			buyAdapter.setSetPrice(setPrice);
			buyAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据当前价和参考价对比结果，设置控件的字体颜色
	 *
	 * @param valueView
	 *        需要设置字体颜色的控件
	 * @param dataMap
	 *        商品行情信息键值对集合
	 * @param key
	 *        商品行情键值：如：最新价
	 */
	static void setColorByPrice(TextView valueView, Map<String, String> dataMap, String key)
	{
		// Always compares the keyed value with the same map's SETPRICE.
		valueView.setTextColor(NetworkUtil.getPriceColor(dataMap.get(key), dataMap.get("SETPRICE")));
	}
	
	/**
	 * 更新涨停/跌停价格
	 *
	 * @param wareID
	 *        商品品种代码
	 */
	private void updateLimit(String wareID)
	{
		// Limits are shown only with a logged-in user; the whole list is scanned, so with several
		// matches the last one wins, and with none the views keep their previous text.
		if (ATradeApp.userSession.getUserId() != null)
		{
			List<Map<String, String> > data = ATradeApp.limitPriceList;
			
			for (int i = 0; i < data.size(); i++)
			{
				if (data.get(i).get("WID").equals(wareID))
				{
					double up = NumberParser.toDouble(data.get(i).get("UP"));
					double down = NumberParser.toDouble(data.get(i).get("DOWN"));
					
					limitUpView.setText(String.format("%.2f", up));
					limitDownView.setText(String.format("%.2f", down));
				}
			}
		}
		else
		{
			limitUpView.setText("--");
			limitDownView.setText("--");
		}
	}
	
	/**
	 * Fills the label and value pairs under the chart from tradeContext's label and key lists: OTC
	 * uses labels 0 and 2, every other pattern labels 4 and 6, and both read the value from keys
	 * index 6, so these lists need at least seven entries.
	 */
	private void updateTradeInfo(Map<String, String> resultMap)
	{
		List<String> labels = ATradeApp.tradeContext.getTradeLabels();
		List<String> keys = ATradeApp.tradeContext.getTradeKeys();
		
		AppLogger.info(TAG, "可配订货量和成交量=================>" + labels);
		
		if (ATradeApp.currentPattern.equals(AppType.OTC))
		{
			klineTopLabel1.setText(labels.get(0));
			klineTopLabel3.setText(labels.get(2));
			
			AppType.SALE.equals(ATradeApp.currentPattern);
			
			klineTopLabel2.setText("昨结：");
			turnoverLabel.setText("成交额：");
			
			if ((labels.get(2) == null) || ("".equals(labels.get(2))))
			{
				countNumView.setText("--");
			}
			else
			{
				// The count label index differs per pattern, but the value always comes from keys
				// index 6.
				countNumView.setText(NumberParser.format(resultMap.get(keys.get(6)), 1));
			}
			
			if (AppType.SALE.equals(ATradeApp.currentPattern))
			{
				holdNumTxt.setTextColor(getResources().getColor(R.color.white));
				
				if (resultMap.containsKey("COUNTMONEY"))
				{
					holdNumTxt.setText(NumberParser.format(resultMap.get("COUNTMONEY"), 1));
				}
				else
				{
					AppLogger.info(TAG, "COUNTMONEY字段缺失");
				}
			}
			else
			{
				// In OTC, the money value shows "--" when label 3 is empty, and is left unchanged
				// when COUNTMONEY is missing.
				if ((labels.get(3) == null) || ("".equals(labels.get(3))))
				{
					holdNumTxt.setText("--");
				}
				else
				{
					if (resultMap.containsKey("COUNTMONEY"))
					{
						holdNumTxt.setText(NumberParser.format(resultMap.get("COUNTMONEY"), 1));
					}
					else
					{
						AppLogger.info(TAG, "COUNTMONEY字段缺失");
					}
				}
			}
		}
		else
		{
			klineTopLabel1.setText(labels.get(4));
			klineTopLabel3.setText(labels.get(6));
			turnoverLabel.setText("成交额：");
			
			if ((labels.get(6) == null) || ("".equals(labels.get(6))))
			{
				countNumView.setText("--");
			}
			else
			{
				countNumView.setText(NumberParser.format(resultMap.get(keys.get(6)), 1));
			}
			
			AppType.SALE.equals(ATradeApp.currentPattern);
			
			klineTopLabel2.setText("昨结：");
			
			holdNumTxt.setTextColor(getResources().getColor(R.color.white));
			// Outside OTC, COUNTMONEY is formatted without checking the key is present.
			holdNumTxt.setText(NumberParser.format(resultMap.get("COUNTMONEY"), 1));
		}
	}
	
	/**
	 * 品种信息设置
	 *
	 * @param wareInfoMap :商品行情信息键值对集合
	 */
	private void bindWareInfo(Map<String, String> wareInfoMap)
	{
		// 缓存品种信息
		currentWare = wareInfoMap;
		
		// Caches the map as currentWare, so the next push merges onto it.
		titleView.setText(wareInfoMap.get("WARENAME"));
		nameView.setText(wareInfoMap.get("WAREID"));
		
		final int color = NetworkUtil.getPriceColor(wareInfoMap.get("NEWPRICE"), wareInfoMap.get("SETPRICE"));
		newPriceView.setTextColor(color);
		
		int priceType = ATradeApp.priceType;
		newPriceView.setText(wareInfoMap.get("NEWPRICE"));
		
		raiseLoseView.setTextColor(color);
		
		// 涨跌量价格展示
		if (wareInfoMap.containsKey("RAISELOSE"))
		{
			if (ATradeApp.priceType == 4)
			{
				raiseLoseView.setText(String.format("%.2f", NumberParser.toDouble(wareInfoMap.get("RAISELOSE"))));
			}
			else
			{
				raiseLoseView.setText(String.format("%.2f", NumberParser.toDouble(wareInfoMap.get("RAISELOSE"))));
			}
		}
		else
		{
			AppLogger.info(TAG, "获取涨跌量时出错啦，不存在RAISELOSE键值");
		}
		
		zdfView.setTextColor(color);
		
		// 涨跌幅的变化处理为%
		if (wareInfoMap.containsKey("ZDF"))
		{
			if ("--".equals(NumberParser.format(wareInfoMap.get("ZDF"), 1)))
			{
				zdfView.setText("--");
			}
			else
			{
				zdfView.setText(String.format("%.2f", NumberParser.toDouble(wareInfoMap.get("ZDF"))) + "%");
			}
		}
		else
		{
			AppLogger.info(TAG, "获取涨跌幅时出错啦，不存在ZDF键值");
		}
		
		openPriceView.setText(NumberParser.format(wareInfoMap.get("OPENPRICE"), 1));
		highPriceView.setText(NumberParser.format(wareInfoMap.get("HIGHPRICE"), 1));
		lowPriceView.setText(NumberParser.format(wareInfoMap.get("LOWPRICE"), 1));
		
		setColorByPrice(openPriceView, wareInfoMap, "OPENPRICE");
		setColorByPrice(highPriceView, wareInfoMap, "HIGHPRICE");
		setColorByPrice(lowPriceView, wareInfoMap, "LOWPRICE");
		
		handNumView.setText(NumberParser.format(wareInfoMap.get("HODENUM"), 1));
		
		int openColor = NetworkUtil.getPriceColor(wareInfoMap.get("OPENPRICE"), wareInfoMap.get("SETPRICE"));
		
		openPriceTxt.setTextColor(openColor);
		
		if (priceType == 4)
		{
			openPriceTxt.setText(NumberParser.format(wareInfoMap.get("OPENPRICE"), 1));
			
			setPriceTxt.setText(NumberParser.format(wareInfoMap.get("SETPRICE"), 1));
		}
		else
		{
			openPriceTxt.setText(NumberParser.format(wareInfoMap.get("OPENPRICE"), 1));
			
			setPriceTxt.setText(NumberParser.format(wareInfoMap.get("SETPRICE"), 1));
		}
		
		updateTradeInfo(wareInfoMap);
		
		UserSession cache = ATradeApp.userSession;
		cache.setWareId(wareInfoMap.get("WAREID"));
		cache.setWareName(wareInfoMap.get("WARENAME"));
		
		// Same follow toggle as in the reply handler, keyed by the map's WAREID.
		if (!optionManager.contains(wareInfoMap.get("WAREID")))
		{
			addOptionView.setVisibility(View.VISIBLE);
			delOptionView.setVisibility(View.GONE);
		}
		else
		{
			delOptionView.setVisibility(View.VISIBLE);
			addOptionView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 刷新盘口详情数据
	 *
	 * @param resultMap :商品行情信息键值对集合
	 */
	private void refreshQuote(Map<String, String> resultMap)
	{
		// 买一卖一价位设置
		setTextOrDash(buyPrice1View, resultMap, "BUYPRICE1");
		setTextOrDash(buyQty1View, resultMap, "BUYQTY1");
		
		// 买一卖一价位设置
		setTextOrDash(sellPrice1View, resultMap, "SALPRICE1");
		setTextOrDash(sellQty1View, resultMap, "SALQTY1");
		
		// 盘口数据设置
		newPriceDetail.setText(resultMap.get("NEWPRICE"));
		openPriceDetail.setText(resultMap.get("OPENPRICE"));
		
		// 涨跌量
		raiseLoseDetail.setText(String.format("%.2f", NumberParser.toDouble(resultMap.get("RAISELOSE"))));
		zdfDetail.setText(String.format("%.2f", NumberParser.toDouble(resultMap.get("ZDF"))) + "%");
		
		setColorByPrice(raiseLoseDetail, resultMap, "NEWPRICE");
		setColorByPrice(zdfDetail, resultMap, "NEWPRICE");
		
		highDetail.setText(resultMap.get("HIGHPRICE"));
		lowDetail.setText(resultMap.get("LOWPRICE"));
		avgPriceDetail.setText(resultMap.get("AVGPRICE"));
		nowNumDetail.setText(resultMap.get("NOWNUM"));
		holdNumDetail.setText(resultMap.get("HODENUM"));
		
		// YHN is looked up in wareStatMap under the quote's KEY and subtracted from HODENUM: 1500
		// and 1200 show "300.0".
		String YHNstr = ATradeApp.wareStatMap.get(resultMap.get("KEY")).get("YHN");
		double risk = Arith.sub(NumberParser.toDouble(resultMap.get("HODENUM")), NumberParser.toDouble(YHNstr));
		riskView.setText(String.valueOf(risk));
		
		setPriceDetail.setText(resultMap.get("SETPRICE"));
		closePriceDetail.setText(resultMap.get("YCLOSEPRICE"));
		
		contractNumView.setText(resultMap.get("CONTNUM"));
		
		// Turnover is CONTNUM divided by HODENUM times 100, e.g. 300 and 1200 give "25.00%"; zero
		// or negative HODENUM shows "--".
		if (NumberParser.toDouble(resultMap.get("HODENUM")) > 0.0)
		{
			double hs = Arith.div(NumberParser.toDouble(resultMap.get("CONTNUM")), NumberParser.toDouble(resultMap.get("HODENUM")));
			turnoverRatioView.setText(String.format("%.2f", Double.valueOf(Arith.mul(hs, 100.0))) + "%");
		}
		else
		{
			turnoverRatioView.setText("--");
		}
		
		totalMoneyView.setText(resultMap.get("COUNTMONEY"));
		
		// Outside volume is CONTNUM minus INSIDENUM: 300 and 120 give 180.0, so outside shows
		// "60.00%" and inside "40.00%"; with CONTNUM at 0 both ratios show "--".
		double wp = Arith.sub(NumberParser.toDouble(resultMap.get("CONTNUM")), NumberParser.toDouble(resultMap.get("INSIDENUM")));
		outsideNumView.setText(String.valueOf(wp));
		
		insideNumView.setText(resultMap.get("INSIDENUM"));
		
		if (NumberParser.toDouble(resultMap.get("CONTNUM")) > 0.0)
		{
			double wpbl = Arith.div(wp, NumberParser.toDouble(resultMap.get("CONTNUM")));
			outsidePctView.setText(String.format("%.2f", Double.valueOf(Arith.mul(wpbl, 100.0))) + "%");
			
			double npbl = Arith.div(NumberParser.toDouble(resultMap.get("INSIDENUM")), NumberParser.toDouble(resultMap.get("CONTNUM")));
			insidePctView.setText(String.format("%.2f", Double.valueOf(Arith.mul(npbl, 100.0))) + "%");
		}
		else
		{
			outsidePctView.setText("--");
			insidePctView.setText("--");
		}
		
		// 字体颜色处理
		setColorByPrice(buyPrice1View, resultMap, "BUYPRICE1");
		setColorByPrice(sellPrice1View, resultMap, "SALPRICE1");
		setColorByPrice(newPriceDetail, resultMap, "NEWPRICE");
		setColorByPrice(openPriceDetail, resultMap, "OPENPRICE");
		setColorByPrice(avgPriceDetail, resultMap, "AVGPRICE");
		setColorByPrice(highDetail, resultMap, "HIGHPRICE");
		setColorByPrice(lowDetail, resultMap, "LOWPRICE");
		
		// Copies the text just set on contractNumView and totalMoneyView, so these lines must come
		// after those are set.
		dealQtyView.setText(contractNumView.getText());
		dealAmountView.setText(totalMoneyView.getText());
		handNumView.setText(NumberParser.format(resultMap.get("HODENUM"), 1));
	}
	
	/**
	 * Resets K-line state, loads the cached quote when none is held yet, then registers the
	 * receiver and binds the service; onStop undoes both.
	 */
	@Override
	protected final void onInitTask()
	{
		AppLogger.debug(TAG, "initTask is called");
		historyLoading = false;
		resetKline();
		
		// 初始化切换图表按钮状态
		if (ATradeApp.tradeContext.getTabIndex() == 0)
		{
			updateChartButtons();
		}
		
		"3".equals(lastTab);
		fiveSpeedBtn1.setText("盘口");
		fiveSpeedBtn2.setText("盘口");
		
		// 本地行情为空时从全局缓存读取
		if (currentWare == null)
		{
			// The quote is found through quoteKeyMap's KEY for the current ware id, then looked up
			// in quoteCache.
			String WARE_ID = ATradeApp.quoteKeyPrefix + ATradeApp.tradeContext.getWareId();
			String Key = ATradeApp.quoteKeyMap.get(WARE_ID).get("KEY");
			currentWare = ATradeApp.quoteCache.get(Key);
			
			refreshFiveSpeed(currentWare, currentWare.get("SETPRICE"));
			refreshQuote(currentWare);
		}
		
		broadcastManager.registerReceiver(pushReceiver, intentFilter);
		
		AppLogger.info(TAG, "bindService is called .");
		// serviceBound records the bind result, so onStop unbinds only a connection that was
		// actually bound.
		serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 单击事件监听实现
	 */
	@Override
	public void onClick(View v)
	{
		// Routes the clicks of the header, chart, tab, panel and trade buttons wired in findViews
		// and initViews.
		switch (v.getId())
		{
			case R.id.addoption_txt:
			{
				addOptionView.setVisibility(View.GONE);
				delOptionView.setVisibility(View.VISIBLE);
				String wareId = ATradeApp.tradeContext.getWareId();
				
				if (wareId != null && !wareId.equals(""))
				{
					String codes = optionManager.load();
					// The ware id is put in front of the stored comma-separated list: stored "A,B"
					// with ware X becomes "X,A,B", and an empty store becomes just "X".
					optionManager.store(codes != null && !codes.equals("") ? wareId + "," + codes : wareId);
				}
				break;
			}
			case R.id.deloption_txt:
				addOptionView.setVisibility(View.VISIBLE);
				delOptionView.setVisibility(View.GONE);
				optionManager.remove(ATradeApp.tradeContext.getWareId());
				break;
			case R.id.right:
				tabBar.moveRight();
				break;
			case R.id.left:
				tabBar.moveLeft();
				break;
			case R.id.btn_kline_buy:
			case R.id.btn_kline_sell:
				// SALE opens the sale trade screen and any other pattern the other trade screen,
				// with "buyorsale" set to "B" or "S" from the button id.
				startActivity(new Intent(this, AppType.SALE.equals(ATradeApp.currentPattern) ? SaleAtyFragmentTransaction.class : XhbpAtyFragmentTransaction.class)
						.putExtra("buyorsale", v.getId() == R.id.btn_kline_buy ? "B" : "S"));
				break;
			case R.id.ibtnHome:// 直接返回主页
				// Opens the main screen and finishes this one, so back does not return here.
				forward(AtyMain.class, false);
				finish();
				break;
			case R.id.chartBtn:
				chartShown = false;
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.VISIBLE);
				chartContainer.setVisibility(View.GONE);
				break;
			case R.id.chartBtn1:
				chartShown = true;
				chartBtn.setVisibility(View.VISIBLE);
				chartBtn1.setVisibility(View.GONE);
				chartContainer.setVisibility(View.VISIBLE);
				break;
			case R.id.imgViewLeft:
				AppLogger.debug(TAG, "######查看上一品种######");
				
				// A switch always shows the chart again, and scrollIndex is reset so K-line
				// viewport restores start from the newest rows.
				chartShown = true;
				// 初始化图表按钮状态
				if (ATradeApp.tradeContext.getTabIndex() == 0)
				{
					updateChartButtons();
				}
				
				this.scrollIndex = 0;
				
				// 切换至上一商品
				switchWare(true);
				// 页面重置
				resetKline();
				break;
			case R.id.imgViewRight:
				AppLogger.debug(TAG, "######查看下一品种######");
				
				chartShown = true;
				// 初始化图表按钮状态
				if (ATradeApp.tradeContext.getTabIndex() == 0)
				{
					updateChartButtons();
				}
				
				this.scrollIndex = 0;
				
				switchWare(false);
				
				resetKline();
				break;
			case R.id.ibtnSet: // 跳转至设置
				forward(AtySet.class, false);
				break;
			case R.id.ibtnBack:
			case R.id.optBack:
				onBackPressed();
				break;
			
			// The two panels are toggled so exactly one is visible.
			case R.id.chartRight1:
				rightPanel1.setVisibility(View.GONE);
				rightPanel2.setVisibility(View.VISIBLE);
				break;
			case R.id.fiveSpeed1:
				rightPanel2.setVisibility(View.GONE);
				rightPanel1.setVisibility(View.VISIBLE);
				break;
			case R.id.detail1:
				rightPanel1.setVisibility(View.GONE);
				rightPanel2.setVisibility(View.VISIBLE);
				break;
			case R.id.chartRight2:
				rightPanel2.setVisibility(View.GONE);
				rightPanel1.setVisibility(View.VISIBLE);
				break;
			case R.id.fiveSpeed2:
				rightPanel2.setVisibility(View.GONE);
				rightPanel1.setVisibility(View.VISIBLE);
				break;
			case R.id.detail2:
				rightPanel1.setVisibility(View.GONE);
				rightPanel2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onStop()
	{
		AppLogger.info(TAG, "6、分时k线===解除Service绑定和注销Receiver=====>onStop()");
		// Unbinds and unregisters what onInitTask set up, then cancels the timer and task if
		// present; refreshTimer is static, so it is also set to null.
		if (serviceBound)
		{
			unbindService(serviceConnection);
			serviceBound = false;
		}
		
		// 注销广播接收
		broadcastManager.unregisterReceiver(pushReceiver);
		
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}
		
		if (refreshTask != null)
		{
			refreshTask.cancel();
			refreshTask = null;
		}
		
		super.onStop();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (v.getId())
		{
			case R.id.chart:
				// Every touch on either chart goes to both charts, the volume chart first, so they
				// pan together.
				if (klineVolumeChart != null && klineChart != null)
				{
					klineVolumeChart.onTouchEvent(event);
					klineChart.onTouchEvent(event);
				}
				break;
			case R.id.chartNum:
				if (klineVolumeChart != null && klineChart != null)
				{
					klineVolumeChart.onTouchEvent(event);
					klineChart.onTouchEvent(event);
				}
				break;
			case R.id.listViewSFiveSpeed:
			case R.id.listViewBFiveSpeed:
				// A touch on either order-book list switches to the deal panel; the deal list
				// below switches back.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					rightPanel2.setVisibility(View.VISIBLE);
					rightPanel1.setVisibility(View.GONE);
				}
				break;
			case R.id.liviDealDetail:
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					rightPanel2.setVisibility(View.GONE);
					rightPanel1.setVisibility(View.VISIBLE);
				}
				break;
			
			default:
				break;
		}
		
		// Returns true, so these views consume every touch event they receive.
		return true;
	}
}
