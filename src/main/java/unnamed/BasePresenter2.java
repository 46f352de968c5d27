package unnamed;

/**
 * Base of the presenters that run single requests for one view. attachView and setListener both
 * attach it; attachedView and context both hold it.
 */
public abstract class BasePresenter2 {

    protected Object attachedView;
    protected Object context;

    public void setListener(Object view) {
        // Both fields refer to the same view, so subclasses may read either.
        this.attachedView = view;
        this.context = view;
    }
}
