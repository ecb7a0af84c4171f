/*
 * Checks the home page against the data the server returns, and what stays on screen when requests
 * fail. Some tests point NetworkConstant.sServer at a dead server. That field is a shared static,
 * so every request made afterwards in that test fails. The checks read the page through the
 * helpers it inherits, for example grid for a grid by id and page for the OtherView.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.activity.jingmenshenghuoquan.R;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.view.BaseView;
import tsou.widget.MyADLayout;

public class HomePageTest extends HomeTestBase {

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void homePageShowsServerData() throws Exception {
		startHome();
		// Eight channels are expected as eight cells in the first grid.
		assertEquals(8, grid(R.id.gridview1).getChildCount());
		ViewGroup news = grid(R.id.news);
		assertEquals("城区新增三条公交线路", text(news.getChildAt(0), R.id.news_item_title));
		assertEquals("2026-12-15 08:30:00", text(news.getChildAt(0), R.id.news_item_time));
		assertEquals("本周末气温回升", text(news.getChildAt(1), R.id.news_item_title));
		// The second news item has no image, so its image area is GONE, while the first item shows
		// one.
		assertEquals(View.GONE, news.getChildAt(1).findViewById(R.id.linear_news_item_image).getVisibility());
		assertEquals(View.VISIBLE, news.getChildAt(0).findViewById(R.id.linear_news_item_image).getVisibility());
		assertEquals("图书馆延长开放时间", text(news.getChildAt(2), R.id.news_item_title));
		// The three company tiles show the first three stores by name.
		assertEquals("老街茶馆", text(activity.findViewById(android.R.id.content), R.id.title1));
		assertEquals("阳光书店", text(activity.findViewById(android.R.id.content), R.id.title2));
		assertEquals("花语鲜花", text(activity.findViewById(android.R.id.content), R.id.title3));
		ViewGroup food = grid(R.id.hot_food_gridview);
		assertEquals("烧烤小院", text(food.getChildAt(1), R.id.title));
		assertEquals("电话：\u00a00724-2000002", text(food.getChildAt(1), R.id.phone));
		assertEquals("地址：\u00a0月亮湖路21号", text(food.getChildAt(1), R.id.address));
		// Two dots, one for each ad loaded.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.gallery_point_linear)).getChildCount());
	}

	@Test
	public void failedRequestsLeaveListsAsTheyWere() throws Exception {
		startHome();
		// Switching the server after the page has loaded makes every reload fail, so each list
		// must keep its earlier contents.
		NetworkConstant.sServer = deadServer();
		page().getInfo1();
		page().getInfo2();
		page().getInfo3();
		// Still 3 news items and 2 food items, as before the failed reloads.
		assertEquals(3, grid(R.id.news).getAdapter().getCount());
		assertEquals(2, grid(R.id.hot_food_gridview).getAdapter().getCount());
		// The first company tile still opens its old store, so the tile's data also survived the
		// failures.
		assertEquals("老街茶馆", tap(activity.findViewById(R.id.pc1)).getStringExtra("ExtraTitle"));
	}

	@Test
	public void storeTilesStayEmptyAndOpenNothingWhenStoresFailToLoad() throws Exception {
		// Set before the activity starts, so every first load fails, including the channel list.
		NetworkConstant.sServer = deadServer();
		activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		// mContainer is read by reflection because BaseView adds it only after the channel list
		// loads. With the server down, it never joins the activity's view tree.
		java.lang.reflect.Field container = BaseView.class.getDeclaredField("mContainer");
		container.setAccessible(true);
		View page = (View) container.get(page());
		// Polls until the news grid has an adapter, so the checks run only after the page has
		// finished setting up.
		waitFor(() -> ((GridView) page.findViewById(R.id.news)).getAdapter() != null);
		// A store that never loaded leaves its title empty.
		assertEquals("", text(page, R.id.title1));
		page.findViewById(R.id.pc1).performClick();
		// Tapping a tile with no data starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adLoadThatFailsReportsFailAndShowsNoDots() throws Exception {
		// The same check runs against the dead server and then the working one. Both must report
		// FAIL: the first because the request fails, the second because channel none has no ads.
		for (String server : new String[] { deadServer(), NetworkConstant.sServer }) {
			NetworkConstant.sServer = server;
			// Inflated on its own, with no activity, so the ad layout's parent is this page view.
			View page = View.inflate(org.robolectric.RuntimeEnvironment.getApplication(), R.layout.other_view, null);
			List<AsyncResult.ResultType> statuses = new ArrayList<>();
			// the stand-in has no ads for channel "none"
			new Async(page.getContext()).taskInitAD((MyADLayout) page.findViewById(R.id.ad), "none",
					new Async.TaskStatusListener<AsyncResult<ADBean>>() {

				@Override
				public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom from) {
					statuses.add(status);
				}
			});
			// The listener fires on the UI thread after the background fetch, so the test polls
			// for it.
			waitFor(() -> !statuses.isEmpty());
			assertEquals(AsyncResult.ResultType.FAIL, statuses.get(0));
			// FAIL skips setADList, so nothing fills the layout and no dot is added.
			assertEquals(0, ((ViewGroup) page.findViewById(R.id.gallery_point_linear)).getChildCount());
		}
	}
}
