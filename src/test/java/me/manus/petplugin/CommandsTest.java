package me.manus.petplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;

class CommandsTest extends ServerTest {

    @BeforeEach
    void players() {
        // Bob lacks pet.admin, which is why his admin commands below get the permission refusal.
        act("join Admin pet.admin", "join Bob");
    }

    @Test
    void createSpawnsAMarkedPetAtTheUserSizedByItsKind() throws Exception {
        // Moving Bob first shows that the pet appears at the owner's position, here 3,64,3, rather
        // than at a fixed spot.
        act("tp Bob 3 64 3");
        assertEquals("[Admin] §aBob님에게 펫을 생성했습니다.\n", act("Admin /펫생성 Bob 강아지 Rex"));
        // The given name is prefixed with the default white colour code and bold, and a wolf comes
        // out as a tamed adult at scale 1.0.
        assertTrue(entity(3).startsWith("#3 WOLF name=§f§lRex world=world at=3.00,64.00,3.00"), entity(3));
        assertTrue(entity(3).contains("baby=false tamed=true size=0 scale=1.0"), entity(3));
        StandInEntity pet = server.entity("3");
        assertTrue(pet.hasMetadata("isPet"));
        // The petOwner metadata holds the owner's UUID as a string, which is what ties this entity
        // to Bob.
        assertEquals(server.player("Bob").getUniqueId().toString(), pet.getMetadata("petOwner").get(0).asString());
        assertTrue(petsYml().contains("type: WOLF"), petsYml());

        // A second create for the same owner replaces the first pet: #3 disappears and the cow
        // becomes #4.
        act("Admin /펫생성 Bob 소 Moo");
        assertEquals("gone", entity(3));
        // The kind sets age, taming and scale: a cow is a baby at 0.8, a bee an untamed adult at
        // 1.2, and a slime gets size 1 at 0.8.
        assertTrue(entity(4).contains("COW name=§f§lMoo") && entity(4).contains("baby=true tamed=false size=0 scale=0.8"), entity(4));
        act("Admin /펫생성 Bob 꿀벌 Bzz");
        assertTrue(entity(5).contains("baby=false tamed=false size=0 scale=1.2"), entity(5));
        act("Admin /펫생성 Bob 슬라임 Goo");
        assertTrue(entity(6).contains("size=1 scale=0.8"), entity(6));
    }

    @Test
    void createRefusesWithAMessageAndMakesNoPet() throws Exception {
        // Bob has no permission, so even a complete command is refused.
        assertEquals("[Bob] §c권한이 없습니다.\n", act("Bob /펫생성 Bob 강아지 Rex"));
        // Two arguments instead of the three needed give the usage line.
        assertEquals("[Admin] §c사용법: /펫생성 (유저) (종류) (이름)\n", act("Admin /펫생성 Bob 강아지"));
        // Carl never joined, so the lookup finds no player.
        assertEquals("[Admin] §c플레이어를 찾을 수 없습니다.\n", act("Admin /펫생성 Carl 강아지 Rex"));
        // A kind that is not on the list is refused with a pointer to the list command.
        assertEquals("[Admin] §c유효하지 않은 펫 종류입니다. /펫리스트 로 확인하세요.\n", act("Admin /펫생성 Bob 용 Rex"));
        // No entity appears and pets.yml stays empty, so each refusal above spawns and writes
        // nothing.
        assertEquals("gone", entity(3));
        assertEquals("", petsYml());
    }

    @Test
    void removeDespawnsThePetAndDeletesItsData() throws Exception {
        act("Admin /펫생성 Bob 강아지 Rex");
        assertEquals("[Bob] §c권한이 없습니다.\n", act("Bob /펫제거 Bob"));
        // Carl, who is offline and has no pet, gets the same message as an online player without
        // one.
        assertEquals("[Admin] §c제거할 펫이 없습니다.\n", act("Admin /펫제거 Carl"));
        assertEquals("[Admin] §aBob님의 펫을 제거했습니다.\n", act("Admin /펫제거 Bob"));
        assertEquals("gone", entity(3));
        assertFalse(petsYml().contains("Rex"), petsYml());
    }

