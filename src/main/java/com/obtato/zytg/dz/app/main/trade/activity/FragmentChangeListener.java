/*
 * Callback contract for fragments to report a fragment change and finished initialisation.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    void onFragmentChanged(Class clazz);

    void onFragmentInitDone(Fragment fragment);
}
