/*
 * Request for the COMMENT_OPTIONAL path; it logs the raw reply and parses it into a POCommonResp
 * holding a POCommentOptional.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POCommentOptional;

import tv.privonex.base.po.POCommonResp;

public abstract class CommentOptionalRequest extends PathRequest<POCommentOptional> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.COMMENT_OPTIONAL;
    }

    @Override
    public void onRequestResult(String response) {
        Logger.log("CommentOptionalRequest", "result:" + response);
        Type beanType = new TypeToken<POCommonResp<POCommentOptional>>(){}.getType();
        Gson json = new Gson();
        // The result lands in the inherited responseBean field; Gson throws on malformed JSON, and
        // a null reply yields a null responseBean.
        responseBean = json.fromJson(response, beanType);
    }

}
