/*
 * Receives a single user search result along with both relation ids.
 */
package unnamed;

import tv.privonex.base.po.POLogin;

public interface SearchListener {
    void onSearchResult(int result, POLogin poLogin, int myselfRelation, int targeRelationId);
}
