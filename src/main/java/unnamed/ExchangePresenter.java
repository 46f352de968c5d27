package unnamed;

/**
 * Runs a gold exchange ("exchange") for an {@link ExchangeView}; the work is BekeInfoPresenter's.
 */
public class ExchangePresenter extends BekeInfoPresenter {

    public ExchangePresenter(ExchangeView view) {
        super(view);
    }

    public void exchange(int exchangeId) {
        loadBeke(exchangeId);
    }
}
