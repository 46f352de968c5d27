package mobi.albemex.seeu.recorder.newrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mobi.albemex.seeu.recorder.ui.VideoRecordActivity;

import tv.privonex.base.po.POTopic;

/**
 * The entry to the recorder. The screen is {@link VideoRecordActivity}; this name adds the ways
 * to start it: plainly, for a topic, or for a chat partner (the finished work is then sent to
 * them). fromActName names the screen to go back to after publishing.
 */
public class RecordVideoActivity extends VideoRecordActivity {

    public static void start2(Context context) {
        context.startActivity(newIntent(context));
    }

    public static void startForTopic(Activity activity, POTopic topic, String fromActName) {
        Intent intent = newIntent(activity);
        intent.putExtra("topic", topic);
        intent.putExtra("fromActName", fromActName);
        activity.startActivity(intent);
    }

    public static void startForUid(Context context, String targetUid, String fromActName) {
        Intent intent = newIntent(context);
        intent.putExtra("targetUid", targetUid);
        intent.putExtra("fromActName", fromActName);
        context.startActivity(intent);
    }

    private static Intent newIntent(Context context) {
        // Each helper here opens VideoRecordActivity itself, not this subclass.
        Intent intent = new Intent(context, VideoRecordActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
