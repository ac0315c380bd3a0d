/*
 * An app bar behaviour that can be switched off: while locked, nested scrolling does not start, so
 * the bar stays where it is, and unlock brings back the normal collapse and expand on scroll.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An {@link AppBarLayout.Behavior} that can be locked to ignore nested scrolling
 */
public class LockableAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean locked;

    public LockableAppBarLayoutBehavior(){ super(); }

    public LockableAppBarLayoutBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void lock(){ locked = true; }

    public void unlock(){
        locked = false;
    }

    public boolean isLocked(){
        return this.locked;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {

        // Refusing the nested scroll start means the behaviour gets none of the scroll events that
        // would move the bar.
        return (locked == false && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type));
    }

}
