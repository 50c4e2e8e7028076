/*
 * On start-up, copies the saved session values (ticket, village id and name, account name) from
 * UserStore into static fields, and records screen size, device id and app version, so other
 * classes can read them without a context. It also holds one shared list of activities, which
 * finishAllActivity and finishTarget walk to close screens. The static fields are filled only when
 * onCreate runs, so until then they keep their declared defaults of null or 0.
 */
package com.bravenix.wwwwyb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bravenix.wwwwyb.store.UserStore;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	/**
	 * Shared by every screen; nothing here adds or removes entries, and the finish methods leave
	 * finished activities in the list.
	 */
	public static List<Activity> aliveActivitys=new ArrayList<Activity>();

	public static Context applicationContext=null;
	public static String ticket=null;
	public static String accountName=null;
	public static String village_id=null;
	public static String village_name=null;
	public static double lat=0;
	public static double lng=0;
	public static double chooseLat=0;
	public static double chooseLng=0;
	public static String shengName;
	public static String shengId;
	public static String shiName;
	public static String shiId;
	public static String quName;
	public static String quId;
	public static String diName;
	public static String diId;
	public static int screenWidth=0;
	public static int screenHeight=0;
	public static float screenDensity=0;
	public static String deviceUuid;
	public static int versionCode=0;
	public static String versionName;
	UserStore userStore;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before iniData, which builds the UserStore from this context.
		applicationContext=getApplicationContext();
		iniData();
	}

	private void iniData() {
		userStore = new UserStore(this.applicationContext);
		// Each key falls back to null when it was never saved, for example before the first login.
		ticket = userStore.getString("ticket", null);
		village_id = userStore.getString("village_id", null);
		village_name = userStore.getString("village_name", null);
		accountName = userStore.getString("accountName", null);
		// Width and height are in pixels.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity=dm.density;
		TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(TELEPHONY_SERVICE);
		// Without the phone-state permission, and always from Android 10 on, the id is refused;
		// deviceUuid then stays null and requests go out without a Device-Id.
		try {
			deviceUuid=tm.getDeviceId();
		} catch (SecurityException e) {
		}
		// If the package lookup fails, versionCode stays 0 and versionName stays null.
		try {
			PackageInfo packageInfo=this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionCode=packageInfo.versionCode;
			versionName=packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void finishAllActivity(){
		for(int i=0;i<aliveActivitys.size();i++){
			// Null entries are skipped.
			if(aliveActivitys.get(i)!=null){
				aliveActivitys.get(i).finish();
			}
		}
	}

	public static void finishTarget(Class<?> clazz){
		for(int i=0;i<aliveActivitys.size();i++){
			// Compares the exact runtime class, so an instance of a subclass of clazz is not
			// finished.
			if(aliveActivitys.get(i).getClass()==clazz){
				aliveActivitys.get(i).finish();
			}
		}
	}
}
