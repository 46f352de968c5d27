/*
 * Fetches the app configuration and the label list from the server and passes the results to the
 * ConfigView given at construction, which is also registered as the presenter's listener. Each
 * request sends an empty parameter map and handles its reply in an anonymous request subclass.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import mobi.albemex.seeu.po.POCarItem;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POLabel;

import tv.privonex.base.po.POListData;

public class ConfigPresenter extends BasePresenter2 {

    ConfigView view;
    private boolean configLoaded;
    /**
     * Wall-clock millis of the latest requestConfig call, stamped before the request starts.
     */
    long lastLoadTime;

    public ConfigPresenter(ConfigView v){
        setListener(v);
        view = v;
    }

    public void requestConfig(){

        lastLoadTime = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>();

        new ConfigRequest(){

            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                handleConfig(success, msg, (POConfig) obj);
            }


            public void handleConfig(boolean success, String msg, final POConfig obj) {

                if(success){

                    // Only a successful config is saved and has its images prefetched; a failed
                    // one still reaches the view below.
                    POConfig.save(obj);

                    // preload the car images
                    if (ActivityUtil.isActive((Context) ConfigPresenter.this.attachedView)) {
                        // Runs only while ActivityUtil reports the attached view, cast to Context,
                        // as active; each car's image path is turned into a URI, then into a
                        // request that is prefetched with no callback.
                        for (int i = 0; i < obj.getCars().size(); i++) {
                            ImageLoader3.getInstance().prefetch(ImageLoader2.toRequest(
                                    ImageLoader2.toUri(obj.getCars().get(i).getImage())), null);
                        }
                    }
                }

                // The view is told on both outcomes, and configLoaded turns true even after a
                // failed load.
                view.onConfigLoaded(success);
                configLoaded = true;
            }
        }.startRequest(params);
    }

    public void requestLabels(){
        HashMap<String, String> params = new HashMap<>();

        new LabelListRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                handleLabels(success, msg, (POListData<POLabel>) obj);
            }

            public void handleLabels(boolean success, String msg, final POListData<POLabel> obj) {

                // A failed label request produces no callback, so the view hears nothing.
                if (success) {

                    view.onLabelsLoaded(true, msg, obj);
                }
            }

        }.startRequest(params);
    }
}
