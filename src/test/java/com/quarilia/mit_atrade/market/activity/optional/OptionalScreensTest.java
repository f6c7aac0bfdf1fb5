package com.quarilia.mit_atrade.market.activity.optional;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotationTest;
import com.quarilia.mit_atrade.market.common.QuoteStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// 自选行情（有自选时的起始页）：只列出 K线界面加入自选的商品
@RunWith(RobolectricTestRunner.class)
public class OptionalScreensTest {
	@After
	public void stop() throws Exception {
		QuoteScreens.stop();
	}

	private static String first(ListView list) {
		return ((EntyMarket) list.getAdapter().getItem(0)).getWareId();
	}

	@Test
	public void listOnlyTheFavourites() throws Exception {
		QuoteScreens.start(20);
		// Stored as one comma-separated id string before the activities read it.
		new QuoteStorage(RuntimeEnvironment.getApplication(), ATradeApp.currentPattern).store("AG100,TE300");
		AtyOptional optional = Robolectric.buildActivity(AtyOptional.class).setup().get();
		ListView paged = optional.findViewById(R.id.left_container_listview);
		Screens.until(() -> paged.getAdapter() != null && paged.getAdapter().getCount() == 2);
		assertEquals("AG100", first(paged));
		// 表头“最新”降序（服务端排序全部商品）：仍只列自选，按最新价而非置顶的顺序
		Object shown = paged.getAdapter().getItem(0);
		NewAtyQuotationTest.newest(optional).performClick();
		Screens.until(() -> paged.getAdapter().getItem(0) != shown);
		assertEquals(2, paged.getAdapter().getCount());
		// The descending sort still lists just the two favourites, with AG100 first.
		assertEquals("AG100", first(paged));

		while (ATradeApp.sysInfo.getTitles().size() < 3) ATradeApp.sysInfo.getTitles().add("行情");
		PriceListView table = Robolectric.buildActivity(TZPActiyOptional.class).setup().get().findViewById(R.id.pricelistview);
		// The table's first child holds the header at index 0 and the row list at index 1;
		// clicking child 1 of the header sorts the rows.
		ListView rows = (ListView) ((LinearLayout) table.getChildAt(0)).getChildAt(1);
		Screens.until(() -> rows.getAdapter().getCount() == 2);
		assertEquals("AG100", first(rows));
		((LinearLayout) ((LinearLayout) table.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		// After that header click TE300 leads, and the list still holds only the two favourites.
		assertEquals("TE300", first(rows));
		assertEquals(2, rows.getAdapter().getCount());
	}
}
