/*
 * Checks the client tip file's weighted pick, its fallback to the generic pool, the two config
 * switches, and rereading after the file changes.
 */
package com.wellevo.info_on_death;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.wellevo.linggango.info_on_death.config.ClientConfig;
import com.wellevo.linggango.info_on_death.config.TipConfig;

import org.junit.jupiter.api.Test;

class TipConfigTest {

    private static String pick(String entity) {
        var tip = TipConfig.getRandomTip(entity);
        return tip == null ? null : tip.key;
    }

    @Test
    void weightedPickFallbacksSwitchesAndRereadingAChangedFile() {
        Game.writeTips("{\"test:boss\": [{\"key\": \"never\", \"weight\": 0}, {\"key\": \"always\", \"weight\": 1}],"
                + " \"generic\": [{\"key\": \"generic\", \"weight\": 1}]}");
        TipConfig.reloadIfNeeded();
        // A weight of 0 is never picked, over 50 draws.
        for (int i = 0; i < 50; i++) assertEquals("always", pick("test:boss"));
        // An entity with no pool falls back to generic.
        assertEquals("generic", pick("test:no_pool"));
        try {
            ClientConfig.ENABLE_ENTITY_TIPS.set(false);
            // With entity tips off even the boss gets the generic pool; with both off it gets
            // nothing, even for the generic key.
            assertEquals("generic", pick("test:boss"));
            ClientConfig.ENABLE_GENERIC_TIPS.set(false);
            assertNull(pick("test:boss"));
            assertNull(pick("generic"));
        } finally {
            ClientConfig.ENABLE_ENTITY_TIPS.set(true);
            ClientConfig.ENABLE_GENERIC_TIPS.set(true);
        }
        // Dated later by writeTips, so reloadIfNeeded rereads it.
        Game.writeTips("{\"generic\": [{\"key\": \"changed\", \"weight\": 1}]}");
        TipConfig.reloadIfNeeded();
        assertEquals("changed", pick("generic"));
    }
}
