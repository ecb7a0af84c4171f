/*
 * Base class for Robolectric tests that run MainHomeActivity against a local LifeServer on the
 * loopback address. Before each test it starts the server if it is not running yet, points
 * NetworkConstant.sServer at it and resets the user id. After each test it removes any request
 * probe installed by avatarRequests. Subclasses call startHome first, because grid, page and tap
 * all read the activity it sets, and tap keeps the screen it opens in screen. waitFor keeps
 * running the main looper while it polls, since the page's data is loaded on other threads.
 */
package tsou.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LifeServer;
import tsou.activity.jingmenshenghuoquan.R;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/**
 * Starts the server stand-in and the home page as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
	/**
	 * Zero means no server yet; being static, the port from the first start is reused by every
	 * later test in the same JVM.
	 */
	private static int port;
	protected MainHomeActivity activity;
	/** The screen that the last tap opened. */
	protected Activity screen;

	@Before
	public void pointAtStandIn() throws Exception {
		if (port == 0) {
			port = LifeServer.start(0);
		}
		// Set before startHome builds the activity, so all of the app's requests go to the local
		// server.
		NetworkConstant.sServer = "http://127.0.0.1:" + port + "/";
		// Cleared so a user id set by an earlier test does not carry over.
		AppShareData.userId = "";
	}

	@After
	public void dropRequestProbe() {
		// ResponseCache.setDefault is JVM-wide, so without this reset a probe would keep recording
		// requests in later tests.
		ResponseCache.setDefault(null);
	}

	/** From now on, the threads that request a user's avatar, in order. */
	protected static List<Thread> avatarRequests() {
		// A copy-on-write list, because get runs on whichever thread makes the request while the
		// test reads the list from its own thread.
		final List<Thread> threads = new CopyOnWriteArrayList<>();
		ResponseCache.setDefault(new ResponseCache() {

			@Override
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				if (uri.getPath().endsWith("User_Logo")) {
					threads.add(Thread.currentThread());
				}
				// Returning null means no cached answer, so the request still goes to the server
				// and the probe only records who asked.
				return null;
			}

			@Override
			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
		return threads;
	}

	/** A server address where nothing listens. */
	protected static String deadServer() throws Exception {
		// The port is closed again when the try block ends, so nothing listens there unless
		// another process takes it in between.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds with 20 ms sleeps, about ten seconds plus looper time; the final assert
		// fails with "timed out".
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Starts MainHomeActivity and waits until its page shows the server's data. */
	protected void startHome() throws Exception {
		activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		// Every section must be filled at once, so one section that stays empty keeps the loop
		// polling until it times out.
		waitFor(() -> page().getChildCount() > 0
				&& grid(R.id.gridview1).getChildCount() == 8
				&& grid(R.id.news).getChildCount() == 3
				&& grid(R.id.hot_food_gridview).getChildCount() == 2
				&& ((ViewGroup) activity.findViewById(R.id.gallery_point_linear)).getChildCount() > 0);
	}

	protected GridView grid(int id) {
		return activity.findViewById(id);
	}

	protected OtherView page() {
		// The first child of the content frame is the view the activity set as its content; any
		// other type fails the cast.
		return (OtherView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps the view and returns the screen it opened, after starting that screen. */
	protected Intent tap(View view) throws Exception {
		view.performClick();
		// Null if the tap started nothing, which then ends in a NullPointerException on the next
		// line.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Loads the target class by its name from the intent and runs its lifecycle with that same
		// intent.
		screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		return intent;
	}
}
