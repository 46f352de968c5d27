package mobi.albemex.seeu.po;

/**
 * Plain holder of public fields, with no behaviour or checks.
 */
public class POARGameEnd {
    public String workId;
    public int gameGoldNum;
    public String percentage;
    public String shareTitle;
    public String shareDesc;
    public String shareUrl;
}
