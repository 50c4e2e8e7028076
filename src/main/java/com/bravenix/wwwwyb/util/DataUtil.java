/*
 * Wraps each server call the app makes as a form POST. Each method picks an endpoint from UrlUtil
 * and builds a String-to-String map from its arguments. Most methods also add the session values
 * read from MyApplication at call time (ticket, village_id, deviceUuid). The map goes through the
 * one shared NetUtil, and the response string goes to a matching ParserUtil method. Because
 * MyApplication is read on every call, a ticket or village id set after login reaches later
 * requests without touching this class. Each method returns only after executePost has returned
 * its result string.
 */
package com.bravenix.wwwwyb.util;

import android.content.Context;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.model.BaseModel;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.model.VillageModel;

import java.util.HashMap;
import java.util.List;

public class DataUtil {

	/**
	 * Created once in the constructor and reused by every request method, so all calls share one
	 * NetUtil.
	 */
	private NetUtil mNetUtil;

	/**
	 * Null until the first getInstance call, then holds the single instance for the life of the
	 * process.
	 */
	private static DataUtil mDataUtil;

	/**
	 * Builds the instance on the first call and returns that same object on every later call. The
	 * context given on later calls is ignored, and the constructor does not keep even the first
	 * one.
	 */
	public static DataUtil getInstance(Context context) {
		if (mDataUtil == null) {
			mDataUtil = new DataUtil(context);
		}
		return mDataUtil;
	}

	/**
	 * Package-private, so code outside this package gets an instance only through getInstance. The
	 * context parameter is unused.
	 */
	DataUtil(Context context) {
		mNetUtil = new NetUtil();
	}

	/**
	 * The only request here with no ticket and no village_id: just account, pwd and Device-Id. The
	 * VillageModel comes from ParserUtil.parserGetLogin and is returned unchanged.
	 */
	public VillageModel getLogin(String account, String password) {
		String url = UrlUtil.getLogin();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("account", account);
		map.put("pwd", password);
		// Every method in this class puts the device id under the key "Device-Id" in the form map,
		// alongside the other fields.
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetLogin(result);
	}

	public List getPhoneList() {
		String url = UrlUtil.getPhoneList();
		HashMap<String, String> map = new HashMap<String, String>();
		// Only this method and deletePhoneList skip the ticket when it is null. The others put it
		// unconditionally, and a HashMap stores a null value without complaint.
		if (MyApplication.ticket != null) {
			map.put("ticket", MyApplication.ticket);
		}
		map.put("village_id", MyApplication.village_id);
		// Page and count are fixed, so this call only ever asks for page "1" with "10" per page
		// under the key page_coun; callers cannot page further.
		map.put("page", "1");
		map.put("page_coun", "10");
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetPhoneList(result);
	}

