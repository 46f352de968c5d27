/*
 * Drives a works-management screen: paying to unlock a work, fetching one work, deleting works,
 * changing a work's limits and paging the works list. Each runs through its own request, and
 * results go to one WorksManageView. An unlock replaces the member's diamond and gold balances and
 * posts an EMessage; a delete posts an EWorksInfo on the shared bus. List paging stores both the
 * next cursor and an "offset" parameter on the presenter for the following page.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EMessage;
import mobi.albemex.seeu.po.eventbus.EWorksInfo;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

public class WorksManagePresenter extends BasePresenter {

    private WorksManageView view;

    public WorksManagePresenter(WorksManageView view) {
        this.view = view;
    }

    /**
     * The work must have a master, whose uid is sent as fid.
     */
    public void unlockWork(final POMessage work) {
        Map<String, String> params = new HashMap<>();
        params.put("work_id", work.getId());
        params.put("fid", work.getMaster().getUid());
        // The status is read before the request, so the later branch uses the value the work had
        // when the unlock started.
        final boolean isLocked = work.getStatus() == 1;
        new PayForWorksRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POPayForWorks) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POPayForWorks poPayForWorks) {
                if (isSuccess) {
                    // The balances are replaced with the server's values, not adjusted locally.
                    POMember.updateDiamond(poPayForWorks.getDiamond());
                    POMember.updateGold(poPayForWorks.getGold());
                    EMessage eMessage = new EMessage();
                    // An EMessage of type 8 is posted before the view is told about the unlock.
                    eMessage.setType(8);
                    BusProvider.getInstance().post(eMessage);
                    view.onUnlocked(work.getWorkId(), poPayForWorks);
                    // Only when the status was not 1: builds a POMessageMedia from the work, marks
                    // the master as unlocked and stores the master's login in the cache.
                    if (!isLocked) {
                        POMessageMedia messageMedia = new POMessageMedia();
                        messageMedia.setAuthorId(work.getMaster().getUid());
                        messageMedia.setType(work.getType());
                        messageMedia.setStatus(work.getStatus());
                        try {
                            // If decryption throws, the trace is printed and the works URL stays
                            // unset.
                            messageMedia.setWorksUrl(DesUtil.decrypt(work.getUrl(), ConstantKey.getKeyDes()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Works of type 1 use the screenshots as their cover; all other types use
                        // the thumbnail.
                        if (work.getType() == 1) {
                            messageMedia.setCover(work.getScreenshots());
                        } else {
                            messageMedia.setCover(work.getThumbnail());
                        }
                        messageMedia.setPrice(work.getPrice());
                        messageMedia.setWorksId(work.getWorkId());
                        messageMedia.setUploadProgress(100);
                        messageMedia.setFromType(1);
                        // Replaces the status copied from the work above, so the media ends with
                        // status 2.
                        messageMedia.setStatus(2);
                        // Read before the next line marks the master as unlocked, so it records
                        // whether the master was unlocked before this payment.
                        messageMedia.setFirstUnlock(!work.getMaster().isUnlock());
                        work.getMaster().setUnlock(true);
                        LoginCache.upsertLogin(work.getMaster().getPoLogin());
                    }
                } else {
                    view.onError(errorMessage);
                }
            }

        }.startRequest(params);
    }

    public void loadWork(String workid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", workid);
        new WorkDetailRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POMessage) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POMessage poMessage) {
                // The response's state is passed on as well; it is read from the responseBean that
                // the request filled in during parsing.
                view.onWorkLoaded(isSuccess, poMessage, errorMessage, responseBean.getState());
            }
        }.startRequest(params);

    }

    /**
     * workIds is sent as one string, as given, and the same string goes into the bus event and the
     * view callback. Only a successful delete reaches the view.
     */
    public void deleteWorks(final String workIds) {
        Map<String, String> params = new HashMap<>();
        params.put("workIds", workIds);
        new TaskRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                if (success) {
                    // Posted with code 256 and the deleted ids before the view is told.
                    BusProvider.getInstance().post(new EWorksInfo(256, workIds));
                    view.onWorksDeleted(success, errorMessage, workIds);
                    ToastUtil.show("删除成功");
                }
            }
        }.startRequest(params);
    }

    /**
     * num is sent as the string "limits" and is passed back to the view whether or not the update
     * succeeds.
     */
    public void updateWorkLimits(String workid, final int num) {
        Map<String, String> params = new HashMap<>();
        params.put("workId", workid);
        params.put("limits", String.valueOf(num));
        new UpdateWorkRequest() {
            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POMessage) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POMessage poMessage) {
                view.onLimitsUpdated(isSuccess, num, errorMessage);
            }
        }.startRequest(params);
    }

    @Override
    protected DataRequest createDataRequest(final boolean loadMore) {
        return new WorksListRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POListData) result);
            }

            public void handleResult(boolean success, String errorMessage, POListData<POWorksList> result) {
                if (success) {
                    WorksManagePresenter.this.setNextCursor(result.getNext_cursor());
                    // This page's offset is saved as a request parameter, next to the cursor, for
                    // the next page request.
                    WorksManagePresenter.this.putParam("offset", result.getOffset() + "");
                }
                if (loadMore) {
                    view.onMoreLoaded(success, result);
                } else {
                    view.onListLoaded(success, result);
                }
            }
        };
    }
}
