// Stand-in for J2V8 (com.eclipsesource.v8), whose native V8 library can't load on the JVM: the same calls run
// the script on Rhino (org.mozilla:rhino, pure Java). A runtime: one global scope. Handles made in it are counted, so release(true) reports any left open,
// as J2V8 does.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

public class V8 extends V8Object {
    private final List<ReferenceHandler> handlers = new ArrayList<>();
    private int openHandles;
    private boolean runtimeReleased;

    private V8() {
        super();
        Context cx = enter();
        try {
            init(this, cx.initStandardObjects());
        } finally {
            Context.exit();
        }
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    Scriptable scope() {
        return object;
    }

    /** Runs the script in the global scope and returns its value (null when undefined). */
    public Object executeScript(String script) {
        checkReleased();
        Context cx = enter();
        try {
            return toJava(cx.evaluateString(object, script, "script", 1, null));
        } finally {
            Context.exit();
        }
    }

    Scriptable newObject() {
        Context cx = enter();
        try {
            return cx.newObject(object);
        } finally {
            Context.exit();
        }
    }

    Scriptable newArray() {
        Context cx = enter();
        try {
            return cx.newArray(object, 0);
        } finally {
            Context.exit();
        }
    }

    public void addReferenceHandler(ReferenceHandler handler) {
        handlers.add(handler);
    }

    public void removeReferenceHandler(ReferenceHandler handler) {
        handlers.remove(handler);
    }

    void track(V8Object value) {
        openHandles++;
        for (ReferenceHandler handler : new ArrayList<>(handlers)) handler.v8HandleCreated(value);
    }

    void untrack(V8Object value) {
        openHandles--;
        for (ReferenceHandler handler : new ArrayList<>(handlers)) handler.v8HandleDisposed(value);
    }

    @Override
    protected void checkReleased() {
        if (runtimeReleased) throw new IllegalStateException("Runtime disposed");
    }

    @Override
    public void release() {
        release(true);
    }

    public void release(boolean reportMemoryLeaks) {
        if (runtimeReleased) return;
        runtimeReleased = true;
        if (reportMemoryLeaks && openHandles > 0) {
            throw new IllegalStateException(openHandles + " Object(s) still exist in runtime");
        }
    }
}
