/*
 * Reports red counts, either as a whole session bean or as a discover count int.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.LoginSessionBean;

public interface RedCountCallback {
    void getRedCount(LoginSessionBean sessionBean);

    void getDiscoverRedCount(int count);
}
