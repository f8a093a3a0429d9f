// Stand-in: the live-video SDK's interaction module entry (pelvador.com.vss2.VssSdk). Keeps the context
// and the signed-in SDK user that the interaction calls run as.
package pelvador.com.vss2;

import android.content.Context;

public class VssSdk {
    private static final VssSdk INSTANCE = new VssSdk();
    private Context context;
    private String userId;

    public static VssSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
    }
}
