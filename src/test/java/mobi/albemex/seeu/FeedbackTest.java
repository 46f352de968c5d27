/*
 * Tests the feedback form, reached through SettingsTest.openSettings as the LILY member. One test
 * fills in the content and a phone contact, then checks the report row the stub backend stored and
 * that the form closed. The other gives a contact that is not a phone number and checks that
 * nothing was sent and the form stayed open.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.personal.ui.FeedbackActivity;

/** Problem feedback, from settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static Activity openFeedback(AppRunner app) throws Exception {
        Activity set = SettingsTest.openSettings(app, SettingsTest.LILY);
        AppRunner.tap(AppRunner.findText(set, "问题反馈"));
        // Waits at most 1000 ms of run time for FeedbackActivity after the settings entry is
        // tapped.
        return app.runUntil(FeedbackActivity.class, 1000);
    }

    @Test
    public void feedbackIsSentWithItsContact() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        Activity feedback = openFeedback(app);
        AppRunner.type(feedback.findViewById(R.id.feedback_context), "The video stops");
        // The counter shows the typed length over a limit of 100; "The video stops" has 15
        // characters.
        assertTrue(AppRunner.findText(feedback, "15/100") != null);
        AppRunner.type(feedback.findViewById(R.id.feedback_num), "13800006001");
        AppRunner.tap(feedback.findViewById(R.id.feedback_up));
        app.runFor(1000);
        assertEquals("提交成功", AppRunner.lastToast());
        assertTrue(feedback.isFinishing());
        // Takes the first stored report, which relies on the reports table being empty before the
        // test.
        Map<String, Object> report = backend.table("reports").values().iterator().next();
        assertEquals("0", report.get("type"));
        // 6001 is the uid of the settings member the form was opened as.
        assertEquals("6001", report.get("uid"));
        assertEquals("The video stops", report.get("content"));
        assertEquals("13800006001", report.get("contact"));
    }

    @Test
    public void aContactThatIsNoPhoneNumberIsNotSent() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        Activity feedback = openFeedback(app);
        AppRunner.type(feedback.findViewById(R.id.feedback_context), "The video stops");
        AppRunner.type(feedback.findViewById(R.id.feedback_num), "lily@");
        AppRunner.tap(feedback.findViewById(R.id.feedback_up));
        app.runFor(500);
        assertEquals("请输入正确的联系方式", AppRunner.lastToast());
        assertTrue(backend.table("reports").isEmpty());
        // The form stays open so that the contact can be corrected.
        assertTrue(!feedback.isFinishing());
    }
}
