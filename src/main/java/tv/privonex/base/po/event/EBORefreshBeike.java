package tv.privonex.base.po.event;

/**
 * Event telling wallet screens that the member's balances changed; subscribers re-read them from
 * POMember.
 */
public class EBORefreshBeike {
}
