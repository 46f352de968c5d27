/*
 * Drives the logged-in member's own QR code screen from start to finish under Robolectric.
 * openMyQrCode starts the stub backend, logs in the shared SettingsTest.LILY member, reaches the
 * home screen and starts MyQRCodeActivity from it. scan then switches to the scanner tab, raises
 * its preview surface by hand and feeds it one camera frame, which frame builds from a bitmap.
 * scan returns whichever activity the decode starts. The tests scan the screen's own code and a
 * plain link code, and check the share image.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.MyQRCodeActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.personal.ui.ScanFragment;
import tv.privonex.base.po.POMember;
import unnamed.QrCodeEncoder;

/** My QR code (opened as the me tab's QR button opens it) and the scanner beside it. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static MyQRCodeActivity openMyQrCode(AppRunner app) throws Exception {
        AppRunner.backend();
        POMember.login(new Gson().fromJson(SettingsTest.LILY, POMember.class), POMember.LoginType.weixin);
        app.launch();
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        home.startActivity(MyQRCodeActivity.createIntent(home, POMember.getInstance()));
        return (MyQRCodeActivity) app.runUntil(MyQRCodeActivity.class, 1000);
    }

    /** Turns to the scanner tab, lets its preview surface appear and holds the picture before the camera. */
    private static Intent scan(AppRunner app, MyQRCodeActivity qr, Bitmap picture) throws Exception {
        AppRunner.tap(AppRunner.findText(qr, "扫一扫"));
        app.runFor(200);
        // Keeps the last ScanFragment among the attached fragments; if the tap attached none, scan
        // stays null and the next line throws.
        ScanFragment scan = null;
        for (Fragment f : ((FragmentActivity) qr).getSupportFragmentManager().getFragments()) {
            if (f instanceof ScanFragment) {
                scan = (ScanFragment) f;
            }
        }
        SurfaceView preview = scan.getView().findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder creates no surface by itself, so surfaceCreated is fired by hand;
        // iterating a copy keeps the loop intact if a callback changes the list.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(holder);
        }
        // The camera is read from the manager's private field by reflection, and its preview size
        // sets the frame's dimensions.
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Held so that it fills the viewfinder's square.
        byte[] fr = frame(picture, size.width, size.height, scan.getCameraManager().getFramingRectInPreview());
        shadowOf(camera).invokePreviewCallback(fr);
        // Polls at most 40 times, sleeping 50 ms and draining the main looper each round (about
        // two seconds), and returns the first started activity or null.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent next = shadowOf(qr).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * The sensor's landscape NV21 frame (width x height) of an upright scene: the picture on white, in the square of the
     * upright area, each upright point (ux, uy) seen at sensor point (uy, height - 1 - ux).
     */
    private static byte[] frame(Bitmap picture, int width, int height, android.graphics.Rect area) {
        // NV21 layout: a width*height luma plane followed by half as many chroma bytes; only luma
        // is written here, so the chroma bytes stay zero.
        byte[] data = new byte[width * height * 3 / 2];
        int side = Math.min(area.width(), area.height());
        int left = area.left;
        int top = area.top;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Maps sensor point (x, y) to the upright point it shows: with a 640x480 sensor,
                // sensor (0, 0) is upright (479, 0) and sensor (639, 479) is upright (0, 639).
                int ux = height - 1 - y;
                int uy = x;
                int luma = 255;
                if (ux >= left && ux < left + side && uy >= top && uy < top + side) {
                    // Scales the square onto the picture: with side 300 and a 600-pixel picture,
                    // an upright offset of 10 samples picture pixel 20; points outside the square
                    // stay white.
                    int px = picture.getPixel((ux - left) * picture.getWidth() / side, (uy - top) * picture.getHeight() / side);
                    luma = (Color.red(px) + Color.green(px) + Color.blue(px)) / 3;
                }
                // Values above 127 become negative bytes but read back as the same unsigned level.
                data[x + y * width] = (byte) luma;
            }
        }
        return data;
    }

    @Test
    public void myQrCodeScansBackToMyProfile() throws Exception {
        AppRunner app = new AppRunner();
        MyQRCodeActivity qr = openMyQrCode(app);
        assertNotNull(AppRunner.findText(qr, "Lily "));
        assertNotNull(AppRunner.findText(qr, "ID：16001"));
        // The code is taken from the image view's own bitmap, so the scan decodes exactly what the
        // screen shows.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_user_iv)).getDrawable()).getBitmap();
        Intent opened = scan(app, qr, code);
        // The scan opens the profile with the fixture's uid 6001, not the displayed number 16001.
        assertEquals(NewOtherPersonalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6001", opened.getStringExtra("uid"));
    }

    @Test
    public void theShareImageComesFromTheServerAndIsOffered() throws Exception {
        AppRunner app = new AppRunner();
        MyQRCodeActivity qr = openMyQrCode(app);
        AppRunner.tap(qr.findViewById(R.id.share_tv));
        // Waits at most 40 rounds for the share dialog, which follows the share_pic request
        // checked below.
        for (int i = 0; i < 40 && AppRunner.shownDialog() == null; i++) {
            app.runFor(50);
        }
        assertTrue(AppRunner.backend().calls.contains("share_pic"));
        assertNotNull(AppRunner.shownDialog().findViewById(R.id.share_dialog_wechat));
        assertTrue(unnamed.FileUtils.getShareDir().listFiles().length > 0);
    }

    @Test
    public void anotherLinkOpensTheWebScreen() throws Exception {
        AppRunner app = new AppRunner();
        MyQRCodeActivity qr = openMyQrCode(app);
        // A 300x300 code of a plain link, not a member code, opens the web screen with the link
        // unchanged in the url extra.
        Intent opened = scan(app, qr, QrCodeEncoder.createQrCode("http://www.app.example/summer?id=3", 300, 300, null));
        assertEquals(OneWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://www.app.example/summer?id=3", opened.getStringExtra("url"));
    }
}
