package com.obtato.zytg.model.bean.stock.bean;

/**
 * The text bar block of an indicator's drawing payload; nothing reads its contents yet.
 */
public class TextbarBean {
}
