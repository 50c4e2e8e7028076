/*
 * Resident record with contact, address, fee and parking fields. The fee fields are doubles and
 * park_flag an int, so unset values read 0.0 and 0. It keeps BaseModel's toString, which prints
 * errorMsg.
 */
package com.bravenix.wwwwyb.model;

public class PeopleModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String pigcms_id;
	public String name;
	public String phone;
	/**
	 * 用户名
	 */
	public String usernum;
	/**
	 * 住址
	 */
	public String address;
	/**
	 * 用户id
	 */
	public String uid;
	/**
	 * 社区id
	 */
	public String village_id;
	/**
	 * 是否收取水费
	 */
	public double water_price;
	/**
	 * 是否收取电费
	 */
	public double electric_price;
	/**
	 * 是否收取燃气费
	 */
	public double gas_price;
	/**
	 * 是否收取物业费
	 */
	public double property_price;
	/**
	 * 是否收取停车费
	 */
	public double park_price;
	/**
	 * 住房面积
	 */
	public String housesize;
	/**
	 * 是否包含停车位
	 */
	public int park_flag;
	public int totalPage;
}
