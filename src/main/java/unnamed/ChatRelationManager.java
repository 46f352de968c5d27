/*
 * Keeps a process-wide, in-memory map from user id to PORelationResult and moves a cached entry's
 * relation value up or down. It also has thin helpers that send, replace or broadcast Rong chat
 * messages through RongMessageManager and EventDispatcher. The relation helpers only touch users
 * already in the map; callers fill and read it through the live map returned by getRelationMap().
 */
package unnamed;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.PORelationResult;
import mobi.albemex.seeu.po.POUserOnLineState;
import mobi.albemex.seeu.po.eventbus.EChatMessage;

public class ChatRelationManager {

    private static ChatRelationManager instance;
    private Map<String,PORelationResult> relationMap = new HashMap<>();
    private POUserOnLineState onlineState;


    public static ChatRelationManager getInstance() {
        if (instance == null) {
            instance = new ChatRelationManager();
        }
        return instance;
    }

    public POUserOnLineState getOnlineState() {
        return onlineState;
    }

    public Map<String, PORelationResult> getRelationMap() {
        return relationMap;
    }

    /**
     * For values 0 to 3 this acts like setting the low bit: 0 becomes 1 and 2 becomes 3, while 1
     * and 3 stay. Any other value, and any user id not in the map, is left unchanged.
     */
    public static void upgradeRelation(String userId) {
        PORelationResult result = getInstance().getRelationMap().get(userId);
        if (result != null) {
            if (result.getRelation() == 0) {
                result.setRelation(1);
            } else if (result.getRelation() == 1) {
                result.setRelation(1);
            } else if (result.getRelation() == 2) {
                result.setRelation(3);
            } else if (result.getRelation() == 3) {
                result.setRelation(3);
            }
            getInstance().getRelationMap().put(userId, result);
        }
    }

    /**
     * Mirror of upgradeRelation, clearing the low bit for 0 to 3: 1 becomes 0 and 3 becomes 2,
     * while 0 and 2 stay.
     */
    public static void downgradeRelation(String userId) {
        PORelationResult result =  getInstance().getRelationMap().get(userId);
        if (result != null) {
            if (result.getRelation() == 0) {
                result.setRelation(0);
            } else if (result.getRelation() == 1) {
                result.setRelation(0);
            } else if (result.getRelation() == 2) {
                result.setRelation(2);
            } else if (result.getRelation() == 3) {
                result.setRelation(2);
            }
            getInstance().getRelationMap().put(userId, result);
        }
    }


    public static void sendMediaMessage(String targetId, POMessageMedia media, final RongIMClient.ResultCallback<Message> callback){
        RongMessageManager.getInstance().insertMediaMessage(targetId, media, callback);
    }


    /***
     * 更新媒体消息
     */
    public static void updateMediaMessage(Message message, String workId, String url, String cover){
        // Only rich-content messages are rebuilt. The old message is removed and a new one
        // inserted for the same target, so the updated media appears as a fresh message rather
        // than an edit.
        if (message.getContent() instanceof RichContentMessage){
            RongMessageManager.getInstance().removeMessage(message);
            RichContentMessage content = (RichContentMessage) message.getContent();
            POMessageMedia media = (new Gson()).fromJson(content.getExtra(), POMessageMedia.class);
            media.setUploadProgress(100);
            // A cover that StringUtils.isEmpty reports as empty is stored as an empty string.
            media.setCover(StringUtils.isEmpty(cover)?"":cover);
            media.setWorksId(workId);
            media.setWorksUrl(url);
            RongMessageManager.getInstance().insertMediaMessage(message.getTargetId(), media, null);
        }
    }

    public static void postChatMessage(Message message){
        // Wraps the message in an EChatMessage with code 1024 for event-bus subscribers.
        EventDispatcher.getDefault().post(new EChatMessage(1024, message));
    }
}
