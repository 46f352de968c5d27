/*
 * Clickable chat text span drawn in color_34b6ff. Its click runs an action chosen by setAction(),
 * but only when the span's context is one of two specific activities. Action code 256 or 512 is
 * acted on only inside PrivateChatActivity, and 768 only inside VisitorsActivity. Any other
 * pairing, or a span never given an action (code 0), does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.home.ui.VisitorsActivity;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import mobi.albemex.seeu.po.POGiftInfo;

public class ChatLinkSpan extends ClickableSpan {

    String linkText;
    Context context;
    int actionType;
    Object actionData;

    public ChatLinkSpan(String linkText,Context context) {
        this.linkText = linkText;
        this.context = context;
    }

    /**
     * 点击执行action指定操作
     * @param actionType
     * @param actionData
     */
    public void setAction(int actionType, Object actionData){
        this.actionType = actionType;
        this.actionData = actionData;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Does not call super, so only the colour is set and ClickableSpan's default underline is
        // not applied.
        ds.setColor(context.getResources().getColor(R.color.color_34b6ff));
    }

    @Override
    public void onClick(View view) {
        if (context instanceof PrivateChatActivity){
            switch (actionType){
                case 256:
                    ((PrivateChatActivity) context).showGiftHintDialog();
                    break;
                case 512:
                    // Code 512 needs a POGiftInfo as actionData; anything else is skipped without
                    // effect.
                    if (actionData instanceof POGiftInfo){
                        ((PrivateChatActivity) context).showGiftInfo((POGiftInfo) actionData);
                    }
                    break;
            }
        }else if (context instanceof VisitorsActivity){
            switch (actionType){
                case 768:
                    context.startActivity(NobleActivity.createIntent(context));
                    break;
            }
        }
    }
}
