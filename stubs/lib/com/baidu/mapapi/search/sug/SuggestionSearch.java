// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
// The app only declares a field of this type.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

    private SuggestionSearch() {
    }
}
