/*
 * Buys a VIP package by posting caller-built parameters to the buy_vip path, and parses the reply
 * into a POCommonResp carrying a PONobleBeke in responseBean. submit passes the map on unchanged,
 * so the caller supplies every field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.PONobleBeke;

import tv.privonex.base.po.POCommonResp;

public abstract class BuyVipRequest extends PathRequest<PONobleBeke> {
    @Override
    public String getPath() {
        return "buy_vip";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<PONobleBeke>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    public void submit(Map<String, String> params) {
        startRequest(params);
    }
}
