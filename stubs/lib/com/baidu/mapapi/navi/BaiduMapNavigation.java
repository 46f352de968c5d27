// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi), not the real library.
// Hands the route to the Baidu map app, as the SDK does: a view intent of its "baidumap://map/direction" scheme with
// the start and end points (BD-09) and names.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        if (option.endPoint == null) {
            throw new IllegalArgumentException("no end point");
        }
        String uri = "baidumap://map/direction?"
                + (option.startPoint == null ? "" : "origin=" + point(option.startPoint, option.startName) + "&")
                + "destination=" + point(option.endPoint, option.endName) + "&mode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String point(LatLng p, String name) {
        return "latlng:" + p.latitude + "," + p.longitude + (name == null ? "" : "|name:" + Uri.encode(name));
    }
}
