/*
 * Lets the user pick a point by panning a map and hands that point back to the calling screen. The
 * map opens on the app-wide MyApplication.lat/lng at zoom 19. Each time a pan or zoom ends, the
 * map centre is copied into lat and lng and the marker image hops once. The check icon returns
 * those coordinates with result code 110. The back icon closes the screen without setting a
 * result.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;

/**
 * 选择地址，百度地图
 * 
 */
public class ChooseAdressActivity extends BaseActivity {

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private TextView te_title;
	private ImageView top_backs;
	/**
	 * Holds the point that will be returned. It starts at the app-wide position, so pressing the
	 * check before any pan returns the starting point.
	 */
	double lat = MyApplication.lat;
	double lng =MyApplication.lng;
	private ImageView duihao;
	 private ImageView img; 

	@Override
	public void ininlayout() {
		
		// Resets the shared chosen coordinates on each entry. This screen never writes them back;
		// the choice travels only in the result intent.
		MyApplication.chooseLat = 0;
		MyApplication.chooseLng = 0;
		
		
		te_title = (TextView) findViewById(R.id.te_title);
		img = (ImageView) findViewById(R.id.img);
		duihao = (ImageView) findViewById(R.id.duihao);
		duihao.setVisibility(View.VISIBLE);
		te_title.setText("选择地址");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		
		
		// Moves img 40 pixels up over 200 ms, then one reversed repeat brings it back down. This
		// makes a single hop per start.
		alphaAnimation2 = new TranslateAnimation(0, 0, 0, -40);
		alphaAnimation2.setDuration(200);
		alphaAnimation2.setRepeatCount(1);
		alphaAnimation2.setRepeatMode(Animation.REVERSE);
		
		
			duihao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				  Intent intent = new Intent();
				  // The extras "lat" and "lng" are doubles. The caller must read them with the
				  // same keys and match on result code 110.
				  intent.putExtra("lat",lat);
				  intent.putExtra("lng", lng);
				  setResult(110,intent);
				  finish();
				}
			});
		
			
			
			
		
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(ChooseAdressActivity.class);
				finish();
			}
		});
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Centres the map on the shared position rather than the lat/lng fields. The two are equal
		// at this point, since no pan has finished yet.
		LatLng point = new LatLng(MyApplication.lat, MyApplication.lng);
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(19)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		// 隐藏地图自带的缩放控件
		int chind = mMapView.getChildCount();  
		View zoom = null;  
		// Takes the first ZoomControls child of the map view. If there is none, zoom stays null
		// and nothing is hidden.
		for (int i = 0; i < chind; i++) {  
			View child = mMapView.getChildAt(i);  
			if (child instanceof ZoomControls) 
			{  
				zoom = child;  
				break;  
			}  
		}  
		
		if (zoom != null) {
			zoom.setVisibility(View.GONE);
		}
		mBaiduMap
		.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}

			// Only the end of a pan or zoom updates the point, so positions passed through
			// mid-gesture are never kept. status.target is the map centre.
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				LatLng ll = status.target;
				lat = ll.latitude;
				lng = ll.longitude;
				searchAroundPoi();
			}
		});
	}

	@Override
	public int getConentLayout() {
		SDKInitializer.initialize(getApplicationContext());
		return R.layout.activity_chooseadress;
	}
	 /**
	  * Created in ininlayout. It must exist before the first status change reaches
	  * searchAroundPoi, or start() fails on null.
	  */
	 TranslateAnimation alphaAnimation2 ;

	@Override
	public void onDestroy() {
		// The map view keeps the map's rendering resources until it is told the screen is gone.
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Despite its name, this only replays the hop animation on img; no search is made.
	 */
	private void searchAroundPoi() {
		img.setAnimation(alphaAnimation2);
		alphaAnimation2.start();
	}
}
