/*
 * Lets the user pick a place on a Baidu map and sends it, with a map snapshot, as a POI message to
 * the id passed in through newIntent. Location fixes from the LocationClient update the
 * my-location marker. Only the first fix recenters the map and asks the GeoCoder for a reverse
 * geocode. A pan that the user starts also reverse geocodes the new center. Each geocode reply
 * refills the place list with the center point followed by nearby POIs. The selectingPoi flag is
 * shared by the list click, map touch and map status listeners so that picking a list item does
 * not trigger a new lookup. Confirming takes the adapter's selection, or falls back to the last
 * fix's address, then snapshots the map, stamps a marker, scales and saves it as PNG, sends the
 * message and finishes.
 */
package mobi.albemex.seeu.baidu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POBaiduLocation;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.RongMessageManager;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.PoiInfoAdapter;
import unnamed.StorageUtil;
import unnamed.ToastUtil;
import unnamed.WeakHandler;

public class ChoosePlaceActivity extends BaseFragmentActivity implements WeakHandler.MessageListener {

    MapView mapView;
    BaiduMap baiduMap;
    ImageView locationView;
    ImageView demoView;
    TextView leftText;
    TextView rightText;
    RelativeLayout mapLayout;

    /**
     * Latest known coordinates, taken either from the cached POBaiduLocation in initLocation or
     * from each live fix.
     */
    double latitude;
    double longitude;
    /**
     * Used as the coordinate of the fallback POI that confirmPlace builds when the adapter has no
     * selection.
     */
    LatLng currentLatLng;
    /**
     * Last fix delivered by the location client; confirmPlace reads its address for the fallback
     * POI, so it stays null until the first fix arrives.
     */
    BDLocation location;

    ListView placeList;
    PoiInfoAdapter adapter;
    List<PoiInfo> poiList;
    /**
     * Written by map pans (a blank PoiInfo), by geocode replies and by confirmPlace, which
     * replaces it with the adapter's selection before sending.
     */
    PoiInfo selectedPoi;

    // true while the map moves because a list item was picked
    boolean selectingPoi;

    /**
     * Recipient id read in loadTargetId and passed to sendPoiMessage when a place is confirmed.
     */
    private String targetId;

    LocationClient locationClient = null;
    ChoosePlaceLocationListener locationListener = null;
    BitmapDescriptor markerIcon = null;
    /**
     * Only the first live fix recenters the map and reverse geocodes, so later fixes (about one
     * per second) do not pull the map back from where the user panned.
     */
    boolean firstLocate = true;
    /**
     * Screen pixel of the map center captured in initLocation; here it only feeds a log line.
     */
    Point centerPoint = null;

    GeoCoder geoCoder = null;

    /**
     * SDK callbacks post their UI work through this handler rather than touching views directly.
     */
    WeakHandler handler = new WeakHandler(this);

