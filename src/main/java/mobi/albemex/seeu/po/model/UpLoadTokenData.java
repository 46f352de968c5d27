/*
 * Serializable pair of a file name and a token string.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;

public class UpLoadTokenData implements Serializable{

    public String fileName;
    public String token;
}
