package unnamed;

/**
 * The home index, told by the address panel (AddressTopView) which place and gender were chosen
 * (gender 0 all, 1 men, 2 women) and that the panel can close.
 */
public interface IdCallback {
    void updateFreshPage(String address, int gender);
    void hideAddress();
}
