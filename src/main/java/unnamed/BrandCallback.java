package unnamed;

/**
 * Told whether the car brand sent by BrandPresenter was accepted (CarAuthorizedActivity).
 * BrandPresenter calls it under the name onBrandSet, which hands on to onBrandResult.
 */
public interface BrandCallback {

    void onBrandResult(boolean success);
}
