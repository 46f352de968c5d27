/*
 * Works list callback that also receives a page of topics as a separate list.
 */
package unnamed;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POTopic;

public interface TopicCallback extends ListCallback<POListData<POWorksList>> {
    void onTopicsLoaded(POListData<POTopic> poTopicPOListData);
}
