/*
 * Builds a home screen: it inflates one layout, sizes its widgets from fixed design dimensions,
 * wires a slide-out left menu, a scan button and three store tiles, and fills several grids with
 * server data. The constructor starts DetailInfo. On a background thread it runs getInfo1,
 * getInfo2 and getInfo3, which parse JSON into list1 (news), list2 (companies for the tiles) and
 * list3 (companies for the hot grid). Back on the UI thread it binds those lists to adapters that
 * keep references to the same list objects. The category grid reads channelBeans, which arrive
 * through onDataAttached. The avatar comes from UserLogo as a Base64 string that is decoded into a
 * bitmap.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.activity.jingmenshenghuoquan.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.lib.view.BaseView;
import tsou.widget.MyADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

/**
 * 生活圈的首页
 * 
 */
public class OtherView extends BaseView implements View.OnClickListener,LeftSliderLayout.OnLeftSliderLayoutStateListener {

	private ImageView image_bg,ad_bg;
	private View main_menu_bar;
	private RelativeLayout rl_logo,pc1_bg,pc2_bg,pc3_bg;
	private LinearLayout linearLayout,home_bg_img,llItem,llItem1,llItem3,ll_group,mUserDefinedLayout,today_news,view_hot;
	private ImageView mWeatherImage,view,tb1,tb2,tb3,top;
	private TextView mWeatherText,title1,title2,title3;
	/**
	 * Avatar endpoint prefix, set in initView; UserLogo appends the user id, so it must not run
	 * before initView has set this.
	 */
	private String url_head;
	private Button scan, btn_menu_open;
	private AdHorizontalScrollView scroll;
	private MyGridView gridView1, gridView2, grid_other,hot_food_gridview;
	/**
	 * Filled in place by getInfo1; GridAdapter0 and the news click handler read it by position.
	 */
	private List<ImageListBean> list1;
	/**
	 * Filled by getInfo2; the store tiles and their clicks use only entries 0 to 2, and only when
	 * it has at least three.
	 */
	private List<ImageListBean> list2;
	/**
	 * Filled by getInfo3 and shown by GridAdapter1 in the hot grid, whose clicks read it by
	 * position.
	 */
	private List<ImageListBean> list3;
	/**
	 * Set by onDataAttached; MyGridAdapter takes items from its first eight entries.
	 */
	private List<ChannelBean> channelBeans;
	private MyGridView news;
	private RadioGroup left_group, gallery_point_linear;
	private LeftSliderLayout main_slider_layout;
	private RadioButton home, search, map, personal, more;
	private ViewPager viewpager;
	private MyADLayout adLayout;
	private ImageView banner;
	private XImageView img_user_logo,img_logo_bg,pc1,pc2,pc3;
	/**
	 * Last Base64 avatar string delivered by UserLogo, null until one arrives.
	 */
	private String loadImg = null;
	private TextView text_username;
	private boolean isUserImgLoad = false;
	private String type;
	private Skip skip;

	/**
	 * The three lists are created before DetailInfo starts, because the getInfo methods clear and
	 * refill these instances rather than replacing them.
	 */
	public OtherView(Context context) {
		super(context);
		skip = new Skip(context);
		list1 = new ArrayList<ImageListBean>();
		list2 = new ArrayList<ImageListBean>();
		list3 = new ArrayList<ImageListBean>();
		DetailInfo detailInfo = new DetailInfo();
		detailInfo.execute();
	}

