/*
 * HorizontalScrollView that can be created from an XML layout. It adds nothing beyond the
 * two-argument constructor.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AdHorizontalScrollView extends HorizontalScrollView {

	public AdHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
