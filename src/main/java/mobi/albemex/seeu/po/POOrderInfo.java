/*
 * Payment order parameters held as public serializable strings, read and written directly without
 * accessors.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class POOrderInfo implements Serializable {
	public String partnerid;
	public String noncestr;
	public String timestamp;
	public String orderId;
	/**
	 * 预付订单
	 */
	public String prepayid;
	public String payInfo;
	public String sign;
}
