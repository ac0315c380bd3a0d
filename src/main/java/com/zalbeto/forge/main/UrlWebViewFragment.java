/*
 * Web view fragment whose URL arrives through newInstance under the inherited ARG_URL key; it
 * supplies no label.
 */
package com.zalbeto.forge.main;

import android.os.Bundle;

public class UrlWebViewFragment extends BaseForgeWebViewFragment {

    public static final String CLASS_NAME = UrlWebViewFragment.class.getCanonicalName();

    /**
     * Use this factory rather than the constructor, because the arguments bundle keeps the URL
     * when the fragment is recreated.
     */
    public static UrlWebViewFragment newInstance(String url) {
        UrlWebViewFragment fragment = new UrlWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
