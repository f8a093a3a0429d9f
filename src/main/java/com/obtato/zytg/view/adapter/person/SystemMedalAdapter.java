package com.obtato.zytg.view.adapter.person;

import android.app.Activity;

/**
 * Grid of one medal group on the medals screen. It is the medal grid with every medal shown (no
 * six-cell fold), earned or not; the cell badges tell earned and worn medals apart.
 */
public class SystemMedalAdapter extends MedalAdapter {

    public SystemMedalAdapter(Activity activity) {
        super(activity);
        expanded = true;
    }

    public interface SystemMedalClickListener extends MedalClickListener {
    }
}
