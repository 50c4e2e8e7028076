/*
 * Floor record; toString joins floor_name and floor_layer, and the int fields status and totalPage
 * default to 0.
 */
package com.bravenix.wwwwyb.model;

public class FloorModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String floor_id;
	public String floor_name;
	public String floor_layer;
	public String add_time_s;
	public int status;
	public int totalPage;
	@Override
	public String toString() {
		return floor_name + "," + floor_layer;
	}
	
}
