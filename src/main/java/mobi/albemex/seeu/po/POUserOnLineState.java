package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

/**
 * Which of the chat partners are online: the uids the server reports as online.
 */
public class POUserOnLineState implements Serializable {

    private List<String> online;

    /**
     * False when the list or uid is null, so a reply without the list marks nobody as online.
     */
    public boolean isOnline(String uid) {
        return online != null && uid != null && online.contains(uid);
    }
}
