/*
 * Turns a StartAdvertisement into an Activity launch by switching on its redirect type. Each case
 * builds its own intent from the ad's URL, title or redirect id, or from values in POConfig. Types
 * 1 and 2 launch only when POConfig's AR game flag is on, type 0 only when the ad has a non-empty
 * URL, and any unlisted type does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.home.ui.TopicActivity;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.StartAdvertisement;

import tv.privonex.base.po.POTopic;

public class AdRedirectHandler {

    Context context;

    public AdRedirectHandler(Context context) {
        this.context = context;
    }

    public void openAdvertisement(StartAdvertisement advertisement) {
        switch (advertisement.getRedirect_type()) {
            case 0:
                // Without a URL the web view is not opened and the click has no effect.
                if (!TextUtils.isEmpty(advertisement.getUrl()))
                    context.startActivity(OneWebViewActivity.getCollingIntent(context, advertisement.getTitle(), advertisement.getUrl()));
                break;
            case 1:

                // This type ignores the ad's own URL and loads the AR activity home URL from the
                // configuration instead.
                if (POConfig.getInstance().isOPenARGame()) {
                    context.startActivity(OneWebViewActivity.getCollingIntent(context, advertisement.getTitle(), POConfig.getInstance().getAR_activityHomeURL()));

                }
                break;
            case 2:
                if (POConfig.getInstance().isOPenARGame()) {
                    context.startActivity(MyAccountActivity.createIntent(context));
                }
                break;
            case 3:

                // An empty string is passed as the first argument, and the redirect id goes
                // through unparsed.
                context.startActivity(GroupPlayActivity.createIntentForWork(context, "", advertisement.getRedirect_id()));
                break;
            case 4:

                POTopic topic = new POTopic();
                topic.setType(advertisement.getTopic_type());
                // The redirect id must be numeric here; text such as "abc" makes parseInt throw
                // NumberFormatException, which this method does not catch.
                topic.setId(Integer.parseInt(advertisement.getRedirect_id()));
                topic.setName(advertisement.getTitle());
                context.startActivity(TopicActivity.createIntent(context, topic));
                break;
            case 5:
                context.startActivity(PrivateChatActivity.newIntent(context, advertisement.getRedirect_id()));
                break;
            case 6:
                // This type ignores the ad's redirect id and opens a chat with the configured
                // official user.
                context.startActivity(PrivateChatActivity.newIntent(context, POConfig.getInstance().getOfficial_user_id()));
                break;
            case 7:
                context.startActivity(NewOtherPersonalActivity.createIntent(context, advertisement.getRedirect_id()));
                break;

            default:
                break;
        }
    }
}
