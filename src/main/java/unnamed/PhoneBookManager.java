/*
 * Loads the device's phone contacts, sends their numbers to the server for matching, and keeps the
 * reordered result in memory. fetchPhoneBook either returns the cached list or starts
 * loadPhoneBook. That path runs an asynchronous contacts query, posts back through handler, then
 * runs the match request and finally mergeMatches. matchedContacts acts as the cache flag: while
 * it is non-empty, fetches skip the reload. An event bus subscription clears matchedContacts when
 * a follow event names a matched user, so the next fetch queries and matches again.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.POLocalPhoneBook;
import mobi.albemex.seeu.po.PoPhoneBookData;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;

public class PhoneBookManager {
    private static PhoneBookManager instance;
    /**
     * Text from the last successful match response. It stays null until a match succeeds.
     */
    private String text;
    private List<POLocalPhoneBook> matchedContacts = new ArrayList<>();
    /**
     * Working list, filled by the contacts query and then reordered in place by mergeMatches.
     */
    private List<POLocalPhoneBook> contacts = new ArrayList<>();
    /**
     * A no-argument Handler binds to the Looper of the thread that first builds the singleton, so
     * contact callbacks are posted to that thread.
     */
    private Handler handler = new Handler();

    public String getText() {
        return text;
    }

    private PhoneBookManager() {
        // Registration lasts for the singleton's life, so it keeps receiving FocusOnEventBean
        // events.
        EventBusManager.getDefault().register(this);
    }

    public static PhoneBookManager getInstance() {
        if (instance == null) {
            instance = new PhoneBookManager();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        // Only event types 2 and 4 affect the cache.
        if (eventBean.getType() == 2
                || eventBean.getType() == 4) {
            if (matchedContacts != null && matchedContacts.size() > 0) {
                for (int i = 0; i < matchedContacts.size(); i++) {
                    if (matchedContacts.get(i).getmMore() != null &&
                            matchedContacts.get(i).getmMore().getUser_id().equals(eventBean.getUid())) {
                        // Clearing empties the list, so the loop condition ends the loop and the
                        // next fetchPhoneBook reloads everything.
                        matchedContacts.clear();
                    }
                }
            }
        }
    }

    /**
     * The lock covers only the cache check and the start of the async work. Results arrive later,
     * outside it.
     */
    public synchronized void fetchPhoneBook(PhoneBookPresenter.PhoneBookCallback callback) {
        if (matchedContacts != null && matchedContacts.size() > 0) {
            if (callback != null) {
                // The cached path passes contacts, which holds the same merged items that were
                // copied into matchedContacts.
                callback.onPhoneBookLoaded(contacts);
            }
        }else {
            loadPhoneBook(callback);
        }
    }


    /**
     * On match failure the callback gets null, so callers can show that nothing was matched.
     */
    private synchronized void loadPhoneBook(final PhoneBookPresenter.PhoneBookCallback callback) {
        queryContacts(new QueryCallback() {
            @Override
            public void onContactsLoaded() {
                matchContacts(new MatchCallback() {
                    @Override
                    public void onSuccess(POListData<PoPhoneBookData> listData) {
                        // Reordering must happen before the copy, so matchedContacts receives the
                        // headed, merged order.
                        mergeMatches(listData);
                        matchedContacts.clear();
                        matchedContacts.addAll(contacts);
                        if (callback != null) {
                            callback.onPhoneBookLoaded(matchedContacts);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onPhoneBookLoaded(null);
                        }
                    }
                });
            }
        });
    }

    private void matchContacts(@NonNull final MatchCallback callback) {

        StringBuffer sb = new StringBuffer();
        // Example: numbers 123 and 456 give "123,456," with a trailing comma. An empty contact
        // list sends an empty string.
        for (int i = 0; i < contacts.size(); i++) {
            sb.append(contacts.get(i).getPhoneNum() + ",");
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumbers", sb.toString());

        new PhoneBookMatchRequest() {

            @Override
            public void onMatchResult(boolean result, String msg, POListData<PoPhoneBookData> listData) {
                if (result) {
                    text = listData.getText();
                    callback.onSuccess(listData);
                } else {
                    callback.onFailure();
                }
                // Runs after the manager's own callbacks. It is empty in PhoneBookMatchRequest.
                super.onMatchResult(result, msg, listData);

            }
        }.startRequest(params);
    }

    /**
     * Moves contacts found on the server to the front, each group headed by a count row.
     */
    public void mergeMatches(POListData<PoPhoneBookData> listData) {
        List<POLocalPhoneBook> friends = new ArrayList<>();
        // Counts only matches whose follow_state is 0. The second header below uses this count.
        int addFriends = 0;
        for (int i = 0; i < contacts.size(); i++) {
            for (int j = 0; j < listData.getList().size(); j++) {
                // break keeps only the first server entry with the same number for each contact.
                if (contacts.get(i).getPhoneNum().equals(listData.getList().get(j).getPhone())) {
                    if(listData.getList().get(j).getFollow_state() == 0){
                        addFriends++;
                    }
                    contacts.get(i).setmMore(listData.getList().get(j));
                    friends.add(contacts.get(i));
                    contacts.remove(i);
                    // remove(i) shifts later items left, so the index steps back to read the new
                    // element at i.
                    i--;
                    break;
                }
            }
        }
        // Example: contacts [A, B, C] where the server matches B with follow_state 0. The loop
        // leaves friends [B] and contacts [A, C]. This step gives [row "2", A, C], the friends
        // step gives [B, row "2", A, C], and the final step gives [row "1", B, row "2", A, C].
        POLocalPhoneBook data = new POLocalPhoneBook();
        data.setContent("等待邀请" + contacts.size() + "人");
        contacts.add(0, data);

        contacts.addAll(0, friends);


        POLocalPhoneBook addPhoneFriend = new POLocalPhoneBook();
        addPhoneFriend.setContent("等待添加" + addFriends + "人");
        contacts.add(0, addPhoneFriend);
    }


    private void queryContacts(QueryCallback callback) {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // The column order sets the cursor indexes read below: 0 is the name and 1 is the number.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                "sort_key"};
        AsyncQueryHandler queryHandler = new ContactQueryHandler(MeetApplication.getInstance().
                getContentResolver(), callback);
        // Token 0 and the null cookie are passed back unchanged to onQueryComplete.
        queryHandler.startQuery(0, null, uri, projection, null, null, "");

    }

    interface QueryCallback {
        void onContactsLoaded();
    }

    interface MatchCallback {
        void onSuccess(POListData<PoPhoneBookData> listData);

        void onFailure();
    }

    class ContactQueryHandler extends AsyncQueryHandler {
        QueryCallback callback;

        public ContactQueryHandler(ContentResolver cr, QueryCallback callback) {
            super(cr);
            this.callback = callback;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null or empty cursor leaves contacts as it was, and the callback still runs.
            if (cursor != null && cursor.getCount() > 0) {
                contacts.clear();
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(0);
                    // Only spaces are stripped. Other separators stay in the number used for
                    // matching and for the own-number check.
                    String number = cursor.getString(1).replace(" ", "");
                    POLocalPhoneBook data = new POLocalPhoneBook();
                    data.setDesplayName(name);
                    data.setPhoneNum(number);
                    // skip the user's own number
                    if (number.equals(POMember.getInstance().getPhoneNumber())) {
                        continue;
                    }
                   contacts.add(data);
                }
            }
            if (callback != null) {
                // Posting defers the match step until the query handler's callback has returned
                // and the cursor is closed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContactsLoaded();
                    }
                });
            }
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