    /**
     * The bundle key "targetId" must match the key read in loadTargetId.
     */
    public static Intent newIntent(Context context,String targetId) {
        Intent intent = new Intent(context,ChoosePlaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        intent.putExtras(bundle);
        return intent;
    }

    public void loadTargetId() {
        // Precondition: the activity is started with extras, as newIntent provides; the id is
        // needed only when a place is confirmed.
        targetId = getIntent().getExtras().getString("targetId");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        initViews();
        // Runs after initViews; that order is fine because targetId is read only when a snapshot
        // is ready.
        loadTargetId();
    }

    private void initViews() {
        leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        rightText = (TextView) findViewById(R.id.tv_right);
        demoView = (ImageView) findViewById(R.id.iv_demo);

        mapLayout = (RelativeLayout) findViewById(R.id.rl_map);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPlace();
            }
        });

        mapView = (MapView) findViewById(R.id.bmapView);
        locationView = (ImageView) findViewById(R.id.iv_location);
        // Hidden until a position is known; initLocation or the first fix makes it visible.
        locationView.setVisibility(View.INVISIBLE);
        initMap();

        initPlaceList();
    }

    /**
     * The geocode listener is registered before initLocation and before the location client
     * starts, because the first fix immediately requests a reverse geocode.
     */
    private void initMap() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        initMapListeners();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18.0f);
        baiduMap.animateMapStatus(mapStatusUpdate);
        // Runs before the client starts, so a cached position can center the map without waiting
        // for a live fix.
        initLocation();

        locationClient = new LocationClient(this);
        locationListener = new ChoosePlaceLocationListener();
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests a fix every 1000 ms; each one moves the marker, but firstLocate limits
        // recentering to the first.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void initMapListeners() {
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // Any touch clears selectingPoi, so once a user drag settles, onMapStatusChangeFinish
        // looks up the new center again.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                selectingPoi = false;
            }
        });
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {
            Logger.log("ChoosePlaceActivity", "onMapStatusChangeStart");
        }

        @Override
        public void onMapStatusChange(MapStatus status) {
            Logger.log("ChoosePlaceActivity", "onMapStatusChange");
        }

        // Reverse geocodes the camera target once movement stops, unless the move came from a list
        // pick. In that case the list and its selection are kept.
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            if (!selectingPoi) {
                selectedPoi = new PoiInfo();
                Logger.log("ChoosePlaceActivity", "onMapStatusChangeFinish");
                LatLng currentLatLng = status.target;
                Logger.log("ChoosePlaceActivity", "mCenterPoint.x:" + centerPoint.x + " currentLatLng.latitude:" + currentLatLng.latitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
            }
        }
    };

    /**
     * Does not clear firstLocate, so the first live fix still recenters and geocodes even when a
     * cached position was used here.
     */
    private void initLocation() {
        centerPoint = baiduMap.getMapStatus().targetScreen;// 得到地图中心点的锁定像素坐标

        baiduMap.setMyLocationEnabled(true);
        if (POBaiduLocation.isLocationInfoSuccess()) {
            latitude = POBaiduLocation.latitude;
            longitude = POBaiduLocation.longitude;

            LatLng latLng = new LatLng(latitude, longitude);
            currentLatLng = new LatLng(latitude, longitude);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    locationView.setVisibility(View.VISIBLE);
                }
            });

            // Direction is fixed at 5 because device heading is switched off in the location
            // options.
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(5).latitude(latitude)
                    .longitude(longitude).build();
            baiduMap.setMyLocationData(locData);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            // Without a cached fix, currentLatLng falls back to the map's current center.
            currentLatLng = baiduMap.getMapStatus().target;
        }
    }

    private void initPlaceList() {
        poiList = new ArrayList<PoiInfo>();
        placeList = (ListView) findViewById(R.id.place_list);
        adapter = new PoiInfoAdapter(this);
        placeList.setAdapter(adapter);
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Set before animating, so the status-change finish caused by this animation skips
                // reverse geocoding and the list is not rebuilt under the user's selection.
                selectingPoi = true;
                adapter.setSelectedIndex(position);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(adapter.getSelectedPoi().location);
                baiduMap.animateMapStatus(msu);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Disables the confirm button against repeated taps and re-enables it on the failure paths.
     * The choice is the adapter's selection first. If there is none and the last fix has an
     * address, a POI named "[位置]" is built from that address and currentLatLng. Otherwise a toast
     * is shown. Sending happens asynchronously in the snapshot callback.
     */
    private void confirmPlace() {
        rightText.setClickable(false);
        if (adapter != null) {
            selectedPoi = adapter.getSelectedPoi();
        }
        if(null == selectedPoi) {
            if(location != null && location.getAddress() != null) {
                selectedPoi = new PoiInfo();
                selectedPoi.address = location.getAddress().address;
                selectedPoi.location = currentLatLng;
                selectedPoi.name = "[位置]";
            }
        }

        if(null != selectedPoi) {
            // Turns off the my-location layer before the snapshot is taken, so the marker stamped
            // in saveSnapshot is the one shown in the image.
            baiduMap.setMyLocationEnabled(false);
            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // The snapshot arrives asynchronously and may come after the activity has
                    // gone; nothing is done then.
                    if (isContextAlive()) {
                        if (bitmap != null) {
                            // The file name is the current time in milliseconds plus ".png",
                            // placed in the location directory.
                            String path = StorageUtil.getLocationDirectory(ChoosePlaceActivity.this) +
                                    System.currentTimeMillis() + ".png";
                            String snapshotImagePath = saveSnapshot(path, bitmap);
                            // Sends the path that saveSnapshot returns, which is the requested
                            // path whether or not the write succeeded.
                            RongMessageManager.getInstance().sendPoiMessage(targetId, selectedPoi, snapshotImagePath);
                            finish();
                        } else {
                            rightText.setClickable(true);
                            ToastUtil.show("获取位置信息失败。请稍后再试！");
                            finish();
                        }
                    }
                }
            });
        } else {
            rightText.setClickable(true);
            ToastUtil.show("获取位置信息失败。请检查您的网络");
        }

    }

    /**
     * Scales to a width of 420 px and keeps the aspect ratio up to integer rounding. For example,
     * 1080x1920 gives a height of 420*1920/1080 = 746, so the factors are about 0.389 and 0.389.
     * Narrower bitmaps are enlarged.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final int DEFAULT_BITMAP_WIDTH = 420;
        int widthGoal = DEFAULT_BITMAP_WIDTH;
        int heightGoal = (heightGoal = DEFAULT_BITMAP_WIDTH * height / width);
        Matrix matrix = new Matrix();
        matrix.postScale(((float) widthGoal / width), ((float) heightGoal / height));
        Bitmap bitmapToBeScale = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmapToBeScale;
    }

    /**
     * Draws the marker icon at the center of the map image, scales it and writes it to path. If
     * the overlay is null the map bitmap alone is used. Any Throwable is printed and swallowed,
     * and path is returned either way.
     */
    private String saveSnapshot(String path, Bitmap mapBitmap) {
        try {
            Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_marka);
            Bitmap bitmap = overlayBitmap(mapBitmap, markerBitmap);
            if (bitmap != null) {
                Bitmap pic = scaleBitmap(bitmap);
                if (pic != null) {
                    FileUtils.saveBitmap(pic, path);
                } else {
                    FileUtils.saveBitmap(bitmap, path);
                }
            } else {
                Bitmap pic = scaleBitmap(mapBitmap);
                if (pic != null) {
                    FileUtils.saveBitmap(pic, path);
                } else {
                    FileUtils.saveBitmap(mapBitmap, path);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the map size with smallBitmap centered on it. For a
     * 1080x1920 map and a 60x80 marker, the marker is drawn at (510, 920). It returns null when
     * mapBitmap is null, and smallBitmap must not be null.
     */
    public static Bitmap overlayBitmap(Bitmap mapBitmap, Bitmap smallBitmap) {
        if (mapBitmap != null) {
            int width = mapBitmap.getWidth();
            int height = mapBitmap.getHeight();
            int sW = smallBitmap.getWidth();
            int sH = smallBitmap.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBitmap);
            cv.drawBitmap(mapBitmap, 0, 0, null);
            cv.drawBitmap(smallBitmap, (width - sW) / 2, (height - sH) / 2, null);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            return newBitmap;
        } else {
            return null;
        }
    }


    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
            // Only successful reverse lookups are used; the list update is posted through the
            // handler.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Entry 0 is the looked-up center itself, named by its semantic
                        // description, followed by the POIs around it.
                        selectedPoi = new PoiInfo();
                        selectedPoi.address = result.getAddress();
                        selectedPoi.location = result.getLocation();
                        selectedPoi.name = result.getSematicDescription();
                        poiList.clear();
                        poiList.add(selectedPoi);
                        // The list is handed to the adapter and redrawn only when the reply
                        // carries nearby POIs.
                        if (result.getPoiList() != null) {
                            poiList.addAll(result.getPoiList());
                            adapter.setPoiList(poiList);
                            adapter.notifyDataSetChanged();
                            Logger.log("ChoonsePlaceActivity", "获取新的地理位置" + result.getPoiList().size());
                        } else {
                            Logger.log("ChoonsePlaceActivity", "获取新的地理位置失败");
                        }
                    }
                });
            }

        }

    };

    /**
     * Each fix is stored with its coordinates and moves the my-location marker. The first fix also
     * recenters at zoom 18 and starts the reverse geocode that fills the list.
     */
    class ChoosePlaceLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive without a map view are ignored.
            if (location != null && mapView != null) {
                ChoosePlaceActivity.this.location = location;
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                LatLng latLng = new LatLng(latitude, longitude);
                currentLatLng = new LatLng(latitude, longitude);

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        locationView.setVisibility(View.VISIBLE);
                    }
                });

                MyLocationData locData = new MyLocationData.Builder()
                        .direction(5).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                if (firstLocate) {
                    firstLocate = false;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int wifiCheckStatus) {

        }

    }

    /**
     * Stops location updates and releases the geocoder and map view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();
    }

    /**
     * Required by WeakHandler.MessageListener; this class posts only Runnables, so no messages are
     * handled.
     */
    @Override
    public void onMessage(Message msg) {

    }
}
