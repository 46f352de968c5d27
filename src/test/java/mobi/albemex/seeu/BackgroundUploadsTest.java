/*
 * Robolectric tests that drive the app through AppRunner against a StubBackend and check what
 * reaches the stub's tables and file store after a photo is uploaded in the background. Before
 * each test, setUp takes a fresh stub, grants the camera and storage permissions, and registers
 * MediaScanner as the MediaStore provider. tearDown stops the stub afterwards. launchAs and
 * takePhoto are shared by the tests: the first logs a member in and waits for the home screen, the
 * second answers the camera intent the screen under test just started. photosOnTheServer and
 * addPhotoOnTheServer change the member's photo list on the stub directly, as another device
 * would.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.OfficialNewsActivity;
import mobi.albemex.seeu.personal.ui.CarAuthorizedActivity;
import mobi.albemex.seeu.personal.ui.CarListActivity;
import mobi.albemex.seeu.personal.ui.CarModelActivity;
import mobi.albemex.seeu.personal.ui.CertificationActivkity;
import mobi.albemex.seeu.personal.ui.EditDataActivity;
import mobi.albemex.seeu.personal.ui.ImageChooserActivity;
import unnamed.MyMediaUploader;
import tv.privonex.base.po.POMember;
import tv.privonex.base.view.recycler.BRecyclerView;

/** The background uploads other than the profile's: an image to the official account, and the verification proofs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.ParcellingContext.class)
public class BackgroundUploadsTest {
    /**
     * Replaced in setUp before every test; the assertions read its tables and its files map, which
     * is keyed by URL minus baseUrl().
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Granted up front so the camera and gallery flows pass their permission checks instead of
        // waiting on a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Any MediaStore query or call the app makes during a test is answered by MediaScanner.
        org.robolectric.Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /**
     * Logs in a member built from JSON that holds only the uid, then launches the app and waits up
     * to 10000 for the home screen. The uid is pasted into the JSON unescaped, so it must not
     * contain a quote.
     */
    static HomePageActivity launchAs(AppRunner app, String uid) throws Exception {
        POMember.login(new Gson().fromJson("{\"uid\":\"" + uid + "\"}", POMember.class), POMember.LoginType.phone);
        app.launch();
        return (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
    }

    /**
     * The device's media scanner, which Android asks to take a camera's output file in (an app targeting an SDK below
     * 30 hands the camera a file URI): it keeps the file where it is.
     */
    public static class MediaScanner extends ProfileEditTest.PhotoLibrary {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    /** Answers the camera that screen opened last with a photo (a PNG of noise, as large as a camera's) where it asked. */
    static byte[] takePhoto(Activity screen) throws Exception {
        // Takes the next activity started for a result, so this must run right after the tap that
        // opens the camera; the action check fails the test if something else was started.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The seeded noise (seed 7) gives the same 400 by 300 image on every run, and because it
        // barely compresses, the PNG is large enough for the upload to be measurably smaller.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, random.nextInt());
            }
        }
        // Writes to the path of the EXTRA_OUTPUT URI, the file the app will read back.
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        javax.imageio.ImageIO.write(img, "png", out);
        // The result intent is empty, so the app only sees the photo through its own output file.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        return Files.readAllBytes(out.toPath());
    }

    @Test
    public void aPhotoSentToTheOfficialAccountIsUploadedStoredAndShown() throws Exception {
        // The stub serves this map as the userInfoBanner config, and the me tab shows it as the
        // banner that is tapped below.
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", 9);
        banner.put("thumbnail", backend.baseUrl() + "files/car1.png");
        banner.put("redirect_type", 6); // the me tab's banner opens the chat with the official account
        backend.config.put("userInfoBanner", banner);
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "8050");
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        // Gives the me tab time to fetch the config and show the banner before it is tapped.
        app.runFor(1000);
        AppRunner.tap(home.findViewById(R.id.myfragment_advertising));
        Activity chat = app.runUntil(OfficialNewsActivity.class, 3000);
        app.runFor(1000);

        AppRunner.tap(chat.findViewById(R.id.iv_media));
        // The media button opens a dialog, and its "拍照" entry is what starts the camera that
        // takePhoto answers.
        AppRunner.tap(AppRunner.findDialogText("拍照"));
        byte[] photo = takePhoto(chat);
        // Leaves time for the background upload and the message send to reach the stub.
        app.runWithServices(null, 3000);

        Map<String, Object> sent = null;
        // Keeps the last row sent by member 8050 and stays null if there is none.
        for (Map<String, Object> m : backend.table("official").values()) {
            sent = "8050".equals(m.get("member")) ? m : sent;
        }
        assertNotNull(sent);
        String url = (String) sent.get("image");
        // Removes the base URL to turn the stored URL into a key of backend.files.
        byte[] stored = backend.files.get(url.substring(backend.baseUrl().length()));
        // The photo is taken as a PNG, yet it must be stored as a .jpg under the member's folder
        // 6, so the app re-encodes it before sending.
        assertTrue(url, url.startsWith(backend.baseUrl() + "uploads/u8050/6/") && url.endsWith(".jpg"));
        assertTrue(stored.length > 0 && stored.length < photo.length); // compressed before it was sent
        RecyclerView list = ((BRecyclerView) chat.findViewById(R.id.officialnews_RecyclerView)).getRecyclerview();
        app.runFor(1000);
        // An iv_cover view in the message list shows the sent image came back as a message row.
        assertNotNull(list.findViewById(R.id.iv_cover));
    }

    @Test
    public void aCarLicenceIsUploadedAndReportedForReviewAfterACarIsPickedFromTheStubsCars() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "8050");
        // The centre has no caller in the tree: started as the code starts its screens.
        home.startActivity(new Intent(home, CertificationActivkity.class));
        Activity centre = app.runUntil(CertificationActivkity.class, 2000);
        // The car status starts at "未认证" for a member with no verification.
        assertEquals("未认证", ProfileEditTest.text(centre, R.id.certification_car));
        AppRunner.tap(centre.findViewById(R.id.certification_car_lay));
        Activity car = app.runUntil(CarAuthorizedActivity.class, 2000);
        AppRunner.tap(car.findViewById(R.id.select_car_lay));
        Activity brands = app.runUntil(CarListActivity.class, 2000);
        String shown = AppRunner.describe(brands);
        // The brand list comes from the stub's cars, so all three brands must be listed.
        assertTrue(shown, shown.contains("奥迪") && shown.contains("宝马") && shown.contains("大众"));
        PersonalScreensTest.tapRow(AppRunner.findText(brands, "宝马"));
        Activity models = app.runUntil(CarModelActivity.class, 2000);
        app.runFor(1000);
        shown = AppRunner.describe(models);
        // The models screen holds only the picked brand's models: two of them are present and
        // another brand's model is absent.
        assertTrue(shown, shown.contains("宝马3系") && shown.contains("宝马X3") && !shown.contains("奥迪Q5"));
        AppRunner.tap(AppRunner.findText(models, "宝马5系"));
        // Picking a model finishes the models and brands screens, so the car screen is on top
        // again and shows the chosen model's name.
        assertEquals(car, app.closeFinished());
        assertEquals("宝马5系", ProfileEditTest.text(car, R.id.carauthorized_name));

        // The second image slot opens the camera, and takePhoto answers it with the licence photo.
        AppRunner.tap(car.findViewById(R.id.carauthorized_image2));
        takePhoto(car);
        // Saving finishes the car screen and returns to the certification centre before the upload
        // ends.
        AppRunner.tap(AppRunner.findText(car, "保存"));
        assertEquals(centre, app.closeFinished());
        app.runWithServices(null, 3000);

        Map<String, Object> proof = null;
        // Keeps the last verification row for uid 8050.
        for (Map<String, Object> v : backend.table("verifications").values()) {
            proof = "8050".equals(v.get("uid")) ? v : proof;
        }
        assertNotNull(proof);
        assertEquals(1, proof.get("type"));
        // The brand is sent as the stub's id for the picked brand, as a string; the type is an
        // integer.
        assertEquals("14", proof.get("brand"));
        String url = (String) proof.get("url");
        assertNotNull(backend.files.get(url.substring(backend.baseUrl().length())));
        // Once the proof is recorded, the member's carVerifyStatus becomes 1 and the centre's
        // label switches to its under-review text.
        assertEquals(1, backend.table("members").get("8050").get("carVerifyStatus"));
        assertEquals("上传成功，请等待审核", AppRunner.lastToast());
        assertEquals("审核中", ProfileEditTest.text(centre, R.id.certification_car));
    }

    @SuppressWarnings("unchecked")
    private java.util.List<Map<String, Object>> photosOnTheServer(String uid) throws Exception {
        java.util.List<Map<String, Object>> photos = (java.util.List<Map<String, Object>>) backend.table("members").get(uid).get("photos");
        return photos;
    }

    private void addPhotoOnTheServer(String uid) throws Exception {
        // The file sits under the member's folder 2, and a second nextId call gives the photo its
        // id.
        String file = "uploads/u" + uid + "/2/" + backend.nextId() + ".png";
        backend.files.put(file, StubBackend.png(0x777777, 8));
        Map<String, Object> photo = new HashMap<>();
        photo.put("id", Integer.parseInt(backend.nextId()));
        photo.put("img", backend.baseUrl() + file);
        photo.put("thumbnail", backend.baseUrl() + file);
        photosOnTheServer(uid).add(photo);
    }

    @Test
    public void aPhotoTheServerRefusesEndsItsUploadAndTheSavedPhotosShow() throws Exception {
        // pictures is static and shared with other tests, so it is cleared before this test's two
        // pictures are added.
        ProfileEditTest.PhotoLibrary.pictures.clear();
        for (int i = 0; i < 2; i++) {
            // Colours 0x202020 and 0x404040 keep the two pictures distinct.
            ProfileEditTest.PhotoLibrary.pictures.add(ProfileEditTest.picture("c" + i + ".png", 0x202020 * (i + 1)));
        }
        // Two photos are on the server before the editor opens, so the chooser offers two places.
        addPhotoOnTheServer("8051");
        addPhotoOnTheServer("8051");
        POMember.login(new Gson().fromJson("{\"uid\":\"8051\"}", POMember.class), POMember.LoginType.phone);
        AppRunner app = new AppRunner();
        EditDataActivity editor = ProfileEditTest.openEditor(app);
        ImageChooserActivity chooser = ProfileEditTest.openChooser(app, editor);
        addPhotoOnTheServer("8051"); // meanwhile, from another phone: one place is left, not the two the chooser offers

        // Both pictures are picked, but the server has only one place left, so it refuses the
        // second.
        ProfileEditTest.choose(chooser, 0, 1);
        AppRunner.tap(chooser.findViewById(R.id.select_countLay));
        app.runWithServices(null, 3000);
        // Three earlier photos plus the one that was accepted.
        assertEquals(4, photosOnTheServer("8051").size());
        assertEquals(0, MyMediaUploader.getUploadCount()); // the chooser is not left locked
        // The member cached in the app and the editor's list both show the server's four photos.
        assertEquals(4, POMember.getInstance().getPhotos().size());
        assertTrue(chooser.isFinishing()); // no place left
        assertEquals(4, ((RecyclerView) editor.findViewById(R.id.edit_photos)).getAdapter().getItemCount());
    }
}
