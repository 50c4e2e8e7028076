/*
 * Area entry with id, parent id and name; toString prints area_id,area_name.
 */
package com.bravenix.wwwwyb.model;

public class CityAreaModel extends BaseModel {
	public String area_id;

	public String area_pid;

	public String area_name;
	private static final long serialVersionUID = 1L;
	@Override
	public String toString() {
		return area_id + "," + area_name;
	}
}
