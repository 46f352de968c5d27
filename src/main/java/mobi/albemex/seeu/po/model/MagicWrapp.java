/*
 * Serializable group of three MagicData lists, named mofazi, mohuanbi and texiao.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;
import java.util.List;

public class MagicWrapp implements Serializable{

    public List<MagicData> mofazi;
    public List<MagicData> mohuanbi;
    public List<MagicData> texiao;
}
