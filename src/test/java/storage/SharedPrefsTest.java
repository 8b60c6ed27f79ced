/*
 * Checks that SharedPrefs holds puts back until flush. Values put are not seen through its getters
 * or in the backing SharedPreferences before flush. After one flush, a new put is again held back
 * until the next flush.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void putsAreSeenOnlyAfterFlushAndEachFlushEndsABatch() {
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("linelink", Context.MODE_PRIVATE);
        SharedPrefs prefs = new SharedPrefs(store);
        prefs.putInt("open2", 7).putBoolean("sound", true).putFloat("scale", 1.5f);
        // Before flush, the getters still answer the defaults passed in.
        assertEquals(1, prefs.getInt("open2", 1));
        assertFalse(prefs.getBoolean("sound", false));
        prefs.flush();
        assertEquals(7, prefs.getInt("open2", 1));
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(1.5f, prefs.getFloat("scale", 0f), 0f);

        prefs.putInt("open2", 9);
        // The backing store keeps the flushed 7 until the new put is flushed as well.
        assertEquals(7, store.getInt("open2", 1));
        prefs.flush();
        assertEquals(9, store.getInt("open2", 1));
    }
}
