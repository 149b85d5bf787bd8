/*
 * Base class for the home tab pages: it inflates a shared layout and inserts a view built by the
 * subclass into that layout. It registers the page as a login listener from onCreate to onDestroy.
 * It calls onFirstResume on the first onResume only. Most hooks are empty here: the pager adapter
 * calls refreshData and onParentActivityResult, and subclasses fill in the hooks they need.
 */
package com.peltenix.fire;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.vallarex.businessbase.BaseFragment;
import com.vallarex.businessbase.views.NetErrorView;

public abstract class BaseHomeFragment extends BaseFragment
        implements NetErrorView.RefreshListener, View.OnClickListener, LoginCoordinator.LoginListener {


    //是否成功加载过
    private boolean pageLoaded;


    public String getTitleText() {
        return null;
    }

    public int getPlaceholderId() {
        return View.NO_ID;
    }

    public void onFirstResume() {
    }

    /**
     * This page's tab has become the one shown.
     */
    public void onTabShow() {
    }

    /**
     * Another tab has been chosen over this page's.
     */
    public void onTabHide() {
    }

    /**
     * Called by the pager adapter's refreshItem and refreshAll, which the host activity triggers
     * from onNewIntent.
     */
    public void refreshData() {

    }

    /** The home screen goes back to its first state, as after a logout. */
    public void reset() {
    }

    /** The page goes back to its first sub-page. */
    public void showFirstPage() {
    }

    /** The page reloads what it shows. */
    public void refreshPage() {
    }

    /**
     * Every page receives every activity result the host gets, so an override must check
     * requestCode itself.
     */
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void onLoginSucceeded() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so the page gets login callbacks for its whole
        // life, even while another tab is shown.
        LoginCoordinator.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_base_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginCoordinator.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onFirstResume runs before the flag is set, so code inside it still sees pageLoaded as
        // false.
        if (!pageLoaded) {
            onFirstResume();
            this.pageLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View mContentWrapper = view.findViewById(R.id.vContent);
        View content = createContentView();
        // Nothing is added and onContentAdded is not called when createContentView returns null or
        // the root is not a RelativeLayout.
        if (null != content && view instanceof RelativeLayout) {
            ViewGroup wrapper = (ViewGroup) view;
            // Adding at vContent's index puts the content before it in child order, so vContent
            // draws on top; if vContent is absent, indexOfChild gives -1 and addView appends at
            // the end.
            int idx = wrapper.indexOfChild(mContentWrapper);
            // Existing RelativeLayout params are kept, and any other kind is replaced with
            // match_parent in both directions.
            if (!(content.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            wrapper.addView(content, idx);
            onContentAdded(content);
        }
    }

    /**
     * May return null, in which case the shared layout is shown without page content.
     */
    public abstract View createContentView();

    protected void onContentAdded(View content) {
    }

}
