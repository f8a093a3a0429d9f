/*
 * Holds the current date as text, the current hour and a timer countdown as ints, and a list of
 * PortfoliosBean entries, each with a key, a name and a granted value as Strings. Getters and
 * setters store and return values unchanged, so the list is shared by reference.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ExtraBean {

    private String currentDate;
    /**
     * No range check; any int is stored, and it reads 0 when unset.
     */
    private int currentHour;
    /**
     * The unit is not fixed by this class; it reads 0 when unset.
     */
    private int timerCountdown;
    /**
     * The getter returns this same list instance, so changes made through it alter this bean.
     */
    private List<PortfoliosBean> portfolios;

    public int getTimerCountdown() {
        return timerCountdown;
    }

    public void setTimerCountdown(int timerCountdown) {
        this.timerCountdown = timerCountdown;
    }

    public int getCurrentHour() {
        return currentHour;
    }

    public void setCurrentHour(int currentHour) {
        this.currentHour = currentHour;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public List<PortfoliosBean> getPortfolios() {
        return portfolios;
    }

    public void setPortfolios(List<PortfoliosBean> portfolios) {
        this.portfolios = portfolios;
    }

    /**
     * Static nested class, so entries can be built without an ExtraBean instance.
     */
    public static class PortfoliosBean {

        private String portfolio_key;
        private String portfolio_name; //产品名字
        /**
         * A String here, whereas DiscoveryBean keeps granted as an int, so the two cannot be
         * compared directly.
         */
        private String granted; //订阅状态

        public String getPortfolio_key() {
            return portfolio_key;
        }

        public void setPortfolio_key(String portfolio_key) {
            this.portfolio_key = portfolio_key;
        }

        public String getPortfolio_name() {
            return portfolio_name;
        }

        public void setPortfolio_name(String portfolio_name) {
            this.portfolio_name = portfolio_name;
        }

        public String getGranted() {
            return granted;
        }

        public void setGranted(String granted) {
            this.granted = granted;
        }

    }
}
