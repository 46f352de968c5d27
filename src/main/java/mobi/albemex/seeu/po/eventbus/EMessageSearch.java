package mobi.albemex.seeu.po.eventbus;

/**
 * Event about the conversation search; the message list subscribes to it but reads nothing from
 * it.
 */
public class EMessageSearch {
}
