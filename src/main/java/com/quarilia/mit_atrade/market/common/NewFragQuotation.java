/*
 * Quotation tab for one board, chosen by the bid argument. It builds marketData from the app-wide
 * quote cache and filters it to the board's ware codes, or to the favourites when any exist. It
 * sorts the result and shows it in a left and a right list whose headers and contents scroll
 * together. While the tab is visible it registers a local broadcast receiver and binds
 * BackGoService. Pushed quotes, server sort orders and colour-restore messages all reach
 * handleMessage through handler2 and end in reloadData. The "JQ" platform type switches to another
 * layout and right-hand adapter.
 */
package com.quarilia.mit_atrade.market.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketDataSet;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.activity.listview.JqListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.LeftListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.RightListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;
import com.quarilia.mit_atrade.market.activity.pullscrollview.PullToRefreshLayout;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 行情 Fragment
 */
public class NewFragQuotation extends BaseQuotationFragment implements AdapterView.OnItemClickListener {

	protected static final String TAG3 = LogHelper.AppLogger.getTag(NewFragQuotation.class);
	View rootView;
	/**
	 * Read in onCreateView. "JQ" selects the alternate layout and the JqListAdapter.
	 */
	String tradeMode = "";
	protected MessageBackReciver messageReceiver;

	private List<EntyMarket> leftList;// 左侧表格List
	private List<EntyMarket> rightList;// 右侧表格List
	LeftListAdapter leftAdapter;// 左侧表格Adapter
	JqListAdapter jqAdapter;// JQ 模式表格Adapter
	RightListAdapter rightAdapter;// 右侧表格Adapter
	private LinearLayout rightTitleMenu;// 右侧表格标题栏
	ImageView leftArrow;
	ImageView rightArrow;
	private MyListView leftListView;
	MyListView rightListView;
	private SyncHorizontalScrollView titleScroll;
	SyncHorizontalScrollView contentScroll;
	PullToRefreshLayout refreshLayout;
	/**
	 * True only between the bind in loadData and onHidden, so unbind and unregister always follow
	 * a matching bind and register.
	 */
	private boolean serviceBound;
	/** 本页所选排序的商品顺序（服务端排序推送），未排序时为 null */
	private List<String> sortedIds;
	
	/**
	 * 对List进行排序  
	 * @param list
	 */
	private void sortList(List<EntyMarket> list){
		// 排序
		MarketComparator comparator = new MarketComparator(this);
		// Sorts the list in place, so the adapter bound to this same list shows the new order once
		// it is notified.
		Collections.sort(list, comparator);
	}

