/*
 * Orders POFriend objects by the natural compareTo of their firstLetter field.
 */
package mobi.albemex.seeu.po;

import java.util.Comparator;

public class PoFrinedCom implements Comparator<POFriend>{
    @Override
    public int compare(POFriend o1, POFriend o2) {
        return o1.firstLetter.compareTo( o2.firstLetter);
    }
}
