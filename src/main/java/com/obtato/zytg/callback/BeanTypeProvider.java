/*
 * Lets an implementer report an int bean type through one getter.
 */
package com.obtato.zytg.callback;

public interface BeanTypeProvider {
    int getBeanType();
}
