/*
 * Describes one gift as plain data. The unlock count sits two levels down, at
 * getUnLock().getUpgrade().getNum(). Nothing here sets either nested object, so both can be null
 * and callers must check each level.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A gift of the config: price in diamonds, charm it gives, grade, and the unlock rule
 * (sending upgrade.num of it within time seconds).
 */
public class POGiftInfo implements Serializable {

    private int id;
    private String name;
    private String image;
    private String icon;
    /**
     * No bounds are enforced on price or charm; a value the data leaves out reads as 0.
     */
    private int price;
    private int charm;
    private int grade;
    private UnLock unLock;

    public static class UnLock implements Serializable {
        private int time;
        private Upgrade upgrade;

        public int getTime() {
            return time;
        }

        public Upgrade getUpgrade() {
            return upgrade;
        }
    }

    public static class Upgrade implements Serializable {
        private int num;

        public int getNum() {
            return num;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public int getCharm() {
        return charm;
    }

    public int getGrade() {
        return grade;
    }

    public UnLock getUnLock() {
        return unLock;
    }
}
