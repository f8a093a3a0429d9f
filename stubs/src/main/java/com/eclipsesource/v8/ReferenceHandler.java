// Stand-in for J2V8 (com.eclipsesource.v8), whose native V8 library can't load on the JVM: the same calls run
// the script on Rhino (org.mozilla:rhino, pure Java). Told when the runtime makes or releases a handle.
package com.eclipsesource.v8;

public interface ReferenceHandler {
    void v8HandleCreated(V8Object object);

    void v8HandleDisposed(V8Object object);
}
