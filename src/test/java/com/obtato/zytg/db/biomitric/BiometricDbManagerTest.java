package com.obtato.zytg.db.biomitric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zy.core.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The biometric login records go through the app's database (ZyDatabase.get()): saved on
 * enabling, the latest login is offered first, and the record goes when biometric login is
 * turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricDbManagerTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recordsAreSavedOfferedAndRemoved() throws Exception {
        BiometricDbManager.saveBiometricDb("13800000001", "101", "key-1");
        Thread.sleep(5);
        BiometricDbManager.saveBiometricDb("13800000002", "102", "key-2");
        assertEquals("13800000002", BiometricDbManager.getNewEstBiometricDb().getPhone());

        Thread.sleep(5);
        BiometricDbManager.updateBiometricInfo("13800000001");
        BiometricInfo latest = BiometricDbManager.getNewEstBiometricDb();
        assertEquals("101", latest.getUserId());
        assertEquals("key-1", latest.getPrivateKey());

        BiometricDbManager.deleteBiometricDb("13800000001");
        assertNull(BiometricDbManager.getBiometricDb("13800000001"));
        assertEquals("13800000002", BiometricDbManager.getNewEstBiometricDb().getPhone());
    }
}
