/*
 * Video view contract: all standard MediaPlayerControl methods plus two source-retained annotation
 * types that have no members.
 */
package mobi.albemex.seeu.widget;

import android.widget.MediaController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AbsVideoView extends MediaController.MediaPlayerControl {

    @Retention(RetentionPolicy.SOURCE)
    @interface VideoViewCommand {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface DecodeTypeDef {
    }

}
