/*
 * Shows a chat-style feed of official news items with a reply keyboard, and lets the user send
 * text or images into it. A presenter set up in initBaseView loads pages. Each page is reversed
 * and put at the front of newsList, from which the adapter is rebuilt, while reply results are
 * added at the end. Images go from an action sheet through the camera or gallery picker to
 * onActivityResult, then through optional compression and a file uploader. The uploader's
 * ENormalUpload event hands the URL to the presenter. The event bus registration made in
 * initBaseView is undone in onDestroy, and callbacks return early once the context is no longer
 * alive.
 */
package mobi.albemex.seeu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.widget.NewsChatKeyboardView;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POOfficialNews;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.EMessage;
import mobi.albemex.seeu.po.eventbus.ENormalUpload;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionSheet;
import unnamed.CompressListener;
import unnamed.DeviceUtil;
import unnamed.EventBus;
import unnamed.ImageCompressor;
import unnamed.ItemClickSupport;
import unnamed.KeyboardVisibilityHelper;
import unnamed.Logger;
import unnamed.NormalFileUploader;
import unnamed.OfficialNewsAdapter;
import unnamed.OfficialNewsListener;
import unnamed.OfficialNewsPresenter;
import unnamed.ImagePicker;
import unnamed.StorageDirs;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class OfficialNewsActivity extends BaseFragmentActivity implements OfficialNewsListener<POListData<POOfficialNews>> {

    @BindView(R.id.officialnews_RecyclerView)
    BRecyclerView officialnewsRecyclerView;
    OfficialNewsAdapter adapter;
    OfficialNewsPresenter presenter;
    /**
     * Master list in display order, oldest at index 0 and newest at the end.
     */
    List<POOfficialNews> newsList = new ArrayList<>();
    @BindView(R.id.vv_keyboard)
    NewsChatKeyboardView mVVKeyBoard;
    private ImagePicker imageHelper;
    /**
     * Target file for the Samsung crop branch; it is set each time the gallery item is chosen,
     * before pickFromGallery runs.
     */
    private String photoPath;
    private boolean keyboardShown;
    ActionSheet actionSheet;
    @BindView(R.id.view_input_outside)
    View mInputOutSideView;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The extras bundle is empty, so callers pass no arguments.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, OfficialNewsActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    public void loadExtras() {
        getIntent().getExtras();
    }

    @Override
    protected int getContentView() {
        return R.layout.officialnews_activity;
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        loadExtras();
        mHeadView.setTitle("SEEU时刻");
        mHeadView.setLeftButton(R.drawable.back_black);
        mVVKeyBoard.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        loadExtras();
        EventBus.getDefault().register(this);
        // Keyboard state is tracked against the root view. While the keyboard is up, the overlay
        // view is shown so that a tap outside the input hides the keyboard.
        KeyboardVisibilityHelper visibilityHelper = new KeyboardVisibilityHelper(this, findViewById(R.id.root));
        visibilityHelper.setListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Returns early once the activity is no longer alive, so no views are touched
                // after teardown.
                if (!isContextAlive()) return;
                // Keeps the newest item in view when the keyboard takes screen space.
                scrollToBottom();
                keyboardShown = true;
                mInputOutSideView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNavShown() {
            }

            @Override
            public void onNavHidden() {
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (!isContextAlive()) return;
                keyboardShown = false;
                mInputOutSideView.setVisibility(View.GONE);
            }
        });
        mInputOutSideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.hideKeyboard(OfficialNewsActivity.this);
            }
        });

        // The adapter gets items only through prependNews and onReplyResult, which copy them in.
        adapter = new OfficialNewsAdapter(0);
        presenter = new OfficialNewsPresenter(this);
        presenter.putParam("type", "2");
        // Pull-to-refresh is off and load-more is on; pages loaded this way go through appendNews,
        // which prepends them.
        officialnewsRecyclerView.setAdapter(adapter).setPresenter(presenter).setRefreshEnabled(false).setLoadMoreEnabled(true).setLoadMoreFooter(new LoadingMoreFooter(this));
        // Starts the first page load; this activity is the presenter's listener, and showNews is
        // its callback for a first page.
        presenter.loadData(false);
        findViewById(R.id.root).setBackgroundColor(0xefefef);

        // Only items with a non-empty URL react to taps. They open in a web view titled by the
        // item, or by R.string.official when the title is empty.
        officialnewsRecyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                POOfficialNews news = (POOfficialNews) adapter.getItem(position);
                if(StringUtils.isNotEmpty(news.getUrl())){
                    startActivity(OneWebViewActivity.getCollingIntent(OfficialNewsActivity.this,
                            StringUtils.isEmpty(news.getTitle()) ? getString(R.string.official):news.getTitle(),news.getUrl()));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; anything that reads them must run after this line.
        ButterKnife.bind(this);
    }

    @Override
    public void showNews(boolean b, POListData<POOfficialNews> data) {
        if (!isContextAlive()) return;
        officialnewsRecyclerView.refreshComplete();
        EMessage eMessage = new EMessage();
        // This EMessage of type 512 is posted on every first-page result that gets past the
        // liveness check, before success is checked.
        eMessage.setType(512);
        EventBus.getDefault().post(eMessage);
        if (b) {
            // On the first load newsList is still empty, so prependNews does a full refresh and
            // scrolls to the bottom.
            if (data.getList() != null && data.getList().size() > 0) {
                prependNews(data);
            }else {
                // An empty page is replaced by one local welcome item (type 15, uid 0, stamped
                // with the current time), so a successful first load never leaves the list blank.
                List<POOfficialNews> list = new ArrayList<>();
                POOfficialNews news = new POOfficialNews();
                news.setCreateTime(TimeFormatter.format(System.currentTimeMillis()));
                news.setTitle("SEEU");
                news.setText("欢迎来到SEEU，我们等你好久了！在这里可以寻找到自己喜欢的帅哥美女，赶紧去体验一下吧:)");
                news.setType(15);
                news.setUid("0");
                list.add(news);
                data.setList(list);
                prependNews(data);
                adapter.notifyDataSetChanged();
            }
            // hasMore decides whether further pages may be loaded.
            if (data.hasMore()) {
                officialnewsRecyclerView.setLoadMoreEnabled(true);
            } else {
                officialnewsRecyclerView.setLoadMoreEnabled(false);
            }
            // The content view is made visible only after a successful result.
            officialnewsRecyclerView.contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if called before initBaseView has created the presenter.
     */
    public void sendReply(String reply) {
        if (presenter != null) {
            presenter.sendText(reply);
        }
    }

    public void showPhotoPicker() {
        // Dismisses any sheet still open, so at most one sheet is showing at a time.
        if (actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        actionSheet = new ActionSheet(this);
        actionSheet.build().setCancelable(true).setCanceledOnTouchOutside(true)
                .addItem("拍照", ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        takePhoto();
                    }
                }).addItem("相册", ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The path is a timestamp-named .png in the upload directory; only the Samsung
                // crop branch writes to it.
                photoPath = StorageDirs.getDir(mActivity, "upload").getAbsolutePath()
                        + File.separator + System.currentTimeMillis() + ".png";
                pickFromGallery();
            }
        }).show();
    }

    private void pickFromGallery() {
        initImageHelper();
        // 0 is PackageManager.PERMISSION_GRANTED. When read permission is missing on API 23+, this
        // only requests it with code 32 and picks nothing.
        if (Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 32);
        } else if (android.os.Build.BRAND.contains("samsung")) {
            // Samsung devices use the system picker with a square crop
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
            // The cropped image is written to photoPath, so photoPath must be set before this
            // runs.
            intent.putExtra("output", Uri.fromFile(new File(photoPath)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            // The result comes back to onActivityResult under request code 64.
            startActivityForResult(intent, 64);
        } else {
            imageHelper.pickImage();
        }
    }

    private void takePhoto() {
        // A fresh helper is built on every camera attempt and replaces any gallery helper, so
        // onActivityResult checks the result against this one.
        imageHelper = new ImagePicker(mActivity, 1,
                512, 4);
        // Without camera permission on API 23+, only a request with code 16 is made and nothing is
        // captured.
        if (Build.VERSION.SDK_INT >= 23
                && this.checkSelfPermission("android.permission.CAMERA") != 0) {
            this.requestPermissions(new String[]{"android.permission.CAMERA"}, 16);
        } else {
            imageHelper.takePicture();
        }
    }

    private void initImageHelper() {
        imageHelper = new ImagePicker(mActivity, 1,
                2, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("OfficialNewsActivity", "onActivityResult------------requestCode" + requestCode);
        // Code 64 is the Samsung crop result. On success it only logs photoPath, and a failed or
        // cancelled pick stops here.
        if (requestCode == 64) {
            if (resultCode != RESULT_OK) {
                Logger.info("OfficialNewsActivity", "onActivityResult------------resultCode" + resultCode);
                return;
            }
            Logger.info("OfficialNewsActivity", "相册上传" + photoPath);
        } else if (imageHelper != null && imageHelper.handleResult(requestCode, resultCode, data)) {
            if (requestCode == 512) {
                compressAndUpload(imageHelper.getImagePath());
                Logger.info("OfficialNewsActivity", "拍照地址：" + imageHelper.getImagePath());
            } else {
                sendImage(imageHelper.getImagePath());
            }
        }
    }

    public void compressAndUpload(String uri) {

        String path = StorageDirs.getDir(this, "upload").getAbsolutePath() + File.separator;
        // Compresses into the upload directory with threshold 100; only onSuccess continues to the
        // upload, so after onError nothing is sent.
        ImageCompressor.with(this)
                .load(uri)
                .setThreshold(100)
                .setTargetDir(path)
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        Logger.log("压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Logger.log("压缩成功");
                        sendImage(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("压缩失败");
                    }
                }).start();
    }

    private void sendImage(String path) {
        // The upload outcome arrives later as an ENormalUpload event on the main thread.
        NormalFileUploader.upload(this, path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ENormalUpload upload){
        if(!isContextAlive()) return;
        if(upload == null) return;
        // Status 1 with a URL sends the image through the presenter with the configured CDN type.
        // Status 1 with an empty URL and status 0 both show a failure toast, and any other status
        // is ignored.
        switch (upload.getStatus()) {
            case 1:
                if (!TextUtils.isEmpty(upload.getUrl())) {
                    postImageUrl(upload.getUrl(), POConfig.getInstance().getCdnType());
                } else {
                    ToastUtil.show("上传失败!");
                }
                break;
            case 0:
                ToastUtil.show("上传失败");
                break;
        }
    }

    public void postImageUrl(String url, int cdnType) {
        if (presenter != null) {
            presenter.sendImage(this, url, cdnType);
        }
    }

    /**
     * Reverses the incoming list in place, so the caller's data changes too. For example, newsList
     * [d,e] plus page [c,b,a] gives [a,b,c,d,e].
     */
    public void prependNews(POListData<POOfficialNews> data) {
        List<POOfficialNews> list = data.getList();
        Collections.reverse(list);
        newsList.addAll(0, list);
        adapter.clear();
        adapter.addAll(newsList);
        // Equal sizes mean newsList was empty before, so the whole list is refreshed and scrolled
        // to the newest item. Otherwise only the top range is announced: 3 new items give
        // notifyItemRangeInserted(0, 3) and the scroll stays where it is.
        if (newsList.size() == list.size()) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        } else {
            adapter.notifyItemRangeInserted(0, list.size());
        }
    }

    @Override
    public void appendNews(boolean b, POListData<POOfficialNews> data) {
        if (!isContextAlive()) return;
        // Load-more pages are prepended too, so their items appear above the current ones.
        officialnewsRecyclerView.loadMoreComplete();
        if (b) {
            if (data.getList() != null && data.getList().size() > 0) {
                prependNews(data);
            }
            officialnewsRecyclerView.setHasMore(data.hasMore());
        }
    }

    @Override
    public void onUnreadCount(int count) {
        if (!isContextAlive()) return;
        // Posts an EMessage of type 256 only when at least one item is unread.
        if (count > 0) {
            EMessage eMessage = new EMessage();
            eMessage.setType(256);
            EventBus.getDefault().post(eMessage);
        }
    }

    @Override
    public void onSendComplete(boolean b, String msgId) {
        if (!isContextAlive()) return;
    }

    @Override
    public void onImageSent(boolean b, String imgId, int cdnType) {
        if (!isContextAlive()) return;
    }

    private void scrollToBottom() {
        // Runs 500 ms later and rechecks liveness and the views before scrolling to the last
        // adapter position, since the activity may be gone by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isContextAlive()) return;
                if (officialnewsRecyclerView != null
                        && officialnewsRecyclerView.getRecyclerview() != null && adapter.getItemCount() > 0) {
                    officialnewsRecyclerView.getRecyclerview().scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }, 500);
    }

    @Override
    public void onReplyResult(boolean b, String reply, POListData<POOfficialNews> newsRet) {
        if (!isContextAlive()) return;
        // On success, reply items are added at the end, newest last; on failure, the reply string
        // is shown as a toast.
        if (b) {
            Logger.info("chatMessageResult", "回复成功");
            if (newsRet != null && newsRet.getList() != null && newsRet.getList().size() > 0) {
                // Reply items go to newsList too, so prependNews keeps them when it rebuilds the adapter.
                newsList.addAll(newsRet.getList());
                adapter.addAll(newsRet.getList());
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        } else {
            Logger.info("chatMessageResult", "回复失败");
            ToastUtil.show(reply);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EMessage eMessage) {
        if (!isContextAlive()) return;
    }

    @Override
    protected void onDestroy() {
        if (actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        // Pairs with the register call in initBaseView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If MeetApplication reports that the main screen was not launched, going back also opens
        // the splash screen.
        if(!MeetApplication.isMainLaunched){
            startActivity(SplashActivity.newIntent(this));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing started here pairs with onPageEnd in onPause.
        TCAgent.onPageStart(this, POTalkingData.officialNewsPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, POTalkingData.officialNewsPage);
    }
}
