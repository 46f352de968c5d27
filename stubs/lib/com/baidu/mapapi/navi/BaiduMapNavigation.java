// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi), not the real library.
// Handing a route to the Baidu map app is done by the real SDK only; this build reports that
// navigation is not available.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        throw new IllegalStateException("Baidu map navigation is not available in this build (stand-in SDK): "
                + option.startName + " -> " + option.endName);
    }
}
