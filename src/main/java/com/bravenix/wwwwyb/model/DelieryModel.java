/*
 * Delivery record extending BaseModel; toString returns only idd, so it is null until idd is set.
 */
package com.bravenix.wwwwyb.model;

public class DelieryModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String idd;
	
	public String uid;
	
	public String express_no;
	
	public String express_name;
	
	public String delivery_time;

	public String memo;
	
	public int status;//0 还没同步到智能家居  1 对应的是已签收 ，2对应 的是待取货。
	/**
	 * 社区id
	 */
	public String village_id;

	/**
	 * 快递接口类型
	 */
	public String express_type;

	public String phone;
	/**
	 * 添加时间
	 */
	public String add_time;

	/**
	 * Primitive int, so it reads 0 when never assigned.
	 */
	public int totalPage;
	@Override
	public String toString() {
		return idd;
	}
}
