/*
 * Loads the built plug-in once into a StandInServer shared by every test. The tests drive it with
 * the text lines that server reads and check the printed messages, menus as look prints them,
 * balances, and rows read back through JoinerManager. The joiner table is emptied only before all
 * tests, so each test keeps its own player names. The one test that adds joiners removes them in
 * finally. Cells in look and click are 0-based slots.
 */
package ru.ralnenex.joiner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.ralnenex.joiner.gui.JoinerGui;
import ru.ralnenex.joiner.mysql.MySql;
import ru.ralnenex.joiner.utils.VaultUtil;

/**
 * Drives the plug-in (target/classes, with the shipped config.yml) through the stand-in server
 * and the MariaDB that .ci/run starts, as its users do.
 */
class JoinerTest {
    private static final StandInServer SERVER = new StandInServer(new File("target/plugins"));
    /**
     * load puts the data folder at target/plugins plus the name from plugin.yml, so this path
     * holds only while that name is Joiner.
     */
    private static final Path CONFIG = Path.of("target/plugins/Joiner/config.yml");

    @BeforeAll
    static void start() throws Exception {
        // Deleting the file first means the config checked by
        // startSavesConfigCreatesTableAndRegisters was written by this run's enable.
        Files.deleteIfExists(CONFIG);
        SERVER.load(new File("target/classes"));
        // Clears rows from earlier runs; otherwise returning names would already exist with old
        // purchases and selections.
        MySql.update("DELETE FROM joiner");
    }

    @AfterAll
    static void stop() {
        SERVER.run("stop");
        // stop runs onDisable, so this passes only if the plug-in closes the database there.
        assertFalse(MySql.isConnected());
    }

