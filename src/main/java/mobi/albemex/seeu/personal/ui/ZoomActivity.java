/*
 * Full-screen image viewer. onCreate binds the view, starts the enter transition anchored on
 * zoomImage, reads the full and low-resolution URLs from the intent, and shows them through a
 * Fresco controller that displays the low-resolution image until the full one arrives. A separate
 * ImageLoader fetch of the full URL stores the decoded bitmap in loadedBitmap, and a long press
 * offers to save that bitmap as a JPEG under the app's folder on external storage. A tap and a
 * back press both end through the transition's finishWithAnimation.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.ActivityExitAnimator;
import unnamed.CompatUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtil;
import unnamed.TransitionBuilder;

public class ZoomActivity extends BaseFragmentActivity {

    private final static String filedpath = "SeeU";
    /**
     * Evaluated once when the class loads. If external storage is not mounted at that moment, the
     * fixed fallback path is used for the rest of the process.
     */
    private static final String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private static final String appImageDir = storageRoot + "/" + filedpath;
    @BindView(R.id.zoom_image)
    SimpleDraweeView zoomImage;
    private ActivityExitAnimator backPressHandler;
    String imageUrl;
    String lowResUrl;
    /**
     * Screen width in pixels, used as both the width and the height of the image view, which makes
     * the view square.
     */
    int screenSize;
    /**
     * Stays null until the separate bitmap fetch succeeds, and the long-press menu appears only
     * after that.
     */
    Bitmap loadedBitmap;


    ImageLoader imageLoader;

    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so an intent without these extras
        // leaves the URLs null.
        imageUrl = extras.getString("imgurl");
        lowResUrl = extras.getString("lowImgurl");
    }

    @Override
    protected int getContentView() {
        return R.layout.zoom_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // Binding comes before zoomImage is handed to the transition below, so the anchor passed
        // there is bound.
        ButterKnife.bind(this);
        backPressHandler = TransitionBuilder.of(this.getIntent()).setAnchorView(this.zoomImage).start(savedInstanceState);
        this.screenSize = CompatUtils.getScreenWidth(this);
        // The URLs are read after screenSize is set and before loadImage, which needs both.
        readIntentExtras();

        imageLoader = new ImageLoader();

        final Uri uri = ImageLoader.toUri(imageUrl);
        loadImage();

        // A second fetch, separate from what the view displays. If it fails, onFailed does nothing
        // and long press stays inactive.
        imageLoader.loadBitmap(this, uri, new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoaded(Context context, Uri uri, Bitmap bitmap) {
                loadedBitmap = bitmap;
            }

            @Override
            public void onFailed(Context context, Uri uri, Throwable throwable) {

            }

            @Override
            public boolean onDataSource(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource) {

                return false;
            }

        });

        zoomImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (loadedBitmap != null) {
                    new ActionSheet(ZoomActivity.this).build()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .addItem("保存到相册",
                                    ActionSheet.ItemColor.Blick,
                                    new ActionSheet.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int which) {
                                            try {
                                                // The file name is the current time in whole seconds
                                                // plus .jpg, so two saves within the same second
                                                // write to the same file.
                                                saveBitmapToGallery(loadedBitmap, String.valueOf(System.currentTimeMillis() / 1000) + ".jpg");
                                            } catch (IOException e) {
                                                // A failed write is only printed. No toast is shown,
                                                // because the success toast comes after the write.
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                }
                // Returns true so the long press is consumed and the click handler does not also
                // run.
                return true;
            }
        });
    }

    private void loadImage() {
        ImageRequest UrlRequest = ImageRequestBuilder.newBuilderWithSource(ImageLoader.toUri(imageUrl))
                .setProgressiveRenderingEnabled(true).build();
        // The low-resolution request is displayed until the progressive full request completes.
        // setOldController lets the new controller reuse the view's existing one.
        PipelineDraweeControllerBuilder loPhotoRequest = Fresco.newDraweeControllerBuilder().setLowResImageRequest(ImageRequest.fromUri(lowResUrl));

        DraweeController controller = loPhotoRequest.setAutoPlayAnimations(true).setImageRequest(UrlRequest).setOldController(zoomImage.getController()).build();

        zoomImage.setLayoutParams(new LinearLayout.LayoutParams(screenSize, screenSize));
        zoomImage.setController(controller);
    }

    public void saveBitmapToGallery(Bitmap bmp, String fileName) throws IOException {
        // 首先保存图片
        File appDir = new File(appImageDir);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, fileName);
        if (!file.exists()) {
            // createNewFile runs only for a new name. For an existing file, FileOutputStream
            // truncates it, so the old image is overwritten.
            file.createNewFile();
        }
        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
        // JPEG at quality 80 on the 0–100 scale.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.flush();
        stream.close();
        ToastUtil.show("保存成功");
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        // The scan broadcast asks the media scanner to index the new file so it appears in the
        // gallery.
        sendBroadcast(intent);
    }

    @OnClick(R.id.zoom_image)
    public void onClick() {
        // A tap goes through onBackPressed, so it takes the same animated exit as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so every exit path runs the transition handler's exit
        // animation.
        this.backPressHandler.finishWithAnimation(this);
    }
}
