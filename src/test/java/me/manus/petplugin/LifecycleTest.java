/*
 * Checks the plug-in lifecycle: the commands are registered on enable, pets are saved and
 * despawned on disable, respawned from pets.yml when the owner joins, and despawned on quit. It
 * also checks that a LuckPerms prefix is added to the pet name only when LuckPerms is present.
 */
package me.manus.petplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    @Test
    void enableRegistersTheSixCommandsAndCreatesPetsYml() throws Exception {
        act("join Bob");
        // Each command is sent with no arguments and must answer with a colour-coded message
        // rather than the server's unknown command reply.
        for (String command : new String[] {"펫생성", "펫제거", "펫끄기", "펫키기", "펫설정", "펫리스트"}) {
            String out = act("Bob /" + command);
            assertTrue(out.startsWith("[Bob] §"), out);
            assertFalse(out.contains("Unknown command"), out);
        }
        // Reading a missing file would throw, so this shows that enabling creates an empty
        // pets.yml even with no pets.
        assertEquals("", petsYml());
    }

    @Test
    void disableSavesAndDespawnsThenJoinSpawnsThePetAgainAndQuitDespawnsIt() throws Exception {
        // Slots 12 and 33 set the heart particle and colour &4, and hiding sets visibility, so the
        // save covers every stored field.
        act("join Admin pet.admin", "join Bob", "Admin /펫생성 Bob 고양이 Tom", "Bob /펫설정", "click Bob 12",
                "Bob /펫설정", "click Bob 33", "Bob /펫끄기");
        server.disable();
        assertEquals("gone", entity(3));
        String saved = petsYml();
        for (String value : new String[] {"type: CAT", "name: Tom", "color: '&4'", "particle: HEART", "visible: false"}) {
            assertTrue(saved.contains(value), saved);
        }

        // After the restart only Bob joins, so he is #1 and his respawned pet is #2, at his join
        // position 0,64,0.
        restart(false);
        act("join Bob");
        assertTrue(entity(2).contains("CAT name=§4§lTom world=world at=0.00,64.00,0.00"), entity(2));
        assertTrue(entity(2).contains("invisible=true"), entity(2));
        act("quit Bob");
        assertEquals("gone", entity(2));
    }

    @Test
    void aLuckPermsPrefixBeginsTheNameAndWithoutLuckPermsThereIsNone() throws Exception {
        // The prefix &a[VIP] is translated to §a[VIP] and placed before the pet's own colour and
        // bold codes.
        restart(true);
        act("prefix Bob &a[VIP]", "join Admin pet.admin", "join Bob", "Admin /펫생성 Bob 강아지 Rex");
        assertTrue(entity(3).contains("name=§a[VIP]§f§lRex "), entity(3));

        server.disable();
        // Without LuckPerms, the same saved pet gets no prefix.
        restart(false);
        act("join Bob");
        assertTrue(entity(2).contains("name=§f§lRex "), entity(2));
    }
}
