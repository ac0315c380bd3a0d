/*
 * Extends BaseActivity with a collapsing app bar: onCreate looks up the toolbar, title views,
 * header image and app bar, installs a spinning drawer arrow as the navigation icon and ties its
 * state to the fragment back stack. Through the ToolbarHost methods, fragments can set either a
 * collapsing title or a title and subtitle pair, change the header image, lock or unlock dragging,
 * and expand or collapse the bar. expandAppBar and collapseAppBar rely on appBarExpanded, which
 * onOffsetChanged updates only while the listener added in onResume is registered.
 */
package com.zalbeto.forge.base;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalbeto.forge.R;
import com.zalbeto.forge.main.LockableAppBarLayoutBehavior;
import com.zalbeto.forge.main.ToolbarHost;
import com.zalbeto.forge.util.MediaIntentHelper;

public abstract class CollapsingToolbarActivity extends BaseActivity
        implements AppBarLayout.OnOffsetChangedListener, ToolbarHost {
    private static final String TAG = CollapsingToolbarActivity.class.getCanonicalName();
    protected Toolbar toolbar;
    protected TextView titleView;
    protected TextView subtitleView;
    protected LinearLayout titlesContainer;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private SimpleDraweeView headerImageView;
    /**
     * Starts true, as the bar starts expanded; the offset listener keeps it current.
     */
    private boolean appBarExpanded = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // BaseActivity's setup runs first; like it, the lookups below need the subclass layout,
        // including these toolbar and app bar ids, to be set already.
        super.onCreate(savedInstanceState);

        setupToolbar();

        collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);

        appBarLayout = findViewById(R.id.appbar_layout);

        headerImageView = findViewById(R.id.collapsing_image_view);
        headerImageView.setHierarchy(MediaIntentHelper.buildBannerHierarchy(this));

        // Runs on every back stack change and recomputes the navigation icon from the new entry
        // count.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateNavigationIcon);

    }

    @Override
    public void onResume() {
        super.onResume();
        // From here until onStop, onOffsetChanged keeps appBarExpanded current.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the whole activity, with any shared element return transition,
                // however many fragments are on the back stack.
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {

        toolbar = findViewById(R.id.forge_toolbar);
        titleView = findViewById(R.id.forge_toolbar_title);
        subtitleView = findViewById(R.id.forge_toolbar_subtitle);
        titlesContainer = findViewById(R.id.forge_toolbar_titles_container);
        setSupportActionBar(toolbar);
        setupNavigationIcon();
    }

    /**
     * The navigation icon must be a DrawerArrowDrawable, because getNavigationArrow casts it back
     * later.
     */
    private void setupNavigationIcon() {
        DrawerArrowDrawable arrowDrawable = new DrawerArrowDrawable(this);
        // Spin makes the bars rotate while morphing between hamburger and arrow.
        arrowDrawable.setSpinEnabled(true);
        arrowDrawable.setColor(Color.WHITE);
        toolbar.setNavigationIcon(arrowDrawable);

    }

    private void updateNavigationIcon() {

        // Only counts of 1 or more change the icon: 1 entry animates to progress 0, 2 or more to
        // progress 1, and an empty back stack leaves the icon as it is.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            animateBackArrow(0f); // show hamburger

        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            animateBackArrow(1f); // show back button
        }

    }

    private DrawerArrowDrawable getNavigationArrow() {
        return (DrawerArrowDrawable) toolbar.getNavigationIcon();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setHeaderImage(final String imageUri) {
        headerImageView.setImageURI(imageUri);
    }

    public void animateBackArrow(float value) {
        DrawerArrowDrawable arrowDrawable = getNavigationArrow();
        if (arrowDrawable != null) {
            // Starts from the arrow's current progress, so a reversal continues from where the
            // icon is; for example, at 0.4 with target 0 it animates from 0.4 to 0 over 300 ms.
            ValueAnimator anim = ValueAnimator.ofFloat(arrowDrawable.getProgress(), value);
            anim.setDuration(300);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addUpdateListener(valueAnimator -> CollapsingToolbarActivity.applyArrowProgress(arrowDrawable, valueAnimator));
            anim.start();
        }

    }

    private static void applyArrowProgress(DrawerArrowDrawable drawable, ValueAnimator valueAnimator) {

        // The animator was built with ofFloat, so the animated value is a Float and the cast
        // holds.
        float progress = (Float) valueAnimator.getAnimatedValue();
        drawable.setProgress(progress);

    }

    @Override
    public void resetToolbar() {
        // Only the header image is reset; titles and the app bar lock state are left as they are.
        headerImageView.setImageResource(0);
    }

    @Override
    public void setTitle(String title) {
        // The two title modes are exclusive: clearTitles empties and hides the title/subtitle
        // container before the collapsing title is turned on.
        clearTitles();
        collapsingToolbar.setTitle(title);
        collapsingToolbar.setTitleEnabled(true);
    }

    @Override
    public void setTitleAndSubtitle(String title, String subtitle) {
        clearTitles();
        // This mode uses the toolbar's own text views, with the collapsing title left disabled by
        // clearTitles.
        titlesContainer.setVisibility(View.VISIBLE);
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    @Override
    public void clearTitles() {
        collapsingToolbar.setTitle(null);
        collapsingToolbar.setTitleEnabled(false);
        assert getSupportActionBar() != null;
        // The action bar's default title stays hidden in both modes, so only the collapsing title
        // or the container text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titlesContainer.setVisibility(View.GONE);
        titleView.setText(null);
        subtitleView.setText(null);
    }

    @Override
    public void lockAppBar() {
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The app bar's layout params must carry a LockableAppBarLayoutBehavior; otherwise the
        // cast or the calls that follow fail.
        LockableAppBarLayoutBehavior behavior = (LockableAppBarLayoutBehavior) params.getBehavior();
        assert behavior != null;
        behavior.lock();
        // The callback reads isLocked at drag time, so the same rule serves both lock and unlock;
        // setBehavior then puts the same behavior object back.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(final AppBarLayout appBarLayout) {
                return !behavior.isLocked();
            }
        });
        params.setBehavior(behavior);
    }

    @Override
    public void unlockAppBar() {
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        LockableAppBarLayoutBehavior behavior = (LockableAppBarLayoutBehavior) params.getBehavior();
        assert behavior != null;
        behavior.unlock();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(final AppBarLayout appBarLayout) {
                return !behavior.isLocked();
            }
        });
        params.setBehavior(behavior);
    }

    @Override
    public void expandAppBar(final boolean animate) {
        // Only acts while the bar is not fully expanded. collapseAppBar only acts while it
        // is expanded.
        if (!appBarExpanded) {
            // With an offset of -40, appBarExpanded is false, so expandAppBar expands while
            // collapseAppBar does nothing, even though the bar is only partly collapsed.
            appBarLayout.setExpanded(true, animate);
        }
    }

    @Override
    public void collapseAppBar(final boolean animate) {
        if (appBarExpanded) {
            appBarLayout.setExpanded(false, animate);

        }
    }

    // offset listener: the app bar counts as expanded at offset 0
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarExpanded = verticalOffset == 0;
    }

}
