/*
 * Checks the certification form end to end against a local server: sign in, open the form from a
 * bare host activity through JumpUtil, fill the fields, pick the area in three steps on a dialog,
 * submit, then read the saved details from the server's store. It then asks for the certification
 * status through AccountStatusHelper and reopens the form with that result. The reopened form must
 * show the saved values as hints and hide submit. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.obtato.zytg.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.zytg.address.AccountStatusHelper;
import com.obtato.zytg.callback.CertificationCallback;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;
import localserver.Store;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Real-name certification from the My page: the user fills the form, picks the area, and the server keeps the details. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void certifiesUser() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // signIn must come after start, since it takes the running server.
            signIn(server);

            Activity my = Robolectric.buildActivity(Activity.class).setup().get();
            // The form is started for a result from the host, so its intent is read back with
            // getNextStartedActivityForResult and used to build the page; the second argument is
            // false here and true at the reopen below, where certified details are passed.
            JumpUtil.startCertification(my, false, null, "", true);
            CertificationActivity page = Robolectric.buildActivity(CertificationActivity.class, shadowOf(my).getNextStartedActivityForResult().intent).setup().get();
            ((EditText) page.findViewById(R.id.name_et)).setText("测试用户");
            ((EditText) page.findViewById(R.id.id_number_et)).setText("110101199001011234");
            ((EditText) page.findViewById(R.id.company_et)).setText("示例公司");
            ((EditText) page.findViewById(R.id.duty_et)).setText("职员");
            ((EditText) page.findViewById(R.id.location_et)).setText("示例路1号");

            // area: region, province, city
            View root = page.getWindow().getDecorView();
            tap(root, "所在地区");
            Dialog areas = ShadowDialog.getLatestDialog();
            View sheet = areas.getWindow().getDecorView();
            // Each level's list fills in after a load, so the loop waits until the name is found
            // before tapping it; the names go region by region, province first, then city, then
            // district.
            for (String name : new String[]{"广东省", "广州市", "天河区"}) {
                TradeTestLogin.waitFor(() -> find(sheet, name) != null);
                tap(sheet, name);
                TradeTestLogin.waitFor(() -> true);
            }
            // The area text is the three picks joined with no separator.
            assertEquals("广东省广州市天河区", ((TextView) page.findViewById(R.id.area_tv)).getText().toString());

            tap(root, "提交");
            TradeTestLogin.waitFor(page::isFinishing);
            // The signed-in user is found by mobile number; get() throws if no stored user has it.
            Store.User user = server.store.users.values().stream().filter(u -> u.mobile.equals("13800138000")).findFirst().get();
            JsonObject ca = user.profile.getAsJsonObject("certification");
            assertEquals("110101199001011234", ca.get("id_number").getAsString());
            assertEquals("广东省", ca.get("addr_province").getAsString());

            // the My page asks the status again and reopens the form with it: certified, the details shown read-only
            Object[] status = new Object[2];
            // An anonymous class can only capture effectively final locals, so the callback writes
            // into a two-slot array; slot 0 stays null until the callback runs, which the wait
            // below relies on.
            new AccountStatusHelper(my, new CertificationCallback() {
                public void certification(boolean certified, CheckCertificationBean.CertificationInfoBean info) {
                    // The info is stored before the flag, so once slot 0 is set, slot 1 is already
                    // filled.
                    status[1] = info;
                    status[0] = certified;
                }

                public void logout(LoginSessionEntity entity) {
                }
            }).loadCertificationStatus(null);
            TradeTestLogin.waitFor(() -> status[0] != null);
            assertEquals(true, status[0]);
            JumpUtil.startCertification(my, true, (CheckCertificationBean.CertificationInfoBean) status[1], "", true);
            CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class, shadowOf(my).getNextStartedActivityForResult().intent).setup().get();
            // In the certified mode the saved values come back as hints, not as text.
            assertEquals("110101199001011234", ((EditText) again.findViewById(R.id.id_number_et)).getHint().toString());
            assertEquals("广东省广州市天河区", ((TextView) again.findViewById(R.id.area_tv)).getHint().toString());
            assertEquals(View.GONE, again.findViewById(R.id.submit_tv).getVisibility());
        } finally {
            server.stop();
        }
    }
}
