/*
 * Base list adapter that serves items straight from the caller's list. Subclasses supply getView.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TsouAdapter<T> extends BaseAdapter {
	private List<T> list;

	public TsouAdapter(Context context, List<T> list) {
		// Only a reference to the list is kept, so later changes to it appear after
		// notifyDataSetChanged. The context is not stored.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}
}
