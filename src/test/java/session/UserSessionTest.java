/*
 * Checks UserSession's derived flags from JSON written straight under "ACCOUNT" and "CONFIG".
 * Sessions built with 0 read the account, sessions built with 1 read the config, and sessions
 * built with 2 use a store named by the stored uid. storeUser writes through one session and reads
 * through a fresh one, so every flag comes from storage. expired_date is epoch seconds held in a
 * string: a later time means VIP and ad-free, an earlier one means expired, and "0" means neither.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of session.UserSession on stored data. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    /**
     * Epoch seconds taken once when the class loads; the +3600 and -60 offsets are counted from
     * that moment.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    @Test
    public void nothingStoredIsLoggedOutWithoutVipOrAds() {
        UserSession session = new UserSession(0);
        assertNull(session.getUserInfo());
        assertFalse(session.isLoggedIn());
        assertEquals(0, session.getUid());
        assertFalse(session.isVip());
        assertFalse(session.isVipExpired());
        assertFalse(session.isAdFree());
        assertFalse(new UserSession(1).isAdEnabled());
    }

    @Test
    public void aStoredUserWithAFutureExpiryIsAnAdFreeVip() {
        UserSession session = storeUser("{\"id\":7,\"nickname\":\"n\",\"expired_date\":\"" + (NOW + 3600) + "\"}");
        assertTrue(session.isLoggedIn());
        assertEquals(7, session.getUid());
        assertTrue(session.isVip());
        assertFalse(session.isVipExpired());
        assertTrue(session.isAdFree());
        // The user's own store is named by the uid.
        assertEquals("7", new UserSession(2).kv.mmapId);
    }

    @Test
    public void aPastExpiryIsAnExpiredVipWithAds() {
        UserSession session = storeUser("{\"id\":8,\"expired_date\":\"" + (NOW - 60) + "\"}");
        assertTrue(session.isLoggedIn());
        assertFalse(session.isVip());
        assertTrue(session.isVipExpired());
        assertFalse(session.isAdFree());
    }

    @Test
    public void aUserWhoNeverPaidIsNeitherVipNorExpired() {
        UserSession session = storeUser("{\"id\":9,\"expired_date\":\"0\"}");
        assertTrue(session.isLoggedIn());
        assertFalse(session.isVip());
        assertFalse(session.isVipExpired());
        // Setting null user info logs out, as a fresh session that reads storage shows.
        session.setUserInfo(null);
        assertFalse(new UserSession(0).isLoggedIn());
    }

    @Test
    public void adsAreOnWhenTheStoredConfigSwitchesThemOn() {
        UserSession config = new UserSession(1);
        // ad_switch 1 turns ads on, and search_show is read through getConfig. Overwriting the
        // config with ad_switch 0 turns ads off again.
        config.kv.put("{\"ad_switch\":1,\"search_show\":1}", "CONFIG");
        assertTrue(config.isAdEnabled());
        assertEquals(1, config.getConfig().getSearch_show());
        config.kv.put("{\"ad_switch\":0}", "CONFIG");
        assertFalse(config.isAdEnabled());
    }

    private static UserSession storeUser(String json) {
        new UserSession(0).kv.put(json, "ACCOUNT");
        return new UserSession(0);
    }
}