	/**
	 * onCreateView reads "bid" back from these arguments, so a fragment created without them fails
	 * there.
	 */
	public static NewFragQuotation newInstance(String bid) {
		NewFragQuotation fragment = new NewFragQuotation();
		Bundle bundle = new Bundle();
		bundle.putString("bid", bid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tradeMode = AppTypes.getPlatformType();
		bid = this.getArguments().getString("bid");

		if (!"JQ".equals(tradeMode)) {
			rootView = inflater.inflate(R.layout.frag_layout_tab_view, container, false);
		} else {
			rootView = inflater.inflate(R.layout.jq_layout_tab_view, container, false);
			// The JQ layout hides its top bar.
			rootView.findViewById(R.id.topRlyt).setVisibility(View.GONE);
		}

		// handler2 must exist before initControls runs, because initControls passes it to both
		// scroll views.
		handler2 = new QuoteMessageHandler(this);

		messageReceiver = new MessageBackReciver();
		broadcastManager = LocalBroadcastManager
				.getInstance(getActivity());
		serviceIntent = new Intent(getActivity(),
				BackGoService.class);

		filter = new IntentFilter();
		// 服务心跳数据返回
		filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
		// 服务推送数据返回
		filter.addAction("SOCKET_PUSH_DATA_ACTION");
		// 排序数据返回
		filter.addAction("com.quarilia.message_order_ACTION");

		// One of the two flags loadData checks before loading; the other is userVisible.
		dataLoaded = true;

		resetRefreshFlag();

		// 初始化组件
		initControls(rootView);
		return rootView;
	}

	/**
	 * 创建标题与内容水平滚动的监听
	 */
	private SyncHorizontalScrollView.ScrollListener createScrollListener() {

		// Each call returns a new listener, so the title and content scroll views each get their
		// own.
		return new ArrowScrollListener(NewFragQuotation.this);
	}
	
	/**
	 * 刷新数据
	 */
	private void reloadData(){
		// Rebuilds marketData from scratch out of every value in ATradeApp.quoteCache, replacing
		// the previous data set on each call.
		List<Map<String, String>> mapList = new ArrayList<Map<String,String>>();
		for (Map.Entry<String, Map<String, String>> entry : ATradeApp.quoteCache
				.entrySet()) {
			mapList.add(entry.getValue());
		}
		marketData = new MarketDataSet(mapList);
		// 本页排序的顺序在前，其余依原序在后
		for (int i = 0; sortedIds != null && i < marketData.getMarkets().size(); i++) {
			// Wares listed in sortedIds get their index there as sort key, and all others get
			// sortedIds.size(). Example: with sortedIds [B, A], B gets 0, A gets 1 and an unlisted
			// C gets 2. When sortedIds is null the loop does not run and the keys stay as built.
			int rank = sortedIds.indexOf(marketData.getMarkets().get(i).getWareId());
			marketData.getMarkets().get(i).setSortKey(rank >= 0 ? rank : sortedIds.size());
		}
		// 刷新左侧列表
		refreshLeftList();//刷新左侧表格数据
		// The left adapter is notified directly. The right adapter is fetched from the view
		// because it is either rightAdapter or jqAdapter.
		leftAdapter.notifyDataSetChanged();// 通知表格数据改变刷新
		// 刷新右侧列表
		refreshRightList();//刷新右侧表格数据
		((BaseAdapter) rightListView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * 分割行情代码
	 * @param bid
	 * @return
	 */
	private static String[] parseCodes(String bid){
		// Each boardWares entry is a comma-separated code list. A bid with no entry makes get
		// return null, and the split then throws.
		return ATradeApp.boardWares.get(bid).split(",");
	}
	
	/**
	 * 刷新右侧列表数据
	 */
	private void refreshRightList(){
		// First keeps each market with a field map whose ware id equals a board code minus its
		// first two characters; example: code "ab123" matches ware id "123". A ware matched by two
		// codes is added twice.
		List<EntyMarket> list=marketData.getMarkets();
		String[] codes = parseCodes(this.bid);
		List<EntyMarket> oldList = new ArrayList<EntyMarket>();
		// 初始化基础数据
		if (rightList != null) {
			// The list is cleared in place rather than replaced, because the right adapter holds
			// this same list object.
			rightList.clear();
		}
		if (marketData.getWareIds() != null) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < codes.length; j++) {
					// Empty codes, such as the one a trailing comma produces, are skipped. Each
					// remaining code needs at least two characters for substring(2).
					if (!"".equals(codes[j])
							&& list.get(i).getWareId()
									.equals(codes[j].substring(2))) {
						if(list.get(i).getFieldMap() != null){
							oldList.add(list.get(i));
						}
					}
				}
			}
		}

		// 如果自选品种列表有品种并且当前列表不在自选品种列表中隐藏
        if(ATradeApp.favoriteWares.size() > 0) {
        	// When favourites exist, only matched rows that are also favourites are kept, in the
        	// favourites' order, before the comparator reorders them.
        	for(int i=0;i<ATradeApp.favoriteWares.size();i++){
        		for(int j=0;j<oldList.size();j++){
        			if(ATradeApp.favoriteWares.get(i).get("WID").equals(oldList.get(j).getWareId())){
        				rightList.add(oldList.get(j));
        			}
        		}
        	}
        }else{
        	rightList.addAll(oldList);
        }
		// 排序
		sortList(rightList);
	}

