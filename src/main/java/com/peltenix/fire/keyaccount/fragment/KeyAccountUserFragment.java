/*
 * Shows a list of cooperation entries that were passed in as fragment arguments, together with a
 * status value, through a UserAdapter. newInstance stores both in the bundle, onCreate reads them
 * back, and onCreateView inflates the layout and calls bindViews, which builds the adapter from
 * the restored values.
 */
package com.peltenix.fire.keyaccount.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.business.adapter.UserAdapter;
import com.peltenix.fire.keyaccount.beans.BenefitDetailVO;
import com.vallarex.businessbase.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeyAccountUserFragment extends BaseFragment {

    private RecyclerView userRecycler;
    private UserAdapter userAdapter;
    private List<BenefitDetailVO.Cooperation> cooperationList = new ArrayList<>();
    private int status;
    private View rootView;

    /**
     * The cast throws ClassCastException if the list passed in is not Serializable.
     */
    public static KeyAccountUserFragment newInstance(List<BenefitDetailVO.Cooperation> cooperationList, int status) {
        Bundle args = new Bundle();
        args.putSerializable("cooperationList", (Serializable) cooperationList);
        args.putInt("status", status);
        KeyAccountUserFragment fragment = new KeyAccountUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads cooperationList and status, so it must run after onCreate has restored them from the
     * arguments.
     */
    protected void bindViews(View rootView) {
        userRecycler = rootView.findViewById(R.id.userRecyclerView);
        userRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new UserAdapter(cooperationList, status,getActivity());
        userRecycler.setAdapter(userAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast; when the entry is missing, the empty default list is kept.
            List<BenefitDetailVO.Cooperation> cooList = (List<BenefitDetailVO.Cooperation>) getArguments().getSerializable("cooperationList");
            if (cooList != null) {
                cooperationList = cooList;
            }
            // getInt returns 0 when no status was stored.
            status = getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.keyaccount_user_fragment,
                container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter after the view is destroyed, so the RecyclerView no longer
        // references it.
        userRecycler.setAdapter(null);
        rootView = null;
    }
}
