package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server, which cannot be had here: a console program that loads one
 * plug-in jar (or classes folder) as a server does, registers Vault's economy and chat, keeps the
 * players and prints every message a player or the console is sent. It reads these lines:
 * join|quit|look|close P, perm P PERMISSION, money P AMOUNT, chat P PREFIX SUFFIX, click P CELL
 * [MATERIAL] (with a material, P clicks that item in the cell of their own inventory),
 * papi P TEXT, P /command ARGS (a player types it), /command ARGS (the console), stop.
 */
public class StandInServer {
    private static final List<String> OUTPUT = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Economy economy = new Economy();
    private final Chat chat = new Chat();
    private final File pluginsFolder;
    private JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.getServicesManager().register(Economy.class, economy);
        Bukkit.getServicesManager().register(Chat.class, chat);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(new File("plugins"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.run("stop");
    }

    public static void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    /** Reads plugin.yml from the jar, makes its main class with the data folder, and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        description.getCommands().keySet().forEach(name -> Bukkit.COMMANDS.put(name.toLowerCase(), new PluginCommand(name)));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()), loader);
        print("[server] Enabling " + description.getName() + " v" + description.getVersion());
        // The plug-in is enabled without onLoad first, which a real server calls before onEnable.
        plugin.onEnable();
    }

    /** Runs one console line and returns what it printed. */
    public List<String> run(String line) {
        int start = OUTPUT.size();
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> {
                    Bukkit.ONLINE.put(words[1].toLowerCase(), player(words[1]));
                    Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player(words[1])));
                }
                case "quit" -> {
                    player(words[1]).closeInventory();
                    // Quitting fires no PlayerQuitEvent here, unlike a real server.
                    Bukkit.ONLINE.remove(words[1].toLowerCase());
                }
                case "perm" -> player(words[1]).permissions.add(words[2]);
                case "money" -> economy.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                case "chat" -> {
                    chat.setPlayerPrefix(player(words[1]), words[2]);
                    chat.setPlayerSuffix(player(words[1]), words[3]);
                }
                case "look" -> look(player(words[1]));
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : null);
                case "close" -> player(words[1]).closeInventory();
                case "papi" -> print(PlaceholderAPI.setPlaceholders(player(words[1]), line.trim().split(" +", 3)[2]));
                case "stop" -> {
                    plugin.onDisable();
                    print("[server] stopped");
                }
                default -> {
                    if (words[0].startsWith("/")) {
                        command(console, words, 0);
                    } else if (words.length > 1 && words[1].startsWith("/")) {
                        command(player(words[0]), words, 1);
                    } else {
                        print("[server] unknown line: " + line);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            print("[server] error: " + e);
        }
        return new ArrayList<>(OUTPUT.subList(start, OUTPUT.size()));
    }

    private Player player(String name) {
        // The same Player object, with its permissions and open inventory, returns on every join,
        // while a real server makes a new one at each login.
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = Bukkit.getPluginCommand(label);
        if (command == null) {
            print("[server] unknown command: " + label);
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    private void click(Player player, int cell, String own) {
        if (player.open == null) {
            print("[" + player.getName() + "] no inventory open");
            return;
        }
        Inventory inventory = player.open;
        if (own != null) {
            inventory = new Inventory(36, player.getName());
            inventory.setItem(cell, new ItemStack(Material.valueOf(own)));
        }
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, cell, inventory.getItem(cell), inventory));
    }

    /** Prints the open inventory's title and each filled 0-based cell. */
    private void look(Player player) {
        Inventory inventory = player.open;
        if (inventory == null) {
            print("[" + player.getName() + "] no inventory open");
            return;
        }
        print("[" + player.getName() + " look] " + inventory.title);
        for (int cell = 0; cell < inventory.getSize(); cell++) {
            ItemStack item = inventory.getItem(cell);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String skin = meta instanceof SkullMeta skull && skull.getOwnerProfile() != null
                        ? " " + skull.getOwnerProfile().getTextures().getSkin() : "";
                print(cell + " " + item.getType() + skin + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
    }
}
