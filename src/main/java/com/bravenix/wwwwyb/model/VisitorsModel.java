/*
 * Visitor pass record linking an owner to a visitor, with times, memo and the int states status
 * and visitor_type; it keeps BaseModel's toString, which prints errorMsg.
 */
package com.bravenix.wwwwyb.model;

public class VisitorsModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * 通行证id
	 */
	public String idd;
	/**
	 * 用户id
	 */
	public String owner_uid;
	public String owner_name;
	public String owner_phone;
	/**
	 * 访客姓名
	 */
	public String visitor_name;
	/**
	 * 访客手机号
	 */
	public String visitor_phone;
	public String owner_address;
	/**
	 * 添加时间
	 */
	public String add_time;
	/**
	 * 有效开始时间
	 */
	public String pass_time;
	/**
	 * 备注
	 */
	public String memo;
	public int status;
	public int totalPage;
	/**
	 * 当前是否已过期
	 */
	public int visitor_type;
}
