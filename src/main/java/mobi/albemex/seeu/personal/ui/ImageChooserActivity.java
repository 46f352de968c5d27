/*
 * Shows the device's images in a grid, lets the user tick up to as many as there are free photo
 * slots, and hands the ticked paths to MyMediaUploader. Free slots start at four, minus the
 * member's non-placeholder photos and minus the uploads already running; if none remain, the
 * screen finishes. The grid click handler keeps selectedItems and selectedPaths in step, and both
 * are emptied when an upload starts. EventBus events then drive the progress view:
 * EUploadMediaFinish updates the running count, and a zero count or an ESavePhotos event carrying
 * photos resets the view and recounts the slots, which can close the screen.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUploadMediaFinish;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POPhotos;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.FileUtil;
import unnamed.ImageAdapter;
import unnamed.ImageItem;
import unnamed.MyMediaUploader;
import unnamed.EventBusHelper;
import unnamed.ToastUtil;

public class ImageChooserActivity extends BaseFragmentActivity {

    /**
     * Built from the MediaStore cursor in populateGrid and handed to the adapter. It stays null
     * when the query returns no rows.
     */
    private ArrayList<ImageItem> images;
    private GridView gridView;
    private ImageView backArrowView;
    private TextView titleDoneText;
    private ImageAdapter adapter;
    private Cursor cursor;
    public final String imageLabel = "Image";
    RelativeLayout uploadProgressLayout;
    ImageView uploadingPhotosView;
    AnimationDrawable uploadingAnimation;
    TextView uploadingCountText;
    TextView selectCountText;
    LinearLayout selectCountLayout;

    public final String folderLabel = "Image Folder";
    /**
     * Set while the progress animation is showing, so updateUploadCount starts the animation once
     * and afterwards only changes the number.
     */
    private boolean uploading;
    private final int typeImage = 0, typeVideo = 1;
    private final String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
    /**
     * Grows and shrinks together with selectedPaths in the grid click handler. It is kept so that
     * every ticked item's selected flag can be cleared when the upload starts.
     */
    private ArrayList<ImageItem> selectedItems = new ArrayList<>();
    /**
     * Its size is the count shown in the select bar and is checked against maxCount.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The select bar doubles as the upload button. It does nothing while no path is
            // selected.
            if (v == selectCountLayout) {
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    for (ImageItem item : selectedItems) {
                        item.selected = false;
                    }
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    // The flags and list are cleared before the paths are sent, and the paths only
                    // after, so the uploader receives the full list.
                    MyMediaUploader.upload(mActivity, selectedPaths);
                    selectedPaths.clear();
                }
            } else if (v == backArrowView) {
                finish();
            }
        }
    };
    /**
     * Number of images the user may still pick. It is set by checkRemainingSlots and also shown as
     * the divisor in the select bar.
     */
    private int maxCount;

    public static Intent createIntent(Context context) {
        return new Intent(context, ImageChooserActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        initCommonWindow();
        // Registered here and unregistered in onDestroy. This lets uploads started from this
        // screen report back while it is open.
        EventBusHelper.getDefault().register(this);
        int uploadingCount = MyMediaUploader.getUploadCount();
        // The slot check runs before the views exist. If it calls finish(), onCreate still
        // continues and builds the grid.
        checkRemainingSlots(uploadingCount);
        initViews();
        // Reopening the screen while an upload is running shows the progress view at once with the
        // current count.
        if (uploadingCount != 0) {
            updateUploadCount(uploadingCount);
        }
    }

    // Four photo slots in total, minus existing photos and ongoing uploads
    private void checkRemainingSlots(int uploadingCount) {
        List<POPhotos> photos = POMember.getInstance().getPhotos();
        maxCount = 4;
        if (photos != null) {
            ArrayList<POPhotos> realPhotos = new ArrayList<>();
            for (POPhotos photo : photos) {
                // Placeholder entries do not use up a slot.
                if (!photo.isPlaceholder) {
                    realPhotos.add(photo);
                }
            }
            maxCount = maxCount - realPhotos.size();
        }
        // Example: 1 real photo and 1 running upload give 4 - 1 - 1 = 2 free slots. With 3 real
        // photos and 1 upload the result is 0 and the activity finishes.
        maxCount = maxCount - uploadingCount;
        if (maxCount <= 0) {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_chooser;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        backArrowView = (ImageView) findViewById(R.id.backArrow_imageView_toolbar_MediaChooser);
        titleDoneText = (TextView) findViewById(R.id.title_done);
        gridView = (GridView) findViewById(R.id.gridViewFromMediaChooser);
        backArrowView.setOnClickListener(clickListener);
        uploadProgressLayout = (RelativeLayout) findViewById(R.id.upload_progress_layout);
        uploadingPhotosView = (ImageView) findViewById(R.id.uploadingPhotos);
        uploadingCountText = (TextView) findViewById(R.id.uploadingCountText);
        selectCountText = (TextView) findViewById(R.id.selectCountText);
        selectCountLayout = (LinearLayout) findViewById(R.id.select_countLay);
        selectCountLayout.setOnClickListener(clickListener);

        loadImages();

    }

    private void loadImages() {
        try {
            // Reads only the _ID and DATA columns, sorted by DATE_TAKEN descending, so the newest
            // pictures come first. Any query or populate failure is only printed.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            populateGrid(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGrid(Cursor cursor) {

        // With no rows, images and adapter stay null and only a toast is shown. The listeners
        // below are still attached.
        if (cursor.getCount() > 0) {
            images = new ArrayList<ImageItem>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Columns 0 and 1 follow the order of projection: id first, then file path. Every
                // item starts unselected.
                ImageItem item = new ImageItem(cursor.getLong(0), cursor.getString(1), false);
                images.add(item);
            }
            adapter = new ImageAdapter(mActivity, images, false);
            gridView.setAdapter(adapter);
        } else {
            ToastUtil.show(getString(R.string.no_media_file_available));
        }
        // A long press opens the file in an external image viewer. Returning true consumes the
        // press, so the item is not also toggled.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ImageItem item = adapter.getItem(position);
                    File file = new File(item.path);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is blocked entirely while any upload is still running, and a toast is
                // shown instead.
                if (MyMediaUploader.getUploadCount() != 0) {
                    ToastUtil.show("正在上传中,请稍后再试");
                    return;
                }
                ImageItem item = adapter.getItem(position);
                // Limits are only checked when ticking. Unticking is always allowed.
                if (!item.selected) {
                    // Example: with maxCount 2 and two paths already selected, a third tick is
                    // refused with a toast.
                    if (selectedPaths.size() == maxCount) {
                        ToastUtil.show("已达到4个上限");
                        return;
                    }
                    long fileSize = FileUtil.checkFileSize(new File(item.path), false);
                    // A non-zero result from checkFileSize is treated as exceeding
                    // FileUtil.MAX_SIZE_MB, and the item stays unticked.
                    if (fileSize != 0L) {
                        ToastUtil.show(getString(R.string.file_size_exceed) + "  " + FileUtil.MAX_SIZE_MB + " " + getString(R.string.mb));
                        return;
                    }
                }
                item.selected = !item.selected;
                adapter.notifyDataSetChanged();
                if (item.selected) {
                    selectedItems.add(item);
                    selectedPaths.add(item.path);
                } else {
                    selectedItems.remove(item);
                    selectedPaths.remove(item.path.trim());
                }
                // A count of zero hides the select bar.
                updateSelectCount(selectedPaths.size());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ESavePhotos event) {
        // A null photo list is ignored. Otherwise the member's photo list is replaced before
        // resetUploadState recounts the slots from it.
        ArrayList<POPhotos> photos = (ArrayList<POPhotos>) event.getPhotos();
        if (photos != null) {
            ToastUtil.show("上传成功!");
            POMember.getInstance().setPhotos(photos);
            resetUploadState();
        }
    }

    private void updateSelectCount(int count) {
        if (count == 0) {
            selectCountLayout.setVisibility(View.GONE);
        } else {
            selectCountLayout.setVisibility(View.VISIBLE);
            selectCountText.setVisibility(View.VISIBLE);
            // Shown as selected/maximum, for example "(1/2)".
            selectCountText.setText("(" + count + "/" + maxCount + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkUploadCountUI(EUploadMediaFinish event) {
        int uploadCount = event.getCurrentUploadingCount();
        updateUploadCount(uploadCount);
        // Once no uploads remain, the progress view closes and the slots are recounted.
        if (uploadCount <= 0) {
            resetUploadState();
        }
    }

    private void resetUploadState() {
        hideUploadingAnimation();
        updateSelectCount(0);
        // Recounts with zero running uploads against the member's current photos. This can finish
        // the screen when all four slots are now filled.
        checkRemainingSlots(0);
    }

    private void updateUploadCount(int uploadCount) {
        if (!uploading) {
            showUploadingAnimation();
        }
        // Refreshes the count on every event, even when the animation is already running.
        uploadingCountText.setText("" + uploadCount);
    }

    private void showUploadingAnimation() {
        uploading = true;
        // The select bar is hidden while uploading; selection is also blocked in the grid click
        // handler.
        selectCountLayout.setVisibility(View.GONE);
        uploadProgressLayout.setVisibility(View.VISIBLE);
        // Requires uploadingPhotosView's drawable to be an AnimationDrawable, or the cast throws.
        uploadingAnimation = (AnimationDrawable) uploadingPhotosView.getDrawable();
        uploadingAnimation.start();
    }

    private void hideUploadingAnimation() {
        uploading = false;
        // Null until the animation has been shown at least once.
        if (uploadingAnimation != null) {
            uploadingAnimation.stop();
        }
        uploadProgressLayout.setVisibility(View.GONE);
    }
}