	/**
	 * 刷新左侧列表数据
	 */
	private void refreshLeftList() {
		// Applies the same filter as refreshRightList to leftList, so both lists hold the same
		// rows in the same order.
		List<EntyMarket> list=marketData.getMarkets();
		String[] codes = parseCodes(this.bid);
		List<EntyMarket> oldList = new ArrayList<EntyMarket>();
		// 初始化基础数据
		if (leftList != null) {
			// Cleared in place for the same reason: leftAdapter holds this list object.
			leftList.clear();
		}
		if (marketData.getWareIds() != null) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < codes.length; j++) {
					if (!"".equals(codes[j])
							&& list.get(i).getWareId()
									.equals(codes[j].substring(2))) {
						if(list.get(i).getFieldMap() != null){
							oldList.add(list.get(i));
						}
					}
				}
			}
		}

		// 如果自选品种列表有品种并且当前列表不在自选品种列表中隐藏
        if(ATradeApp.favoriteWares.size() > 0) {
        	for(int i=0;i<ATradeApp.favoriteWares.size();i++){
        		for(int j=0;j<oldList.size();j++){
        			if(ATradeApp.favoriteWares.get(i).get("WID").equals(oldList.get(j).getWareId())){
        				leftList.add(oldList.get(j));
        			}
        		}
        	}
        }else{
        	leftList.addAll(oldList);
        }

        // 排序
        sortList(leftList);
	}

	/**
	 * Local broadcasts are delivered on the main thread. Apart from ending a pull-to-refresh, the
	 * receiver only forwards payloads to handler2, so all data changes happen in handleMessage.
	 */
	protected class MessageBackReciver extends BroadcastReceiver {
		final NewFragQuotation fragment = NewFragQuotation.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A data push ends any pull-to-refresh in progress and passes its rows on as message
			// 11006.
			if (action.equals("SOCKET_PUSH_DATA_ACTION")) { // 服务端推送数据
				refreshLayout.finishRefresh();
				List<Map<String, String>> listSerMaps = (List<Map<String, String>>) intent
						.getSerializableExtra("message");
				LogHelper.AppLogger.debug(TAG3,
						"UI层接收到行情推送记录数：listSerMaps.size()：" + listSerMaps.size());

				Message message = handler2
						.obtainMessage(11006);
				message.obj = listSerMaps;
				message.sendToTarget();
			} else if (action.equals("com.quarilia.message_order_ACTION")) {//排序数据返回
				List<Map<String, String>> listSerMaps = (List<Map<String, String>>) intent
						.getSerializableExtra("message");
				LogHelper.AppLogger.debug(TAG3,
						"UI层接收到排序推送记录数：listSerMaps.size()：" + listSerMaps.size() + "!!!&&&&" + listSerMaps.toString());
				//如果行情数据已经初始化  处理推送的数据
				if (marketData != null && !ListUtil.isEmpty(listSerMaps)){
					// Sort rows are forwarded as 11007 only when marketData exists and the list is
					// not empty; otherwise they are dropped after an error log.
					Message message = handler2
							.obtainMessage(11007);
					message.obj = listSerMaps;
					message.sendToTarget();
				}else{
					LogHelper.AppLogger.error(TAG3,
							"2、排序数据=====>"+ marketData);
				}
				LogHelper.AppLogger.error(TAG3,
						"2、排序数据=====>"+ intent);
			} else { // 其他情况
				LogHelper.AppLogger.debug(TAG3,
						"3、接受非正式数据=====>" + intent);
				// 接受数据后要刷新操作
				refreshLayout.finishRefresh();
				// Heartbeats and any other actions start MessageBackRunnable only while
				// refreshRequested is false.
				if (!refreshRequested) {
					new Thread(new MessageBackRunnable(this)).start();
				}
			}
		}
	}

	@Override
	public final void onSortChanged(PriceListView.SortSpec sortSpec) {
		// The first change builds a spec from the incoming column with true as its flag. Later
		// changes are merged into that spec through update. marketData must already exist when
		// sort is called.
		if (this.sortSpec == null) {
			this.sortSpec = new PriceListView.SortSpec(sortSpec.getColumn(), true);
		} else {
			this.sortSpec.update(sortSpec);
		}

		marketData.sort(this.sortSpec.getColumn(),
				this.sortSpec.isAscending());
	}

	@Override
	protected final void loadData() {
		// Reset first so that onHidden does not unbind if the guard below stops the load.
		this.serviceBound = false;

		// Loads only when the fragment is visible and its view has been created; dataLoaded is set
		// in onCreateView.
		if (userVisible && dataLoaded) {
			dataPending = false;
			LogHelper.AppLogger.debug(TAG3, "lazyLoadData is called ." + bid);
			// Board "AA" sets the global boardFlag to "N"; every other board sets "Y".
			if ("AA".equals(this.bid)) {
				ATradeApp.boardFlag = "N";
			} else {
				ATradeApp.boardFlag = "Y";
			}
			// Entering the page clears the header selection and any server sort order. Until a
			// header is clicked again, 11007 pushes are ignored because handleMessage checks
			// selectedView.
			if(selectedView != null){
				selectedView.setCompoundDrawables(null, null, null, null);
				selectedView = null;
			}
			sortedIds = null;
			// Rows are filled from the cache before the receiver is registered and the service
			// bound, so the page has data at once.
			reloadData();
			broadcastManager.registerReceiver(messageReceiver,
					filter);
			getActivity().bindService(serviceIntent, this.serviceConnection,
					Context.BIND_AUTO_CREATE);
			this.serviceBound = true;

			// ReloadRunnable is posted to run 200 ms later, then the 500 ms refresh timer starts.
			handler2.postDelayed(new ReloadRunnable(this), 200L);
			this.startRefreshTimer();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume runs loadData again, which binds and registers again. onHidden is what
		// undoes them.
		loadData();
	}

	@Override
	public final void onHidden() {
		LogHelper.AppLogger.debug(TAG3, "onFragmentInvisible is called ." + bid);
		super.onHidden();

		if (serviceConnection != null && messageReceiver != null
				&& broadcastManager != null) {
			// Android throws IllegalArgumentException when unbinding a connection that was never
			// bound, so this waits for the flag loadData sets after binding.
			if (this.serviceBound) {
				getActivity().unbindService(this.serviceConnection);
				broadcastManager.unregisterReceiver(messageReceiver);
			}
		}
		this.serviceBound = false;
	}

	@Override
	protected final void handleMessage(final Message msg) {
		int activityId = msg.what;
		switch (activityId) {
		case 11006:
			// 处理行情推送的数据
			dataPending = false;
			// The pushed rows are applied to the current data set. reloadData then replaces
			// marketData with one rebuilt from ATradeApp.quoteCache.
			marketData.update((List<Map<String, String>>) msg.obj);
			reloadData();
			break;
		case 11007:
			// 服务端排序推送：本页选了排序时，本页的行按推送的顺序显示（其他板块页不受影响）
			if (selectedView == null) break;
			// Each row is a SerializableMap. Its "WAREID" values, in push order, become sortedIds,
			// which reloadData turns into sort keys.
			sortedIds = new ArrayList<String>();
			for (Object row : (List<?>) msg.obj) {
				sortedIds.add(((SerializableMap) row).getMap().get("WAREID"));
			}
			reloadData();
			break;
			case 11002:
				// The message carries a ware id whose colours marketData restores before the lists
				// are rebuilt. Failures are logged and not rethrown.
				String waresId = (String) msg.obj;
				if(!StringUtil.isEmpty(waresId)){
					try{
						marketData.restoreColor(waresId);
						reloadData();
					}catch(Exception e){
						e.printStackTrace();
						LogHelper.AppLogger.error(TAG3,
								"3、恢复字体背景颜色异常============>" + waresId);
					}
				}else{
					LogHelper.AppLogger.error(TAG3,
							"3、恢复字体背景颜色为空======="+"> " + waresId);
				}
				break;
				case 11003:
					// Update-check reply. The dialog appears only for a successful reply whose
					// UPDATEFLG exists and is not "A". "CURVER", "RELEASEDATE" and "UPDATELOG"
					// must then be present, since toString is called on each.
					if (msg.obj != null) {
						Map rtnMapData = (Map) msg.obj;
						if (NetworkUtil.isSuccess(rtnMapData)) {
							if (MapUtil.hasKey(rtnMapData, "UPDATEFLG")
									&& !"A".equals(rtnMapData.get("UPDATEFLG").toString())) {
								AlertDialogBuilder builder = new AlertDialogBuilder(
										getActivity());
								View view = LayoutInflater.from(getActivity())
										.inflate(R.layout.soft_update, null);
								((TextView)view.findViewById(R.id.txtCurrentVersionVal)).setText(getResources().getString(R.string.versionName));
								((TextView)view.findViewById(R.id.txtNewVersionVal)).setText(rtnMapData.get("CURVER").toString());
								((TextView)view.findViewById(R.id.txtReleaseDateVal)).setText(rtnMapData.get("RELEASEDATE").toString());
								((TextView)view.findViewById(R.id.txtNewVersionFeatureVal)).setText(Html.fromHtml(NetworkUtil.formatHtml(NetworkUtil.decodeText(rtnMapData.get("UPDATELOG").toString()))));
								builder.setContentView(view);
								builder.setTitle("更新提示");
								builder.setPositiveButton("立刻升级",new UpgradeClickListener(this, rtnMapData));
								// "B" adds a "later" button. Any other non-"A" flag leaves only
								// the upgrade button, so the dialog offers no way to decline.
								if ("B".equals(rtnMapData.get("UPDATEFLG").toString())) {
									builder.setNegativeButton("稍后升级",new CancelClickListener(this));
								}
								builder.create().show();
							}
						}
					}
					break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (marketData != null) {
			// Both lists send clicks here. Position indexes leftList, which holds the same rows in
			// the same order as the right list. Its ids and names are copied so the detail screen
			// pages through this board's filtered order rather than all of marketData.
			List<EntyMarket> rightList = this.leftList;
			EntyMarket eb = rightList.get(position);			
			List<String> Fwid = new ArrayList<String>();
			List<String> FName = new ArrayList<String>();
			for(int index = 0;index< leftList.size();index++){
				Fwid.add(leftList.get(index).getWareId());
				FName.add(leftList.get(index).getWareName());
			}
			Intent intent = new Intent(this.getActivity(), AtyTimesharingKLine.class);
			ATradeApp.tradeContext.setTabIndex(0);
			ATradeApp.tradeContext.setWareIndex(position);
			ATradeApp.tradeContext.setKLineType("0");
			ATradeApp.tradeContext.setWareIdList(Fwid);
			ATradeApp.tradeContext.setWareNameList(FName);
			intent.putExtra("ListArray", eb);
			startActivity(intent);
		}
	}

	public final class PullRefreshListener implements
			PullToRefreshLayout.RefreshListener {
		final NewFragQuotation fragment = NewFragQuotation.this;

		@Override
		public final void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Both pull directions post a runnable 200 ms later. finishRefresh is called by the
			// receiver when the next broadcast arrives.
			refreshLayout.postDelayed(new ScrollRefreshRunnable(this), 200L);
		}

		@Override
		public final void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			refreshLayout.postDelayed(new ScrollRefreshRunnableAlt(this),
					200L);
		}
	}
	
	/**
	 * 初始化组件
	 * @param rootView View
	 */
	private void initControls(View rootView){
		// Replaces the receiver that onCreateView created just before calling this method.
		messageReceiver = new MessageBackReciver();
		leftArrow = (ImageView) rootView.findViewById(R.id.iv_left_arrow);
		rightArrow = (ImageView) rootView.findViewById(R.id.iv_right_arrow);
		rightTitleMenu = (LinearLayout) rootView.findViewById(R.id.right_title_menu);
		// 左侧列表
		leftListView = (MyListView) rootView.findViewById(R.id.left_container_listview);
		leftListView.setOnItemClickListener(this);
		// 右侧列表
		rightListView = (MyListView) rootView.findViewById(R.id.right_container_listview);
		rightListView.setOnItemClickListener(this);
		// 右侧标题 scroll
		titleScroll = (SyncHorizontalScrollView) rootView.findViewById(R.id.title_horsv);
		// Both scroll views share handler2 and are linked to each other, so scrolling either one
		// moves the other.
		titleScroll.setHandler(handler2);
		titleScroll.setScrollListener(createScrollListener());
		// 刷新View
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshListener());
		// 右侧的可滚动Scrollview
		contentScroll = (SyncHorizontalScrollView) rootView.findViewById(R.id.content_horsv);
		contentScroll.setHandler(handler2);
		contentScroll.setScrollListener(createScrollListener());
		// 设置两个水平控件的联动
		titleScroll.setSyncView(contentScroll);
		contentScroll.setSyncView(titleScroll);
		// 初始化数据源
		leftList = new ArrayList<EntyMarket>();
		rightList = new ArrayList<EntyMarket>();
		// 初始化表格的适配器
		if (!"JQ".equals(tradeMode)) {
			rightAdapter = new RightListAdapter(this.getActivity(), rightList);
		} else {
			jqAdapter = new JqListAdapter(this.getActivity(), rightList);
		}
		leftAdapter = new LeftListAdapter(this.getActivity(), leftList);
		
		leftListView.setAdapter(leftAdapter);// 绑定适配器
		// tradeMode decides which single one of rightAdapter and jqAdapter exists.
		rightListView.setAdapter(rightAdapter != null ? rightAdapter : jqAdapter);
		// 表头各列（布局中带排序列号 tag）点击排序
		for (int i = 0; i < rightTitleMenu.getChildCount(); i++) {
			// Only tagged children get this fragment as click listener, so onClick's default
			// branch receives these header views.
			if (rightTitleMenu.getChildAt(i).getTag() != null) {
				rightTitleMenu.getChildAt(i).setOnClickListener(this);
			}
		}
	}

}
