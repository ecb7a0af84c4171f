/*
 * Static state shared between screens: the screen size, the current user's logo and name views,
 * and the search channel and type.
 */
package tsou.lib.config;

import android.widget.ImageView;
import android.widget.TextView;

public class StaticConstant {
	/** 屏幕宽高，由MainHomeActivity设置 */
	public static int sWidth, sHeight;
	public static ImageView currentImageLogo;
	public static TextView currentUser;
	public static String searchChid = "", searchType = "";
}
