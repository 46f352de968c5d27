/*
 * isLoggedIn returns the contacts-permission answer of the shared ContactPermission instance.
 */
package unnamed;

public class LoginStatusPresenter extends BasePresenter2 {
    private ContactPermission manager = ContactPermission.getInstance();

    public boolean isLoggedIn() {
        return manager.hasContactsPermission();
    }

}
