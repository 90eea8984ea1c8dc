/*
 * Lists a fixed set of banks from two parallel arrays and returns the tapped one to the caller as
 * String extras; nothing is fetched from a server.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * The banks a withdrawal card can belong to. A tap returns the bank (RESULT_OK with the String
 * extras bank_id, iv_bank_name and iv_bank_icon, a drawable id) to WithdrawAddCardActivity.
 */
public class WithdrawBankListActivity extends BaseActivity {

    /**
     * NAMES and ICONS must keep the same length and order: position i pairs NAMES[i] with
     * ICONS[i], both in the rows and in the result.
     */
    private static final String[] NAMES = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行", "交通银行"};
    private static final int[] ICONS = {R.drawable.bank_icbc, R.drawable.bank_ccb, R.drawable.bank_abc,
            R.drawable.bank_boc, R.drawable.bank_cmb, R.drawable.bank_comm};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bank_list);
        ((TextView) $(R.id.tv_header_title)).setText("选择银行");
        $(R.id.iv_header_left).setOnClickListener(v -> finish());
        ListView listView = $(R.id.withdraw_bank_lv);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.withdraw_bank_item, NAMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused, and only its icon and name are reset.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.withdraw_bank_item, parent, false);
                ((ImageView) view.findViewById(R.id.withdraw_bank_iv)).setImageResource(ICONS[position]);
                ((TextView) view.findViewById(R.id.withdraw_bank_tv)).setText(NAMES[position]);
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The bank id is the one-based position, so tapping the fifth row, 招商银行, returns "5".
            // The icon is sent as the drawable id turned into a String, so the receiver must parse
            // it back to an int.
            setResult(RESULT_OK, new Intent()
                    .putExtra("bank_id", String.valueOf(position + 1))
                    .putExtra("iv_bank_name", NAMES[position])
                    .putExtra("iv_bank_icon", String.valueOf(ICONS[position])));
            finish();
        });
    }
}