	@Override
	protected void initView() {
		// Most sizes below are width and height pairs passed to UIResize, apart from the menu
		// panel and menu buttons, which are sized directly from the screen metrics.
		mContainer = inflate(R.layout.other_view, null);
		
		gallery_point_linear = (RadioGroup) mContainer.findViewById(R.id.gallery_point_linear);
		UIResize.setLinearUIMargin(gallery_point_linear, 10, 0, 0, 0);
		banner = (ImageView) mContainer.findViewById(R.id.banner);
		UIResize.setLinearResizeUINew2(banner, 640, 114);
		home_bg_img = (LinearLayout) mContainer.findViewById(R.id.home_bg_img);
		home_bg_img.setBackgroundResource(R.drawable.bg_body);
		// This replaces the background resource set on the line above with the drawable from
		// Utils.getOptionsDrawable; the same pattern repeats for ad_bg.
		home_bg_img.setBackgroundDrawable(Utils.getOptionsDrawable(mContext, R.drawable.bg_body));

		adLayout = (MyADLayout) mContainer.findViewById(R.id.ad);
		ad_bg = (ImageView)mContainer.findViewById(R.id.ad_bg);
		ad_bg.setImageResource(R.drawable.ad_bg);
		ad_bg.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.ad_bg));
		UIResize.setRelativeResizeUINew2(ad_bg, 640, 295);
		UIResize.setRelativeResizeUINew2(adLayout, 640, 289);
		// gridView2 is the news list (id news); it gets its adapter only in
		// DetailInfo.onPostExecute.
		gridView2 = (MyGridView) mContainer.findViewById(R.id.news);
		gridView1 = (MyGridView) mContainer.findViewById(R.id.gridview1);
		// MyGridAdapter reports eight cells (the length of imageIds) but draws them from
		// channelBeans, so that list must be attached before the grid lays out.
		MyGridAdapter adapter=new MyGridAdapter(mContext);
		gridView1.setAdapter(adapter);
		
		pc1 = (XImageView)mContainer.findViewById(R.id.pc1);
		pc2 = (XImageView)mContainer.findViewById(R.id.pc2);
		pc3 = (XImageView)mContainer.findViewById(R.id.pc3);
		
		pc1.setOnClickListener(this);
		pc2.setOnClickListener(this);
		pc3.setOnClickListener(this);
		
		view = (ImageView)mContainer.findViewById(R.id.view);
		
		UIResize.setLinearResizeUINew2(view, 91, 412);
		pc1_bg = (RelativeLayout)mContainer.findViewById(R.id.pc1_bg);
		pc2_bg = (RelativeLayout)mContainer.findViewById(R.id.pc2_bg);
		pc3_bg = (RelativeLayout)mContainer.findViewById(R.id.pc3_bg);
		// The tile boxes use the widths 470 and 226, and DetailInfo later sizes the frame edges
		// around them to the same widths.
		UIResize.setLinearResizeUINew2(pc1_bg, 470, 221);
		UIResize.setLinearResizeUINew2(pc2_bg, 226, 175);
		UIResize.setLinearResizeUINew2(pc3_bg, 226, 175);
		
		hot_food_gridview = (MyGridView)mContainer.findViewById(R.id.hot_food_gridview);

		title1 = (TextView)mContainer.findViewById(R.id.title1);
		title2 = (TextView)mContainer.findViewById(R.id.title2);
		title3 = (TextView)mContainer.findViewById(R.id.title3);
		main_menu_bar = mContainer.findViewById(R.id.main_menu_bar);
		ll_group = (LinearLayout) mContainer.findViewById(R.id.ll_group);
		left_group = (RadioGroup) mContainer.findViewById(R.id.left_group);
		main_slider_layout = (LeftSliderLayout) mContainer.findViewById(R.id.main_slider_layout);
		home = (RadioButton) mContainer.findViewById(R.id.home);
		personal = (RadioButton) mContainer.findViewById(R.id.personal);
		map = (RadioButton) mContainer.findViewById(R.id.map);
		more = (RadioButton) mContainer.findViewById(R.id.more);
		search = (RadioButton) mContainer.findViewById(R.id.search);
		btn_menu_open = (Button) mContainer.findViewById(R.id.openmenu);
		btn_menu_open.setOnClickListener(this);
		scan = (Button) mContainer.findViewById(R.id.scan);
		scan.setOnClickListener(this);
		// url_head is set before the UserLogo calls below, which build their request from it.
		url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
		// The left menu panel is two thirds of the screen width and the full screen height; for a
		// 720-pixel-wide screen that is 480 pixels.
		ViewGroup.LayoutParams ll_groupParams = ll_group.getLayoutParams();
		ll_groupParams.width = StaticConstant.sWidth * 2 / 3;
		ll_groupParams.height = StaticConstant.sHeight;
		ll_group.setLayoutParams(ll_groupParams);
		// One LayoutParams object is shared by all five menu buttons. Its height keeps a 446:137
		// ratio to the width: with 720 pixels, width 480 and height 480*137/446 = 147 after
		// integer division.
		ViewGroup.LayoutParams param = home.getLayoutParams();
		param.width = StaticConstant.sWidth * 2 / 3;
		param.height = StaticConstant.sWidth * 2 / 3 * 137 / 446;
		home.setLayoutParams(param);
		personal.setLayoutParams(param);
		map.setLayoutParams(param);
		more.setLayoutParams(param);
		search.setLayoutParams(param);
		
		img_user_logo = (XImageView)mContainer.findViewById(R.id.img_user_logo);
		img_logo_bg = (XImageView)mContainer.findViewById(R.id.img_logo_bg);
		text_username = (TextView) mContainer.findViewById(R.id.text_username);
		rl_logo = (RelativeLayout) mContainer.findViewById(R.id.rl_logo);
		UIResize.setRelativeResizeUINew3(img_logo_bg, 130, 130);
		UIResize.setRelativeResizeUINew3(img_user_logo, 130, 130);
		// The avatar view and username label are published to static fields of StaticConstant, so
		// code outside this view can reach them.
		StaticConstant.currentImageLogo = img_user_logo;
		StaticConstant.currentUser = text_username;
		rl_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When logged in, this fetches the avatar in the background and opens the personal
				// center. Otherwise it opens login with TASK_HOME and waits for a result.
				if (isLoggedIn()) {
					new UserLogo().execute();
					Intent intent = new Intent(mContext, PersonalCenterActivity.class).
							putExtra("ExtraTitle", mContext.getString(R.string.my_material)).
							putExtra("ExtraHasBack", true);
					OtherView.this.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, LoadOrRegister.class).
							putExtra("Extra", LoadOrRegister.TASK_HOME).
							putExtra("ExtraHasBack", true);
					startActivityForResult(intent, 0);
				}
			}
		});
		if (isLoggedIn()) {
			// UserLogo fetches the avatar in the background and shows it when it arrives.
			new UserLogo().execute();
			// UserLogo has only just started, so this shows whatever string an earlier UserLogo
			// left in loadImg. The new result is drawn by UserLogo.onPostExecute.
			if (loadImg!=null&&!loadImg.equals("")) {
				byte[] bytes = Base64.decode(loadImg, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(
						bytes, 0, bytes.length);
				img_user_logo.setImageBitmap(bitmap);
			}
		}
	// Any exception from setting up the ad is printed and swallowed, so the rest of the view still
	// works when the ad fails.
	try {
		typeAD();
	} catch (Exception e) {
		e.printStackTrace();
	}
		
	}

	/**
	 * Slider open and close changes need no action here; menu clicks are attached in the openmenu
	 * case instead.
	 */
	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {

	}

	@Override
	public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
		// Returns false for every event.
		return false;
	}

	/**
	 * Category grid of eight image tiles. Positions 6 and 7 open fixed web pages in WebViewShow,
	 * titled lottery activity and points exchange. Every other position opens the list screen for
	 * its ChannelBean through Skip.
	 */
	public class MyGridAdapter extends BaseAdapter {
		private Context context;

		public MyGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public ChannelBean getItem(int position) {
			// Items come from the first eight channelBeans, so the list needs at least eight
			// entries for position 7 to resolve.
			return channelBeans.subList(0, 8).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// This holder is used only when a new row is inflated; a recycled row keeps the holder
			// stored in its tag.
			HolderView2 holderView2 = new HolderView2();

			if (convertView == null) {

				convertView = View.inflate(mContext, R.layout.multi_item, null);

				holderView2.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);

				convertView.setTag(holderView2);
			} else {
				holderView2 = (HolderView2) convertView.getTag();
			}
			holderView2.imageView.setImageURL(getItem(position).getLogo());
			// The image URL and size are set on every bind, so recycled rows get the current
			// item's logo.
			UIResize.setLinearResizeUINew2(holderView2.imageView, 160, 138);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 6) {
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "抽奖活动");
						intent.putExtra("ExtraHasBack", true);
						intent.putExtra("ExtraWebUrl",
								"http://scores.example/Score/ScoresAwardRule.do?Action=view");
						startActivity(intent);
					} else if (position == 7) {
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "积分兑换");
						intent.putExtra("ExtraHasBack", true);
						intent.putExtra("ExtraWebUrl",
								"http://scores.example/Score/ScoresExchange.do?Action=view");
						startActivity(intent);
					} else {
						ChannelBean bean = getItem(position);
						new Skip(mContext).skipToListActivity(bean);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Only the length of this array is read, and it sets the category grid's count to eight.
	 */
	private static int[] imageIds = {  tsou.lib.R.drawable.classify4,
			R.drawable.classify5,R.drawable.classify6,R.drawable.classify7,
			R.drawable.classify8,R.drawable.classify9,R.drawable.classify10,
			R.drawable.classify11};

	protected boolean isUserLogin() {
		// True when AppShareData.userId is non-empty according to HelpClass.isEmpty; the click
		// handlers use isLoggedIn instead.
		return !HelpClass.isEmpty(AppShareData.userId);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// The attached list is cast to ChannelBean with no check; MyGridAdapter reads it later.
		channelBeans = (List<ChannelBean>) result.list;
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; every case, including unknown ids, then falls through to
		// super.onClick at the end.
		switch (v.getId()) {
		case R.id.home:
			main_slider_layout.close();
			break;
		case R.id.search:
			// A menu search covers everything, so the shared channel and type filters are cleared
			// before the search screen opens.
			TsouConfig.IS_MENU_SEARCH_ALL = true;
			StaticConstant.searchChid = "";
			StaticConstant.searchType = "";
			Intent intent2 = new Intent(mContext, MainSearchActivity.class).
					putExtra("ExtraHasBack", true);
			startActivity(intent2);
			main_slider_layout.close();
			break;
		case R.id.personal:
			// Like the avatar tap, except that login uses TASK_SPECIAL_PERSONAL and the menu
			// closes afterwards in both branches.
			if (isLoggedIn()) {
				new UserLogo().execute();
				Intent intent = new Intent(mContext, PersonalCenterActivity.class).
						putExtra("ExtraHasBack", true);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, LoadOrRegister.class).
						putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).
						putExtra("ExtraHasBack", true);
				startActivityForResult(intent, 0);
			}
			main_slider_layout.close();
			break;
		case R.id.map:

			Intent intentMAP = new Intent(mContext, MainHomeActivity.class);
			intentMAP.putExtra("Extra", "map");
			intentMAP.putExtra("ExtraHasBack", true);
			startActivity(intentMAP);
			main_slider_layout.close();
			break;
		case R.id.more:
			startActivity(new Intent(mContext, MainSettingActivity.class));
			main_slider_layout.close();
			break;
		case R.id.openmenu:
			// The slider is given the menu bar on every toggle, and Home is re-checked each time
			// the menu opens or closes.
			main_slider_layout.init(main_menu_bar);
			home.setChecked(true);
			// Menu buttons get this as their listener only while the menu is open. Closing
			// detaches them, so taps on the hidden menu do nothing.
			if (main_slider_layout.isOpen()) {
				main_slider_layout.close();
				home.setOnClickListener(null);
				search.setOnClickListener(null);
				personal.setOnClickListener(null);
				map.setOnClickListener(null);
				more.setOnClickListener(null);
			} else {
				main_slider_layout.open();
				home.setOnClickListener(this);
				search.setOnClickListener(this);
				personal.setOnClickListener(this);
				map.setOnClickListener(this);
				more.setOnClickListener(this);
			}

			break;
		case R.id.scan:
			Intent intent = new Intent(mContext, MipcaActivityCapture.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing scanner activity in the task is brought
			// forward and the activities above it are finished, instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			main_slider_layout.close();
			break;
		case R.id.pc1:
			// pc1 to pc3 map to list2 entries 0 to 2. Like the tiles, a tap does nothing until list2
			// holds three entries.
			if (list2.size() >= 3) {
				String mChid0 = list2.get(0).getIid();
				new Skip(mContext).skipToCompanyContentActivity(mChid0, TypeConstant.COMPANY, "2", "",list2.get(0),list2.get(0));
			}
			break;
		case R.id.pc2:
			if (list2.size() >= 3) {
				String mChid1 = list2.get(1).getIid();
				new Skip(mContext).skipToCompanyContentActivity(mChid1, TypeConstant.COMPANY, "2", "",list2.get(1),list2.get(1));
			}
			break;
		case R.id.pc3:
			if (list2.size() >= 3) {
				String mChid2 = list2.get(2).getIid();
				new Skip(mContext).skipToCompanyContentActivity(mChid2, TypeConstant.COMPANY, "2", "",list2.get(2),list2.get(2));
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	public boolean isLoggedIn() {
		// An empty userId means no user is logged in.
		if (!AppShareData.userId.equals("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取新闻列表
	 */
	public void getInfo1() {
		// Runs on DetailInfo's background thread and blocks on the network. It asks for 3 news
		// items. Replies that are null, empty or "[]" are ignored, and so are AppException
		// failures; in each of those cases list1 keeps its previous contents.
		String jsonData1 = null;
		try {
			jsonData1 = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().News_List("103719", 3));
			if (jsonData1 != null && !jsonData1.equals("")
					&& !jsonData1.equals("[]")) {
				Type type = new TypeToken<ArrayList<ImageListBean>>() {
				}.getType();
				Gson gson = new Gson();
				// The list is refilled in place so adapters holding this same object see the new
				// rows.
				list1.clear();
				list1.addAll(gson.fromJson(jsonData1,
						type));
				Log.w("OtherView", "" + list1);
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取商家列表
	 */
	public void getInfo2() {
		// Same flow as getInfo1 for a company list of 3 items into list2, which the store tiles
		// need in full.
		String jsonData1 = null;
		try {
			jsonData1 = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Company_List("103722", 3));
			if (jsonData1 != null && !jsonData1.equals("") && !jsonData1.equals("[]")) {
				Type type = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
				Gson gson = new Gson();
				list2.clear();
				list2.addAll(gson.fromJson(jsonData1,type));
				Log.w("OtherView", "" + list2);
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tile grid with a fixed block image. Each cell is a quarter of the screen width, and its
	 * height is that width times 180/118: 720 pixels gives 180 by 180*180/118 = 274.
	 */
	public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int page;

		public GridAdapter3(Context context, List<T> list, int page) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.page = page;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
				layoutParams.width = StaticConstant.sWidth / 4;
				// Integer division happens left to right: the quarter width is floored first, then
				// scaled and floored again.
				layoutParams.height = StaticConstant.sWidth / 4 * 180 / 118;
				holder.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setBackgroundResource(R.drawable.block);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click opens the list screen for the bean at the tapped position.
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}

	/**
	 * Same idea as MyGridAdapter, but it uses the adapter's own list, cells of 143 by 146, and the
	 * web pages at positions 7 and 8.
	 */
	public class GridAdapter7<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;

		public GridAdapter7(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setImageURL(getItem(position).getLogo());
			UIResize.setLinearResizeUINew2(holder.imageView, 143, 146);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 7) {
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "抽奖活动");
						intent.putExtra("ExtraHasBack", true);
						intent.putExtra("ExtraWebUrl",
								"http://scores.example/Score/ScoresAwardRule.do?Action=view");
						OtherView.this.startActivity(intent);
					} else if (position == 8) {
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "积分兑换");
						intent.putExtra("ExtraHasBack", true);
						intent.putExtra("ExtraWebUrl",
								"http://scores.example/Score/ScoresExchange.do?Action=view");
						OtherView.this.startActivity(intent);
					} else {
						ChannelBean bean = getItem(position);
						new Skip(mContext).skipToListActivity(bean);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * The given height is applied only when a row is inflated; recycled rows keep the height they
	 * already have.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;

		public GridAdapter(Context context, List<T> list, int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
				layoutParams.height = height;
				holder.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * 获取商家列表
	 */
	public void getInfo3() {
		String jsonData1 = null;
		try {
			jsonData1 = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Company_List("103667", 2));
			
			if (jsonData1 != null && !jsonData1.equals("") && !jsonData1.equals("[]")) {
				Type type = new TypeToken<ArrayList<ImageListBean>>() {	}.getType();
				Gson gson = new Gson();
				list3.clear();
				list3.addAll(gson.fromJson(jsonData1,
						type));
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * AD
	 * @throws Exception
	 */
	public View typeAD() throws Exception {
		// Ad loading is delegated to mCommonAsyncTask. Only a SUCCESS result turns on the page
		// points and auto-scroll; any other status leaves the ad layout as it was.
		mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
			
			@Override
			public void onResult(AsyncResult.ResultType status,AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					adLayout.newPointShow();
					adLayout.openAutoScroll();
				}
			}
		});
		// Returns at once, before the ad has loaded.
		return adLayout;
	}

	/**
	 * News rows. Each row reads list1 by position rather than through getItem, so it must be built
	 * with list1, as DetailInfo does.
	 */
	@SuppressLint("ResourceAsColor")
	public class GridAdapter0<T extends ImageListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;

		public GridAdapter0(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			HolderView0 holder;
			if (convertView == null) {
				holder = new HolderView0();
				convertView = View.inflate(mContext, R.layout.new_news_list_item_2, null);
				// The bottom edge id comes from tsou.lib.R while the other three edges come from
				// the app's R, so both layouts must define matching ids.
				ImageView new_bottom=(ImageView)convertView.findViewById(tsou.lib.R.id.bottom);
				ImageView new_top=(ImageView)convertView.findViewById(R.id.top);
				ImageView new_left=(ImageView)convertView.findViewById(R.id.left);
				ImageView new_right=(ImageView)convertView.findViewById(R.id.right);
				UIResize.setRelativeResizeUINew2(new_bottom, 134, 6);
				UIResize.setRelativeResizeUINew2(new_top, 134, 6);
				UIResize.setRelativeResizeUINew2(new_left, 6, 100);
				UIResize.setRelativeResizeUINew2(new_right, 6, 100);
				holder.title = (TextView) convertView
						.findViewById(R.id.news_item_title);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.news_item_image);
				holder.time = (TextView) convertView
						.findViewById(R.id.news_item_time);
				holder.linear_news_item_image=(LinearLayout)convertView.findViewById(R.id.linear_news_item_image);
				UIResize.setRelativeResizeUINew2(holder.imageView, 110, 95);
				holder.toline = (ImageView) convertView
						.findViewById(tsou.lib.R.id.toline);
				holder.bg_list_item_framelayout=(FrameLayout)convertView.findViewById(tsou.lib.R.id.bg_list_item_framelayout);
				// The row frame shows no background of its own.
				holder.bg_list_item_framelayout.setBackgroundColor(Color.TRANSPARENT);
				//主题色
				holder.title.getPaint().setFakeBoldText(true);
				holder.title.setTextColor(convertView.getResources().getColor(R.color.news_title_color));
				holder.time.setTextColor(convertView.getResources().getColor(R.color.news_time_color));
				convertView.setTag(holder);
			} else {
				holder = (HolderView0) convertView.getTag();
			}
			// Position 2 is the third and last of the three requested news rows, so its divider
			// line is hidden.
			if (position==2){
				holder.toline.setVisibility(View.GONE);
			}
			// A logo of "0.gif" marks a news item with no picture.
			if (list1.get(position).getLogo().equals("0.gif")) {
				// Setting the width to 0 as well lets the text take the whole row when there is no
				// picture.
				holder.linear_news_item_image.setVisibility(View.GONE);
				holder.linear_news_item_image.getLayoutParams().width = 0;
			} else {
				holder.linear_news_item_image.setVisibility(View.VISIBLE);
				holder.linear_news_item_image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageURL(list1.get(position).getLogo());
			}
			// An empty title leaves the row's existing text in place.
			if(!TextUtils.isEmpty(list1.get(position).getTitle())){
				holder.title.setText(list1.get(position).getTitle());
			}
			// Keeps the first 19 characters of regtime; a shorter string throws
			// StringIndexOutOfBoundsException.
			holder.time.setText(list1.get(position).getRegtime().substring(0, 19));

			Log.w("OtherView", ""+holder.time);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The news id is read at click time, so it follows the current contents of
					// list1.
					String mChid = list1.get(position).getIid();
					new Skip(mContext).skipToNewsContentActivity(mChid, TypeConstant.NEWS, "2", "",	list1.get(position));
				}
			});
			return convertView;
		}
	}

	/**
	 * Company cards with a picture, a title, and phone and address lines. Edge images form a
	 * 292-wide frame, and a tap opens the company detail for the matching list3 entry.
	 */
	public class GridAdapter1<T extends ImageListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		public GridAdapter1(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item5, null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				holder.image_framgrant = (RelativeLayout) convertView.findViewById(R.id.image_framgrant);
				holder.title = (TextView) convertView
						.findViewById(um.tsou.share.lib.R.id.title);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.address = (TextView)convertView.findViewById(R.id.address);
				holder.title.getPaint().setFakeBoldText(true);
				holder.phone.getPaint().setFakeBoldText(true);
				holder.address.getPaint().setFakeBoldText(true);
				UIResize.setRelativeUIMargin(holder.title, 7, 0, 0, 0);
				UIResize.setRelativeUIMargin(holder.phone, 7, 0, 0, 0);
				UIResize.setRelativeUIMargin(holder.address, 7, 0, 0, 0);
				ImageView top = (ImageView)convertView.findViewById(R.id.top);
				ImageView bot = (ImageView)convertView.findViewById(R.id.bot);
				ImageView left = (ImageView)convertView.findViewById(R.id.left);
				ImageView right = (ImageView)convertView.findViewById(R.id.right);
				UIResize.setRelativeResizeUINew2(top, 292, 9);
				UIResize.setRelativeResizeUINew2(bot, 292, 135);
				
				UIResize.setRelativeResizeUINew2(left, 9, 205);
				UIResize.setRelativeResizeUINew2(right, 9, 205);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			if(holder.imageView!=null) {
				holder.imageView.setImageURL(getItem(position).getLogo());
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			UIResize.setRelativeResizeUINew2(holder.imageView, 250, 202);
			if(holder.title!=null) {
				holder.title.setText(getItem(position).getTitle());
			}
			if(holder.phone!=null) {
				// The label is set as coloured HTML and the raw value is appended, so it stays
				// plain text after the label.
				holder.phone.setText(Html.fromHtml("<font color='#8a0e19'>电话：&nbsp</font>"));
				holder.phone.append(getItem(position).getTel());
			}
			if(holder.address!=null) {
				holder.address.setText(Html.fromHtml("<font color='#8a0e19'>地址：&nbsp</font>"));
				holder.address.append(getItem(position).getAddress());
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// list3 is read directly, which matches getItem because DetailInfo builds this
					// adapter on list3.
					String mChild = list3.get(position).getIid();
					new Skip(mContext).skipToCompanyContentActivity(mChild,TypeConstant.COMPANY,"2501","",list3.get(position),list3.get(position));
				}
			});
			return convertView;
		}
	}
	
	/**
	 * 获取用户头像：在后台请求，回到UI线程后显示
	 */
	public class UserLogo extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			// Plain GET of the prefix plus the current user id; the body is expected to be a
			// Base64-encoded image.
			return Protocol.getInstance(mContext).getHttpGet(url_head + AppShareData.userId);
		}
		@Override
		protected void onPostExecute(String result) {
			// The string is kept even when it is empty, so later reads of loadImg see the latest
			// reply. Only a non-empty one is decoded and drawn.
			loadImg = result;
			if (loadImg!=null&&!loadImg.equals("")) {
				byte[] bytes = Base64.decode(loadImg, Base64.DEFAULT);
				img_user_logo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			}
		}
	}

	/**
	 * The three fetches run one after another on a single background thread. Each catches its own
	 * AppException, so one failure does not stop the others, and onPostExecute still binds
	 * whatever the lists hold.
	 */
	public class DetailInfo extends AsyncTask<Void, Void, Void> {
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... arg0) {
			getInfo1();
			getInfo2();
			getInfo3();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// An empty BitmapDrawable as selector means tapped cells show no highlight.
			gridView2.setSelector(new BitmapDrawable(mContext.getResources()));
			// The adapter wraps list1 itself, which getInfo1 has already filled.
			GridAdapter0<ImageListBean> adapter0 = new GridAdapter0<ImageListBean>(mContext, list1);
			gridView2.setAdapter(adapter0);//新闻列表

			// The store tiles show list2's entries 0 to 2 only when it holds three companies. A
			// failed or short response leaves them empty.
			if (list2.size() >= 3) {
				title1.setText(list2.get(0).getTitle());
				title2.setText(list2.get(1).getTitle());
				title3.setText(list2.get(2).getTitle());
			
				pc1.setBackgroundURL(list2.get(0).getLogo());
				pc2.setBackgroundURL(list2.get(1).getLogo());
				pc3.setBackgroundURL(list2.get(2).getLogo());
			}
			
			// The three tile images share one small size on every run, whether or not list2 filled
			// them.
			UIResize.setRelativeResizeUINew2(pc1, 50, 37);
			UIResize.setRelativeResizeUINew2(pc2, 50, 37);
			UIResize.setRelativeResizeUINew2(pc3, 50, 37);
			ImageView top = (ImageView) mContainer.findViewById(R.id.top);
			ImageView bottom = (ImageView) mContainer.findViewById(tsou.lib.R.id.bottom);
			ImageView left = (ImageView) mContainer.findViewById(R.id.left);
			ImageView right = (ImageView) mContainer.findViewById(R.id.right);
			ImageView top1 = (ImageView) mContainer.findViewById(R.id.top1);
			ImageView bottom1 = (ImageView) mContainer.findViewById(R.id.bottom1);
			ImageView left1 = (ImageView) mContainer.findViewById(R.id.left1);
			ImageView right1 = (ImageView) mContainer.findViewById(R.id.right1);
			// The edges named with a 1 frame the 470-wide first tile box, and the unnumbered ones
			// frame the 226-wide boxes. They are resized after the data loads.
			UIResize.setRelativeResizeUINew2(top1, 470, 9);
			UIResize.setRelativeResizeUINew2(bottom1, 470, 9);
			UIResize.setRelativeResizeUINew2(left1, 9, 202);
			UIResize.setRelativeResizeUINew2(right1, 9, 202);

			UIResize.setRelativeResizeUINew2(top, 226, 9);
			UIResize.setRelativeResizeUINew2(bottom, 226, 9);
			UIResize.setRelativeResizeUINew2(left, 9, 156);
			UIResize.setRelativeResizeUINew2(right, 9, 156);
			hot_food_gridview.setSelector(new BitmapDrawable(mContext.getResources()));
			hot_food_gridview.setHorizontalSpacing(20);
			// GridAdapter1 is built on list3, and its click handler also reads list3.
			GridAdapter1<ImageListBean> adapter1 = new GridAdapter1<ImageListBean>(getContext(), list3);
			hot_food_gridview.setAdapter(adapter1);
		}
	}

	/**
	 * Image cards from list3, read by position. A "0.gif" logo hides both the picture and its
	 * background and sets their widths to 0. A tap opens image content for the entry.
	 */
	public class GridAdapter2<T extends ImageListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter2(Context context, List<T> list,int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView1 holder;
			if (convertView == null) {
				holder = new HolderView1();
				convertView = View.inflate(mContext, R.layout.multi_item4, null);
				holder.title = (TextView) convertView
						.findViewById(um.tsou.share.lib.R.id.title);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.news_item_image);
				holder.imageViewBg = (XImageView) convertView.findViewById(R.id.news_item_image_bg);
				convertView.setTag(holder);
			} else {
				holder = (HolderView1) convertView.getTag();
			}
			if(list3.get(position).getLogo().equals("0.gif")){
				holder.imageView.setVisibility(View.GONE);
				holder.imageView.getLayoutParams().width = 0;
				holder.imageViewBg.setVisibility(View.GONE);
				holder.imageViewBg.getLayoutParams().width = 0;
			}else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageViewBg.setVisibility(View.VISIBLE);
				holder.imageView.setBackgroundURL(list3.get(position).getLogo());
			}
			if (!TextUtils.isEmpty(list3.get(position).getTitle())) {
				holder.title.setText(list3.get(position).getTitle());
			}
			// Both image views are resized on every bind, after visibility is chosen.
			UIResize.setRelativeResizeUINew3(holder.imageView, 190, 160);
			UIResize.setRelativeResizeUINew3(holder.imageViewBg, 190, 160);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String mChid = list3.get(position).getIid();
					new Skip(mContext).skipToImageContentActivity(mChid, "image", "1", "",
							list3.get(position), list3.get(position));
				}
			});
			return convertView;
		}
	}

	/**
	 * Holder shared by GridAdapter3, GridAdapter7, GridAdapter and GridAdapter1; each one fills
	 * only the fields its row layout uses.
	 */
	class HolderView {
		XImageView imageView;
		RelativeLayout image_framgrant;
		TextView title, phone,address;
		TextView tvView1, tvView2;
		LinearLayout bg_box;
		ImageView bg;
	}
	
	/**
	 * Holder for GridAdapter0's news rows, which fill the image, title, time, divider, frame and
	 * picture-container fields.
	 */
	class HolderView0 {
		XImageView imageView,imageViewBg;
		TextView title, time, text_price1, text_price2,groupSale,bt_buy;
		RelativeLayout ll_gallery2;
		LinearLayout llContent;
		ImageView toline,img_arrow,news_item_image_bg;
		FrameLayout bg_list_item_framelayout;
		LinearLayout linear_news_item_image;
		RelativeLayout rl_img;
	}

	/**
	 * Holder for GridAdapter2, which fills title, imageView and imageViewBg.
	 */
	class HolderView1 {
		XImageView imageView,imageViewBg;
		RelativeLayout rl_img;
		TextView title, tel, address;
		ImageView img_tel,img_arrow,img_add;
		LinearLayout llContent;
	}
	
	/**
	 * Holder for MyGridAdapter, which fills only imageView.
	 */
	class HolderView2 {
		XImageView imageView,imageViewBg;
		RelativeLayout rl_img;
		TextView title, tel, address;
		ImageView img_tel,img_arrow,img_add;
		LinearLayout llContent;
	}
}