    private static List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(SERVER.run(line));
        }
        return out;
    }

    private static String cell(List<String> look, int cell) {
        // Matching the number plus a space keeps cell 1 from picking up cell 11; an empty cell
        // gives null.
        return look.stream().filter(line -> line.startsWith(cell + " ")).findFirst().orElse(null);
    }

    @Test
    void startSavesConfigCreatesTableAndRegisters() throws Exception {
        assertTrue(Files.exists(CONFIG));
        assertTrue(MySql.get("SHOW TABLES LIKE 'joiner'").next());
        // The shipped config.yml holds seven joiners: five in the first category and two in the
        // second, as the category menu counts them.
        assertEquals(7, JoinerManager.getJoinerList().size());
        assertEquals(List.of("§7Не выбран"), run("papi Nobody %joiner_selected%"));
    }

    @Test
    void categoryMenuShowsPurchasesOfEachCategory() {
        run("join Cat", "/joiner add-purchased Cat hello", "/joiner add-purchased Cat wave", "Cat /joiner");
        List<String> look = run("look Cat");
        assertEquals("[Cat look] §8Категории джойнеров", look.get(0));
        // 2 of 5 is 40%, drawn as four green cells out of ten.
        assertEquals("11 PAPER §aПростые [§7Открыто: §f2 §7из §f5, §a■§a■§a■§a■§8■§8■§8■§8■§8■§8■ §f40%]", cell(look, 11));
        assertTrue(cell(look, 15).startsWith("15 PLAYER_HEAD http://textures.minecraft.net/texture/"));
        assertTrue(cell(look, 15).endsWith("§6Особые [§7Открыто: §f0 §7из §f2, §8■§8■§8■§8■§8■§8■§8■§8■§8■§8■ §f0%]"));
    }

    @Test
    void consoleGetsHelpInsteadOfMenu() {
        List<String> out = run("/joiner");
        // The console is refused the menu and then gets the help; only the first three of its
        // seven lines are compared.
        assertEquals(List.of("[console] §cКонсоль не может открыть меню.", "[console] §eСписок команд:",
                "[console] §fВерсия плагина: §a1.0§f, Автор: §aplugindev"), out.subList(0, 3));
        assertEquals(7, out.size());
    }

    @Test
    void joinerMenuShowsStatesInfoAndGoesBack() {
        // Menu gets 150 money, the storm permission and a chat prefix and suffix, and owns hello
        // and wave with hello selected; click 11 opens the first category.
        run("join Menu", "money Menu 150", "perm Menu joiner.storm", "chat Menu &c[VIP] &7!",
                "/joiner add-purchased Menu hello", "/joiner add-purchased Menu wave", "/joiner setselected Menu hello",
                "Menu /joiner", "click Menu 11");
        List<String> look = run("look Menu");
        assertEquals("[Menu look] §8Джойнеры", look.get(0));
        // The selected joiner previews its message with Menu's prefix and suffix around the name,
        // with the & codes turned into §.
        assertEquals("19 LIME_DYE §fПриветствие [§7Увидят: §c[VIP]Menu§7! §7зашёл!, §7Цена: §f100, §aВыбран]", cell(look, 19));
        assertEquals("20 EMERALD §eУлыбка [§7Цена: §f50, §eНажмите, чтобы купить]", cell(look, 20));
        assertEquals("21 ORANGE_DYE §bВолна [§7Цена: §f200, §eНажмите, чтобы выбрать]", cell(look, 21));
        // The permission is there, but the price of 500 exceeds the balance of 150.
        assertEquals("22 GRAY_DYE §9Гроза [§7Цена: §f500, §cНе хватает денег]", cell(look, 22));
        // Without the permission it shows no access, although 1000 would be unaffordable as well.
        assertEquals("23 GRAY_DYE §6Звезда [§7Цена: §f1000, §cНет доступа]", cell(look, 23));
        // 2 owned plus 3 still to buy make up the 5 of the category; the balance prints as a
        // double.
        assertEquals("4 BOOK §eИнформация [§7Всего: §f5, §7Доступно: §f2, §7Можно купить: §f3, §7Баланс: §f150.0]", cell(look, 4));
        assertEquals("[Menu look] §8Категории джойнеров", run("click Menu 49", "look Menu").get(0));
    }

    @Test
    void joinerMenuTurnsPagesOneAtATime() {
        // 43 joiners in a new category fill pages of 21 slots as 21, 21 and 1.
        for (int i = 1; i <= 43; i++) {
            JoinerManager.addJoiner(new Joiner("bulk" + i, "B" + i, "joiner.bulk", new ArrayList<>(), 1, "bulk", "t"));
        }
        try {
            run("join Pager");
            new JoinerGui("bulk").openInventory(Bukkit.getPlayer("Pager"));
            List<String> look = run("look Pager");
            assertTrue(cell(look, 43).startsWith("43 GRAY_DYE B21 "));
            // There is no previous-page arrow on page one; cell 48 is slot 49 counted from 1.
            assertEquals(null, cell(look, 48));
            // Cell 50 is the next-page arrow, slot 51 counted from 1.
            look = run("click Pager 50", "look Pager");
            assertTrue(cell(look, 19).startsWith("19 GRAY_DYE B22 "));
            assertTrue(cell(look, 4).startsWith("4 BOOK"));
            look = run("click Pager 50", "look Pager");
            assertTrue(cell(look, 19).startsWith("19 GRAY_DYE B43 "));
            assertEquals(null, cell(look, 20));
            // On page three the first index is 2 × 21 = 42, and 42 + 21 is not below 43, so no
            // next arrow is drawn.
            assertEquals(null, cell(look, 50));
            assertTrue(cell(run("click Pager 48", "look Pager"), 19).startsWith("19 GRAY_DYE B22 "));
        } finally {
            // This runs even when an assertion fails, so other tests still count seven joiners.
            JoinerManager.getJoinerList().removeIf(joiner -> joiner.getCategory().equals("bulk"));
        }
    }

    @Test
    void buyWithdrawsRecordsAndSelectsButNotWithoutMoney() {
        // The PAPER click is in Buyer's own inventory and must do nothing, so the one message
        // comes from the menu click on smile in cell 20.
        assertEquals(List.of("[Buyer] §aВы купили джойнер §eУлыбка §aза 50.0."),
                run("join Buyer", "money Buyer 150", "Buyer /joiner", "click Buyer 11", "click Buyer 20 PAPER", "click Buyer 20"));
        assertEquals(100, VaultUtil.getEconomy().getBalance(Bukkit.getPlayer("Buyer")));
        // The default entry of a new row stays first, and the purchase is appended after it.
        assertEquals(List.of("default", "smile"), JoinerManager.getPurchased("Buyer"));
        assertEquals("smile", JoinerManager.getSelected("Buyer"));
        assertEquals(List.of("[Buyer] no inventory open"), run("look Buyer"));

        // Poor may use hello but has only 10 of its price of 100, so the click prints nothing.
        assertEquals(List.of(), run("join Poor", "money Poor 10", "perm Poor joiner.hello", "Poor /joiner", "click Poor 11", "click Poor 19"));
        assertEquals(10, VaultUtil.getEconomy().getBalance(Bukkit.getPlayer("Poor")));
        assertEquals(List.of("default"), JoinerManager.getPurchased("Poor"));
        assertEquals("default", JoinerManager.getSelected("Poor"));
        assertEquals("[Poor look] §8Джойнеры", run("look Poor").get(0));
    }

    @Test
    void selectPurchasedJoiner() {
        // The two lines before it answer add-purchased, one to the console and one to Picker.
        assertEquals(List.of("[Picker] §aВы выбрали джойнер §bВолна§a."), run("join Picker",
                "/joiner add-purchased Picker wave", "Picker /joiner", "click Picker 11", "click Picker 21").subList(2, 3));
        assertEquals("wave", JoinerManager.getSelected("Picker"));
        assertEquals(List.of("[Picker] no inventory open"), run("look Picker"));
    }

    @Test
    void laterJoinAnnouncesSelectedJoinerToEveryone() {
        // A first join creates the row and announces nothing while the selection is default.
        assertEquals(List.of(), run("join Joe"));
        assertTrue(MySql.playerExists("Joe"));
        assertEquals(List.of(), run("join Ann", "quit Joe", "join Joe", "quit Joe"));
        run("/joiner setselected Joe hello");
        List<String> out = run("join Joe");
        // Every online player, the joiner included, gets the text in chat and on the action bar;
        // containsAll leaves their order unchecked.
        assertTrue(out.containsAll(List.of("[Ann] §fJoe §7зашёл!", "[Ann ACTION_BAR] §fJoe §7зашёл!",
                "[Joe] §fJoe §7зашёл!", "[Joe ACTION_BAR] §fJoe §7зашёл!")));
    }

    @Test
    void placeholdersShowSelectionOrNullMessage() {
        String line = "papi Papi %joiner_selected%|%joiner_text%|%joiner_displayname%";
        assertEquals(List.of("§7Не выбран|§7Не выбран|§7Не выбран"), run("join Papi", line));
        run("/joiner setselected Papi star");
        // selected gives the key, text gives the configured text with %player% still in it, and
        // displayname gives the name.
        assertEquals(List.of("star|§6Звезда %player% §6зажглась!|§6Звезда"), run(line));
    }

    @Test
    void setSelectedCommand() {
        run("join Sel");
        assertEquals(List.of("[console] §aИгроку Sel выбран джойнер hello.", "[Sel] §aВам выбран джойнер hello."),
                run("/joiner setselected Sel hello"));
        assertEquals("hello", JoinerManager.getSelected("Sel"));
        // The refusals come in this order: an already selected joiner, a player who never joined,
        // an unknown key, then the usage for one argument and for none.
        assertEquals(List.of("[console] §cЭтот джойнер уже выбран.", "[console] §cИгрок не найден.",
                "[console] §cДжойнер nope не найден.", "[console] §cИспользование: /joiner setselected <игрок> <джойнер>",
                "[console] §cИспользование: /joiner setselected <игрок> <джойнер>"),
                run("/joiner setselected Sel hello", "/joiner setselected Ghost hello", "/joiner setselected Sel nope",
                        "/joiner setselected Sel", "/joiner setselected"));
    }

    @Test
    void addPurchasedCommand() {
        run("join Gift");
        assertEquals(List.of("[console] §aИгроку Gift выдан джойнер king.", "[Gift] §aВам выдан джойнер king."),
                run("/joiner add-purchased Gift king"));
        assertEquals(List.of("default", "king"), JoinerManager.getPurchased("Gift"));
        assertEquals(List.of("[console] §cЭтот джойнер уже куплен.", "[console] §cИгрок не найден.",
                "[console] §cДжойнер nope не найден.", "[console] §cИспользование: /joiner add-purchased <игрок> <джойнер>",
                "[console] §cИспользование: /joiner add-purchased <игрок> <джойнер>"),
                run("/joiner add-purchased Gift king", "/joiner add-purchased Ghost king", "/joiner add-purchased Gift nope",
                        "/joiner add-purchased Gift", "/joiner add-purchased"));
        // The refused calls change nothing, and king is not added twice.
        assertEquals(List.of("default", "king"), JoinerManager.getPurchased("Gift"));
    }

    @Test
    void reloadRereadsConfig() throws Exception {
        String config = Files.readString(CONFIG);
        try {
            Files.writeString(CONFIG, config.replace("Конфиг перезагружен.", "Готово."));
            assertEquals(List.of("[console] §aГотово."), run("/joiner reload"));
        } finally {
            // Restores and reloads even after a failure, so later tests see the shipped messages.
            Files.writeString(CONFIG, config);
            run("/joiner reload");
        }
    }

    @Test
    void helpForAdminsAndRefusalForOthers() {
        List<String> out = run("join Admin", "perm Admin joiner.admin", "Admin /joiner what");
        assertEquals("[Admin] §fВерсия плагина: §a1.0§f, Автор: §aplugindev", out.get(0));
        assertEquals(5, out.size());
        // Without joiner.admin every admin subcommand is refused, even a setselected missing its
        // joiner, so the permission is checked before the arguments.
        assertEquals(List.of("[Guest] §cУ вас нет прав.", "[Guest] §cУ вас нет прав.", "[Guest] §cУ вас нет прав."),
                run("join Guest", "Guest /joiner reload", "Guest /joiner setselected Guest", "Guest /joiner add-purchased Guest hello"));
    }
}
