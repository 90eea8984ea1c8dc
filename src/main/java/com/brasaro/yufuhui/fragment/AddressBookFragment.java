/*
 * Lists the phone's contacts and invites one by SMS. onCreateView reads name and number pairs from
 * the contacts provider into two parallel lists, the display rows and the numbers, so a row's list
 * position indexes its number. A tap builds an SMS intent to that number with a prefilled invite
 * carrying Constants.UserName and Constants.UserId. Without contact permission the read stops and
 * the list's empty view shows.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;

import java.util.ArrayList;

/**
 * The address-book tab of "find friends": the phone's contacts, name and number; tapping one
 * opens an SMS inviting that contact with the user's invite code (the user id, as the other tabs
 * give it).
 */
public class AddressBookFragment extends BaseFragment {
    /**
     * Parallel to the adapter rows: entry i is the number of row i. It is cleared at each
     * onCreateView so that a recreated view does not append after the old entries and shift every
     * index.
     */
    private final ArrayList<String> numbers = new ArrayList<>();

    public static AddressBookFragment newInstance() {
        return new AddressBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_address_book_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.address_book_list);
        TextView empty = (TextView) view.findViewById(R.id.address_book_empty);
        ArrayList<String> rows = new ArrayList<>();
        numbers.clear();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // The Phone table has one row per phone number, so a contact with two numbers gives
            // two list rows. Columns 0 and 1 follow the projection order, name then number, and a
            // row reads "name  number" with two spaces.
            while (cursor != null && cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "  " + cursor.getString(1));
                numbers.add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // no permission to read the contacts: the empty text shows
        } finally {
            // Closed in finally so the cursor is released also when reading fails partway.
            if (cursor != null) {
                cursor.close();
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.get(position)));
                intent.putExtra("sms_body", "我是：" + Constants.UserName + "，快来玉石宝和我做朋友吧！我的邀请码：" + Constants.UserId);
                startActivity(intent);
            }
        });
        return view;
    }
}
