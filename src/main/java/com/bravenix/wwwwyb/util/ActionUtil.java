/*
 * Wraps calls into DataUtil in AsyncTasks, so each request runs off the main thread and its result
 * reaches a caller-supplied listener on the main thread. A caller first registers a listener
 * through the matching setter, then calls an action method. doInBackground gets DataUtil through
 * getInstance and returns its raw result; onPostExecute turns that result into success or faild on
 * the listener. Several actions share one listener field, so a screen that runs two of them on the
 * same instance gets both results through the same callbacks. getLogin also saves the session
 * values to UserStore and to MyApplication's static fields before it reports success.
 */
package com.bravenix.wwwwyb.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.BaseModel;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.model.VillageModel;
import com.bravenix.wwwwyb.store.UserStore;

import java.util.List;

/**
 * An instance keeps its registered listeners across calls until a setter replaces them, and every
 * action method overwrites task. One instance therefore serves one screen's set of callbacks, and
 * the action methods must be started from the main thread, as AsyncTask.execute requires.
 */
public class ActionUtil {
	/**
	 * Passed to DataUtil.getInstance inside every background call and used once in the constructor
	 * to build userStore; it is held for the life of the instance.
	 */
	Context context;
	/**
	 * Receives the lists from both getPeopleList and getSearchList.
	 */
	private InterFaces.InterGetPeopleData interGetPeopleData;
	/**
	 * Created once in the constructor; only getLogin writes to it.
	 */
	private UserStore userStore;
	/**
	 * getLogin calls this without a null check, so setInterGetLogin must be called before any
	 * login.
	 */
	private InterFaces.InterGetLogin interGetLogin;
	/**
	 * Shared by getDelieryList, getVisitorsList, getSuggestionList and getNewsDiscussList, so a
	 * listener set here cannot tell which of those calls produced a list.
	 */
	private InterFaces.InterGetDelieryList getDelieryList;
	/**
	 * Used only by getDelieryList2, which keeps the pick-up list separate from the listener shared
	 * above.
	 */
	private InterFaces.InterGetDelieryList2 getDelieryList2;
	/**
	 * Receives the outcome of every write action: add, update, delete, pass and pick up. On
	 * failure it gets the server's errorMsg text, which may be null or empty.
	 */
	private InterFaces.InterBaseModel interBaseModel;
	/**
	 * Receives the lists from getCityData, getCallPhoneData, getDeliveyList, chooseFlooer and both
	 * getLockList overloads, whatever kind of item those lists hold.
	 */
	private InterFaces.InterGetCityData getCityData;
	/**
	 * Receives text from getErWeiMaImg, getDeliveryName and getDelivery. Only the last two check
	 * it for null before use.
	 */
	private InterFaces.InterGetString getString;
	/**
	 * Used only by getSheQuData.
	 */
	private InterFaces.InterGetSheQuData getSheQuData;
	/**
	 * Holds only the most recently started task. Each action overwrites it, so this field no
	 * longer points at an earlier task even while that task is still running.
	 */
	private AsyncTask task;
	/**
	 * Used only by getPhoneList.
	 */
	private InterFaces.InterGetPhoneList getPhoneList;
	/**
	 * Used only by aboutUs, which calls it without a null check.
	 */
	private InterFaces.interAboutUs aboutUs ; 
	
	
	/**
	 * Each setter only stores the reference. A listener stays in place for every later call that
	 * uses the same field until the setter is called again.
	 */
	public void setAboutUs(InterFaces.interAboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	public void setGetDelieryList(InterFaces.InterGetDelieryList getDelieryList) {
		this.getDelieryList = getDelieryList;
	}

	public void setGetDelieryList2(InterFaces.InterGetDelieryList2 getDelieryList2) {
		this.getDelieryList2 = getDelieryList2;
	}
	
	public void setGetString(InterFaces.InterGetString getString) {
		this.getString = getString;
	}

	public void setInterGetPeopleData(
			InterFaces.InterGetPeopleData interGetPeopleData) {
		this.interGetPeopleData = interGetPeopleData;
	}

	public void setGetCityData(InterFaces.InterGetCityData getCityData) {
		this.getCityData = getCityData;
	}

	public void setGetSheQuData(InterFaces.InterGetSheQuData getSheQuData) {
		this.getSheQuData = getSheQuData;
	}

	public void setInterBaseModel(InterFaces.InterBaseModel interBaseModel) {
		this.interBaseModel = interBaseModel;
	}

	public void setGetPhoneList(InterFaces.InterGetPhoneList getPhoneList) {
		this.getPhoneList = getPhoneList;
	}

	public void setInterGetLogin(InterFaces.InterGetLogin interGetLogin) {
		this.interGetLogin = interGetLogin;
	}

	/**
	 * Builds UserStore from the same context that the background calls use, so getLogin can
	 * persist the session without further setup.
	 */
	public ActionUtil(Context context) {
		this.context = context;
		userStore = new UserStore(context);
	}

	/**
	 * 登录
	 * 
	 * @param account
	 * @param password
	 */

	public void getLogin(final String account, final String password) {
		// The credentials are captured as final locals so the anonymous task can read them on the
		// background thread; nothing touches views until onPostExecute.
		task = new AsyncTask<Void, Void, VillageModel>() {
			@Override
			protected VillageModel doInBackground(Void... params) {
				// DataUtil is looked up through getInstance inside doInBackground on every call,
				// and every action below repeats this pattern instead of caching it in a field.
				DataUtil data = DataUtil.getInstance(context);
				return data.getLogin(account, password);
			}

			@Override
			protected void onPostExecute(VillageModel model) {
				// A null model is the only failure signal. A returned model whose ticket or
				// village fields are null still counts as a login, and those nulls are stored.
				if (model != null) {
					// Values go first to UserStore, then to MyApplication's static fields, and
					// both happen before success fires, so the listener can read the new session
					// from either place at once.
					userStore.putString("ticket", model.ticket);
					userStore.putString("village_id", model.village_id);
					userStore.putString("village_name", model.village_name);
					// The stored account name is the caller's argument, not a value from the
					// server response.
					userStore.putString("accountName", account);
					userStore.commit();
					MyApplication.ticket = model.ticket;
					MyApplication.village_id = model.village_id;
					MyApplication.village_name = model.village_name;
					MyApplication.accountName = account;
					
					// success carries no data; the listener reads the session from MyApplication
					// or UserStore instead.
					interGetLogin.success();
				} else {
					// faild takes no argument, so the listener gets no reason for the failure.
					interGetLogin.faild();
				}
			}
		}.execute();
	}

	/**
	 * 获取服务热线列表
	 */
	public void getPhoneList() {
		// The raw List type carries no element type here; the listener must cast the items itself.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getPhoneList();
			}

			@Override
			protected void onPostExecute(List list) {
				// An empty list is reported the same way as null. For example, a reply with zero
				// entries calls faild(), not success with an empty list.
				if (list != null && list.size() != 0) {
					getPhoneList.success(list);
				} else {
					getPhoneList.faild();
				}
			}
		}.execute();
	}

	/**
	 * 删除服务热线分类
	 * 
	 * @param id
	 */
	public void deletePhoneList(final String id) {
		// Each write action below follows this same shape: a BaseModel comes back, and its
		// errorMsg decides the outcome.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.deletePhoneList(id);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				// errorMsg doubles as the status field, and only the exact, case-sensitive text
				// "success" counts as success. For example, errorMsg "Success" calls
				// faild("Success"), "" calls faild(""), and a null model calls faild(null).
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 获取社区设置
	 */
	public void getSheQuData() {
		// Fetches the community settings that updateSheQuSetUp later writes.
		task = new AsyncTask<Void, Void, SheQuModel>() {
			@Override
			protected SheQuModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getSheQuData();
			}

			@Override
			protected void onPostExecute(SheQuModel model) {
				// A model whose area_name is null is treated as missing, so success only ever
				// receives a model with area_name set.
				if (model != null && model.area_name != null) {
					getSheQuData.success(model);
				} else {
					getSheQuData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 更新社区设置
	 * 
	 * @param property_phone
	 * @param property_address
	 * @param longs
	 * @param lats
	 * @param province_id
	 * @param city_id
	 * @param area_id
	 * @param circle_id
	 * @param village_address
	 * @param property_price
	 * @param water_price
	 * @param electric_price
	 * @param gas_price
	 * @param park_price
	 * @param has_custom_pay
	 * @param has_express_service
	 * @param has_visitor
	 * @param has_slide
	 * @param has_service_slide
	 */
	public void updateSheQuSetUp(final String property_phone,
			final String property_address, final String longs,
			final String lats, final String province_id,
			final String city_id, final String area_id,
			final String circle_id, final String village_address,
			final String property_price,
			final String water_price, final String electric_price,
			final String gas_price, final String park_price,
			final String has_custom_pay, final String has_express_service,
			final String has_visitor, final String has_slide,
			final String has_service_slide) {
		// All nineteen values are handed to DataUtil as strings, in the order the parameters are
		// declared; nothing is parsed or checked here, so formatting prices or flags is up to the
		// caller.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.updateSheQuSetUp(property_phone, property_address,
						longs, lats, province_id, city_id, area_id, circle_id,
						village_address, property_price, water_price,
						electric_price, gas_price,  
						park_price, has_custom_pay,
						has_express_service, has_visitor, has_slide,
						has_service_slide);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				// Same rule as deletePhoneList: only errorMsg equal to "success" reaches
				// success().
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 获取地级市列表
	 * 
	 * @param area_pid
	 */
	public void getCityData(final String area_pid) {
		// area_pid is forwarded unchanged and selects which region's children DataUtil returns.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getCityData(area_pid);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getCityData.success(list);
				} else {
					getCityData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 获取紧急电话
	 * 
	 * @param id
	 */
	public void getCallPhoneData(final String id) {
		// The id is forwarded unchanged to DataUtil.getCallPhoneData.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getCallPhoneData(id);
			}

			@Override
			protected void onPostExecute(List list) {
				// The result goes to getCityData rather than a listener of its own, so
				// setGetCityData must be called before this action.
				if (list != null && list.size() != 0) {
					getCityData.success(list);
				} else {
					getCityData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 添加电话分类
	 * 
	 * @param cat_id
	 * @param name
	 * @param cat_sort
	 * @param cat_status
	 */
	public void addPhoneFenLei(final String cat_id, final String name,
			final String cat_sort, final String cat_status) {
		// The four category fields are passed through as strings; cat_sort and cat_status are not
		// converted to numbers here.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.addPhoneFenLei(cat_id, name, cat_sort, cat_status);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 删除紧急电话
	 * 
	 * @param pigcms_id
	 */
	public void deletePhone(final String pigcms_id) {
		// The emergency number to delete is identified by pigcms_id alone.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.deletePhone(pigcms_id);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 添加紧急热线
	 * 
	 * @param cat_id
	 * @param pigcms_id
	 * @param name
	 * @param phone
	 * @param status
	 * @param sort
	 */
	public void addPhone(final String cat_id, final String pigcms_id,
			final String name, final String phone, final String status,
			final String sort) {
		// pigcms_id goes to DataUtil together with the new values; this class does not decide
		// between insert and update.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.addPhone(cat_id, pigcms_id, name, phone, status,
						sort);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 获取业主列表
	 */
	public void getPeopleList(final int page) {
		// page is forwarded as is. A page that returns an empty list arrives as faild, the same as
		// a request error.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getPeopleList(page);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					interGetPeopleData.success(list);
				} else {
					interGetPeopleData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 根据搜索条件获取业主信息
	 * 
	 * @param str
	 */
	public void getSearchList(final String str) {
		// Results go to the same listener as getPeopleList, so a listener cannot tell search
		// results from a page of the full list.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getSearchList(str);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					interGetPeopleData.success(list);
				} else {
					interGetPeopleData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 添加、修改业主
	 * 
	 * @param pigcms_id
	 */
	public void addPeople(final String pigcms_id, final boolean isAdd,
			final String code, final String name, final String phone,
			final String mianji, final String address, final String sf,
			final String df, final String rqf, final String tcf,
			final String wyf, final String isHaveTFW) {
		// isAdd goes to DataUtil alongside pigcms_id; this class does not branch on it, so whether
		// the call adds or modifies is decided there.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.addPeople(pigcms_id, isAdd, code, name, phone,
						mianji, address, sf, df, rqf, tcf, wyf, isHaveTFW);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 获取二维码图片
	 */
	public void getErWeiMaImg() {
		// The QR image comes back as a single String from DataUtil.
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getErWeiMaImg();
			}

			@Override
			protected void onPostExecute(String str) {
				// Only null counts as failure here; an empty string still goes to success.
				if (str != null) {
					getString.success(str);
				} else {
					getString.faild();
				}
			}
		}.execute();
	}

	/**
	 * 获取快件列表
	 */
	public void getDelieryList(final int page, final int status,
			final String keyword, final String start_time, final String end_time) {
		// All five filters go to DataUtil unchanged. keyword and the time bounds may be whatever
		// the caller passes, null included, and are not checked here.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getDelieryList(page, status, keyword, start_time, end_time);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getDelieryList.success(list);
				} else {
					getDelieryList.faild();
				}
			}
		}.execute();
	}
	
	/**
	 * 获取代取列表
	 * 
	 * @param page
	 * @param status
	 * @param keyword
	 * @param start_time
	 * @param end_time
	 */
	public void getDelieryList2(final int page, final int status,
			final String keyword, final String start_time, final String end_time) {
		// Same filters as getDelieryList, but the result goes to getDelieryList2, so both lists
		// can be shown with separate callbacks.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getDelieryList2(page, status, keyword, start_time, end_time);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getDelieryList2.success(list);
				} else {
					getDelieryList2.faild();
				}
			}
		}.execute();
	}

	/**
	 * 代取
	 * 
	 * @param id
	 * @param isSure
	 */
	public void pickUpDeliery(final String id, final boolean isSure) {
		// isSure goes to DataUtil with the id; the outcome comes back through interBaseModel like
		// the other writes.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.pickUpDeliery(id, isSure);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 获取物业发件列表
	 */
	public void getDeliveyList() {
		// Takes no paging arguments, and its list goes to getCityData.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getDeliveyList();
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getCityData.success(list);
				} else {
					getCityData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 物业发件
	 * 
	 * @param express_type
	 *            快递类型
	 * @param express_no
	 *            快递单号
	 * @param phone
	 *            电话
	 * @param memo
	 *            备注
	 */
	public void addOneDelivey(final String express_type,
			final String express_no, final String phone, final String memo) {
		// The four fields go to DataUtil unchanged; success depends on errorMsg as in the other
		// writes.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.addOneDelivey(express_type, express_no, phone, memo);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 物流公司名称
	 * 
	 * @param code
	 */
	public void getDeliveryName(final String code) {
		// Looks up a name from code, with the result delivered through getString.
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getDeliveryName(code);
			}

			@Override
			protected void onPostExecute(String str) {
				// Unlike most actions, this checks the listener for null and never calls faild. A
				// null name from DataUtil is passed to success as null.
				if (getString != null) {
					getString.success(str);
				}
			}
		}.execute();
	}

	/**
	 * 扫一扫物流公司
	 * 
	 * @param code
	 */
	public void getDelivery(final String code) {
		// The result type is Integer, although the listener receives text.
		task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getDelivery(code);
			}

			@Override
			protected void onPostExecute(Integer str) {
				if (getString != null) {
					// The Integer becomes text by concatenation: 5 becomes "5", and a null result
					// becomes the string "null", so success always receives a non-null string.
					getString.success(str + "");
				}
			}
		}.execute();
	}

	/**
	 * 获取访客列表
	 * 
	 * @param page
	 * @param status
	 * @param keyword
	 */
	public void getVisitorsList(final int page, final int status, final String keyword) {
		// Shares getDelieryList with the delivery, suggestion and news lists, so set the right
		// listener immediately before calling.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getVisitorsList(page, status,keyword);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getDelieryList.success(list);
				} else {
					getDelieryList.faild();
				}
			}
		}.execute();
	}

	/**
	 * 通行
	 * 
	 * @param id
	 * @param isSure
	 */
	public void passVisitors(final String id, final boolean isSure) {
		// isSure goes to DataUtil with the visitor id; this class only reports whether errorMsg
		// was "success".
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.passVisitors(id, isSure);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 授权访客
	 * 
	 * @param visitor_type
	 * @param visitor_phone
	 * @param owner_phone
	 * @param visitor_name
	 * @param memo
	 */
	public void addVisitors(final int visitor_type, final String visitor_phone,
			final String owner_phone, final String visitor_name, final String memo) {
		// visitor_type is the only int here; DataUtil receives it as given.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.addVisitors(visitor_type, visitor_phone,
						owner_phone, visitor_name, memo);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 获取意见建议列表
	 * 
	 * @param page
	 */
	public void getSuggestionList(final int page) {
		// The result goes to getDelieryList, like getVisitorsList and getNewsDiscussList.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getSuggestionList(page);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getDelieryList.success(list);
				} else {
					getDelieryList.faild();
				}
			}
		}.execute();
	}

	/**
	 * 获取新闻列表
	 * 
	 * @param page
	 */
	public void getNewsDiscussList(final int page) {
		// The result goes to getDelieryList; an empty page calls faild().
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getNewsDiscussList(page);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getDelieryList.success(list);
				} else {
					getDelieryList.faild();
				}
			}
		}.execute();
	}

	/**
	 * 删除意见建议
	 * 
	 * @param pid
	 */
	public void deleteSuggestion(final String pid) {
		// Deletes by pid; the outcome goes to interBaseModel.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.deleteSuggestion(pid);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 删除新闻
	 * 
	 * @param pid
	 */
	public void deleteNews(final String pid) {
		// Same shape as deleteSuggestion, with the request sent through DataUtil.deleteNews.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.deleteNews(pid);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 已读新闻
	 * 
	 * @param pid
	 */
	public void readNews(final String pid) {
		// Marks a news item read through DataUtil.readNews.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.readNews(pid);
			}

			// The returned model is ignored and no listener is called, so the caller gets no
			// confirmation or error.
			@Override
			protected void onPostExecute(BaseModel model) {
			}
		}.execute();
	}

	/**
	 * 已读意见
	 * 
	 * @param pid
	 */
	public void readSuggest(final String pid) {
		// Same as readNews, for suggestions: it sends the request and gives no callback.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.readSuggest(pid);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
			}
		}.execute();
	}

	/**
	 * 门禁设置-添加设备
	 * 
	 * @param door_device_id
	 * @param door_name
	 * @param door_psword
	 * @param status
	 * @param floor_id
	 */
	public void addLockSheBei(final String door_device_id,
			final String door_name, final String door_psword,
			final int status, final String floor_id) {
		// Adding a device uses door_device_id, while updateLockSheBei identifies the device by
		// door_id.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.addLockSheBei(door_device_id, door_name,
						door_psword, status, floor_id);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 门禁设置-选择楼层
	 * 
	 * @param page
	 */
	public void chooseFlooer(final int page) {
		// page is forwarded to DataUtil, and the floor list goes to getCityData.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.chooseFlooer(page);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getCityData.success(list);
				} else {
					getCityData.faild();
				}
			}
		}.execute();
	}
	
	 /**
	 * 获取门禁设备列表（钥匙设备）
	 */
	public void getLockList(final int page) {
		// This overload takes an int page; the String overload below asks by id. Both report
		// through getCityData.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getLockList(page);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getCityData.success(list);
				} else {
					getCityData.faild();
				}
			}
		}.execute();
	}
	
	/**
	 * 获取门禁设备列表（钥匙设备）
	 */
	public void getLockList(final String id) {
		// Java picks this overload only when a String is passed, so getLockList(1) and
		// getLockList("1") make different requests.
		task = new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.getLockList(id);
			}

			@Override
			protected void onPostExecute(List list) {
				if (list != null && list.size() != 0) {
					getCityData.success(list);
				} else {
					getCityData.faild();
				}
			}
		}.execute();
	}

	/**
	 * 删除门禁设备
	 * 
	 * @param door_id
	 */
	public void deleteLock(final String door_id) {
		// Deletes by door_id; the outcome goes to interBaseModel.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.deleteLock(door_id);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}
			}
		}.execute();
	}

	/**
	 * 门禁设置修改设备
	 * 
	 * @param door_id
	 * @param door_name
	 * @param door_psword
	 * @param status
	 * @param floor_id
	 */
	public void updateLockSheBei(final String door_id,
			final String door_name, final String door_psword,
			final int status, final String floor_id) {
		// status stays an int and floor_id a String, in the same order as addLockSheBei.
		task = new AsyncTask<Void, Void, BaseModel>() {
			@Override
			protected BaseModel doInBackground(Void... params) {
				DataUtil data = DataUtil.getInstance(context);
				return data.updateLockSheBei(door_id, door_name, door_psword,
						status, floor_id);
			}

			@Override
			protected void onPostExecute(BaseModel model) {
				String str = model != null ? model.errorMsg : null;
				if (model == null || str == null || str.equals("")
						|| !str.equals("success")) {
					interBaseModel.faild(str);
				} else {
					interBaseModel.success();
				}

			}
		}.execute();
	}

	/**
	 * Fetches a list for the about screen and reports through the aboutUs listener.
	 */
	public void aboutUs() {
		task = new AsyncTask<Void, Void, List>() {

			@Override
			protected List doInBackground(Void... params) {
				DataUtil dataUtil = DataUtil.getInstance(context);
				return dataUtil.aboutUs();
			}

			@Override
			protected void onPostExecute(List result) {
				// Only null counts as failure here; unlike the other list actions, an empty list
				// still goes to success.
				if (result != null) {
					aboutUs.success(result);
				} else {
					aboutUs.faild();
				}
			}

		}.execute();
	}

	
	
}
