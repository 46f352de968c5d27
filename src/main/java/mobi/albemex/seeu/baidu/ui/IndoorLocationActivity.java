/*
 * Shows a Baidu map with indoor maps enabled and follows the device through location fixes
 * requested every second. Each fix updates the coordinate and address fields and the my-location
 * marker, and recenters the map on the first fix. Each fix also appends a PoiInfo built from its
 * address to poiList and starts a nearby POI search around the new coordinates. That search
 * appends its results to the same list. The listener and searchNearbyPoi share the latitude and
 * longitude fields, and poiList is only ever added to here, so entries accumulate across fixes.
 */
package mobi.albemex.seeu.baidu.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

import unnamed.Logger;

public class IndoorLocationActivity extends Activity {

    /**
     * Receives fixes from locationClient and writes the activity's fields; the mapView check stops
     * work after onDestroy has cleared it.
     */
    public class IndoorLocationListener implements BDLocationListener {

        private String lastAddress = null;

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mapView != null) {
                locType = location.getLocType();
                Logger.log("IndoorLocationActivity", "当前定位的返回值是：" + locType);
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                if (location.hasRadius()) {// 判断是否有定位精度半径
                    radius = location.getRadius();
                }

                // The address string is recorded only for network-based fixes, so other fix types
                // leave the previous addressStr in place.
                if (locType == BDLocation.TypeNetWorkLocation) {
                    addressStr = location.getAddrStr();
                    Logger.log("IndoorLocationActivity", "当前定位的地址是：" + addressStr);
                }

                longitude = location.getLongitude();
                latitude = location.getLatitude();

                direction = location.getDirection();
                province = location.getProvince();
                city = location.getCity();
                district = location.getDistrict();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                // Wraps the fix as a PoiInfo whose name and address are both the reverse address
                // string.
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.address = location.getAddrStr();
                poiInfo.city = location.getCity();
                poiInfo.location = latLng;
                poiInfo.name = location.getAddrStr();
                poiList.add(poiInfo);

                Logger.log("IndoorLocationActivity", "province是：" + province + " city是" + city + " 区县是: " + district);

                // Accuracy comes from the fix radius, while direction is a fixed 100.
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // Only the first fix recenters at zoom 18; later fixes just move the marker.
                if (firstLocate) {
                    firstLocate = false;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                // Runs on every fix, so with a 1000 ms scan span a new search starts about once
                // per second.
                searchNearbyPoi();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int wifiCheckStatus) {

        }
    }

    MapView mapView;

    BaiduMap baiduMap;

    LinearLayout parentLayout;

    LocationClient locationClient;

    public IndoorLocationListener locationListener = new IndoorLocationListener();

    boolean firstLocate = true;

    Point centerPoint = null;

    double longitude;

    GeoCoder geoCoder = null;

    double latitude;
    // 半径
    private float radius;
    // 返回码
    private int locType;
    // 详细地址信息
    private String addressStr;
    // 省份
    private String province;
    // 城市
    private String city;
    // 区县
    private String district;
    // 当前返回的位置坐标
    private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    // 当前手机移动的方向
    private float direction;

    /**
     * Only one instance is held; searchNearbyPoi releases it before making the next, and onDestroy
     * releases the last one.
     */
    private PoiSearch poiSearch = null;

    private SuggestionSearch suggestionSearch = null;

    /**
     * Locks portrait orientation and uses the same layout as ChoosePlaceActivity. The map and
     * my-location layer are set up before the location client starts, because fixes write to
     * baiduMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_location);

        parentLayout = (LinearLayout) findViewById(R.id.rl_parent);
        mapView = (MapView) findViewById(R.id.bmapView);

        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(true);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位
        // 设置是否打开GPS
        option.setOpenGps(true);
        // 返回坐标类型
        option.setCoorType("bd09ll"); // 可选，默认bd09ll，设置返回经纬度坐标类型
        // 设置发起定位请求的间隔，大于1000表示间隔频率
        option.setScanSpan(1000);
        // 必须设定。定位SDK返回。可以获取当前的地理位置信息
        option.setIsNeedAddress(true);
        // 设置打开GPS芯片
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        // 设置是否开启模拟GPS定位
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
        locationClient.start();

        baiduMap.setOnMarkerDragListener(markerDragListener);

    }

    // 截屏监听器
    BaiduMap.SnapshotReadyCallback snapshotCallback = new BaiduMap.SnapshotReadyCallback() {

        @Override
        public void onSnapshotReady(Bitmap headerImage) {
            Logger.log("IndoorLocationActivity", "截屏返回的" + headerImage);
        }
    };

    /**
     * Only logs the drag phases.
     */
    private BaiduMap.OnMarkerDragListener markerDragListener = new BaiduMap.OnMarkerDragListener() {

        @Override
        public void onMarkerDrag(Marker arg0) {
            Logger.log("IndoorLocationActivity", "拖拽中");
        }

        @Override
        public void onMarkerDragEnd(Marker arg0) {
            Logger.log("IndoorLocationActivity", "拖拽结束");
        }

        @Override
        public void onMarkerDragStart(Marker arg0) {
            Logger.log("IndoorLocationActivity", "开始拖拽");
        }
    };

    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && centerPoint != null) {
                LatLng currentLatLng = baiduMap.getProjection().fromScreenLocation(centerPoint);
                System.out.println("----" + centerPoint.x);
                System.out.println("----" + currentLatLng.latitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));// 反地理编码
            }
        }
    };

    /**
     * A new PoiSearch is created on each call and the previous one is destroyed first. The search
     * covers 100 m around the latest fix, with up to 20 results per page.
     */
    private void searchNearbyPoi() {
        // Releases the previous search before the reference is replaced, so no earlier instance is
        // left unreleased.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result or RESULT_NOT_FOUND logs a failure; error codes other than
                // NO_ERROR are ignored without a log.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    Logger.log("IndoorLocationActivity", "搜索失败");
                } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    Logger.log("IndoorLocationActivity", "搜索成功");
                    if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        poiList.addAll(poiResult.getAllPoi());
                    }

                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult arg0) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

            }
        });

        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        // Searches only for the keyword "公司" around the coordinates stored by the latest fix.
        poiNearbySearchOption.keyword("公司");
        poiNearbySearchOption.location(new LatLng(latitude, longitude));
        poiNearbySearchOption.radius(100);
        poiNearbySearchOption.pageCapacity(20);
        poiSearch.searchNearby(poiNearbySearchOption);

    }

    /**
     * Forwards the lifecycle to the map view, which Baidu's MapView requires.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Location updates stop first, so no fix reaches the map while it is torn down. mapView is
     * nulled last, which the listener's null check relies on.
     */
    @Override
    protected void onDestroy() {
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        mapView.removeAllViews();
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }


}
