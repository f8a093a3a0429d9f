/*
 * Three-level area tree: an AddressBean holds one region, each region holds a list of states, and
 * each state holds a list of cities. Every level implements BeanTypeProvider with the same type 0.
 * Below the root, each level carries a select flag, which is the only field code can change. Names
 * and child lists are read-only and stay null when absent.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;
import java.util.List;

public class AddressBean implements BeanTypeProvider {

    private AddressBean.RegionBean region;

    /**
     * AreaListAdapter shows regions, states and cities with one row layout.
     */
    @Override
    public int getBeanType() {
        return 0;
    }

    public AddressBean.RegionBean getRegion() {
        return region;
    }

    public static class RegionBean implements BeanTypeProvider {

        private String name;

        private boolean select;

        /**
         * Null, not empty, when no states were filled in; check before iterating.
         */
        private List<StateBean> state;

        /**
         * AreaListAdapter shows regions, states and cities with one row layout.
         */
        @Override
        public int getBeanType() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public List<StateBean> getState() {
            return state;
        }

        /**
         * Setting one region's flag touches neither its states nor other regions; callers must
         * clear other selections themselves to keep a single one.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class StateBean implements BeanTypeProvider {

            private boolean select;

            private String name;

            /**
             * May be null, like the region's state list.
             */
            private List<CityBean> city;

            /**
             * AreaListAdapter shows regions, states and cities with one row layout.
             */
            @Override
            public int getBeanType() {
                return 0;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public static class CityBean implements BeanTypeProvider {

                private boolean select;

                private String name;

                /**
                 * AreaListAdapter shows regions, states and cities with one row layout.
                 */
                @Override
                public int getBeanType() {
                    return 0;
                }

                /**
                 * Cities are the leaves: they have a name and a select flag but no children.
                 */
                public void setSelect(boolean select) {
                    this.select = select;
                }

                public String getName() {
                    return name;
                }

                public boolean isSelect() {
                    return select;
                }
            }
        }
    }
}
