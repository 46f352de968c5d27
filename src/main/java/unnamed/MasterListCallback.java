package unnamed;

import mobi.albemex.seeu.po.POMaster;

import tv.privonex.base.po.POListData;

/**
 * 获取达人列表回调
 */
public interface MasterListCallback<T> extends ListCallback<T> {

}
