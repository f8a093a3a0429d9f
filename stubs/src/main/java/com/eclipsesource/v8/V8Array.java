// Stand-in for J2V8 (com.eclipsesource.v8), whose native V8 library can't load on the JVM: the same calls run
// the script on Rhino (org.mozilla:rhino, pure Java). A script array, used to pass function arguments.
package com.eclipsesource.v8;

import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {
    private int length;

    public V8Array(V8 v8) {
        super(v8, v8.newArray());
    }

    private V8Array add(Object value) {
        checkReleased();
        ScriptableObject.putProperty(object, length++, value);
        return this;
    }

    public V8Array push(String value) {
        return add(value);
    }

    public V8Array push(int value) {
        return add(value);
    }

    Object[] toArgs() {
        Object[] args = new Object[length];
        for (int i = 0; i < length; i++) args[i] = ScriptableObject.getProperty(object, i);
        return args;
    }
}
