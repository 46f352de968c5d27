/*
 * Request for the COMMENT_LIKE path that parses the JSON reply into a POCommonResp holding a
 * POCommentLike.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POCommentLike;

import tv.privonex.base.po.POCommonResp;

/**
 * 点赞请求
 */

public abstract class CommentLikeRequest extends PathRequest<POCommentLike> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.COMMENT_LIKE;
    }

    @Override
    public void onRequestResult(String response) {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson fills a
        // POCommentLike inside POCommonResp.
        Type beanType = new TypeToken<POCommonResp<POCommentLike>>(){}.getType();
        Gson json = new Gson();
        responseBean = json.fromJson(response, beanType);
    }
}
