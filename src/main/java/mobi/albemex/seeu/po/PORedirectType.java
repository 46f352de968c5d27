/*
 * A serializable value holder pairing an integer type with a data string, a title and a message.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class PORedirectType implements  Serializable{
    public static final int FILE = 2;

    public int type;
    public String data;
    public String title;
    public POMessage message;


}
