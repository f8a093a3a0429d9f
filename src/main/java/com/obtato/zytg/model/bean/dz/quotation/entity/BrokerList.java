/*
 * Broker entries grouped under one int level; list starts null.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import java.util.List;

public class BrokerList {

    public int level;

    public List<Broker> list;

}
