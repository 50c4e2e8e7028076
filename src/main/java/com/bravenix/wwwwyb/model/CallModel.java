/*
 * Phone entry model; toString joins name, phone and pigcms_id with commas, printing null for any
 * unset field.
 */
package com.bravenix.wwwwyb.model;

/**
 * 联系电话实体类
 *
 */
public class CallModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String status;
	public String cat_id;
	public String name;
	public String phone;
	public String pigcms_id;
	public String sort;

	@Override
	public String toString() {
		return name + "," + phone + "," + pigcms_id;
	}
}