    @Test
    void removeOnAnOnlinePlayerWithoutAPetSaysThereIsNone() {
        assertEquals("[Admin] §c제거할 펫이 없습니다.\n", act("Admin /펫제거 Bob"));
    }

    @Test
    void hideAndShowTurnThePetInvisibleAndBackAndSaveIt() throws Exception {
        act("Admin /펫생성 Bob 강아지 Rex");
        // Hiding makes the pet invisible and also saves visible: false, so the state survives a
        // restart.
        assertEquals("[Bob] §a펫이 숨김 상태로 변경되었습니다.\n", act("Bob /펫끄기"));
        assertTrue(entity(3).contains("invisible=true") && petsYml().contains("visible: false"), entity(3));
        act("Bob /펫키기");
        assertTrue(entity(3).contains("invisible=false") && petsYml().contains("visible: true"), entity(3));
        // Admin owns no pet, so the toggle is refused.
        assertEquals("[Admin] §c조작할 펫이 없습니다.\n", act("Admin /펫끄기"));
    }

    @Test
    void listShowsTheKindsInOrder() {
        // Twenty kinds are printed in a fixed order, comma separated, under a header line.
        assertEquals("[Bob] §e=== [ 소환 가능한 펫 목록 ] ===\n[Bob] §f강아지, 고양이, 앵무새, 슬라임, 크리퍼, 라마, 낙타, 여우, 꿀벌, 판다, "
                + "거북이, 토끼, 닭, 소, 돼지, 양, 염소, 말, 당나귀, 노새\n", act("Bob /펫리스트"));
    }

    @Test
    void eachMenuClickAppliesClosesTheMenuAndSaves() throws Exception {
        act("Admin /펫생성 Bob 강아지 Rex");
        String menu = act("Bob /펫설정");
        // The menu is a 54-slot inventory identified by its dark-gray title.
        assertTrue(menu.startsWith("[Bob] opens \"§8펫 설정 메뉴\", 54 slots:"), menu);
        // Each expected entry is a slot number followed by the material printed for that slot.
        for (String item : new String[] {"10 FLINT_AND_STEEL", "16 SNOWBALL", "19 JUKEBOX", "22 PINK_TULIP", "25 BARRIER",
                "28 WHITE_DYE", "34 YELLOW_DYE", "37 ORANGE_DYE", "44 PURPLE_DYE"}) {
            assertTrue(menu.contains("\n  " + item + " "), item);
        }
        // A menu click applies the choice, closes the inventory and cancels the click event, and
        // each of these shows up in the output.
        assertEquals("[Bob] §a파티클이 적용되었습니다.\n[Bob] closes the inventory\ncancelled\n", act("click Bob 10"));
        assertTrue(petsYml().contains("particle: FLAME"), petsYml());
        // Slot 25, the barrier, resets the particle to NONE.
        act("Bob /펫설정", "click Bob 25");
        assertTrue(petsYml().contains("particle: NONE"), petsYml());
        act("Bob /펫설정", "click Bob 32");
        // Slot 32 recolours both the live name, to §c, and the saved colour, to '&c'.
        assertTrue(entity(3).contains("name=§c§lRex ") && petsYml().contains("color: '&c'"), entity(3));

        // A click in an inventory with another title is not cancelled, so only the pet menu is
        // handled.
        server.player("Bob").openInventory(Bukkit.createInventory(null, 27, "상자"));
        assertEquals("not cancelled\n", act("click Bob 0"));
    }

    @Test
    void rightClickOpensTheMenuOnlyForTheOwner() {
        act("Admin /펫생성 Bob 강아지 Rex");
        assertTrue(act("rightclick Bob 3").startsWith("[Bob] opens \"§8펫 설정 메뉴\""));
        // A right-click from someone other than the owner is still cancelled, but it opens
        // nothing.
        assertEquals("cancelled\n", act("rightclick Admin 3"));
        assertEquals("[Admin] §c설정할 펫이 없습니다!\n", act("Admin /펫설정"));
    }
}