	/**
	 * Deletes by category id and returns the generic BaseModel parsed from the reply.
	 */
	public BaseModel deletePhoneList(String cat_id) {
		String url = UrlUtil.deletePhoneList();
		HashMap<String, String> map = new HashMap<String, String>();
		if (MyApplication.ticket != null) {
			map.put("ticket", MyApplication.ticket);
		}
		map.put("cat_id", cat_id);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	public SheQuModel getSheQuData() {
		String url = UrlUtil.getSheQuData();
		HashMap<String, String> map = new HashMap<String, String>();
		// From here on the ticket is put without a null check, unlike getPhoneList and
		// deletePhoneList.
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetSheQuData(result);
	}

	/**
	 * Copies each of the 19 String arguments into a key of the same name. Since every parameter is
	 * a String, passing two of them in swapped order still compiles and silently sends the values
	 * under the wrong keys.
	 */
	public BaseModel updateSheQuSetUp(String property_phone,
			String property_address, String longs, String lats,
			String province_id, String city_id, String area_id,
			String circle_id, String village_address,
			String property_price, String water_price, String electric_price,
			String gas_price, String park_price, String has_custom_pay,
			String has_express_service, String has_visitor, String has_slide,
			String has_service_slide) {
		String url = UrlUtil.updateSheQuSetUp();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		map.put("property_phone", property_phone);
		map.put("property_address", property_address);
		map.put("longs", longs);
		map.put("lats", lats);
		map.put("province_id", province_id);
		map.put("city_id", city_id);
		map.put("area_id", area_id);
		map.put("circle_id", circle_id);
		map.put("village_address", village_address);

		map.put("property_price", property_price);
		map.put("water_price", water_price);
		map.put("electric_price", electric_price);
		map.put("gas_price", gas_price);
		map.put("park_price", park_price);

		map.put("has_custom_pay", has_custom_pay);
		map.put("has_express_service", has_express_service);
		map.put("has_visitor", has_visitor);
		map.put("has_slide", has_slide);
		map.put("has_service_slide", has_service_slide);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * area_pid selects the parent area whose children the server returns; the list shape is set by
	 * parserGetCityData.
	 */
	public List getCityData(String area_pid) {
		String url = UrlUtil.getCityData();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ticket", MyApplication.ticket);
		map.put("area_pid", area_pid);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetCityData(result);
	}

	/**
	 * The int page becomes a decimal string by concatenation; for example, page 3 is sent as "3".
	 */
	public List chooseFlooer(int page) {
		String url = UrlUtil.chooseFlooer();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("ticket", MyApplication.ticket);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserChooseFlooer(result);
	}

	/**
	 * Both getLockList overloads hit the same endpoint and parser. This one sends a page number
	 * and no device id.
	 */
	public List getLockList(int page) {
		String url = UrlUtil.getLockList();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("ticket", MyApplication.ticket);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetLockList(result);
	}

	/**
	 * Sends door_device_id instead of a page, so the result is not paged by this call.
	 */
	public List getLockList(String door_device_id) {
		String url = UrlUtil.getLockList();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("village_id", MyApplication.village_id);
		map.put("door_device_id", door_device_id);
		map.put("ticket", MyApplication.ticket);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetLockList(result);
	}

	// 常用电话数据
	public List getCallPhoneData(String id) {
		// The argument is sent under the key cat_id, so the phones returned are those of that
		// category.
		String url = UrlUtil.getCallPhoneData();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("cat_id", id);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetCallPhoneData(result);
	}

	/**
	 * Add and edit share this method. A null or empty cat_id goes to the add endpoint with no
	 * cat_id field. Any other value goes to the edit endpoint and sends cat_id. For example, ""
	 * adds a new category, while "7" edits category 7.
	 */
	public BaseModel addPhoneFenLei(String cat_id, String name,
			String cat_sort, String cat_status) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url;
		// The null test comes first so that equals is never called on a null reference.
		if (cat_id == null || cat_id.equals("")) {
			url = UrlUtil.addPhoneFenLei();
		} else {
			url = UrlUtil.editPhoneFenLei();
			map.put("cat_id", cat_id);
		}
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("cat_name", name);
		map.put("cat_sort", cat_sort);
		map.put("cat_status", cat_status);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * The branch is chosen by pigcms_id, not cat_id. Adding sends cat_id and no pigcms_id. Editing
	 * sends pigcms_id and no cat_id, so the cat_id argument is ignored on edit.
	 */
	public BaseModel addPhone(String cat_id, String pigcms_id, String name,
			String phone, String status, String sort) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url;
		if (pigcms_id == null || pigcms_id.equals("")) {
			url = UrlUtil.addPhone();
			map.put("cat_id", cat_id);
		} else {
			url = UrlUtil.editPhone();
			map.put("pigcms_id", pigcms_id);
		}
		map.put("name", name);
		map.put("phone", phone);
		map.put("status", status);
		map.put("sort", sort);
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Deletes one phone entry by pigcms_id, sent with the usual session fields.
	 */
	public BaseModel deletePhone(String pigcms_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.deletePhone();
		map.put("ticket", MyApplication.ticket);
		map.put("pigcms_id", pigcms_id);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * The page number is sent as a string. The reply goes through parserGetPeopleList, as
	 * getSearchList's reply does too.
	 */
	public List getPeopleList(int page) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getPeopleList();
		map.put("ticket", MyApplication.ticket);
		map.put("page", page + "");
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetPeopleList(result);
	}

	/**
	 * Uses the same parser as getPeopleList, so search results come back in the same list shape.
	 * No page field is sent.
	 */
	public List getSearchList(String search) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getSearchList();
		map.put("ticket", MyApplication.ticket);
		map.put("search", search);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetPeopleList(result);
	}

	/**
	 * isAdd picks the add or update endpoint. Unlike addPhone, pigcms_id is sent in both cases.
	 */
	public BaseModel addPeople(String pigcms_id, boolean isAdd, String code,
			String name, String phone, String mianji, String address,
			String sf, String df, String rqf, String tcf, String wyf,
			String isHaveTFW) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url;
		if (isAdd) {
			url = UrlUtil.addPeople();
		} else {
			url = UrlUtil.updatePeople();
		}
		// The argument names differ from the keys they are sent under: code goes as usernum,
		// mianji as housesize, and sf, df, rqf, tcf, wyf as water, electric, gas, park and
		// property price. isHaveTFW goes as park_flag.
		map.put("usernum", code);

		map.put("pigcms_id", pigcms_id);
		map.put("name", name);
		map.put("phone", phone);
		map.put("housesize", mianji);
		map.put("address", address);

		map.put("water_price", sf);
		map.put("electric_price", df);
		map.put("gas_price", rqf);
		map.put("park_price", tcf);
		map.put("property_price", wyf);

		map.put("park_flag", isHaveTFW);
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Returns a String rather than a model: whatever parserGetErWeiMaImg extracts from the reply.
	 */
	public String getErWeiMaImg() {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getErWeiMaImg();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetErWeiMaImg(result);
	}

	/**
	 * Sends the same fields to the same endpoint as getDelieryList2. The only difference between
	 * the two is the parser applied to the reply.
	 */
	public List getDelieryList(int page, int status, String keyword,
			String start_time, String end_time) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getDelieryList();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("status", status + "");
		map.put("keyword", keyword);
		map.put("start_time", start_time);
		map.put("end_time", end_time);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetDelieryList(result);
	}

