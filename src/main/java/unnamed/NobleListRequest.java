/*
 * Builds a fixed list of noble entries in memory and delivers it through onFinish without sending
 * anything over the network. startRequest fills the nobles field and posts an empty message to a
 * Handler, whose callback reports the list. Because the message is queued, onFinish runs after
 * startRequest returns, on the thread whose Looper the Handler was bound to.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.PONoble;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class NobleListRequest extends PathRequest<POListData<PONoble>> {
    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void onRequestResult(String s) {

        Type type = new TypeToken<POCommonResp<POListData<POMessage>>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);

    }

    /**
     * startRequest replaces this list and the Handler callback reads it. If startRequest runs
     * twice before the message is handled, both deliveries report the newest list.
     */
    POListData<PONoble> nobles;
    /**
     * The Handler is created without an explicit Looper, so it binds to the Looper of the thread
     * that constructs this request; constructing the request on a thread without a Looper throws.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reports success with an empty string. Returning false lets the Handler's own
            // handleMessage run as well, and that method does nothing here.
            onFinish(true, "", nobles);
            return false;
        }
    });

    @Override
    public void startRequest(Map<String, String> params) {
        nobles = new POListData<>();
        nobles.setNext_cursor(10);
        List<PONoble> list = new ArrayList<>();
        PONoble n = new PONoble();
        n.setDetails("");
        n.setDid(R.drawable.vip1);
        list.add(n);

        n = new PONoble();
        n.setDetails("");
        n.setDid(R.drawable.vip2);
        list.add(n);

        n = new PONoble();
        n.setDetails("");
        n.setDid(R.drawable.vip3);
        list.add(n);
        n = new PONoble();
        n.setDetails("解密作品增加");
        n.setDid(R.drawable.vip4);
        list.add(n);
        n = new PONoble();
        n.setDetails("");
        n.setDid(R.drawable.vip5);
        list.add(n);

        // This one blank entry object is added fourteen times below. Those slots share a single
        // instance, so a change to one shows in all, and the list ends with 19 items.
        n = new PONoble();

        list.add(n);
        list.add(n);
        list.add(n);

        list.add(n);
        list.add(n);
        list.add(n);

        list.add(n);
        list.add(n);
        list.add(n);

        list.add(n);
        list.add(n);
        list.add(n);

        list.add(n);
        list.add(n);
        nobles.setList(list);
        // Queuing a message instead of calling onFinish directly makes the result arrive
        // asynchronously, the way a network reply would.
        handler.sendEmptyMessage(0);
    }
}
