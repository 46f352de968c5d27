package mobi.albemex.seeu.po.eventbus;

/**
 * Carries no data; the class type alone is the signal.
 */
public class EShareSuccess {
}
