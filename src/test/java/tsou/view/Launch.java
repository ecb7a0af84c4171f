/*
 * Runs the app for inspection rather than to check results. It starts the home page and waits
 * until the pictures have loaded. It prints the channel titles, news rows, shop titles, hot food
 * rows and the number of ad points. It then draws the scrolling content into a bitmap and saves it
 * as a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package tsou.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import tsou.activity.jingmenshenghuoquan.R;
import tsou.widget.XImageView;

/**
 * Starts the app against the server stand-in: mvn -q test -Dtest=Launch
 * Prints what the home page shows and writes a screenshot to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends HomeTestBase {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static boolean picture(View parent, int id) {
		// A set drawable counts as a loaded picture.
		return ((XImageView) parent.findViewById(id)).getDrawable() != null;
	}

	@Test
	public void start() throws Exception {
		startHome();
		GridView channels = grid(R.id.gridview1);
		GridView news = grid(R.id.news);
		GridView food = grid(R.id.hot_food_gridview);
		// the pictures load after the page shows
		waitFor(() -> picture(channels.getChildAt(7), R.id.item_image) && picture(news.getChildAt(2), R.id.news_item_image)
				&& picture(food.getChildAt(1), R.id.item_image) && activity.findViewById(R.id.pc3).getBackground() != null);
		StringBuilder out = new StringBuilder("channels:");
		// Channel titles come from the adapter's ChannelBean items via getCount, while the other
		// sections read the text of their child views.
		for (int i = 0; i < channels.getCount(); i++) {
			out.append(' ').append(((tsou.lib.bean.ChannelBean) channels.getItemAtPosition(i)).getTitle());
		}
		out.append("\nnews:");
		for (int i = 0; i < news.getChildCount(); i++) {
			out.append("\n  ").append(text(news.getChildAt(i), R.id.news_item_title)).append("  ")
					.append(text(news.getChildAt(i), R.id.news_item_time));
		}
		View page = activity.findViewById(android.R.id.content);
		out.append("\nshops: ").append(text(page, R.id.title1)).append(", ").append(text(page, R.id.title2))
				.append(", ").append(text(page, R.id.title3)).append("\nhot food:");
		for (int i = 0; i < food.getChildCount(); i++) {
			out.append("\n  ").append(text(food.getChildAt(i), R.id.title)).append("  ")
					.append(text(food.getChildAt(i), R.id.phone)).append("  ")
					.append(text(food.getChildAt(i), R.id.address));
		}
		out.append("\nads: ").append(((ViewGroup) activity.findViewById(R.id.gallery_point_linear)).getChildCount());
		System.out.println(out);

		// the whole scrolling page, not only the part the window shows
		View root = ((ViewGroup) activity.findViewById(R.id.home_bg_img)).getChildAt(1);
		root = ((ViewGroup) root).getChildAt(0);
		// createBitmap throws if the view has not been laid out and its width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must exist there.
		try (FileOutputStream file = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		System.out.println("screenshot: target/home.png");
	}
}
