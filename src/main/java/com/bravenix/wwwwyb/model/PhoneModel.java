/*
 * Phone category record with id, name, sort, status and count, all kept as strings.
 */
package com.bravenix.wwwwyb.model;

/**
 * 物业电话
 *
 */
public class PhoneModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String village_id;

	public String cat_name;

	public String cat_id;

	public String cat_sort;

	public String count;

	public String cat_status;
}
