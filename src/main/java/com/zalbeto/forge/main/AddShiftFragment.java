/*
 * Shows the add-shifts layout as a screen that the deep link route "link/shifts/add-shift" can
 * open, and sets up the host's toolbar for it. The host must implement ToolbarHost; onAttach
 * checks this before setupToolbar uses the listener in onViewCreated. Arguments are read from the
 * keys "param1" and "param2".
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;

@DeeplinkRoute("link/shifts/add-shift")
public class AddShiftFragment extends Fragment {

    private static final String ARG_TEAM_MEMBER_NAME = "param1";

    private String firstArg;
    private String secondArg;

    private ToolbarHost listener;

    public static final String TAG = "a";


    public AddShiftFragment() {
        // Required empty public constructor
    }

    /**
     * The Bundle is empty, so onCreate finds non-null arguments but both string lookups give null.
     */
    public static AddShiftFragment newInstance() {
        AddShiftFragment fragment = new AddShiftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_TEAM_MEMBER_NAME);
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_shifts, container, false);
        ButterKnife.bind(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a ToolbarHost fails at attach time with a ClassCastException naming
        // its class, rather than later with a null listener in setupToolbar.
        if (context instanceof ToolbarHost) {
            listener = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    /**
     * Resets the toolbar first so earlier screens leave no state, then sets the create-shift
     * title, collapses the app bar with animation (true) and locks it.
     */
    public void setupToolbar() {
        listener.resetToolbar();
        listener.setTitle(getString(R.string.create_shift));
        listener.collapseAppBar(true);
        listener.lockAppBar();
    }

}
