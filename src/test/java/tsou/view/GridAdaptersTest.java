/*
 * Builds the page's grid adapters directly, over data taken from the grids of a loaded home page,
 * and checks each cell's image size, image and where a tap leads. The channel adapters get the
 * first eight channels plus a copy of channel 1 as a ninth entry. That way GridAdapter7 has cells
 * at positions 7 and 8 whose fixed targets can be checked. The food adapter gets the first two
 * shops from the hot food grid.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import tsou.activity.jingmenshenghuoquan.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;

public class GridAdaptersTest extends HomeTestBase {

	private View cell(BaseAdapter adapter, int position) {
		// A null convertView forces a new cell. The first grid serves as the parent for every
		// adapter tested.
		return adapter.getView(position, null, grid(R.id.gridview1));
	}

	private String url(View cell) throws Exception {
		// tap returns the Intent the tap started, and its ExtraWebUrl is the page that opens.
		return tap(cell).getStringExtra("ExtraWebUrl");
	}

	private void assertLogoLoads(View cell) throws Exception {
		// The logo loads in the background, so the check polls until the image view has a
		// drawable.
		waitFor(() -> ((ImageView) cell.findViewById(R.id.item_image)).getDrawable() != null);
	}

	@Test
	public void otherGridAdaptersDrawAndOpenTheirCells() throws Exception {
		startHome();
		OtherView page = page();
		GridView grid = grid(R.id.gridview1);
		List<ChannelBean> channels = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			channels.add((ChannelBean) grid.getItemAtPosition(i));
		}
		// The ninth entry, a copy of channel 1, gives GridAdapter7 a position 8 to check.
		channels.add(channels.get(1));
		// Channel 0 is the news channel 103719, so every position 0 cell should open this list
		// URL.
		String list = NetworkConstant.sPortServe() + "List?type=news&chid=103719";

		// The third argument, 77, is expected to become the image height in pixels.
		View cell = cell(page.new GridAdapter<ChannelBean>(activity, channels, 77), 0);
		assertEquals(77, cell.findViewById(R.id.item_image).getLayoutParams().height);
		assertLogoLoads(cell);
		assertEquals(list, url(cell));

		cell = cell(page.new GridAdapter3<ChannelBean>(activity, channels, 0), 0);
		// GridAdapter3 is expected to make its image a quarter of the screen width, for example
		// 180 at 720 pixels wide, with the block drawable as background.
		assertEquals(StaticConstant.sWidth / 4, cell.findViewById(R.id.item_image).getLayoutParams().width);
		assertEquals(R.drawable.block, shadowOf(cell.findViewById(R.id.item_image).getBackground()).getCreatedFromResId());
		assertEquals(list, url(cell));

		OtherView.GridAdapter7<ChannelBean> adapter7 = page.new GridAdapter7<ChannelBean>(activity, channels);
		cell = cell(adapter7, 0);
		assertLogoLoads(cell);
		assertEquals(list, url(cell));
		// Positions 7 and 8 are expected to open fixed score pages, whatever channel sits there.
		assertEquals("http://scores.example/Score/ScoresAwardRule.do?Action=view", url(cell(adapter7, 7)));
		assertEquals("http://scores.example/Score/ScoresExchange.do?Action=view", url(cell(adapter7, 8)));

		GridView food = grid(R.id.hot_food_gridview);
		List<ImageListBean> items = new ArrayList<>();
		items.add((ImageListBean) food.getItemAtPosition(0));
		items.add((ImageListBean) food.getItemAtPosition(1));
		// Position 1 of the two items is the second shop.
		cell = cell(page.new GridAdapter2<ImageListBean>(activity, items, 100), 1);
		assertEquals("烧烤小院", ((TextView) cell.findViewById(R.id.title)).getText().toString());
		// Built directly, GridAdapter2 opens the item as type image, while the home page's food
		// grid opens the same id as type company.
		assertEquals(NetworkConstant.sPortServe() + "Content?type=image&id=7002", url(cell));
	}
}
