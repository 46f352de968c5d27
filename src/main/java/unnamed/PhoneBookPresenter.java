/*
 * Presenter that forwards phone book loading to the shared PhoneBookManager. Its getText exposes
 * the text saved from the last successful match. requireLogin first runs a follow through
 * FocusHelper. Only on success does it fetch the phone book again, which returns the cached list
 * unless the follow event cleared it.
 */
package unnamed;

import java.util.List;

import mobi.albemex.seeu.po.POLocalPhoneBook;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

public class PhoneBookPresenter extends BasePresenter2{

    PhoneBookManager phoneBookManager = PhoneBookManager.getInstance();

    public void loadPhoneBook(PhoneBookCallback callback) {
         phoneBookManager.fetchPhoneBook(callback);
    }

    public void requireLogin(final BaseFragmentActivity activity, final POLogin login, final PhoneBookCallback callback) {
        FocusHelper.followWithCallback(activity, login, new FocusHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                loadPhoneBook(callback);
            }

            // A failed follow does nothing, so the callback is not invoked.
            @Override
            public void onFailure() {

            }
        });
    }


    public interface PhoneBookCallback {
        void onPhoneBookLoaded(List<POLocalPhoneBook> contacts);
    }

    public String getText(){
       return phoneBookManager.getText();
    }
}
