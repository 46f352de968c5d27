/*
 * Shows a target place on a Baidu map, tracks the user's own position and offers to navigate there
 * in the Baidu or Gaode map apps. onCreate reads the target from extras written by createIntent,
 * then builds the views and map, starts a LocationClient and finally draws the target marker. Each
 * location callback refreshes currentLatLng and the my-location layer. The right header button
 * reads currentLatLng as the navigation start point. onDestroy stops the client and releases the
 * geocoder and map view.
 */
package mobi.albemex.seeu.baidu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POLocationInfo;

import tv.privonex.base.po.POBaiduLocation;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.WeakHandler;

public class LocationInfoActivity extends BaseFragmentActivity implements
		WeakHandler.MessageListener {
	private String targetName;
	private String poi;
	private String description;
	private double targetLatitude;
	private double targetLongitude;

	MapView mapView;
	BaiduMap baiduMap;
	ImageView backButton;
	TextView rightButton;
	TextView locationNameView;
	TextView locationDescView;
	double latitude;
	double longitude;
	LatLng currentLatLng;
	BDLocation currentLocation;
	POLocationInfo locationInfo;
	boolean autoFollow;

	ActionSheet actionSheet;

	LocationClient locationClient = null;
	MyLocationListener locationListener = null;
	BitmapDescriptor markerIcon = null;
	boolean firstFix = true;
	Point targetScreenPoint = null;
	/**
	 * Built in the constructor with this activity as its listener; onMessage does nothing with
	 * what it receives.
	 */
	WeakHandler messageHandler;
	private LatLng targetLatLng;
	GeoCoder geoCoder = null;

	public LocationInfoActivity() {
		super();
		messageHandler = new WeakHandler(this);
	}

	/**
	 * The keys written here must match those read in readExtras. "poi" should be JSON for
	 * POLocationInfo, and "lat"/"lng" are stored as doubles.
	 */
	public static Intent createIntent(Context context, String poi,
			double latitude, double longitude, String name, String desc) {
		Intent intent = new Intent(context, LocationInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("poi", poi);
		bundle.putDouble("lat", latitude);
		bundle.putDouble("lng", longitude);
		bundle.putString("name", name);
		bundle.putString("desc", desc);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Bundle.getDouble returns 0.0 for a missing key, so a target without coordinates is placed at
	 * 0,0. A "poi" that fails to parse only prints a stack trace and leaves locationInfo unset.
	 */
	public void readExtras() {
		Bundle bundle = this.getIntent().getExtras();
		poi = bundle.getString("poi");
		targetName = bundle.getString("name");
		description = bundle.getString("desc");
		targetLatitude = bundle.getDouble("lat");
		targetLongitude = bundle.getDouble("lng");
		try {
			locationInfo = new Gson().fromJson(poi, POLocationInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_location_info;
	}

	/**
	 * The order matters: showTargetMarker needs the coordinates from readExtras, and it needs
	 * baiduMap and geoCoder, which initViews creates through initMap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initCommonWindow();
		this.readExtras();
		this.initViews();
		this.showTargetMarker();
	}

	/**
	 * Collects the name of every installed package, then checks whether the list holds
	 * packageName. A null package list gives false.
	 */
	public static boolean isPackageInstalled(Context context,String packageName) { 
	      PackageManager pm = context.getPackageManager();
	      List<PackageInfo> pinfo = pm.getInstalledPackages(0); 
	      List<String> pName = new ArrayList<String>();
	      if(pinfo != null){   
	            for(int i=0;i<pinfo.size();i++){   
	              String pn = pinfo.get(i).packageName; 
	                 pName.add(pn);        
	            }   
	        }   
	      return pName.contains(packageName);   
	     }   
	
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.tv_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationInfoActivity.this.finish();
			}
		});
		rightButton = (TextView) findViewById(R.id.tv_right);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses any sheet from an earlier tap, so repeated taps replace the sheet
				// instead of stacking new ones.
				if (actionSheet != null) {
					actionSheet.dismiss();
					actionSheet = null;
				}
				boolean baiduMapIsInstalled = isPackageInstalled(LocationInfoActivity.this,"com.baidu.BaiduMap");
				boolean gaodeMapIsInstalled = isPackageInstalled(LocationInfoActivity.this,"com.autonavi.minimap");
				actionSheet = new ActionSheet(LocationInfoActivity.this);
				actionSheet.build().setCancelable(true)
						.setCanceledOnTouchOutside(true);
				// An item is added only for an installed app. When neither app is installed the
				// sheet is never shown and a toast appears instead.
				if(baiduMapIsInstalled){
					actionSheet.addItem("百度地图",
							ActionSheet.ItemColor.Red,
							new ActionSheet.OnItemClickListener() {
								@Override
								public void onItemClick(int which) {
									
									NaviParaOption para = new NaviParaOption();
									// currentLatLng comes from the latest fix, the cached
									// location, or the map centre set in initMyLocation.
									para.startPoint(currentLatLng);
									para.startName("从这里开始");
									para.endPoint(new LatLng(targetLatitude,targetLongitude));
									para.endName("到这里结束");
									try {
										BaiduMapNavigation.openBaiduMapNavi(para, LocationInfoActivity.this);
									} catch (Exception e) {
										Logger.log("ChoosePlaceActivity", "百度地图启动失败");
										e.printStackTrace();
									};
								}
							});
				}
				
				if(gaodeMapIsInstalled){
					actionSheet.addItem("高德地图",
						ActionSheet.ItemColor.Red,
						new ActionSheet.OnItemClickListener() {
							@Override
							public void onItemClick(int which) {
								
								
								try {
									CoordinateConverter converter  = new CoordinateConverter(); 
									converter.from(CoordinateConverter.CoordType.GPS); 
									converter.coord(new LatLng(targetLatitude, targetLongitude)); 
									converter.convert();
									// The Gaode URI takes the GCJ-02 output of bd09ToGcj02, with
									// latitude at index 0 and longitude at index 1.
									double[] targetLocation=bd09ToGcj02(targetLatitude, targetLongitude);
									// Intent.getIntent parses the URI string. A malformed string
									// raises URISyntaxException, which is caught below, and no
									// activity is started.
									Intent i1 = Intent.getIntent("androidamap://navi?sourceApplication=再见APP&" 
											  + "poiname=我的目的地&lat=" + targetLocation[0] + "&lon=" + targetLocation[1] + 
											  "&dev=0");
									startActivity(i1);
								} catch (URISyntaxException e) {
									e.printStackTrace();
								};
							}
						});
				}
				if(baiduMapIsInstalled||gaodeMapIsInstalled){
					actionSheet.show();
				}else{
					ToastUtil.show("没有安装百度或高德地图。");
				}
				

			}
		});
		mapView = (MapView) findViewById(R.id.bmapView);
		locationNameView = (TextView) findViewById(R.id.tv_location_name);
		locationDescView = (TextView) findViewById(R.id.tv_location_desc);
		this.initMap();
	}

	
	/**
	 * This is not π. It only scales x and y inside the sine and cosine correction terms of
	 * bd09ToGcj02.
	 */
	public static double pi = 52.35987755982988;

    // Converts BD-09 coordinates to GCJ-02, returned as {latitude, longitude}
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon){
        // Removes fixed offsets, then works in polar form. For example, bd_lat 0.006 and bd_lon
        // 0.0065 give x = y = 0, so z = 0 and the result is {0.0, 0.0}.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y ,x) - 0.000003 * Math.cos(x * pi);

        // Converts the corrected radius z and angle theta back to Cartesian longitude and
        // latitude.
        double longitude = z * Math.cos(theta);
        double latitude = z * Math.sin(theta);
        return new double[]{latitude, longitude}; 
    }
	/**
	 * Sets up the map at zoom 18 and applies any cached fix through initMyLocation. It then
	 * configures and starts live location updates, which keep arriving in MyLocationListener until
	 * onDestroy stops the client.
	 */
	private void initMap() {
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		geoCoder = GeoCoder.newInstance();
		registerMapTouchListener();
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(18f);
		baiduMap.animateMapStatus(zoom);

		this.initMyLocation();

		locationClient = new LocationClient(this);
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// A 1000 ms scan span asks for repeated fixes about once a second, rather than a single
		// fix.
		option.setScanSpan(1000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Asks for bd09ll fixes, the same system as the map and the start point passed to Baidu
		// navigation.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);

		option.setNeedDeviceDirect(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		locationClient.setLocOption(option);

		locationClient.start();
	}

	/**
	 * Fills the name and description texts, adds the target marker and centres the map on the
	 * target at zoom 18. Because onCreate calls it after initMap, this centring request comes
	 * after the one toward the cached own location.
	 */
	private void showTargetMarker() {
		locationDescView.setText(this.description);
		locationNameView.setText(this.targetName);
		targetLatLng = new LatLng(targetLatitude,
				targetLongitude);
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		OverlayOptions oo = new MarkerOptions().position(targetLatLng).icon(bd);
		baiduMap.addOverlay(oo);

		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(targetLatLng).zoom(18.0f);
		baiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(builder.build()));

		geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(targetLatLng));
	}

	/**
	 * Any touch on the map sets autoFollow to false.
	 */
	private void registerMapTouchListener() {
		baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				autoFollow = false;
			}
		});
	}

	/**
	 * Uses the cached fix from POBaiduLocation when it reports success: it shows the location dot
	 * with a fixed direction of 5 and centres the map there. Otherwise currentLatLng falls back to
	 * the current map centre, so navigation still has a start point before the first live fix.
	 */
	private void initMyLocation() {
		targetScreenPoint = baiduMap.getMapStatus().targetScreen;

		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		if (POBaiduLocation.isLocationInfoSuccess()) {
			latitude = POBaiduLocation.latitude;
			longitude = POBaiduLocation.longitude;
			LatLng latLng = new LatLng(latitude, longitude);
			currentLatLng = new LatLng(latitude, longitude);
			MyLocationData myLocationData = new MyLocationData.Builder()
					.direction(5).latitude(latitude).longitude(longitude)
					.build();
			baiduMap.setMyLocationData(myLocationData);

			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(latLng).zoom(18.0f);
			baiduMap.animateMapStatus(MapStatusUpdateFactory
					.newMapStatus(builder.build()));
		} else {
			currentLatLng = baiduMap.getMapStatus().target;
		}
	}

	/**
	 * onDestroy stops the client and sets mapView to null. Any callback that still arrives then
	 * hits the null check in onReceiveLocation and returns early.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		geoCoder.destroy();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void onMessage(Message msg) {

	}

	/**
	 * Receives each fix from locationClient on the schedule set in initMap and mirrors it into the
	 * activity's fields and the map's my-location layer.
	 */
	class MyLocationListener implements BDLocationListener {
		private MyLocationListener() {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty fixes and any fix that arrives after onDestroy has cleared mapView.
			if (location == null || mapView == null) {
				return;
			}
			currentLocation = location;
			latitude = currentLocation.getLatitude();
			longitude = currentLocation.getLongitude();
			LatLng target = new LatLng(latitude, longitude);
			currentLatLng = new LatLng(latitude, longitude);

			// 此处设置开发者获取到的方向信息，顺时针0-360
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(currentLocation.getRadius())
					.direction(currentLocation.getDirection())
					.latitude(currentLocation.getLatitude())
					.longitude(currentLocation.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			// Shows the location in NORMAL mode with direction display enabled (true). The
			// configuration is reapplied on every fix.
			MyLocationConfiguration config = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, null);
			baiduMap.setMyLocationConfigeration(config);

			// Only the first callback changes firstFix. Every later fix passes this check without
			// effect.
			if (firstFix) {
				firstFix = false;
			}
		}

		@Override
		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
		}
	}

}
