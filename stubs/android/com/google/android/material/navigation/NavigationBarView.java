// Stand-in for the material NavigationBarView: only its item listener type.
package com.google.android.material.navigation;

import android.view.MenuItem;

public final class NavigationBarView {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
