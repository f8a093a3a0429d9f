/*
 * Delivers the available packages as a list of PackagesBean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.PackagesBean;

import java.util.List;

public interface PackageCallback {

    void getPackageList(List<PackagesBean> packagesBeanList);
}
