/*
 * Callbacks for the reward list: only the inherited list-loading methods.
 */
package unnamed;

import mobi.albemex.seeu.po.POReward;

import tv.privonex.base.po.POListData;

public interface RewardView extends ListCallback<POListData<POReward>> {

}
