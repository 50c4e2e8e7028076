/*
 * Comment record for a news item, with author, content, review state in is_read and village_id; it
 * keeps BaseModel's toString, so printing it shows only errorMsg.
 */
package com.bravenix.wwwwyb.model;

public class NewsDiscussModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String pigcms_id;
	/**
	 * 新闻id
	 */
	public String news_id;

	/**
	 * 发布人id
	 */
	public String uid;
	/**
	 * 发布人昵称
	 */
	public String nickname;

	/**
	 * 新闻标题
	 */
	public String title;

	/**
	 * 发表内容
	 */
	public String content;

	/**
	 * 栏目名称
	 */
	public String cat_name;
	/**
	 * 发表时间
	 */
	public String add_time;
	/**
	 * 发表人ip
	 */
	public String add_ip;
	/**
	 * 是否阅读(0：待审核，1：已审核，2：审核失败)
	 */
	public int is_read;
	/**
	 * 社区id
	 */
	public String village_id;
	public int totalPage;
}
