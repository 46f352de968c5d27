package unnamed;

/**
 * States of the load-more footer: loading, done (hidden), no more data, and "refresh for newer".
 */
public enum FooterState {
    /**
     * Four states; a FooterStateView has to render each of them.
     */
    STATE_LOADING, STATE_COMPLETE, STATE_NOMORE, STATE_UP
}
