/*
 * Serializable holder of a MagicWrapp plus url and version strings.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;

public class MagicSpecialListBean implements Serializable{

    public MagicWrapp items;
    public String url;
    public String version;

}
