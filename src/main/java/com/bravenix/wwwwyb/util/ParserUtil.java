/*
 * Turns JSON response text into model objects or lists of models, with one static method for each
 * kind of response. Most parsers take the same path: parse the text, read the status code and
 * message through the Node keys, accept only code "0" with message "success", then walk an array
 * under "result" and copy each element's fields into a new model. The two static fields ERRORCODE
 * and ERRORMSG hold the status of the most recent parse, and every parser except parserBaseModel,
 * getDeliveryName and getDelivery overwrites them. Failures usually come back as a null return
 * rather than as an exception, though a few methods return an empty list instead.
 */
package com.bravenix.wwwwyb.util;

import com.bravenix.wwwwyb.model.AboutUsModel;
import com.bravenix.wwwwyb.model.BaseModel;
import com.bravenix.wwwwyb.model.CallModel;
import com.bravenix.wwwwyb.model.CityAreaModel;
import com.bravenix.wwwwyb.model.DelieryModel;
import com.bravenix.wwwwyb.model.FloorModel;
import com.bravenix.wwwwyb.model.LockModel;
import com.bravenix.wwwwyb.model.NewsDiscussModel;
import com.bravenix.wwwwyb.model.PeopleModel;
import com.bravenix.wwwwyb.model.PhoneModel;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.model.SuggestionModel;
import com.bravenix.wwwwyb.model.VillageModel;
import com.bravenix.wwwwyb.model.VisitorsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the methods directly without creating an instance.
 */
public class ParserUtil {

	/**
	 * Status code of the last response parsed by any parser. It is shared across all calls, and
	 * each parser compares it right after writing it, so a later call replaces the value an
	 * earlier call left.
	 */
	private static String ERRORCODE= "";
	/**
	 * Status message paired with ERRORCODE. It is written and compared in the same way, and a
	 * response counts as successful only when it equals "success" exactly.
	 */
	private static String ERRORMSG  ="";
	
