/*
 * Empty Serializable class with no fields or methods; only its type carries meaning.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class POCommentLike implements Serializable {
}
