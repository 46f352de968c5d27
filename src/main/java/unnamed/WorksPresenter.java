/*
 * Which constructor is used decides which loading path is active. The listener constructor enables
 * createRequest, which pages a user's works through PathWorksRequest. The view constructor enables
 * createDataRequest, which pages through WorksListRequest and carries an offset between pages.
 * unlockWork and loadWork report to the view, so they need the view constructor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EMessage;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

/**
 * Presenter for the works of the user whose id is given at construction (with a
 * WorksSelectListener), or, with a WorksView, for the player's works list, unlocking and loading
 * single works.
 */
public class WorksPresenter extends BasePresenter {

    /**
     * Set only by the first constructor; it is null when the presenter was built with a WorksView.
     */
    WorksSelectListener listener;

    String userId;

    /**
     * Set only by the second constructor; unlockWork, loadWork and createDataRequest all call it.
     */
    private WorksView view;

    public WorksPresenter(WorksSelectListener listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    public WorksPresenter(WorksView view) {
        this.view = view;
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        if (listener == null) {
            // Built with a WorksView: the list comes from createListCallback.
            return null;
        }
        // The userId from the constructor chooses whose works are listed.
        return new PathWorksRequest(userId) {
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POWorksList>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POWorksList> t) {
                if (isSuccess) {
                    // The cursor moves only on success.
                    setNextCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    listener.onListLoaded(isSuccess, t);
                } else {
                    listener.onMoreLoaded(isSuccess, t);
                }
            }
        };
    }

    /**
     * Pays to unlock a work. On success it updates the member's diamond and gold balances, posts
     * an EMessage of type 8 on the bus, and passes the position, work id and payment result to the
     * view. On failure only view.onError is called.
     */
    public void unlockWork(final int position, final POMessage work) {
        Map<String, String> params = new HashMap<>();
        // The request sends the message's id as work_id and the author's uid as fid, while the
        // view later receives work.getWorkId().
        params.put("work_id", work.getId());
        params.put("fid", work.getMaster().getUid());
        // The lock state is read before the request, so the branch below depends on the status the
        // work had when unlockWork was called, not after.
        final boolean isLocked = work.getStatus() == 1;
        new PayForWorksRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POPayForWorks) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POPayForWorks poPayForWorks) {
                if (isSuccess) {
                    // The new balances from the reply overwrite the stored ones before any
                    // listener is told.
                    POMember.updateDiamond(poPayForWorks.getDiamond());
                    POMember.updateGold(poPayForWorks.getGold());
                    EMessage eMessage = new EMessage();
                    eMessage.setType(8);
                    BusProvider.getInstance().post(eMessage);
                    view.onWorkUnlocked(position, work.getWorkId(), poPayForWorks);
                    // For a work whose status was not 1, a POMessageMedia is built from the work's
                    // fields and the author's login is updated.
                    if (!isLocked) {
                        POMessageMedia messageMedia = new POMessageMedia();
                        messageMedia.setAuthorId(work.getMaster().getUid());
                        messageMedia.setType(work.getType());
                        messageMedia.setStatus(work.getStatus());
                        try {
                            // The url is decrypted with the DES key from ConstantKey. If
                            // decryption throws, the stack trace is printed and worksUrl is left
                            // unset.
                            messageMedia.setWorksUrl(DesUtil.decrypt(work.getUrl(), ConstantKey.getKeyDes()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Type 1 takes its cover from the screenshots; every other type takes it
                        // from the thumbnail.
                        if (work.getType() == 1) {
                            messageMedia.setCover(work.getScreenshots());
                        } else {
                            messageMedia.setCover(work.getThumbnail());
                        }
                        messageMedia.setPrice(work.getPrice());
                        messageMedia.setWorksId(work.getWorkId());
                        messageMedia.setUploadProgress(100);
                        messageMedia.setFromType(1);
                        // This second setStatus call overwrites the work's status copied above, so
                        // the final status is 2.
                        messageMedia.setStatus(2);
                        // firstUnlock is true only if the author was not yet unlocked. It must be
                        // read before the next line sets the unlock flag to true.
                        messageMedia.setFirstUnlock(!work.getMaster().isUnlock());
                        work.getMaster().setUnlock(true);
                        // The author's login, now marked as unlocked, is written back to the login
                        // cache.
                        LoginCache.upsertLogin(work.getMaster().getPoLogin());
                    }
                } else {
                    view.onError(errorMessage);
                }
            }

        }.startRequest(params);
    }

    public void loadWork(final int position, String workid) {
        Map<String, String> params = new HashMap<>();
        // The work id is sent under the key id.
        params.put("id", workid);
        new WorkDetailRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POMessage) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POMessage poMessage) {
                // The view is called on both success and failure, with the position so it can
                // update the right row.
                view.onWorkLoaded(isSuccess, poMessage, position, errorMessage);
            }
        }.startRequest(params);

    }

    @Override
    protected DataRequest createDataRequest(final boolean loadMore) {
        if (view == null) {
            return null;
        }
        return new WorksListRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POListData) result);
            }

            public void handleResult(boolean success, String errorMessage, POListData<POWorksList> result) {
                if (success) {
                    // A successful page stores both the next cursor and the reply's offset as the
                    // offset parameter, so the next request continues from there.
                    WorksPresenter.this.setNextCursor(result.getNext_cursor());
                    WorksPresenter.this.putParam("offset", result.getOffset() + "");
                }
                // loadMore true goes to onMoreLoaded; false, the first page, goes to onListLoaded.
                if (loadMore) {
                    view.onMoreLoaded(success, result);
                } else {
                    view.onListLoaded(success, result);
                }
            }
        };
    }
}