	/**
	 * Request identical to getDelieryList; the result is read with parserGetDelieryList2 instead.
	 */
	public List getDelieryList2(int page, int status, String keyword,
			String start_time, String end_time) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getDelieryList();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("status", status + "");
		map.put("keyword", keyword);
		map.put("start_time", start_time);
		map.put("end_time", end_time);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetDelieryList2(result);
	}

	/**
	 * isSure picks the pickup endpoint when true and the delete endpoint when false. The same map
	 * is sent either way.
	 */
	public BaseModel pickUpDeliery(String id, boolean isSure) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url;
		if (isSure)
			url = UrlUtil.pickUpDeliery();
		else
			url = UrlUtil.pickUpDelete();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		// The same id is sent twice, under both idd and id, for whichever endpoint was chosen.
		map.put("idd", id);
		map.put("id", id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Takes no arguments beyond the session fields; parserGetDeliveyList shapes the list.
	 */
	public List getDeliveyList() {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getDeliveyList();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetDeliveyList(result);
	}

	/**
	 * The four arguments go out under keys of the same name, followed by the session fields.
	 */
	public BaseModel addOneDelivey(String express_type, String express_no,
			String phone, String memo) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.addOneDelivey();
		map.put("express_type", express_type);
		map.put("express_no", express_no);
		map.put("phone", phone);
		map.put("memo", memo);
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Looks up by the code sent as express_no and returns the String that
	 * ParserUtil.getDeliveryName pulls from the reply.
	 */
	public String getDeliveryName(String code) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getDeliveryName();
		map.put("express_no", code);
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.getDeliveryName(result);
	}

	/**
	 * Always sends status "2" with the code as express_no. It returns the int produced by
	 * ParserUtil.getDelivery rather than a model.
	 */
	public int getDelivery(String code) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getDelivery();
		map.put("express_no", code);
		map.put("ticket", MyApplication.ticket);
		map.put("status", "2");
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.getDelivery(result);
	}

	/**
	 * page and status are ints turned into strings. keyword is put as given, including null.
	 */
	public List getVisitorsList(int page, int status, String keyword) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getVisitorsList();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("status", status + "");
		map.put("keyword", keyword);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetVisitorsList(result);
	}

	/**
	 * isSure picks the pass endpoint when true and the delete endpoint when false. Unlike
	 * pickUpDeliery, the id is sent only under idd.
	 */
	public BaseModel passVisitors(String id, boolean isSure) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url;
		if (isSure)
			url = UrlUtil.passOver();
		else
			url = UrlUtil.passDelete();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("idd", id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Suggestions are addressed by the key pid.
	 */
	public BaseModel deleteSuggestion(String pid) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.deleteSuggestion();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("pid", pid);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * The pid argument is sent under pigcms_id, not pid as in deleteSuggestion.
	 */
	public BaseModel deleteNews(String pid) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.deleteNews();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("pigcms_id", pid);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	public BaseModel readNews(String pid) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.readNews();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("pigcms_id", pid);
		map.put("Device-Id", MyApplication.deviceUuid);
		// The reply is discarded and the method always returns null, so a caller cannot learn the
		// outcome from the return value.
		mNetUtil.executePost(url, map);
		return null;
	}

	public BaseModel readSuggest(String pid) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.readSuggest();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("pid", pid);
		map.put("Device-Id", MyApplication.deviceUuid);
		// Same as readNews: the response is not parsed, and null is returned in every case.
		mNetUtil.executePost(url, map);
		return null;
	}

	/**
	 * visitor_type is an int turned into its decimal string; the other arguments go out under keys
	 * of the same name.
	 */
	public BaseModel addVisitors(int visitor_type, String visitor_phone,
			String owner_phone, String visitor_name, String memo) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.addVisitors();
		map.put("ticket", MyApplication.ticket);
		map.put("visitor_type", visitor_type + "");
		map.put("visitor_phone", visitor_phone);
		map.put("owner_phone", owner_phone);
		map.put("visitor_name", visitor_name);
		map.put("memo", memo);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Paged list, with page sent as a string; parserGetSuggestionList builds the result.
	 */
	public List getSuggestionList(int page) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getSuggestionList();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetSuggestionList(result);
	}

	/**
	 * Same request pattern as getSuggestionList, against the news-discussion endpoint with its own
	 * parser.
	 */
	public List getNewsDiscussList(int page) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.getNewsDiscussList();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("page", page + "");
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserGetNewsDiscussList(result);
	}

	/**
	 * The device id argument is sent as door_device_id here. The int status goes out as
	 * door_status, for example 1 becomes "1".
	 */
	public BaseModel addLockSheBei(String door_device_id, String door_name,
								   String door_psword, int status, String floor_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.addLockSheBei();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

		map.put("door_psword", door_psword);
		map.put("door_device_id", door_device_id);
		map.put("floor_id", floor_id);
		map.put("door_name", door_name);
		map.put("door_status", status + "");

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * The same first argument is sent as door_id here, not door_device_id as in addLockSheBei. A
	 * fixed all_status of "1" is also added.
	 */
	public BaseModel updateLockSheBei(String door_device_id, String door_name,
			String door_psword, int status, String floor_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.updateLockSheBei();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);

        map.put("all_status", "1");
        map.put("door_psword", door_psword);
        map.put("door_id", door_device_id);
        map.put("floor_id", floor_id);
        map.put("door_name", door_name);
        map.put("door_status", status + "");

		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/**
	 * Deletes by door_id, the same key updateLockSheBei uses for the device argument.
	 */
	public BaseModel deleteLock(String door_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = UrlUtil.deleteLock();
		map.put("ticket", MyApplication.ticket);
		map.put("village_id", MyApplication.village_id);
		map.put("Device-Id", MyApplication.deviceUuid);
		map.put("door_id", door_id);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.parserBaseModel(result);
	}

	/*
	 * 关于我们
	 */
	public List aboutUs() {
		// Sends only ticket and Device-Id, with no village_id, unlike every other request except
		// login.
		String url = UrlUtil.aboutUs();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ticket", MyApplication.ticket);
		map.put("Device-Id", MyApplication.deviceUuid);
		String result = mNetUtil.executePost(url, map);
		return ParserUtil.aboutUs(result);
	}
}
