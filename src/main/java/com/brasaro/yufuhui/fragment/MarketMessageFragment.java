/*
 * Shows one of two child fragments in the R.id.framelayout container: an IM list
 * (MarketIMFragment) or a contacts list (ConselorContactsFragment). onCreateView inflates the
 * layout and takes the activity's support fragment manager. It then calls
 * changeFragment(isShowFirst), so the IM list appears first. Later calls to changeFragment switch
 * between the two in a single transaction that hides both and then shows or adds the chosen one.
 */
package com.brasaro.yufuhui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasaro.yufuhui.R;

public class MarketMessageFragment extends BaseFragment {

    private View ret;
    private Context mContext;
    private String msgCount = "0";
    private FragmentManager fragmentManager;
    private MarketIMFragment fragment;
    private ConselorContactsFragment contactsFragment;
    /**
     * Passed to changeFragment each time the view is created, and never changed here, so a fresh
     * view always starts on the IM child.
     */
    private boolean isShowFirst = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.market_messege_fragment, null, false);
        fragmentManager = getActivity().getSupportFragmentManager();
        changeFragment(isShowFirst);
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each child is built and added only once and is reused after that. Switching only hides or
     * shows, so each child keeps its state across switches.
     */
    public void changeFragment(boolean isShowIm){
        // The manager is still null if this runs before onCreateView, so it is fetched here.
        if (fragmentManager == null){
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both children are hidden first, so after the commit only the requested one is visible.
        if (fragment != null){
            transaction.hide(fragment);
        }
        if (contactsFragment != null){
            transaction.hide(contactsFragment);
        }
        if (isShowIm){
            if (fragment == null){
                fragment = new MarketIMFragment();
                transaction.add(R.id.framelayout, fragment, "mymessege");
            }else {
                transaction.show(fragment);
            }
        }else {
            if (contactsFragment == null){
                contactsFragment = new ConselorContactsFragment();
                transaction.add(R.id.framelayout, contactsFragment, "contacts");
            }else {
                transaction.show(contactsFragment);
            }
        }
        transaction.commit();
    }

}
