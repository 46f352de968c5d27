package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A gift message sent by the server: who sent which gift.
 */
public class POGiftSendInfoServer implements Serializable {

    private POMaster sender;
    /**
     * gift carries the full gift config, including price and the unlock rule.
     */
    private POGiftInfo gift;

    public POMaster getSender() {
        return sender;
    }

    public POGiftInfo getGift() {
        return gift;
    }
}
