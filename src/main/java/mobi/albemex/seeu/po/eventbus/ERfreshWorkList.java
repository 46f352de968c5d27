/*
 * Describes a work-list refresh through a type code, a user id, a work id and an optional list
 * item, and posts itself. The constructors differ only in whether the item is supplied.
 */
package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.POWorksDataForList;

import unnamed.EventBus;

public class ERfreshWorkList {
    private int type;
    private String uid;
    private String worksId;
    private POWorksDataForList poWorksListItem;

    /**
     * Leaves poWorksListItem null, so getPoWorksListItem() returns null for events made this way
     * unless the setter is called.
     */
    public ERfreshWorkList(int type, String uid, String worksId) {
        this.type = type;
        this.worksId = worksId;
        this.uid = uid;
    }

    public ERfreshWorkList(int type, String uid, String worksId, POWorksDataForList works) {
        this.type = type;
        this.worksId = worksId;
        this.uid = uid;
        this.poWorksListItem = works;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Posts this instance itself, so setters called afterwards change what any holder of the event
     * sees.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public POWorksDataForList getPoWorksListItem() {
        return poWorksListItem;
    }

    public void setPoWorksListItem(POWorksDataForList poWorksListItem) {
        this.poWorksListItem = poWorksListItem;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
