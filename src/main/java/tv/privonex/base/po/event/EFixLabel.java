package tv.privonex.base.po.event;

/**
 * Event telling that the member's labels were changed; leaber says which kind of label (the home
 * index reacts to 512).
 */
public class EFixLabel {

    /**
     * This is set only in the constructor, and the event carries nothing else.
     */
    private int leaber;

    public EFixLabel(int leaber) {
        this.leaber = leaber;
    }

    public int getLeaber() {
        return leaber;
    }
}
