package com.obtato.zytg.db.biomitric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtato.zytg.db.ZyDatabase;
import com.zy.core.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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

    /** A database from version 30 that has no chat message table yet opens after the upgrade, its records kept. */
    @Test
    public void version30DatabaseWithoutMessageTableOpens() throws Exception {
        reopen();
        BiometricDbManager.saveBiometricDb("13800000001", "101", "key-1");
        SupportSQLiteDatabase db = ZyDatabase.get().getOpenHelper().getWritableDatabase();
        db.execSQL("DROP TABLE message_data");
        db.setVersion(30);

        reopen();
        assertEquals("101", BiometricDbManager.getBiometricDb("13800000001").getUserId());
    }

    /** Closes the app's database, so the next ZyDatabase.get() opens the file again as a new start does. */
    private static void reopen() throws Exception {
        Field instance = ZyDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ZyDatabase open = (ZyDatabase) instance.get(null);
        if (open != null) {
            open.close();
        }
        instance.set(null, null);
    }
}
