package mobi.albemex.seeu.po;

/**
 * Holds one int behind a getter and setter. It reads zero until set.
 */
public class POARGameInfo {
    int eatStatus;

    public int getEatStatus() {
        return eatStatus;
    }

    public void setEatStatus(int eatStatus) {
        this.eatStatus = eatStatus;
    }
}
