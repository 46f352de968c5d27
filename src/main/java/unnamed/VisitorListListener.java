package unnamed;

import mobi.albemex.seeu.po.POVisitor;

import tv.privonex.base.po.POListData;

/**
 * Visitor list callback whose refresh also carries a keyword.
 */
public interface VisitorListListener extends ListCallback<POListData<POVisitor>> {

    void onRefreshWithKeyword(boolean success, POListData<POVisitor> data, String keyword);
}
