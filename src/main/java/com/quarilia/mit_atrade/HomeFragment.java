/*
 * Builds the home tab: a looping, auto-scrolling banner carousel with a page indicator, a menu
 * grid, and a notice list that shares space with two news columns, switched by tab clicks. Each
 * load runs in an AsyncTask subclass: doInBackground makes the network request, and onPostExecute
 * copies the parsed rows into the lists created in onCreateView and refreshes the views.
 * onCreateView must run first because it binds the views and builds those lists and adapters.
 * onStart then fills the banners from ATradeApp.rotateList or a server query, installs the menu
 * from ATradeApp.menuList and starts an update check.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.adapter.BannerPagerAdapter;
import com.quarilia.mit_atrade.commons.util.DialogHelper;
import com.quarilia.mit_atrade.commons.util.ListViewUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;
import com.quarilia.mit_atrade.commons.widget.XCircleIndicator;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder;
import com.quarilia.mit_atrade.news.NewsApi;
import com.quarilia.mit_atrade.news.adapter.NewsListAdapter;
import com.quarilia.mit_atrade.news.adapter.NoticeListAdapter;
import com.quarilia.mit_atrade.notice.adapter.GridMenuAdapter;
import com.quarilia.mit_atrade.notice.adapter.NoticeAdapterClient;
import com.quarilia.mit_atrade.third.autoscrollviewpager.AutoScrollViewPager;
import com.quarilia.mit_atrade.third.autoscrollviewpager.ViewPagerUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses warnings from the raw AsyncTask subclasses below, whose Object results are cast back
 * to Map<String, Object>.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class HomeFragment extends BaseFragment 
{
	//公告、新闻button
	@BindView(R.id.tv_news1) TextView tvNews1;
	@BindView(R.id.tv_news2) TextView tvNews2;
	@BindView(R.id.tv_notice) TextView tvNotice;
	// onPause stops auto scrolling and onStart restarts it; onStart checks this field for null
	// because unbind sets it to null.
	@BindView(R.id.view_pager) AutoScrollViewPager viewPager;
	@BindView(R.id.xCircleIndicator) XCircleIndicator indicator;
	//广告
	@BindView(R.id.flayout_ad_news) RelativeLayout flayoutAdNews;
	
	//更多新闻按钮
	@BindView(R.id.btn_more_news) ImageView btnMoreNews;
	@BindView(R.id.ll_notice) LinearLayout llNotice;
	
	private WidgetGridView menuGrid;
	private PullToRefreshListView noticeRefresh;
	private ListView noticeList, newsList;
	private View noticeLine, news1Line, news2Line;
	// The tasks change the notices and news lists in place and then refresh the views; neither
	// list is replaced after onCreateView creates it.
	private NoticeListAdapter<Map<String, String>> noticeListAdapter;
	private NewsListAdapter<Map<String, String>> newsListAdapter;
	//公告信息列表
	private ArrayList<Map<String, String>> notices;
	//新闻信息列表
	private ArrayList<Map<String, String>> news;
	private GridMenuAdapter menuAdapter;
	private BannerPagerAdapter bannerAdapter;
	// Rows shown by the carousel. Both onStart and BannerQueryTask clear and refill this list
	// rather than assigning a new one.
	private ArrayList<Map<String, String>> banners;
	private LoadingDialog loadingDialog;
	//查询页码
	int pageIndex = 0;
    //公告服务接口
	private NoticeAdapterClient noticeApi;
	//用户信息SESSION
	UserSession userSession;
	// Reused while PENDING and replaced once FINISHED, because an AsyncTask instance can execute
	// only once; see queryNotices.
	NoticeQueryTask noticeTask;
	private BannerQueryTask bannerTask;
	Unbinder binder;
	
	// Runs submitted jobs one at a time on a single background thread.
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * 创建下拉刷新监听器
	 */
	PullToRefreshConfig.OnRefreshListener pullListener = new HomeFragmentRefreshListener(this);

	// Left empty: loading starts from onCreateView (notices) and onStart (banners, menu, update
	// check).
	@Override
	protected final void loadData()
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, null);
		
		// The Unbinder is kept so onDestroyView can release the bound views.
		binder = ButterKnife.bind(this, view);
		
		loadingDialog = LoadingDialog.create(getActivity());
		loadingDialog.setCancelable(false);
		
        // Used by NoticeQueryTask to report a failed notice request.
        errorHandler = new ResponseHandler();
		banners = new ArrayList<Map<String, String>>();
		// The looping adapter holds the banners list, which is still empty here; onStart or
		// BannerQueryTask fills it later.
		bannerAdapter = new BannerPagerAdapter(getActivity(), banners).enableLoop();
        viewPager.setAdapter(bannerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.initAutoScroll();
        viewPager.startAutoScroll();
        // banners was created empty a few lines above, so this branch is skipped here. With 4
        // banners it would start at 1073741823 minus 1073741823 % 4 = 1073741820, a multiple of 4,
        // so the indicator begins on page 0.
        if (banners.size() > 0)
        {
            // start from a very large position so user feel there are unlimited items
            viewPager.setCurrentItem((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % ViewPagerUtil.getSize(banners));
        }
        // The page count is 0 until banner data arrives.
        indicator.setPageCount(banners.size());
        indicator.setCurrentPage(0);
        
        noticeApi = new NoticeAdapterClient();
        
        // The grid is looked up by hand rather than through ButterKnife; onStart attaches its
        // adapter and click listener.
        menuGrid = (WidgetGridView) view.findViewById(R.id.gv_menu_list);
        //设置没有水印间隔.
        menuGrid.setHorizontalSpacing(0);
        menuGrid.setVerticalSpacing(0);
        
        // 公告列表（可下拉刷新、上拉加载）、新闻列表和各自的下划线
        noticeRefresh = (PullToRefreshListView) view.findViewById(R.id.lv_notice);
        // Pulling the list down calls pullListener, which holds a reference to this fragment.
        noticeRefresh.setOnRefreshListener(pullListener);
        noticeList = noticeRefresh.getRefreshableView();
        newsList = (ListView) view.findViewById(R.id.lv_news);
        noticeLine = view.findViewById(R.id.v_notice_line);
        news1Line = view.findViewById(R.id.v_news1_line);
        news2Line = view.findViewById(R.id.v_news2_line);
        notices = new ArrayList<Map<String, String>>();
        noticeListAdapter = new NoticeListAdapter<Map<String, String>>(getActivity(), notices);
        noticeList.setAdapter(noticeListAdapter);
        news = new ArrayList<Map<String, String>>();
        newsListAdapter = new NewsListAdapter<Map<String, String>>(getActivity(), news);
        newsList.setAdapter(newsListAdapter);
        // Page 1 is the first page. NoticeQueryTask clears the old rows only when pageIndex is 1.
        pageIndex = 1;
        queryNotices(pageIndex);
        
        // buildTokenUrl reads this session for the token parameter.
        userSession = ATradeApp.userSession;
        
        return view;
    }

	@Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding sets the bound fields, including viewPager, to null.
        binder.unbind();
    }
	
	@Override
    public void onPause()
    {
        super.onPause();
        // Stops carousel paging while the fragment is not in the foreground.
        viewPager.stopAutoScroll();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        
        if (viewPager != null)
        {
            // Cached banners in ATradeApp.rotateList take priority; a server query runs only when
            // that cache is empty.
            viewPager.startAutoScroll();
            //广告不为空时更新
            if (ATradeApp.rotateList.size() > 0)
            {
            	banners.clear();
            	banners.addAll(ATradeApp.rotateList);
                // Gives the looping adapter the number of distinct pages; the indicator uses the
                // same count.
                bannerAdapter.setRealCount(ATradeApp.rotateList.size());
                bannerAdapter.notifyDataSetChanged();
                indicator.setPageCount(banners.size());
                indicator.setCurrentPage(0);
            }
            //为空时去请求
            else
            {
            	// Same lifecycle rule as queryNotices: a PENDING task runs, a RUNNING one is left
            	// alone, and a FINISHED one is replaced by a new task.
            	if (bannerTask == null)
            	{
            		bannerTask = new BannerQueryTask();
            	}
                if(bannerTask.getStatus() == AsyncTask.Status.PENDING)
            	{
                	bannerTask.execute();
            	}
                else if(bannerTask.getStatus() == AsyncTask.Status.RUNNING)
            	{
            		Log.e("HomeFragment", "正在查询");
            	}
                else if(bannerTask.getStatus() == AsyncTask.Status.FINISHED)
                {
                	bannerTask = new BannerQueryTask();
                	bannerTask.execute();
            	}
            }
        }
        
        // The menu adapter is rebuilt from ATradeApp.menuList on every onStart.
        menuAdapter = new GridMenuAdapter<>(getActivity(), ATradeApp.menuList);
        menuGrid.setAdapter(menuAdapter);
        //菜单项目事件监听
        menuGrid.setOnItemClickListener(new HomeFragmentItemClickListener(this));

		//检查版本升级
        new UpdateCheckTask().execute(new String[]{getActivity().getResources().getString(R.string.versionName)}
				);
    }
    
    /**
     * 检测软件更新对象
     */
    private final class UpdateCheckTask extends AsyncTask
    {
    	/**
    	 * The cast succeeds because onStart passes a String[] straight through as the varargs
    	 * array; params[0] is the version name.
    	 */
    	protected final Object doInBackground(Object[] params)
    	{
			return requestUpdateInfo((String[]) params);
		}

		/**
		 * If the request throws, the empty map is returned; onPostExecute then finds no "result"
		 * key and logs the failure.
		 */
		private Map<String, Object> requestUpdateInfo(String... params)
		{
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			Map<String, String> reqParam = new HashMap<String, String>();
			reqParam.put("tp", "A");
			reqParam.put("ver", params[0]);
			reqParam.put("flag", "2003");
			try
			{
				// Request code MO0024 with tp "A", the local version and flag "2003". NewAtySet
				// sends the same request.
				rtnMap = new RequestClient().request(reqParam, "MO0024");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return rtnMap;
		}

		@Override
		protected final void onPostExecute(Object result)
		{
		    Map<String, Object> rtnMap = (Map<String, Object>) result;
			try
			{
				// Success means result equals "000000". Its data field holds JSON text with a
				// code, plus a nested data object describing the release.
				if(rtnMap.containsKey("result") && "000000".equals(rtnMap.get("result").toString()))
				{
					// The data field is parsed twice: first the outer JSON text, then its inner
					// data field, which becomes version.
					JSONObject data = new JSONObject(rtnMap.get("data").toString());
					JSONObject version = new JSONObject(data.get("data").toString());
					String releaseStatus = data.get("code").toString();
					// Only code "1" opens the dialog; any other code finishes quietly.
					if("1".equals(releaseStatus))
					{
						AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
					    View view = LayoutInflater.from(getActivity()).inflate(R.layout.soft_update, null);
					    //当前版本号
					    TextView txtCurrentVersionVal = (TextView) view.findViewById(R.id.txtCurrentVersionVal);
					    txtCurrentVersionVal.setText(getResources().getString(R.string.versionName));
					    //新版本号
					    TextView txtNewVersionVal = (TextView) view.findViewById(R.id.txtNewVersionVal);
					    try
					    {
						    txtNewVersionVal.setText(version.get("version").toString());
						    TextView txtReleaseDateVal = (TextView) view.findViewById(R.id.txtReleaseDateVal);
						    final String apkUrl = version.get("file").toString();
						    String dataVersionCode = getResources().getString(R.string.versionName);
						    txtReleaseDateVal.setText(dataVersionCode);
						    //新版本描述
						    TextView txtNewVersionFeatureVal = (TextView) view.findViewById(R.id.txtNewVersionFeatureVal);
						    // The release notes are decoded, turned into HTML and rendered as
						    // styled text.
						    String remarkStr = NetworkUtil.decodeText(version.get("remark").toString());
						    txtNewVersionFeatureVal.setText(Html.fromHtml(NetworkUtil.formatHtml(remarkStr)));
						    builder.setContentView(view);
						    builder.setTitle("更新提示");
						    // The upgrade button's listener receives the download URL taken from
						    // version's file field.
						    builder.setPositiveButton("立刻升级", new HomeFragmentCallDialogListener(HomeFragment.this, apkUrl));
						    //非强制更新时允许稍后升级
						    if("0".equals(version.get("force").toString()))
						    {
						    	// The "later" button is added only when force is "0". A forced
						    	// update therefore shows just the upgrade button.
						    	builder.setNegativeButton("稍后升级", new HomeFragmentDismissListener(HomeFragment.this));
						    }
						    builder.create().show();
					    }
					    catch(JSONException e)
					    {
					    	e.printStackTrace();
					    }
					}
				}
				else
				{
					Log.e("HomeFragment", "请求软件更新失败：" + rtnMap.toString());
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.e("HomeFragment", "解析升级检测结果出错：" + e.getMessage());
			}
			super.onPostExecute(rtnMap);
		}
    }
	
	/**
	 * 数据查询异步里任务
	 */
	final class BannerQueryTask extends AsyncTask 
	{
		@Override
		protected final Object doInBackground(Object[] params)
		{
			return this.requestBanners();
		}
		@Override
		protected final void onPostExecute(Object result){
			Map<String, Object> rtnMap = (Map<String, Object>)result;
			// If rtnMap is empty after a failed request, success is null and the banners stay
			// unchanged.
			super.onPostExecute(rtnMap);
			try
			{
				//需要重新解析数据，因为从服务器默认获取到的数据是数组
				Log.e("HomeFragment", rtnMap.toString() + "---------->");
				if (rtnMap.get("success") != null
						&& "true".equals(rtnMap.get("success").toString()))
				{
					//获取返回的轮播图列表
					List<Map<String, String>> newBanners = JSON.parseObject(rtnMap.get("data").toString(), new HomeFragmentBannerTypeRef(this));
					// An empty or null list keeps the banners currently shown.
					if (newBanners != null && newBanners.size() > 0)
					{
						banners.clear();
						banners.addAll(newBanners);
						bannerAdapter.setRealCount(newBanners.size());
						bannerAdapter.notifyDataSetChanged();
						indicator.setPageCount(banners.size());
						indicator.setCurrentPage(0);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				//隐藏进度条
				if (loadingDialog.isShowing())
				{
					// This runs in finally, so the dialog opened in onPreExecute closes even if
					// parsing throws.
					loadingDialog.dismiss();
				}
			}
		}

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
			//显示加载框
			if (!loadingDialog.isShowing())
			{
				// The dialog was made non-cancelable in onCreateView, so it blocks input until
				// onPostExecute dismisses it.
				loadingDialog.show();
			}
		}

		private Map<String, Object> requestBanners()
		{
			//接收返回信息
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			//请求参数信息
			HashMap<String, String> hashMap = new HashMap<String, String>();
			try
			{
				// The rotate list request is sent with no parameters.
				rtnMap = noticeApi.requestData("/controller/rotate/listData?", hashMap);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rtnMap;
		}
	}
	
	/**
	 * 数据查询异步里任务
	 */
	final class NoticeQueryTask extends AsyncTask {
		@Override
		protected final Object doInBackground(Object[] params)
		{
			// params[0] is the offset string passed by queryNotices.
			return this.requestNotices((String[]) params);
		}
		@Override
		protected final void onPostExecute(Object result)
		{
			Map<String, Object> rtnMap = (Map<String, Object>)result;
			// DialogHelper's progress dialog is dismissed only while the notice list is still
			// empty.
			if(notices.size() == 0)
			{
				DialogHelper.dismissProgressDialog();
			}
			try
			{
				//需要重新解析数据，因为从服务器默认获取到的数据是数组
				if (rtnMap.containsKey("success") && "true".equals(rtnMap.get("success").toString()))
				{
					// A missing or empty data string leaves the list and pageIndex unchanged.
					if(rtnMap.containsKey("data") && rtnMap.get("data").toString().length() > 0)
					{
						//获取返回的公告或新闻列表
						List<Map<String, String>> newNotices = JSON.parseObject(rtnMap.get("data").toString(), new HomeFragmentMenuTypeRef(this));
						if (newNotices != null && newNotices.size() > 0)
						{
							Log.e("HomeFragment", "请求资讯-=-=-=-=列表数量：" + newNotices.size());
							// Page 1 replaces the rows; later pages append. For example, 20 rows
							// on page 1 followed by 20 on page 2 gives 40 rows.
							if (pageIndex == 1)
				    		{
								notices.clear();
				    		}
							notices.addAll(newNotices);
							// The adapter is set again and the list height recalculated so the new
							// rows are laid out.
							noticeList.setAdapter(noticeListAdapter);
							//重新计算listView的高度
					    	ListViewUtil.setListViewHeightBasedOnChildren(noticeList);
						}
						else
						{
							Log.e("HomeFragment", "请求资讯-=-=-=-=列表为空：" + rtnMap.toString());
							if (pageIndex == 1)
				    		{
								notices.clear();
								noticeList.setAdapter(noticeListAdapter);
								//重新计算listView的高度
						    	ListViewUtil.setListViewHeightBasedOnChildren(noticeList);
				    		}
				    		else 
				    		{
				    			showToast(R.string.no_more_data);
							}
							// An empty page lowers pageIndex by one, for example from 3 to 2. An
							// empty page 1 drops it to 0.
							pageIndex--;
						}
					}
				}
				else
				{
					Log.e("HomeFragment", "请求资讯-=-=-=-=列表失败：" + rtnMap.toString());
					//加载出错
					if(pageIndex == 1)
					{
						//清空数据，刷新列表
						notices.clear();
						noticeList.setAdapter(noticeListAdapter);
						//重新计算listView的高度
				    	ListViewUtil.setListViewHeightBasedOnChildren(noticeList);
					}
		    		pageIndex--;
					// The same one-step rollback as above applies; the shared handler then reports
					// the failed response to the user.
					errorHandler.handleResponse(null, getActivity(), rtnMap, true);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// This runs after every result, success or failure, because exceptions are caught
			// above; the pull-to-refresh indicator always stops.
			noticeRefresh.onRefreshComplete();
			super.onPostExecute(rtnMap);
		}

		private Map<String, Object> requestNotices(String... params)
		{
			//接收返回信息
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			//请求参数信息
			NewsApi api = new NewsApi();
			Map<String, String> hashMap = new HashMap<String, String>();
			// offset is the page number from queryNotices; each page is 20 rows.
			hashMap.put("offset", params[0]);
			hashMap.put("limit", "20");
			try
			{
				rtnMap = new NewsApi().requestList("/controller/announcement/listData?", hashMap);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rtnMap;
		}
	}
	
    /**
	 * 数据查询异步里任务
	 */
	final class NewsQueryTask extends AsyncTask {
		@Override
		protected final Object doInBackground(Object[] params)
		{
			// params[0] is the column number (cno) chosen by the tab click.
			return this.requestNews((String[]) params);
		}
		@Override
		protected final void onPostExecute(Object result)
		{
			Map<String, Object> rtnMap = (Map<String, Object>)result;
			try
			{
				//需要重新解析数据，因为从服务器默认获取到的数据是数组
				if (rtnMap.containsKey("success") && "true".equals(rtnMap.get("success").toString()))
				{
					if(rtnMap.containsKey("data") && rtnMap.get("data").toString().length() > 0)
					{
						//获取返回的公告或新闻列表
						List<Map<String, String>> newNotices = JSON.parseObject(rtnMap.get("data").toString(), new HomeFragmentNoticeTypeRef(this));
						// News is not paged: a non-empty result replaces the whole list, and an
						// empty one keeps the old rows and shows a toast.
						if (newNotices != null && newNotices.size() > 0)
						{
							news.clear();
							news.addAll(newNotices);
							newsListAdapter.notifyDataSetChanged();
						}
						else
						{
							showToast(R.string.no_more_data);
						}
					}
				}
				else
				{
					Log.e("HomeFragment", "请求资讯列表失败：" + rtnMap.toString());
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			super.onPostExecute(rtnMap);
		}

		private Map<String, Object> requestNews(String... params)
		{
			//接收返回信息
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			//请求参数信息
			NewsApi api = new NewsApi();
			Map<String, String> hashMap = new HashMap<String, String>();
			// Every news request asks for the first 20 rows of the given column.
			hashMap.put("pcno", params[0]);
			hashMap.put("offset", "1");
			hashMap.put("limit", "20");
			try
			{
				rtnMap = new NewsApi().requestList("/controller/news/listData?", hashMap);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rtnMap;
		}
	}
    
    // The carousel reports huge looping positions; this listener maps each one to an indicator
    // page.
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public final void onPageSelected(int position)
        {
            if (banners.size() > 0)
            {
                // Example: position 1073741821 with 4 banners gives 1073741821 % 4 = 1, so the
                // indicator shows page 1. The guard above skips this while banners is empty.
                indicator.setCurrentPage(position % ViewPagerUtil.getSize(banners));
            }
        }

    }
    
	@OnClick({R.id.tv_news1, R.id.tv_news2, R.id.tv_notice, R.id.btn_more_news})
	public void onViewClicked(View view)
	{
		UserSession userSession = ATradeApp.userSession;
        Intent intent = new Intent();
        
		switch (view.getId())
		{
		//公告查询按钮
		case R.id.tv_notice:
			// The notice tab shows the notice list and its underline and hides the news list. No
			// request is made because the notices are already loaded.
			noticeList.setVisibility(View.VISIBLE);
			newsList.setVisibility(View.GONE);
			noticeLine.setVisibility(View.VISIBLE);
			news1Line.setVisibility(View.INVISIBLE);
			news2Line.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_news1:
			noticeList.setVisibility(View.GONE);
			newsList.setVisibility(View.VISIBLE);
			noticeLine.setVisibility(View.INVISIBLE);
			news1Line.setVisibility(View.VISIBLE);
			news2Line.setVisibility(View.INVISIBLE);
			// columnList needs at least two entries: index 0 feeds this tab, index 1 the
			// second.
			String cno = ATradeApp.columnList.get(0).get("cno");
			//请求新闻列表
			new NewsQueryTask().execute(new String[]{cno});
			break;
		// The second news tab queries column index 1 of ATradeApp.columnList.
		case R.id.tv_news2:
			noticeList.setVisibility(View.GONE);
			newsList.setVisibility(View.VISIBLE);
			noticeLine.setVisibility(View.INVISIBLE);
			news1Line.setVisibility(View.INVISIBLE);
			news2Line.setVisibility(View.VISIBLE);
			String cno2 = ATradeApp.columnList.get(1).get("cno");
			//请求新闻列表
			new NewsQueryTask().execute(new String[]{cno2});
			break;
		//更多新闻按钮
		case R.id.btn_more_news:
			((AtyMain)getActivity()).viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 按页码查询公告列表，查询进行中时不重复发起
	 */
	void queryNotices(int offset)
	{
		// A RUNNING task only logs, so the offset asked for in that call is not queued.
		if (noticeTask == null)
		{
			noticeTask = new NoticeQueryTask();
		}
		if (noticeTask.getStatus() == AsyncTask.Status.PENDING)
		{
			noticeTask.execute(new String[]{String.valueOf(offset)});
		}
		else if (noticeTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			Log.e("HomeFragment", "正在查询资讯类别");
		}
		else if (noticeTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			noticeTask = new NoticeQueryTask();
			noticeTask.execute(new String[]{String.valueOf(offset)});
		}
	}
	
	/**
	 * 解析界面URL并加上token
	 */
	String buildTokenUrl(String url)
	{
		// An empty string is returned when the input is not a valid URL.
		String finalUrl="";
		try
		{
			URL oldUrl=new URL(url);
			String protocol=oldUrl.getProtocol();
			String host=oldUrl.getHost();
			int port=oldUrl.getPort();
			String file=oldUrl.getFile();
			String ref=oldUrl.getRef();
			if(file.contains("?"))
			{
				file+="&token="+userSession.getToken();
			}
			else
			{
				file+="?token="+userSession.getToken();
			}
			// getPort returns -1 when the URL has no port, and the URL constructor then leaves the
			// port out of the string.
			finalUrl=new URL(protocol,host,port,file).toString()+(ref != null ? "#"+ref : "");
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		return finalUrl;
	}

}
