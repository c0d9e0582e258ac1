/*
 * Checks what each tick does to a pet: following its owner, granting strength and drawing
 * particles while the pet is visible, and respawning it after the world removes it. It also checks
 * the protection rules, where pets neither take nor deal damage and a visible pet stops mobs from
 * targeting its owner. In every test Bob owns wolf #3, and Bob himself is #2.
 */
package me.manus.petplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TickAndProtectionTest extends ServerTest {

    @BeforeEach
    void bobHasAPet() {
        act("join Admin pet.admin", "join Bob", "Admin /펫생성 Bob 강아지 Rex");
    }

    @Test
    void thePetWalksToItsOwnerIsTeleportedFromAfarAndStopsClose() {
        // With Bob 5 blocks away along x, the pet turns to yaw -90 and gets a velocity of 0.35
        // toward him: the direction (5,0,0) normalises to (1,0,0), then is scaled by 0.35.
        act("tp Bob 5 64 0", "tick");
        assertTrue(entity(3).contains("at=0.00,64.00,0.00 yaw=-90.0 velocity=0.35,0.00,0.00"), entity(3));
        // At 20 blocks away the pet is teleported onto Bob, 0.1 above his position.
        act("tp Bob 20 64 0", "tick");
        assertTrue(entity(3).contains("at=20.00,64.10,0.00"), entity(3));
        // On the next tick it is 0.1 from Bob, close enough that its velocity is zeroed.
        act("tick");
        assertTrue(entity(3).contains("velocity=0.00,0.00,0.00"), entity(3));
        // When Bob is in another world, the pet is teleported to his exact position there.
        act("tp Bob 1 2 3 nether", "tick");
        assertTrue(entity(3).contains("world=nether at=1.00,2.00,3.00"), entity(3));
    }

    @Test
    void aVisiblePetGivesStrengthAndDrawsItsParticleAndAHiddenOneNeither() {
        act("Bob /펫설정", "click Bob 10");
        // Two flame particles are drawn 0.3 above the pet, and the owner, #2, receives strength.
        assertEquals("particle FLAME x2 in world at 0.00,64.30,0.00\n", act("tick"));
        assertTrue(entity(2).contains("effects=[STRENGTH]"), entity(2));
        act("Bob /펫끄기");
        // Once the pet is hidden, a tick prints no particles and the strength effect is removed.
        assertEquals("", act("tick"));
        assertTrue(entity(2).contains("effects=[]"), entity(2));
    }

    @Test
    void aPetTheWorldRemovedComesBackOnTheNextTick() {
        // Removing #3 outside the plug-in makes the next tick spawn a replacement with the same
        // name as #4.
        act("kill 3", "tick");
        assertTrue(entity(4).contains("WOLF name=§f§lRex"), entity(4));
    }

    @Test
    void petsTakeAndDealNoHarmAndShieldAnOwnerWhileVisible() {
        // The creeper becomes #4.
        act("spawn CREEPER 9 64 9");
        // The pet takes no damage, and damage it deals to the creeper is also cancelled.
        assertEquals("cancelled\n", act("damage 3"));
        // Argument order is damagee then damager, so this is the pet hitting the creeper.
        assertEquals("cancelled\n", act("damage 4 3"));
        assertEquals("not cancelled\n", act("damage 4 Bob"));
        // The pet may not target the creeper, and the creeper may not target Bob while his pet is
        // visible, but it may still target Admin.
        assertEquals("cancelled\n", act("target 3 4"));
        assertEquals("cancelled\n", act("target 4 Bob"));
        assertEquals("not cancelled\n", act("target 4 Admin"));
        act("Bob /펫끄기");
        // Once the pet is hidden, the creeper may target Bob again.
        assertEquals("not cancelled\n", act("target 4 Bob"));
    }
}
