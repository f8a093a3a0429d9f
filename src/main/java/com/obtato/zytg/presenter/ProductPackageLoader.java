/*
 * Loads the products for a product line, customer phone and service code, and flattens every
 * package of every product into one list for the PackageCallback. Both the success path and the
 * error path feed applyProductList. That method clears and refills the packages field, so the
 * callback always receives that same list object, holding only the latest result.
 */
package com.obtato.zytg.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.PackageCallback;
import com.obtato.zytg.model.bean.PackagesBean;
import com.obtato.zytg.model.bean.ProductBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取课程包列表
 */

public class ProductPackageLoader {
    private PackageCallback callback;
    /**
     * Reused across requests, so a list handed to the callback earlier changes when the next
     * result is applied.
     */
    private List<PackagesBean> packages = new ArrayList<PackagesBean>();

    public ProductPackageLoader(PackageCallback callback) {
        this.callback = callback;
    }

    public void requestProductList(String productLine, String customerPhone, String serverCode, LifecycleOwner owner) {
        // All three strings must be non-empty; type is always sent as 20.
        if (CheckUtil.isEmpty(productLine) || CheckUtil.isEmpty(customerPhone) || CheckUtil.isEmpty(serverCode)) {
            return;
        }
        ZyLogger.i("product_line : " + productLine + " customer_phone : " + customerPhone + " service_code : " + serverCode + " type : 20");
        // owner is cast to Context, so it must be both a LifecycleOwner and a Context, such as an
        // Activity; any other owner throws ClassCastException here.
        Request2.builder().url("/apiv2/product/list")
                .bindLifecycle(owner)
                .context((Context) owner)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errno, String errmsg) {
                        // For errno 2004 or 4001 the list is reset to empty and the callback is
                        // notified; every error, these two included, also shows errmsg as a toast.
                        if (errno == 2004 || errno == 4001) {
                            applyProductList(null);
                        }
                        ToastUtil.showToast(errmsg);
                    }
                })
                .param("product_line", productLine)
                .param("customer_phone", customerPhone)
                .param("service_code", serverCode)
                .param("type", 20)
                .build().post().execute(new SuccessCallback<EntityCRMBase<List<ProductBean>>>() {
            @Override
            public void success(EntityCRMBase<List<ProductBean>> o) {
                handleResult(o);
            }

            public void handleResult(EntityCRMBase<List<ProductBean>> result) {
                // Codes 2004 and 4001 are applied on the success path as well as the error path;
                // any other code leaves the list and the callback untouched.
                if (result.getCode().equals("1000") || result.getCode().equals("2004") || result.getCode().equals("4001")) {
                    applyProductList(result.getData());
                }
            }
        });
    }

    /**
     * 获取课程列表数据
     */
    private void applyProductList(List<ProductBean> productList) {
        // Cleared first, so a null or empty productList yields an empty list rather than the
        // previous result.
        packages.clear();
        if (!CheckUtil.isEmpty(productList)) {
            for (ProductBean product : productList) {
                if (!CheckUtil.isEmpty(product.getPackages())) {
                    for (PackagesBean packagesBean : product.getPackages()) {
                        // Each package is stamped with its product's id. For example, product 7
                        // with two packages and product 9 with one give three entries carrying 7,
                        // 7 and 9.
                        packagesBean.setProduct_id(product.getProduct_id());
                        packages.add(packagesBean);
                    }
                }
            }
        }
        if (callback != null) {
            callback.getPackageList(packages);
        }
    }
}
