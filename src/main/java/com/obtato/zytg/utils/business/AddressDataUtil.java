/*
 * Holds one process-wide AddressBean list in a singleton created on the first getInstance call.
 * setAddressList stores the caller's list reference, not a copy, so later changes to that list
 * show through getAddressList.
 */
package com.obtato.zytg.utils.business;

import com.obtato.zytg.model.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressDataUtil {
    private List<AddressBean> dataList;
    private static AddressDataUtil mInstance;

    private AddressDataUtil() {
        dataList = new ArrayList<>();
    }

    public static AddressDataUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AddressDataUtil();
        }
        return mInstance;
    }

    public void setAddressList(List<AddressBean> dataList) {
        this.dataList = dataList;
    }

    public List<AddressBean> getAddressList() {
        return dataList;
    }

}
