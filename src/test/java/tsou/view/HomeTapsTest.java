/*
 * Taps each clickable part of the home page and checks which screen opens, with which extras, and
 * what that screen shows. The inherited tap helper returns the Intent that was started, and screen
 * gives the screen it opened, so titles and web content can be inspected. Some tests change
 * AppShareData.userId or the StaticConstant search fields. These are shared statics, and they
 * decide where later taps lead. Signed-in taps are expected to fetch the avatar once, on a thread
 * other than the main one.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

import tsou.activity.jingmenshenghuoquan.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.zxing.MipcaActivityCapture;

public class HomeTapsTest extends HomeTestBase {

	/** Taps the view and checks that WebViewShow opened on the url with the title. */
	private void assertOpensWeb(View view, String url, String title) throws Exception {
		Intent intent = tap(view);
		assertEquals(WebViewShow.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, screen.getTitle());
		// The WebView is the only child of the content frame, because WebViewShow makes it the
		// whole content view.
		WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The last loaded URL is what WebViewShow passed to loadUrl, so this compares exactly the
		// URL Skip built.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	private String opened(View view) throws Exception {
		return tap(view).getComponent().getClassName();
	}

	@Test
	public void channelCellsOpenListsAndFixedPages() throws Exception {
		startHome();
		GridView grid = grid(R.id.gridview1);
		// Channel 0 is checked with fixed values, and channels 1 to 5 against their own bean data.
		assertOpensWeb(grid.getChildAt(0), NetworkConstant.sPortServe() + "List?type=news&chid=103719", "本地新闻");
		for (int i = 1; i < 6; i++) {
			ChannelBean channel = (ChannelBean) grid.getItemAtPosition(i);
			// Each list URL is rebuilt from the channel's type and id, in the same order Skip
			// uses.
			assertOpensWeb(grid.getChildAt(i), NetworkConstant.sPortServe() + "List?type=" + channel.getType()
					+ "&chid=" + channel.getId(), channel.getTitle());
		}
		// Cells 6 and 7 open fixed score pages instead of a channel list.
		assertOpensWeb(grid.getChildAt(6), "http://scores.example/Score/ScoresAwardRule.do?Action=view", "抽奖活动");
		assertOpensWeb(grid.getChildAt(7), "http://scores.example/Score/ScoresExchange.do?Action=view", "积分兑换");
	}

	@Test
	public void itemsOpenTheirContentPages() throws Exception {
		startHome();
		String content = NetworkConstant.sPortServe() + "Content?type=";
		// News items open as type news. The three company tiles and the food grid cell open as
		// type company.
		assertOpensWeb(grid(R.id.news).getChildAt(0), content + "news&id=5001", "城区新增三条公交线路");
		assertOpensWeb(activity.findViewById(R.id.pc1), content + "company&id=6001", "老街茶馆");
		assertOpensWeb(activity.findViewById(R.id.pc2), content + "company&id=6002", "阳光书店");
		assertOpensWeb(activity.findViewById(R.id.pc3), content + "company&id=6003", "花语鲜花");
		assertOpensWeb(grid(R.id.hot_food_gridview).getChildAt(1), content + "company&id=7002", "烧烤小院");
	}

	@Test
	public void menuOpensClosesAndOpensItsScreens() throws Exception {
		startHome();
		View menu = activity.findViewById(R.id.main_menu_bar);
		View openMenu = activity.findViewById(R.id.openmenu);
		View home = activity.findViewById(R.id.home);
		// The first tap on openmenu shows the menu and gives the home area a click listener. The
		// second tap hides the menu and removes that listener.
		openMenu.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(home.hasOnClickListeners());
		openMenu.performClick();
		assertEquals(View.GONE, menu.getVisibility());
		// Without the listener, tapping home does nothing while the menu is closed.
		assertFalse(home.hasOnClickListeners());

		openMenu.performClick();
		// Tapping home while the menu is open closes it.
		home.performClick();
		assertEquals(View.GONE, menu.getVisibility());

		// The search fields are preset, so the test can check that the menu search clears them and
		// sets the search-all flag.
		StaticConstant.searchChid = "103719";
		StaticConstant.searchType = "news";
		openMenu.performClick();
		assertEquals(MainSearchActivity.class.getName(), opened(activity.findViewById(R.id.search)));
		assertTrue(TsouConfig.IS_MENU_SEARCH_ALL);
		// Concatenating the two fields checks both at once: they must both be empty.
		assertEquals("", StaticConstant.searchChid + StaticConstant.searchType);
		assertEquals(View.GONE, menu.getVisibility());

		openMenu.performClick();
		// With no user signed in, the personal entry opens sign-in with task code
		// TASK_SPECIAL_PERSONAL.
		Intent intent = tap(activity.findViewById(R.id.personal));
		assertEquals(LoadOrRegister.class.getName(), intent.getComponent().getClassName());
		assertEquals(LoadOrRegister.TASK_SPECIAL_PERSONAL, intent.getIntExtra("Extra", -1));
		// Sign-in is opened for a result, with request code 0.
		assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// Once a user id is set, the same entry leads to PersonalCenterActivity instead.
		AppShareData.userId = "u1";
		// Taken before the tap, so it can record the request that the tap triggers.
		List<Thread> avatarRequests = avatarRequests();
		openMenu.performClick();
		assertEquals(PersonalCenterActivity.class.getName(), opened(activity.findViewById(R.id.personal)));
		// Exactly one avatar request is expected.
		waitFor(() -> avatarRequests.size() == 1);
		// The avatar must be fetched on a thread other than the main one.
		assertNotEquals(Looper.getMainLooper().getThread(), avatarRequests.get(0));

		openMenu.performClick();
		// The map entry reopens MainHomeActivity with Extra map.
		intent = tap(activity.findViewById(R.id.map));
		assertEquals(MainHomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("map", intent.getStringExtra("Extra"));
		// The map screen has no content view, matching MainHomeActivity's early return.
		assertEquals(0, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());

		openMenu.performClick();
		// The more entry opens the settings screen.
		assertEquals(MainSettingActivity.class.getName(), opened(activity.findViewById(R.id.more)));
	}

	@Test
	public void scanOpensScanner() throws Exception {
		startHome();
		Intent intent = tap(activity.findViewById(R.id.scan));
		assertEquals(MipcaActivityCapture.class.getName(), intent.getComponent().getClassName());
		// Masking checks that CLEAR_TOP is set without requiring all other flags to be absent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void userAreaOpensSignInOrPersonalCenter() throws Exception {
		startHome();
		View userArea = activity.findViewById(R.id.rl_logo);
		// Expects the signed-out path here: the user area opens sign-in with task code TASK_HOME
		// and request code 0.
		Intent intent = tap(userArea);
		assertEquals(LoadOrRegister.class.getName(), intent.getComponent().getClassName());
		assertEquals(LoadOrRegister.TASK_HOME, intent.getIntExtra("Extra", -1));
		assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// After signing in, the same area opens the personal center and loads the avatar.
		AppShareData.userId = "u1";
		List<Thread> avatarRequests = avatarRequests();
		intent = tap(userArea);
		assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
		// The personal center takes its title from ExtraTitle, which is expected to carry the
		// my_material string.
		assertEquals(activity.getString(R.string.my_material), screen.getTitle());
		// loadImg is private, so it is read by reflection. Polling waits for the background fetch
		// to set it.
		java.lang.reflect.Field avatar = OtherView.class.getDeclaredField("loadImg");
		avatar.setAccessible(true);
		waitFor(() -> avatar.get(page()) != null);
		assertNotEquals(Looper.getMainLooper().getThread(), avatarRequests.get(0));
		// The field is expected to hold the avatar's bytes as Base64 text, the same bytes as the
		// file under stubs/upload.
		assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(new File("stubs/upload/user1.png").toPath())),
				avatar.get(page()));
	}
}
