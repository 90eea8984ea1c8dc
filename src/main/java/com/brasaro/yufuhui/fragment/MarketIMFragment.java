package com.brasaro.yufuhui.fragment;

/**
 * A counselor's "my messages" pane: the same conversation list as a customer's.
 */
public class MarketIMFragment extends CustomerMessegeFragment {
}
