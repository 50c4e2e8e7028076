/*
 * Community record combining location (province, city, area, coordinates), property contact
 * details, int feature flags and double fee amounts; toString prints area_name,property_name, with
 * null for either when unset.
 */
package com.bravenix.wwwwyb.model;

/**
 * 社区实体类
 *
 */
public class SheQuModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public int status;
	/**
	 * 社区名称
	 */
	public String village_name;
	/**
	 * 所属物业名称
	 */
	public String property_name;
	/**
	 * 区id
	 */
	public String area_id;
	/**
	 * 区名称
	 */
	public String area_name;
	/**
	 * 市id
	 */
	public String city_id;
	/**
	 * 市名称
	 */
	public String city_name;
	/**
	 * 省id
	 */
	public String province_id;
	/**
	 * 省名称
	 */
	public String province_name;
	/**
	 * circle表id
	 */
	public String circle_id;
	/**
	 * circle表名
	 */
	public String circle_name;
	/**
	 * 物业
	 */
	public String account;
	public String property_address;
	public String property_phone;
	/**
	 * 坐标
	 */
	public double lat;
	/**
	 * Paired with lat above; both read 0.0 until assigned.
	 */
	public double lng;
	public String village_address;
	/**
	 * 是否开启快递代收
	 */
	public int has_express_service;

	/**
	 * Like the other has_ flags, an int that reads 0 when never assigned.
	 */
	public int has_slide;

	public int has_service_slide;

	public int has_custom_pay;

	public int has_visitor;
	/**
	 * 是否收取停车费
	 */
	public double park_price;
	/**
	 * 是否收取燃气费
	 */
	public double gas_price;
	/**
	 * 是否收取物业费
	 */
	public double property_price;
	/**
	 * 是否收取电费
	 */
	public double electric_price;
	/**
	 * 是否收取水费
	 */
	public double water_price;
	/**
	 * The only boolean here and the only field with an explicit initializer, starting false on
	 * each new instance.
	 */
	public boolean isChooseCity=false;
	@Override
	public String toString() {
		return area_name + "," + property_name;
	}
}
