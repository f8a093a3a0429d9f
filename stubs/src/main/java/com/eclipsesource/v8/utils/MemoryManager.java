// Stand-in for J2V8 (com.eclipsesource.v8), whose native V8 library can't load on the JVM: the same calls run
// the script on Rhino (org.mozilla:rhino, pure Java). Releases, in one go, every handle made after it was created and not released since.
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.ReferenceHandler;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.util.ArrayList;
import java.util.List;

public class MemoryManager {
    private final V8 v8;
    private final List<V8Object> objects = new ArrayList<>();
    private boolean releasing;
    private final ReferenceHandler handler = new ReferenceHandler() {
        @Override
        public void v8HandleCreated(V8Object object) {
            objects.add(object);
        }

        @Override
        public void v8HandleDisposed(V8Object object) {
            if (!releasing) objects.remove(object);
        }
    };

    public MemoryManager(V8 v8) {
        this.v8 = v8;
        v8.addReferenceHandler(handler);
    }

    public void release() {
        releasing = true;
        v8.removeReferenceHandler(handler);
        for (V8Object object : objects) object.release();
        objects.clear();
    }
}
