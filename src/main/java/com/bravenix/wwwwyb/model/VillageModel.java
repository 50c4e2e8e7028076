/*
 * Village identity with id, ticket and name; toString prints village_name,village_id,ticket.
 */
package com.bravenix.wwwwyb.model;

/**
 * village实体
 */
public class VillageModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String village_id;
	public String ticket;
	public String village_name;
	
	@Override
	public String toString() {
		return village_name + "," + village_id + "," + ticket;
	}
}
