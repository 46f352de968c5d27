/*
 * Shows one image file full screen and hosts an editing fragment below it, finishing at once when
 * no "path" extra arrives. onCreate loads the image, puts an EditFragment into edit_layout, then
 * attaches KeyboardHeightListener. That listener watches each layout pass of the window content
 * and tells the fragment when the visible area shrinks or grows past a threshold. onResume and
 * onPause open and close an analytics page record for this screen.
 */
package mobi.albemex.seeu.recorder.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragmentActivity;

import android.support.v4.app.FragmentTransaction;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.StringUtils;

public class PhotoActivity extends BaseFragmentActivity {

    private SimpleDraweeView photoView;
    private EditFragment editFragment;
    private String receiver;
    private String filePath;

    @Override
    protected int getContentView() {
        return R.layout.photo_preview_activity;
    }

    private String extra;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        filePath = this.getIntent().getStringExtra("path");
        receiver = this.getIntent().getStringExtra("receives");
        // With no path there is nothing to show or edit, so the activity finishes and returns
        // before any view lookup.
        if (StringUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        photoView = (SimpleDraweeView) findViewById(R.id.content);
        ImageLoader.showAsAlbum(photoView, ImageLoader.toUri(filePath));
        // extra and type are never assigned in this class, so they are passed as null and 0.
        editFragment = EditFragment.newInstance(0, filePath, extra, type, receiver, null);
        editFragment.setListener(new EditFragment.Callback() {

        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.edit_layout, editFragment);
        transaction.commit();
        // The listener registers itself on the view tree, so no reference is kept here; it is
        // built after the fragment because it forwards to it.
        new KeyboardHeightListener(this, editFragment);
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(PhotoActivity.this, POTalkingData.recordOverPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(PhotoActivity.this, POTalkingData.recordOverPage);
    }

    /**
     * Turns window resizes into enter and exit calls on the fragment by comparing the visible
     * frame height with the root view height.
     */
    public static class KeyboardHeightListener {

        private View contentView;
        private EditFragment fragment;
        /**
         * Starts at 0, so the first layout pass with a nonzero visible height always runs the
         * check.
         */
        private int lastUsableHeight;
        /**
         * -1 means not chosen yet; the value is fixed once, on the first height change.
         */
        private int offsetMargin = -1;

        public KeyboardHeightListener(final Activity activity, EditFragment fragment) {
            this.fragment = fragment;
            FrameLayout root = (FrameLayout) activity.findViewById(Window.ID_ANDROID_CONTENT);
            contentView = activity.findViewById(R.id.edit_layout);
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkKeyboard(activity);
                }
            });
        }

        /**
         * Work happens only when the visible height differs from the last one seen. Example: root
         * 1920 and visible 1100 give a difference of 820, above 1920 / 4 = 480, so the fragment
         * gets enterTextEditing(1920, 1100); visible 1800 gives 120 and calls exitTextEditing.
         */
        private void checkKeyboard(Context context) {
            int usableHeightNow = getUsableHeight();
            if (usableHeightNow != lastUsableHeight) {
                int usableHeightSansKeyboard = contentView.getRootView().getHeight();
                if (offsetMargin == -1) {
                    if (usableHeightNow >= usableHeightSansKeyboard) {
                        offsetMargin = 0;
                    } else {
                        offsetMargin = 75;
                    }
                }
                Logger.log("devlog1", "usableHeightSansKeyboard>>" + usableHeightSansKeyboard + "|||" + "usableHeightNow>>>" + usableHeightNow + "|||" + "offsetMargin>>>>>" + offsetMargin + "|||" + "mStatusBarHeight>>>");
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                Logger.log("devlog1", "heightDifference1>>" + heightDifference);
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    if (fragment != null) fragment.enterTextEditing(usableHeightSansKeyboard, usableHeightSansKeyboard - heightDifference);
                } else {
                    if (fragment != null) fragment.exitTextEditing();
                }
                lastUsableHeight = usableHeightNow;
            }
        }

        /**
         * Height of the part of the window left visible, which shrinks when the keyboard covers
         * the bottom.
         */
        private int getUsableHeight() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return (r.bottom - r.top);
        }
    }
}
