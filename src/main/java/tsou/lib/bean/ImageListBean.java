/*
 * Read-only content item that Gson fills by field name. Skip uses its title as the page title,
 * while the id reaches Skip as a separate argument.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
	private String iid, title, logo, regtime, tel, address;

	public String getIid() {
		return iid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}
}
