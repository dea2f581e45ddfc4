// Stand-in for a Bukkit/Spigot 1.16.5 server, made to build and try QUtils here: it loads the plug-in as a server
// does and takes the players' actions (the action lines of stubs/start, and the tests) as events, commands and ticks.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** One server a JVM; its worlds live as long as the JVM, the plug-in from start() to stop(). */
public class Server {
    private static final Server SERVER = new Server();

    public final List<World> worlds = new ArrayList<>();
    public final List<Player> players = new ArrayList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    /** What listeners, tasks and commands threw; a server only logs it. */
    public final List<Throwable> errors = new ArrayList<>();
    /** Where each thing shown is printed; null prints nothing. */
    public PrintStream out = System.out;
    private JavaPlugin plugin;
    private boolean running;

    public static Server get() {
        return SERVER;
    }

    public boolean isRunning() {
        return running;
    }

    /** Creates the worlds and their folders in the working directory, loads the plug-in from plugin.yml, calls onLoad and onEnable. */
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        if (worlds.isEmpty()) {
            long seed = new Random().nextLong();
            for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
                worlds.add(new World(name, seed));
            }
        }
        new File("plugins").mkdirs();
        for (World world : worlds) {
            new File(world.getName()).mkdirs();
        }
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.get("commands");
        plugin.init((String) description.get("name"), commands == null ? Collections.<String>emptySet() : commands.keySet());
        running = true;
        plugin.onLoad();
        plugin.onEnable();
    }

    /** Disables the plug-in (its tasks and listeners end with it) and lets everyone go. */
    public void stop() {
        if (running) {
            running = false;
            plugin.onDisable();
            scheduler.cancelTasks(plugin);
            pluginManager.disablePlugin(plugin);
            players.clear();
        }
    }

    public void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    public void error(String what, Throwable error) {
        errors.add(error);
        System.err.println(what);
        error.printStackTrace();
    }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    /** To every player online and the console. */
    public int broadcast(String message) {
        for (Player player : new ArrayList<>(players)) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    public Player player(String name) {
        for (Player player : players) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("no player named " + name + " is online");
    }

    public World world(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        throw new IllegalArgumentException("no world named " + name);
    }

    /** The player joins in survival, not op, at the spawn of the first world. */
    public Player join(String name) {
        for (Player online : players) {
            if (online.getName().equals(name)) {
                throw new IllegalArgumentException(name + " is online already");
            }
        }
        Player player = new Player(name, worlds.get(0).getSpawnLocation());
        players.add(player);
        PlayerJoinEvent event = callEvent(new PlayerJoinEvent(player, "§e" + name + " joined the game"));
        if (event.getJoinMessage() != null) {
            broadcast(event.getJoinMessage());
        }
        return player;
    }

    /** The player still counts as online while the listeners run. */
    public void quit(Player player) {
        PlayerQuitEvent event = callEvent(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game"));
        players.remove(player);
        if (event.getQuitMessage() != null) {
            broadcast(event.getQuitMessage());
        }
    }

    /** Runs "/LINE" (without the slash) for the sender: a command of the plug-in, by its executor. */
    public boolean command(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = running ? plugin.getCommand(words[0]) : null;
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // A false result sends no usage line here, unlike Bukkit's PluginCommand.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            error("Unhandled exception executing command '" + line + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** The suggestions for "/LINE"; a space at the end starts a new, empty word. */
    public List<String> tab(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = running ? plugin.getCommand(words[0]) : null;
        if (command == null || command.getTabCompleter() == null) {
            return Collections.emptyList();
        }
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A click on a raw slot: the menu on screen comes first, then the player's own 36 slots. */
    public InventoryClickEvent click(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        int topSize = view.getTopInventory() == null ? 0 : view.getTopInventory().getSize();
        Inventory clicked = rawSlot < 0 ? null : rawSlot < topSize ? view.getTopInventory()
                : rawSlot < topSize + player.getInventory().getSize() ? player.getInventory() : null;
        ItemStack current = clicked == null ? null : clicked.getItem(clicked == player.getInventory() ? rawSlot - topSize : rawSlot);
        return callEvent(new InventoryClickEvent(view, rawSlot, player, clicked, current));
    }

    public void chat(Player player, String message) {
        if (!callEvent(new AsyncPlayerChatEvent(player, message)).isCancelled()) {
            broadcast("<" + player.getName() + "> " + message);
        }
    }

    /** n ticks pass, 20 a second; they end early if the server stops. */
    public void tick(int n) {
        for (int i = 0; i < n && running; i++) {
            scheduler.tick();
        }
    }

    public void move(Player player, Location to) {
        if (!callEvent(new PlayerMoveEvent(player, to)).isCancelled()) {
            player.teleport(to);
        }
    }

    /** The player starts, then stops sneaking. */
    public void sneak(Player player) {
        callEvent(new PlayerToggleSneakEvent(player, true));
        callEvent(new PlayerToggleSneakEvent(player, false));
    }

    public Entity spawn(EntityType type, Location location) {
        Entity entity = type == EntityType.ENDER_DRAGON ? new EnderDragon(type, location)
                : type == EntityType.WITHER ? new Wither(type, location)
                : type.isAlive() ? new LivingEntity(type, location) : new Entity(type, location);
        location.getWorld().entities.add(entity);
        return entity;
    }

    /** The item lands in the player's own inventory, unless the event is cancelled. */
    public PlayerPickupItemEvent pickup(Player player, Material material) {
        ItemStack item = new ItemStack(material);
        PlayerPickupItemEvent event = callEvent(new PlayerPickupItemEvent(player, new Item(item, player.getLocation())));
        if (!event.isCancelled()) {
            player.getInventory().addItem(item);
        }
        return event;
    }

    public CraftItemEvent craft(Player player, Material material) {
        ItemStack item = new ItemStack(material);
        CraftItemEvent event = callEvent(new CraftItemEvent(player, item));
        if (!event.isCancelled()) {
            player.getInventory().addItem(item);
        }
        return event;
    }

    /** Damage in half-hearts; health that reaches 0 kills. */
    public EntityDamageEvent damage(Player player, double amount, DamageCause cause) {
        EntityDamageEvent event = callEvent(new EntityDamageEvent(player, cause, amount));
        if (!event.isCancelled()) {
            // Reaching 0 fires no PlayerDeathEvent here, as a server does; call death for that.
            player.setHealth(Math.max(0, player.getHealth() - event.getFinalDamage()));
        }
        return event;
    }

    /** A mob of that type appears where the player stands and the player kills it. */
    public EntityDeathEvent kill(Player player, EntityType type) {
        if (!type.isAlive()) {
            throw new IllegalArgumentException(type + " is no mob");
        }
        LivingEntity mob = (LivingEntity) spawn(type, player.getLocation());
        mob.setKiller(player);
        EntityDeathEvent event = callEvent(new EntityDeathEvent(mob));
        mob.remove();
        return event;
    }

    /** Called when a player's health reaches 0; the death message goes to everyone. */
    public void death(Player player) {
        PlayerDeathEvent event = callEvent(new PlayerDeathEvent(player, player.getName() + " died"));
        if (event.getDeathMessage() != null) {
            broadcast(event.getDeathMessage());
        }
    }

    /** The player places a dirt block where it stands; true if that was cancelled. */
    public boolean place(Player player) {
        Block block = player.getLocation().getBlock();
        boolean cancelled = callEvent(new BlockPlaceEvent()).isCancelled();
        if (!cancelled) {
            block.setType(Material.DIRT);
        }
        return cancelled;
    }

    /** The player breaks the block it stands on; true if that was cancelled. */
    public boolean breakBlock(Player player) {
        Block block = player.getLocation().getBlock().getRelative(0, -1, 0);
        boolean cancelled = callEvent(new BlockBreakEvent()).isCancelled();
        if (!cancelled) {
            block.setType(Material.AIR);
        }
        return cancelled;
    }

    /** Dropping, getting hungry and picking up an arrow: true if that was cancelled. */
    public boolean drop(Player player) {
        return callEvent(new PlayerDropItemEvent(player)).isCancelled();
    }

    public boolean hunger(Player player) {
        return callEvent(new FoodLevelChangeEvent()).isCancelled();
    }

    public boolean arrow(Player player) {
        return callEvent(new PlayerPickupArrowEvent(player)).isCancelled();
    }
}
