/*
 * Mutable request holder whose defaults start at 0 and fetch 20 items with reqid 1 and an empty
 * session. stocks is a CopyOnWriteArrayList, so it can be iterated while other threads add
 * entries, and its iterators see a snapshot.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取股票请求
 */
public class Parameter {
   /**
    * 取位置起始点
    */
   public int begin = 0;

   /**
    * 取数据包数
    */
   public int count = 20;

   /***
    * 是否需要动态数据
    */
   public int getQuote = 1;

   /***
    * 排序字段类型
    */
   public int sortFieldType = 3;

   /***
    * 排序方向
    */
   public int desc = 0;

   /***
    * 请求包ID
    */
   public int reqid = 1;

   public String session = "";

   public int getSystemInfo = 1;

   /***
    * 请求数据
    */
   public List<SimpleStock> stocks = new CopyOnWriteArrayList<>();
}
