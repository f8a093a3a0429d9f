// Stand-in for J2V8 (com.eclipsesource.v8), whose native V8 library can't load on the JVM: the same calls run
// the script on Rhino (org.mozilla:rhino, pure Java). A handle on a script object.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Wraps a Rhino object that the runtime counts until it is released; unlike J2V8, no call checks
 * the runtime's locker thread.
 */
public class V8Object {
    protected V8 v8;
    protected Scriptable object;
    private boolean released;

    protected V8Object() {
    }

    public V8Object(V8 v8) {
        this(v8, v8.newObject());
    }

    V8Object(V8 v8, Scriptable object) {
        init(v8, object);
        v8.track(this);
    }

    final void init(V8 v8, Scriptable object) {
        this.v8 = v8;
        this.object = object;
    }

    static Object toJava(Object value) {
        if (value instanceof Undefined) return null;
        if (value instanceof CharSequence) return value.toString();
        return value;
    }

    protected void checkReleased() {
        if (released) throw new IllegalStateException("Object released");
        v8.checkReleased();
    }

    /** The object under the key, or null when there is none. */
    public V8Object getObject(String key) {
        checkReleased();
        Object value = ScriptableObject.getProperty(object, key);
        // An undefined key gives null, where J2V8 returns its Undefined object.
        return value instanceof Scriptable ? new V8Object(v8, (Scriptable) value) : null;
    }

    public String executeStringFunction(String name, V8Array parameters) {
        checkReleased();
        Object fn = ScriptableObject.getProperty(object, name);
        if (!(fn instanceof Function)) throw new IllegalStateException(name + " is not a function");
        Context cx = V8.enter();
        try {
            Object[] args = parameters == null ? new Object[0] : parameters.toArgs();
            Object result = ((Function) fn).call(cx, v8.scope(), object, args);
            // Throws IllegalStateException, where J2V8 throws V8ResultUndefined.
            if (!(result instanceof CharSequence)) throw new IllegalStateException(name + " did not return a string");
            return result.toString();
        } finally {
            Context.exit();
        }
    }

    public void release() {
        if (released) return;
        released = true;
        v8.untrack(this);
    }
}
