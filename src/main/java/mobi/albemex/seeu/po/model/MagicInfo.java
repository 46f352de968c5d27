/*
 * Serializable record of five public fields, looked up by its long t; equals and hashCode cover
 * all five fields.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;

public class MagicInfo implements Serializable {

    public long t;
    public float ti;
    public MagicPoint p;
    public String o;
    public String m;

    public MagicInfo() {
    }

    /**
     * The other fields keep their defaults: 0 for ti and null for p, o and m.
     */
    public MagicInfo(long t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "MagicInfo{" +
                "t=" + t +
                ", ti=" + ti +
                ", p=" + p +
                ", o='" + o + '\'' +
                ", m='" + m + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MagicInfo magicInfo = (MagicInfo) o;

        if (t != magicInfo.t) return false;
        // Float.compare treats 0.0f and -0.0f as different and treats NaN as equal to itself,
        // unlike ==.
        if (Float.compare(magicInfo.ti, ti) != 0) return false;
        if (p != null ? !p.equals(magicInfo.p) : magicInfo.p != null) return false;
        if (this.o != null ? !this.o.equals(magicInfo.o) : magicInfo.o != null) return false;
        return m != null ? m.equals(magicInfo.m) : magicInfo.m == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit t into 32 bits. For t = 2^32 + 5, the high word 1 is XORed with the low
        // word 5, giving 4.
        int result = (int) (t ^ (t >>> 32));
        // -0.0f passes the != test as equal to +0.0f, so it also hashes to 0. This stays
        // consistent because equals keeps the two values apart.
        result = 31 * result + (ti != +0.0f ? Float.floatToIntBits(ti) : 0);
        result = 31 * result + (p != null ? p.hashCode() : 0);
        result = 31 * result + (o != null ? o.hashCode() : 0);
        result = 31 * result + (m != null ? m.hashCode() : 0);
        return result;
    }
}
