package com.zalbeto.forge.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;

/**
 * Base class for fragments that show a web page. The url is read from the arguments under ARG_URL.
 */
public abstract class BaseForgeWebViewFragment extends BaseFragment {

    public static final String TAG = BaseForgeWebViewFragment.class.getCanonicalName();

    /**
     * Prefixed with the class name so the key cannot clash with other arguments.
     */
    protected static final String ARG_URL = TAG + "ARG_URL";

    @BindView(R.id.forge_web_view_fragment_web_view)
    WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forge_web_view_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Links are followed inside the web view rather than handed to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getArguments().getString(ARG_URL));
    }
}
