/*
 * Door record that also repeats floor_id, floor_name and floor_layer; toString gives key=value
 * text such as door_status=0,door_name=null for a fresh instance.
 */
package com.bravenix.wwwwyb.model;

public class LockModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String door_id;
	public String door_name;
	public int door_status;
	public String door_device_id;
	public String floor_id;
	public String floor_name;
	public String floor_layer;
	public int all_status;
	public int totalPage;
	public String door_psword;
	@Override
	public String toString() {
		return "door_status="+door_status+",door_name="+door_name;
	}
}
