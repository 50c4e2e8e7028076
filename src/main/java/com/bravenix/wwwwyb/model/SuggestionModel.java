/*
 * Suggestion entry with sender name, time, content, read flag and owner ids; toString is
 * BaseModel's, printing errorMsg.
 */
package com.bravenix.wwwwyb.model;

public class SuggestionModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String name;
	public String time;
	public String content;
	/**
	 * 是否查看
	 */
	public int is_read;
	/**
	 * 用户uid
	 */
	public String uid;

	/**
	 * 所属小区pid
	 */
	public String pid;
	public int totalPage;
}
