/*
 * Holds the fields of one work to upload as public data, and turns it into a POWorksList through
 * getWorkList().
 */
package mobi.albemex.seeu.po;

import tv.privonex.base.po.POMember;

public class POUploadWorksInfo {

    public String worksId;

    public String filePath;//视频或者图片的绝对路径

    public String snapImagePath;//视频截图绝对路径

    public String notifyUid;//被回复人UID

    public String targetUid;//目标人的UID

    public String title;

    public int limits;


    public int price;

    public int type;

    public String topic;

    public long createTime;


    public int verifyStatus;
    /**
     * Types 1 and 3 count as video; every other type, 0 and 2 included, returns false.
     */
    public boolean isVideo(){
        return type ==1||type==3;
    }
    public POWorksList getWorkList(){
        // The owner comes from the current member's uid, nickname and profile image; fixed text
        // "刚刚" and "0.1km" is passed, and filePath fills three arguments. worksId is set
        // afterwards.
        POWorksList workList = new POWorksList(title,new POMaster(POMember.getInstance().getUid(),POMember.getInstance().getNickName(),POMember.getInstance().getProfileImg()),
                "刚刚","0.1km",price,type,filePath,filePath,filePath,2);
        workList.setWorkId(worksId);
        return workList;
    }

}
