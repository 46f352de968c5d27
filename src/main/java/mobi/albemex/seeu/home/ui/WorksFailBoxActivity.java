/*
 * Lists the drafts whose upload failed and lets the user upload one again or delete it. The
 * activity builds an UploadWorksPresenter with itself as the UploadListener. It calls
 * presenter.loadData(false) at start and again after each deletion, and the result comes back in
 * onDraftsLoaded, which refills the adapter or shows the empty message. retryUpload passes the
 * draft's fields to WorksUploader and closes the screen, while deleteWork removes a draft only
 * after the user confirms a dialog. onResume and onPause bracket one TalkingData page visit.
 */
package mobi.albemex.seeu.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;


import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.adapter.WorksFailBoxAdapter;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POUploadWorksInfo;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.AlertDialogBuilder;
import unnamed.DraftBox;
import unnamed.ToastUtil;
import unnamed.UploadListener;
import unnamed.UploadWorksPresenter;
import unnamed.WorksUploader;

/**
 * The draft box: works whose upload failed, kept on the device. A row can be uploaded again
 * (the progress then shows on the home page) or, after a long press, deleted.
 */
public class WorksFailBoxActivity extends BaseFragmentActivity implements UploadListener {

    /**
     * The list, adapter and presenter are all created in initBaseView and stay null before it
     * runs.
     */
    BRecyclerView mListView;
    WorksFailBoxAdapter adapter;
    UploadWorksPresenter presenter;

    /**
     * Callers start this screen with the returned intent; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, WorksFailBoxActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_works_fail_box;
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        mHeadView.setTitle("草稿箱");
        mHeadView.setLeftButton(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The head view's back button behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initBaseView() {
        mListView = (BRecyclerView) findViewById(R.id.rcv_works);
        adapter = new WorksFailBoxAdapter(this);
        presenter = new UploadWorksPresenter(this);
        // Refresh and load-more are switched off, so the rows change only through the loadData
        // calls made in this class.
        mListView.setAdapter(adapter).setPresenter(presenter).setRefreshEnabled(false).setLoadMoreEnabled(false);
        presenter.loadData(false);
    }

    @Override
    public void onDraftsLoaded(boolean isSuccess, List<POUploadWorksInfo> drafts) {
        // The load result can arrive after the activity has gone, so views are not touched then.
        if (!isContextAlive()) {
            return;
        }
        // Ends the list's loading state before the rows are replaced.
        mListView.refreshComplete();
        // Clearing first keeps a reload after a deletion from adding the remaining drafts a second
        // time.
        adapter.clear();
        // A failed load, a null list and an empty list all end in the empty message; both branches
        // notify the adapter so deleted rows disappear.
        if (isSuccess && drafts != null && drafts.size() > 0) {
            adapter.addAll(drafts);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            mListView.setEmpty("草稿箱里还没有作品");
        }
    }

    /**
     * Uploads the draft again as it was published (to its receiver, or publicly); it leaves the
     * box once the upload succeeds.
     */
    public void retryUpload(POUploadWorksInfo work) {
        // TextUtils.isEmpty covers both null and "", so a draft without a receiver always passes
        // "" as its target.
        WorksUploader.uploadWorks(this, work.filePath, work.snapImagePath, work.price,
                TextUtils.isEmpty(work.targetUid) ? "" : work.targetUid, work.title, work.type, true,
                work.limits, work.topic, work.notifyUid);
        ToastUtil.show("正在重新上传");
        // The screen closes at once without waiting for the upload result, and the list is not
        // reloaded here.
        finish();
    }

    public void deleteWork(final POUploadWorksInfo work) {
        getAlertDialog().setTitle("删除草稿").setMessage("删除后无法恢复")
                .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        // The deletion happens only on confirm, and the reload that follows
                        // refreshes the rows through onDraftsLoaded.
                        DraftBox.removeDraftByPath(work);
                        presenter.loadData(false);
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd in onPause so each page start recorded for drafts has a
        // matching end.
        TCAgent.onPageStart(this, POTalkingData.draftsPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, POTalkingData.draftsPage);
    }
}
