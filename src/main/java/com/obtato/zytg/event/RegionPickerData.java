/*
 * Bundles a list of states, a list of cities and a selected index. The lists are stored by
 * reference, not copied, and the index is not checked against either list, so callers must keep it
 * in range.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.bean.AddressBean;

import java.util.List;

public class RegionPickerData {

    private List<AddressBean.RegionBean.StateBean> states;
    private List<AddressBean.RegionBean.StateBean.CityBean> cities;
    private int selectedIndex;

    public RegionPickerData(List<AddressBean.RegionBean.StateBean> states, List<AddressBean.RegionBean.StateBean.CityBean> cities, int selectedIndex) {
        this.states = states;
        this.cities = cities;
        this.selectedIndex = selectedIndex;
    }

    public List<AddressBean.RegionBean.StateBean.CityBean> getCities() {
        return cities;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<AddressBean.RegionBean.StateBean> getStates() {
        return states;
    }
}
