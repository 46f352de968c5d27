/*
 * Sends the given parameters with UpdateUserInfoRequest2 and, on success, passes the returned
 * is-new flag to POMember.fixIsNew before telling the NewStatusView; a failure skips that update
 * but is still reported.
 */
package unnamed;

import java.util.Map;

import mobi.albemex.seeu.po.PONew;

import tv.privonex.base.po.POMember;

public class NewStatusPresenter {

    NewStatusView view;

    public NewStatusPresenter(NewStatusView view){
        this.view = view;
    }

    public void checkNewStatus(Map<String, String> params){

        new UpdateUserInfoRequest2(){

            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                handleResult(success, msg, (PONew) obj);
            }

            public void handleResult(boolean success, String msg, PONew obj) {

                if(success)
                    POMember.fixIsNew(obj.getIsNew());

                view.onNewStatusResult(success, msg);
            }

        }.sendRequest(params);
    }

}
