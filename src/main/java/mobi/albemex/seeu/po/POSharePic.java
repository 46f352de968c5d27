/*
 * Holds a single public string field, with no methods or checks.
 */
package mobi.albemex.seeu.po;

public class POSharePic {

    public String pngFileEncodeToBase64;

}