	/**
	 * Reads only the status pair and does not check it, so an error response still yields a
	 * BaseModel that holds its code and message. The method returns null only for null input or
	 * text that is not a JSON object.
	 */
	public static BaseModel parserBaseModel(String respone) {

		BaseModel baseModel = new BaseModel();

		if (respone == null) {

			baseModel = null;
		} else {

			try {

				// The constructor throws JSONException on malformed text, and the catch below
				// turns that into a null model.
				JSONObject mainJsonObj = new JSONObject(respone);
				// optString gives an empty string for a missing key, so a response without status
				// fields yields a model with empty errorCode and errorMsg.
				baseModel.errorCode = mainJsonObj.optString(Node.errorCode);
				baseModel.errorMsg = mainJsonObj.optString(Node.errorMsg);

			} catch (JSONException e) {

				baseModel = null;
			}
		}
		return baseModel;
	}
	/**
	 * Builds an "id;name" string from the top-level "id" and "name" keys. For example,
	 * {"id":"5","name":"Post"} gives "5;Post", and an object with neither key gives ";". Null
	 * input or malformed JSON returns null.
	 */
	public static String getDeliveryName(String respone){
		String reString = null;
		if (respone != null) {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				if(mainJsonObj != null){
					String id = mainJsonObj.optString("id");
					String name = mainJsonObj.optString("name");
					// Joins the two values with a semicolon, so a caller splitting on ';' gets id
					// at index 0 and name at index 1. This holds only while the id itself contains
					// no semicolon.
					reString = id + ";" + name;
				}
			}catch(JSONException e){
				
			}
		}
		return reString;
	}
	/**
	 * Returns the integer under the literal key "error_code" and does not go through
	 * Node.errorCode. The default of 0 is returned for null input, malformed JSON, a missing key
	 * or a value that is not numeric.
	 */
	public static int getDelivery(String respone){
		int d = 0;

		if (respone != null) {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				if(mainJsonObj != null){
					// optInt accepts a number or a numeric string, so both 3 and "3" give 3.
					d = mainJsonObj.optInt("error_code");
				}
			}catch(JSONException e){
				
			}
		}
		return d;
	}
	//登录成功后返回ticket,用户信息
	public static VillageModel parserGetLogin(String respone) {
		// Stays null unless the status is "0"/"success", so any rejected login comes back as null
		// with the status left in ERRORCODE and ERRORMSG.
		VillageModel villageModel = null;
		if (respone == null) {

			villageModel = null;
		} else {

			try {

					
					JSONObject mainJsonObj = new JSONObject(respone);
					ERRORCODE = mainJsonObj.optString(Node.errorCode);
					ERRORMSG = mainJsonObj.optString(Node.errorMsg); 
					// Both conditions must hold. A code of "0" paired with any other message is
					// treated as failure.
					if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
							
							villageModel = new VillageModel();
							// The ticket sits directly under "result", while the village id and
							// name come from the nested "user" object.
							JSONObject resultObject = mainJsonObj.optJSONObject("result");
							String ticket = resultObject.optString("ticket");
							JSONObject userJsonObject = resultObject.optJSONObject("user");
							villageModel.ticket = ticket;
							villageModel.village_id = userJsonObject.optString("village_id");
							villageModel.village_name = userJsonObject.optString("village_name");
					     }
					
			} catch (JSONException e) {
				
				villageModel = null;
			}
		}
		return villageModel;
	}
	//获取电话列表数据
	public static List parserGetPhoneList(String respone) {
		// Unlike the other list parsers, an error status, a missing "result" or an empty "list"
		// all yield an empty list rather than null. Null is returned only for null input or
		// malformed JSON.
		List list = new ArrayList<Object>();
		if (respone == null) {

			list = null;
		} else {

			try {

					
					JSONObject mainJsonObj = new JSONObject(respone);
					ERRORCODE = mainJsonObj.optString(Node.errorCode);
					ERRORMSG = mainJsonObj.optString(Node.errorMsg); 
					if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
						JSONObject resultObject = mainJsonObj.optJSONObject("result");
							if (resultObject!=null) {
								JSONArray listJsonArray = resultObject.optJSONArray("list");
								// Skipping an empty array keeps the list allocated above, which is
								// why the empty case returns a list of size zero.
								if (listJsonArray!=null&&listJsonArray.length()!=0) {
								    	 int len = listJsonArray.length();
								    	 for (int i = 0; i < len; i++) {
											JSONObject object =  listJsonArray.optJSONObject(i);
											PhoneModel phoneModel = new PhoneModel();
											phoneModel.cat_id = object.optString("cat_id");
											phoneModel.cat_name = object.optString("cat_name");
											phoneModel.village_id = object.optString("village_id");
											phoneModel.cat_sort = object.optString("cat_sort");
											phoneModel.cat_id = object.optString("cat_id");
											phoneModel.cat_status = object.optString("cat_status");
											phoneModel.count = object.optString("count");
											list.add(phoneModel);
										}
							    }
						 }
					 }
					
			} catch (JSONException e) {
				
				list = null;
			}
		}
		return list;
	}
	//获取社区特色数据
	public static SheQuModel parserGetSheQuData(String respone){
		
		// Returns a filled SheQuModel only when the status is success and both "result.village"
		// and "village.default" are present. Otherwise it returns null, and the catch of Exception
		// also turns a missing "result" object into null.
		SheQuModel sheQuModel = new SheQuModel();
		if (respone == null) {
			sheQuModel = null;
		}else {
			try {
				JSONObject mainJsonObj  =new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE !=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject = mainJsonObj.optJSONObject("result");
					JSONObject villageObject =  resultObject.optJSONObject("village");
					if (villageObject!=null) {
						sheQuModel.village_name = villageObject.optString("village_name");
						sheQuModel.village_address = villageObject.optString("village_address");
						sheQuModel.property_name = villageObject.optString("property_name");
						sheQuModel.account = villageObject.optString("account");
						sheQuModel.property_phone = villageObject.optString("property_phone");
						sheQuModel.property_address = villageObject.optString("property_address");
						// optDouble yields NaN for a missing or non-numeric value, so an absent
						// price shows up as NaN rather than 0.
						sheQuModel.property_price = villageObject.optDouble("property_price");
						sheQuModel.water_price = villageObject.optDouble("water_price");
						sheQuModel.electric_price = villageObject.optDouble("electric_price");
						sheQuModel.gas_price = villageObject.optDouble("gas_price");
						sheQuModel.park_price = villageObject.optDouble("park_price");
						// optInt gives 0 for a missing flag, so a missing has_* key reads the same
						// as a disabled feature.
						sheQuModel.has_custom_pay = villageObject.optInt("has_custom_pay");
						sheQuModel.has_express_service = villageObject.optInt("has_express_service");
						sheQuModel.has_visitor = villageObject.optInt("has_visitor");
						sheQuModel.has_slide = villageObject.optInt("has_slide");
						sheQuModel.has_service_slide = villageObject.optInt("has_service_slide");
						sheQuModel.status = villageObject.optInt("status");
						// Longitude and latitude come from the keys "longs" and "lats".
						sheQuModel.lng = villageObject.optDouble("longs");
						sheQuModel.lat = villageObject.optDouble("lats");
						JSONObject defaultObject = villageObject.optJSONObject("default");
						// Returning here throws away the village fields already copied, so callers
						// get nothing at all when the default region block is absent.
						if (defaultObject==null) {
							return null;
						}
						sheQuModel.province_id = defaultObject.optString("province_id");
						// isChooseCity turns true only for a non-empty province_id. Because
						// optString gives "" for a missing key, a default block without
						// province_id leaves the flag at its initial value.
						if (sheQuModel.province_id != null&&!sheQuModel.province_id.equals("")) {
							sheQuModel.isChooseCity = true;
						}
						sheQuModel.city_id = defaultObject.optString("city_id");
						sheQuModel.area_id = defaultObject.optString("area_id");
						sheQuModel.circle_id = defaultObject.optString("circle_id");
						sheQuModel.province_name = defaultObject.optString("province_name");
						sheQuModel.city_name = defaultObject.optString("city_name");
						sheQuModel.area_name = defaultObject.optString("area_name");
						sheQuModel.circle_name = defaultObject.optString("circle_name");
					}else {
						sheQuModel = null;
					}
				}else {
					sheQuModel = null;
				}
			}catch(Exception e){
				
				sheQuModel = null;
			}
		}
		return sheQuModel;
	}
	//获取省、市、区、商圈地址
	public static List parserGetCityData(String respone){
		
		// Reads a flat array directly under "result" into CityAreaModel entries holding an id, a
		// name and a parent id. A missing array, an empty array, an error status or any exception
		// returns null, so callers cannot tell "no areas" from failure.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&& ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONArray resultArray = mainJsonObj.optJSONArray("result");
					if (resultArray!=null) {
						// An empty array is mapped to null here, not to an empty list.
						if (resultArray.length()==0) {
							list=null;
						}else {
							int length = resultArray.length();
							for (int i = 0; i <length; i++) {
								CityAreaModel cityAreaModel = new CityAreaModel();
								JSONObject sonObject = resultArray.optJSONObject(i);
								cityAreaModel.area_id = sonObject.optString("area_id");
								cityAreaModel.area_name = sonObject.optString("area_name");
								cityAreaModel.area_pid = sonObject.optString("area_pid");
								list.add(cityAreaModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	//获取便民电话数据
	public static List parserGetCallPhoneData(String respone){
		// Reads "result.list" into CallModel entries. An error status, a missing or empty list, or
		// any exception gives null.
		List list = new ArrayList<Object>();
		if (respone == null) {
			list =  null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject =  mainJsonObj.optJSONObject("result") ;
					// If "result" is absent, this dereference throws, and the catch of Exception
					// below turns that into a null return.
					JSONArray resultArray = resultObject.optJSONArray("list");
					if (resultArray!=null) {
						if (resultArray.length()==0) {
							list = null;
						}else {
							int length = resultArray.length();
							for (int i = 0; i < length; i++) {
								CallModel callModel = new CallModel();
								JSONObject sonObject = resultArray.optJSONObject(i);
								callModel.name = sonObject.optString("name");
								callModel.phone = sonObject.optString("phone");
								callModel.pigcms_id = sonObject.optString("pigcms_id");
								callModel.sort =sonObject.optString("sort");
								callModel .status = sonObject.optString("status");
								callModel.cat_id =  sonObject.optString("cat_id"); 
								list.add(callModel);
							}
						}
					}else {
						list = null;
					}
					
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	//住户管理数据
	public static List parserGetPeopleList(String respone){
		// Reads "result.user_list" into PeopleModel entries. It returns null for null input, an
		// error status, a missing result or list, an empty list or any exception.
		List list = new ArrayList<Object>();
		if (respone == null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if(ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")){
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");
					if (resultObject!=null) {
						// The page count is read once and copied into every model. For example,
						// totalPage 3 with 10 users gives 10 models that all report totalPage 3,
						// so callers can read it from any element.
						int totalPage = resultObject.optInt("totalPage");	
						JSONArray user_listArray = resultObject.optJSONArray("user_list");
						if (user_listArray!=null) {
							if (user_listArray.length()==0) {
								list = null;
							}else {
								int length = user_listArray.length();
								for (int i = 0; i < length; i++) {
									PeopleModel peopleModel = new PeopleModel();
									JSONObject jsonObject = user_listArray.optJSONObject(i);
									peopleModel.totalPage = totalPage;
									peopleModel.pigcms_id = jsonObject.optString("pigcms_id");
									peopleModel.village_id = jsonObject.optString("village_id");
									peopleModel.uid = jsonObject.optString("uid");
									peopleModel.usernum = jsonObject.optString("usernum");
									peopleModel.name = jsonObject.optString("name");
									peopleModel.phone = jsonObject.optString("phone");
									peopleModel.housesize = jsonObject.optString("housesize");
									peopleModel.address = jsonObject.optString("address");
									// Missing prices become NaN through optDouble, while a missing
									// park_flag becomes 0.
									peopleModel.water_price = jsonObject.optDouble("water_price");
									peopleModel.electric_price = jsonObject.optDouble("electric_price");
									peopleModel.gas_price = jsonObject.optDouble("gas_price");
									peopleModel.park_price = jsonObject.optDouble("park_price");
									peopleModel.property_price = jsonObject.optDouble("property_price");
									peopleModel.park_flag = jsonObject.optInt("park_flag");
									list.add(peopleModel);
								}
							}
						}else {
							list = null;
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	//住户管理二维码图片url
	public static String parserGetErWeiMaImg(String respone){
		
		// Returns the "img" value under "result" on success. It returns null for null input, an
		// error status or any exception, including a missing "result" object.
		String url = null;
		
		if (respone != null) {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE != null &&ERRORCODE.equals("0")&&ERRORMSG != null&&ERRORMSG.equals("success")) {
					
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");
					// A missing "img" key gives an empty string, not null, so callers see "" when
					// the server omits the image.
					url = resultObject.optString("img");
				}
			} catch (Exception e) {
				
			}
		}
		return url;
	}
	//快递管理数据
	public static List parserGetDelieryList(String respone){
		// Reads "result.list" into DelieryModel entries and copies the shared totalPage into each
		// one. Null comes back for an error status, a missing or empty list, or any exception.
		List list = new ArrayList<Object>();
		if (respone == null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");	
					int  totalPage = resultObject.optInt("totalPage");
					JSONArray listArray = resultObject.optJSONArray("list");
					if (listArray!=null) {
						if (listArray.length()==0) {
							list = null;
						}else {
							int len = listArray.length();
							for (int i = 0; i < len; i++) {
								DelieryModel delieryModel = new DelieryModel();
								JSONObject jsonObject = listArray.optJSONObject(i);
								delieryModel.totalPage = totalPage;
								delieryModel.idd = jsonObject.optString("idd");
								delieryModel.uid = jsonObject.optString("uid");
								delieryModel.village_id = jsonObject.optString("village_id");
								delieryModel.express_type = jsonObject.optString("express_type");
								delieryModel.express_no = jsonObject.optString("express_no");
								delieryModel.phone = jsonObject.optString("phone");
								delieryModel.status = jsonObject.optInt("status");
								// optLong gives 0 for a missing timestamp, so that 0 is what
								// changeToTimeYMDHms receives for an absent add_time or
								// delivery_time.
								delieryModel.add_time = Utils.changeToTimeYMDHms(jsonObject.optLong("add_time"));
								delieryModel.delivery_time = Utils.changeToTimeYMDHms(jsonObject.optLong("delivery_time"));
								delieryModel.memo = jsonObject.optString("memo");
								delieryModel.express_name = jsonObject.optString("express_name");
								list.add(delieryModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	//已派件、已签收快递数据
	public static List parserGetDelieryList2(String respone){
		
		// Parses the same response shape, with the same keys and null rules, as
		// parserGetDelieryList, and produces identical DelieryModel entries.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");	
					int  totalPage = resultObject.optInt("totalPage");
					JSONArray listArray = resultObject.optJSONArray("list");
					if (listArray!=null) {
						if (listArray.length()==0) {
							list = null;
						}else {
							int len = listArray.length();
							for (int i = 0; i < len; i++) {
								DelieryModel delieryModel = new DelieryModel();
								JSONObject jsonObject = listArray.optJSONObject(i);
								delieryModel.totalPage = totalPage;
								delieryModel.idd = jsonObject.optString("idd");
								delieryModel.uid = jsonObject.optString("uid");
								delieryModel.village_id = jsonObject.optString("village_id");
								delieryModel.express_type = jsonObject.optString("express_type");
								delieryModel.express_no = jsonObject.optString("express_no");
								delieryModel.phone = jsonObject.optString("phone");
								delieryModel.status = jsonObject.optInt("status");
								delieryModel.add_time = Utils.changeToTimeYMDHms(jsonObject.optLong("add_time"));
								delieryModel.delivery_time = Utils.changeToTimeYMDHms(jsonObject.optLong("delivery_time"));
								delieryModel.memo = jsonObject.optString("memo");
								delieryModel.express_name = jsonObject.optString("express_name");
								list.add(delieryModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	//快递公司数据
	
	public static List parserGetDeliveyList(String respone){
		
		// Reuses CityAreaModel as a plain id/name pair for each company. Each element's "idd" goes
		// into area_id and its "name" into area_name, while area_pid is left unset. The array sits
		// directly under "result".
		List list = new ArrayList<Object>();
		if (respone==null) {
			list=null;
		}else {
			try {
				
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONArray resultArray = mainJsonObj.optJSONArray("result");
					if (resultArray!=null) {
						if (resultArray.length()==0) {
							list=null;
						}else {
							
							int len = resultArray.length();
							for (int i = 0; i < len; i++) {
								CityAreaModel cityAreaModel = new CityAreaModel();
								JSONObject sonObject = resultArray.optJSONObject(i);
								// Callers reading these models must take area_id as the company id
								// and area_name as its display name.
								cityAreaModel.area_id = sonObject.optString("idd");
								cityAreaModel.area_name = sonObject.optString("name");
								list.add(cityAreaModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	//访客登记数据
	public static List parserGetVisitorsList(String respone){
		
		// Reads "result.list" into VisitorsModel entries and copies the shared totalPage into each
		// one. An error status, a missing or empty list, or any exception gives null.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");	
					int  totalPage = resultObject.optInt("totalPage");
					JSONArray listArray = resultObject.optJSONArray("list");
					if (listArray!=null) {
						if (listArray.length()==0) {
							list = null;
						}else {
							int len = listArray.length();
							for (int i = 0; i < len; i++) {
								VisitorsModel visitorsModel = new VisitorsModel();
								JSONObject jsonObject = listArray.optJSONObject(i);
								visitorsModel.totalPage = totalPage;
								visitorsModel.idd = jsonObject.optString("idd");
								visitorsModel.owner_uid = jsonObject.optString("owner_uid");
								visitorsModel.visitor_name = jsonObject.optString("visitor_name");
								visitorsModel.visitor_phone = jsonObject.optString("visitor_phone");
								visitorsModel.owner_name = jsonObject.optString("owner_name");
								visitorsModel.owner_phone = jsonObject.optString("owner_phone");
								visitorsModel.owner_address = jsonObject.optString("owner_address");
								visitorsModel.status = jsonObject.optInt("status");
								visitorsModel.visitor_type = jsonObject.optInt("visitor_type");
								// Both times are epoch values passed through changeToTimeYMDHms,
								// and a missing key passes 0.
								visitorsModel.add_time = Utils.changeToTimeYMDHms(jsonObject.optLong("add_time"));
								visitorsModel.pass_time = Utils.changeToTimeYMDHms(jsonObject.optLong("pass_time"));
								visitorsModel.memo = jsonObject.optString("memo");
								list.add(visitorsModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	//业主建议数据
	
	public static List parserGetSuggestionList(String respone){
		
		// Reads the array under "result.repair_list" into SuggestionModel entries, each carrying
		// the page count. Null comes back for an error status, a missing or empty array, or any
		// exception.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else{
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");	
					int  totalPage = resultObject.optInt("totalPage");
					JSONArray listArray = resultObject.optJSONArray("repair_list");
					if (listArray!=null) {
						if (listArray.length()==0) {
							list = null;
						}else {
							int len = listArray.length();
							for (int i = 0; i < len; i++) {
								SuggestionModel suggestionModel = new SuggestionModel();
								JSONObject jsonObject = listArray.optJSONObject(i);
								suggestionModel.totalPage = totalPage;
								suggestionModel.pid = jsonObject.optString("pid");
								suggestionModel.uid = jsonObject.optString("uid");
								suggestionModel.name = jsonObject.optString("name");
								suggestionModel.is_read = jsonObject.optInt("is_read");
								suggestionModel.content = jsonObject.optString("content");
								// The model's time field takes the server's "time_s" string as-is,
								// with no conversion.
								suggestionModel.time = jsonObject.optString("time_s");
								list.add(suggestionModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	//新闻评论数据
	
	public static List parserGetNewsDiscussList(String respone){
		// Reads the array under "result.reply_list" into NewsDiscussModel entries, each carrying
		// the page count. Only add_time is converted from an epoch value. Null comes back for the
		// same failure cases as the other paged parsers.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject =  mainJsonObj.optJSONObject("result");	
					int  totalPage = resultObject.optInt("totalPage");
					JSONArray listArray = resultObject.optJSONArray("reply_list");
					if (listArray!=null) {
						if (listArray.length()==0) {
							list = null;
						}else {
							int len = listArray.length();
							for (int i = 0; i < len; i++) {
								NewsDiscussModel newsDiscussModel = new NewsDiscussModel();
								JSONObject jsonObject = listArray.optJSONObject(i);
								newsDiscussModel.totalPage = totalPage;
								newsDiscussModel.news_id = jsonObject.optString("news_id");
								newsDiscussModel.title = jsonObject.optString("title");
								newsDiscussModel.nickname = jsonObject.optString("nickname");
								newsDiscussModel.cat_name = jsonObject.optString("cat_name");
								newsDiscussModel.is_read = jsonObject.optInt("is_read");
								newsDiscussModel.content = jsonObject.optString("content");
								newsDiscussModel.pigcms_id = jsonObject.optString("pigcms_id");
								newsDiscussModel.add_time = Utils.changeToTimeYMDHms(jsonObject.optLong("add_time"));
								list.add(newsDiscussModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	//选择房屋，选择楼栋
	public static List parserChooseFlooer(String respone){
		
		// Fills FloorModel entries from the array under "result.door_list", the same key the lock
		// parser uses, and copies the page count into each. Failure cases return null.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			try{
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject = mainJsonObj.optJSONObject("result");
					int totalPage = resultObject.optInt("totalPage");
					// The floor entries are taken from "door_list", so this parser and
					// parserGetLockList read one array name but keep different fields.
					JSONArray resultArray = resultObject.optJSONArray("door_list");
					if (resultArray!=null) {
						if (resultArray.length()==0) {
							list = null;
						}else {
							int len = resultArray.length();
							for (int i = 0; i < len; i++) {
								JSONObject sonObject = resultArray.optJSONObject(i);
								FloorModel floorModel = new FloorModel();
								floorModel.totalPage = totalPage;
								floorModel.floor_id = sonObject.optString("floor_id");
								floorModel.floor_name = sonObject.optString("floor_name");
								floorModel.floor_layer = sonObject.optString("floor_layer");
								floorModel.add_time_s = sonObject.optString("add_time_s");
								list.add(floorModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	//选择大门，门禁列表
	
	public static List parserGetLockList(String respone){
		// Reads "result.door_list" into LockModel entries with door, floor and status fields plus
		// the page count. Null comes back for an error status, a missing or empty array, or any
		// exception.
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			try {
				JSONObject mainJsonObj = new JSONObject(respone);
				ERRORCODE = mainJsonObj.optString(Node.errorCode);
				ERRORMSG = mainJsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONObject resultObject = mainJsonObj.optJSONObject("result");
					int totalPage = resultObject.optInt("totalPage");
					JSONArray resultArray = resultObject.optJSONArray("door_list");
					if (resultArray!=null) {
						if (resultArray.length()==0) {
							list = null;
						}else {
							int len = resultArray.length();
							for (int i = 0; i < len; i++) {
								JSONObject sonObject = resultArray.optJSONObject(i);
								LockModel lockModel = new LockModel();
								lockModel.totalPage = totalPage;
								lockModel.door_id = sonObject.optString("door_id");
								lockModel.door_device_id = sonObject.optString("door_device_id");
								lockModel.door_name = sonObject.optString("door_name");
								lockModel.door_psword = sonObject.optString("door_psword");
								lockModel.floor_id = sonObject.optString("floor_id");
								lockModel.door_id = sonObject.optString("door_id");
								lockModel.floor_name = sonObject.optString("floor_name");
								lockModel.floor_layer = sonObject.optString("floor_layer");
								// door_status is read as an int, so a missing status reads as 0.
								lockModel.door_status = sonObject.optInt("door_status");
								list.add(lockModel);
							}
						}
					}else {
						list = null;
					}
				}else {
					list = null;
				}
			}catch(Exception e){
				list = null;
			}
		}
		return list;
	}
	
	
	/**
	 * Reads a flat array under "result" into title/url pairs. On success, a missing or empty array
	 * gives an empty list rather than null. An error status gives null, and only JSONException is
	 * caught here, not every Exception.
	 */
	public static List aboutUs(String respone){
		
		List list = new ArrayList<Object>();
		if (respone==null) {
			list = null;
		}else {
			
			try{
				JSONObject jsonObj = new JSONObject(respone);
				ERRORCODE = jsonObj.optString(Node.errorCode);
				ERRORMSG = jsonObj.optString(Node.errorMsg);
				if (ERRORCODE!=null&&ERRORCODE.equals("0")&&ERRORMSG!=null&&ERRORMSG.equals("success")) {
					JSONArray array = jsonObj.optJSONArray("result");
					// When this check fails, the loop is skipped and the list allocated above is
					// returned empty.
					if (array!=null&&array.length()!=0) {
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.optJSONObject(i);
								AboutUsModel aboutUsModel = new AboutUsModel();
								aboutUsModel.title = jsonObject.optString("title");
								aboutUsModel.url = jsonObject.optString("url");
								list.add(aboutUsModel);
							}
					}
				}else {
					list = null;
				}
			}catch(JSONException e){
				list = null;
			}
		}
		return list;
	}
		
}
