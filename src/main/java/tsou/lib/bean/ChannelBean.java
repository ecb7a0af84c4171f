/*
 * Home channel that Gson fills by field name. Skip builds the list URL from type and id and uses
 * title as the page title.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {
	private String id, title, logo, type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getType() {
		return type;
	}
}
