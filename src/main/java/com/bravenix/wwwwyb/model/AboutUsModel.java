/*
 * Holds a title and url pair, printed by toString as title,url.
 */
package com.bravenix.wwwwyb.model;

public class AboutUsModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String title;
	public String url;
	public String toString() {
		return title + "," + url;
	}
}
