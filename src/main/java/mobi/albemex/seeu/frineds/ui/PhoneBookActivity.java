/*
 * Shows the device's contacts, as matched by PhoneBookPresenter, in a list backed by
 * PhoneBookSearchAdapter, with one TextView for every loading, empty and error message.
 * initBaseView either loads at once when ContactPermission reports access, or asks for
 * READ_CONTACTS and lets onRequestPermissionsResult start the load after a grant. loadContacts
 * hands the presenter a callback that either fills the adapter or puts a message in the state
 * text.
 */
package mobi.albemex.seeu.frineds.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POLocalPhoneBook;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ContactPermission;
import unnamed.PhoneBookPresenter;
import unnamed.PhoneBookSearchAdapter;

/**
 * The phone's contacts matched against the app's users: first the contacts who have an account
 * (follow or chat), then those to invite by SMS. Reading contacts needs READ_CONTACTS, asked for
 * on entry when missing.
 */
public class PhoneBookActivity extends BaseFragmentActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * that does not carry it.
     */
    private static final int REQUEST_CONTACTS = 48;

    RecyclerView phoneBookList;
    TextView stateText;
    PhoneBookSearchAdapter adapter;
    PhoneBookPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneBookActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_book;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle("手机通讯录");
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();
        phoneBookList = (RecyclerView) findViewById(R.id.phone_book_list);
        stateText = (TextView) findViewById(R.id.phone_book_state);
        adapter = new PhoneBookSearchAdapter();
        phoneBookList.setLayoutManager(new LinearLayoutManager(this));
        phoneBookList.setAdapter(adapter);
        presenter = new PhoneBookPresenter();
        // Loading starts only with permission in hand; below API 23 there is no runtime request,
        // so a missing permission ends in the error state.
        if (ContactPermission.getInstance().hasContactsPermission()) {
            loadContacts();
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Asynchronous: the answer arrives in onRequestPermissionsResult, which starts the
            // load on a grant.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        } else {
            showState("无法读取通讯录");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CONTACTS) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            showState("需要通讯录权限才能查看通讯录好友");
        }
    }

    /**
     * The manager calls back once the server match has ended, with null when it failed.
     */
    private void loadContacts() {
        showState("正在读取通讯录...");
        presenter.loadPhoneBook(new PhoneBookPresenter.PhoneBookCallback() {
            @Override
            public void onPhoneBookLoaded(List<POLocalPhoneBook> contacts) {
                // The callback can arrive after the screen is gone, so it returns before touching
                // any view.
                if (!isContextAlive()) {
                    return;
                }
                if (contacts == null) {
                    showState("通讯录匹配失败");
                    return;
                }
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                adapter.clear();
                adapter.addAll(contacts);
                adapter.notifyDataSetChanged();
                // Decides on the adapter's count after the add, so an empty non-null list shows
                // the empty message while a failure (null) keeps its own message.
                if (adapter.getItemCount() == 0) {
                    showState("通讯录是空的");
                } else {
                    stateText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Every state message goes through here, so the text becomes visible again even after a
     * successful load hid it.
     */
    private void showState(String text) {
        stateText.setText(text);
        stateText.setVisibility(View.VISIBLE);
    }
}
