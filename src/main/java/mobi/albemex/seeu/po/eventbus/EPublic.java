package mobi.albemex.seeu.po.eventbus;

/**
 * A general app signal; task says which.
 */
public class EPublic {

    /**
     * Task codes are compared by value; this class defines none itself.
     */
    private int task;

    public EPublic(int task) {
        this.task = task;
    }

    public int getTask() {
        return task;
    }
}
