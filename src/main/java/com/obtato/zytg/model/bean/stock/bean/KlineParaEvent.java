/*
 * Serializable class with no fields or methods, so an instance carries only its type.
 */
package com.obtato.zytg.model.bean.stock.bean;

import java.io.Serializable;

public class KlineParaEvent implements Serializable {
}
