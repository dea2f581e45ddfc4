// Stand-in for a Bukkit/Spigot 1.16.5 server's console, made to try QUtils here: stubs/start runs it in target/server.
// It starts the stand-in server with the plug-in, then reads one player action a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Start {

    private static final String PLAYER_ACTIONS = " op quit cmd tab click chat gamemode move world sneak pickup craft damage kill die"
            + " place break drop hunger arrow show inv ";

    public static void main(String[] args) throws Exception {
        Server server = Server.get();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Unlike a Bukkit server console, where stop is handled as a server command, this loop
        // treats stop itself as the end of input and leaves the loop without passing it on. It
        // also ends when standard input closes or the server is no longer running, and then calls
        // stop on the server.
        while (server.isRunning() && (line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                act(server, line.trim().split(" +"), line);
            } catch (NumberFormatException e) {
                server.print("cannot read '" + line + "': not a number (" + e.getMessage() + ")");
            } catch (ArrayIndexOutOfBoundsException e) {
                server.print("cannot read '" + line + "': a word is missing");
            } catch (IllegalArgumentException e) {
                server.print("cannot read '" + line + "': " + e.getMessage());
            }
        }
        server.stop();
    }

    /** rest is the line after its first two words, spaces kept, so that "tab NAME timer " asks for the next word. */
    private static void act(Server server, String[] words, String line) {
        String rest = line.replaceFirst("^\\s*\\S+\\s+\\S+\\s?", "");
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                return;
            case "console":
                server.command(server.console, line.replaceFirst("^\\s*\\S+\\s?", ""));
                return;
            case "spawn":
                server.spawn(EntityType.valueOf(words[1]), new Location(words.length > 5 ? server.world(words[5]) : server.worlds.get(0),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                return;
            case "block":
                World world = words.length > 4 ? server.world(words[4]) : server.worlds.get(0);
                int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]), z = Integer.parseInt(words[3]);
                server.print("block " + x + " " + y + " " + z + " in " + world.getName() + ": " + world.getBlockAt(x, y, z).getType());
                return;
            case "border":
                server.print("border of " + words[1] + ": " + server.world(words[1]).getWorldBorder().getSize());
                return;
            case "tick":
                server.tick(Integer.parseInt(words[1]));
                return;
            default:
                if (!PLAYER_ACTIONS.contains(" " + words[0] + " ")) {
                    throw new IllegalArgumentException("unknown action " + words[0]);
                }
        }
        Player player = server.player(words[1]);
        switch (words[0]) {
            case "op":
                player.setOp(true);
                break;
            case "quit":
                server.quit(player);
                break;
            case "cmd":
                server.command(player, rest);
                break;
            case "tab":
                server.print(player.getName() + " tab: " + String.join(", ", server.tab(player, rest)));
                break;
            case "click":
                server.click(player, Integer.parseInt(words[2]));
                break;
            case "chat":
                server.chat(player, rest);
                break;
            case "gamemode":
                player.setGameMode(GameMode.valueOf(words[2]));
                break;
            case "move":
                Location at = player.getLocation();
                boolean turns = words.length > 6;
                server.move(player, new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        turns ? Float.parseFloat(words[5]) : at.getYaw(), turns ? Float.parseFloat(words[6]) : at.getPitch()));
                break;
            case "world":
                player.teleport(server.world(words[2]).getSpawnLocation());
                break;
            case "sneak":
                server.sneak(player);
                break;
            case "pickup":
                server.pickup(player, Material.valueOf(words[2]));
                break;
            case "craft":
                server.craft(player, Material.valueOf(words[2]));
                break;
            case "damage":
                server.damage(player, Double.parseDouble(words[2]), DamageCause.valueOf(words[3]));
                break;
            case "kill":
                server.kill(player, EntityType.valueOf(words[2]));
                break;
            case "die":
                player.setHealth(0);
                break;
            case "place":
                server.print(player.getName() + " place: " + (server.place(player) ? "cancelled" : "done"));
                break;
            case "break":
                server.print(player.getName() + " break: " + (server.breakBlock(player) ? "cancelled" : "done"));
                break;
            case "drop":
                server.print(player.getName() + " drop: " + (server.drop(player) ? "cancelled" : "done"));
                break;
            case "hunger":
                server.print(player.getName() + " hunger: " + (server.hunger(player) ? "cancelled" : "done"));
                break;
            case "arrow":
                server.print(player.getName() + " arrow: " + (server.arrow(player) ? "cancelled" : "done"));
                break;
            case "show":
                server.print(player.getName() + ": " + player.getLocation() + " yaw " + player.getLocation().getYaw() + " pitch " + player.getLocation().getPitch()
                        + ", health " + player.getHealth() + ", " + player.getGameMode() + ", velocity " + player.getVelocity()
                        + ", open " + player.getOpenInventory().getTitle());
                break;
            case "inv":
                Inventory inventory = player.getOpenInventory().getTopInventory() == null ? player.getInventory() : player.getOpenInventory().getTopInventory();
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    ItemStack item = inventory.getItem(slot);
                    if (item != null) {
                        String lore = item.getItemMeta().getLore().isEmpty() ? "" : " / " + item.getItemMeta().getLore().get(item.getItemMeta().getLore().size() - 1);
                        server.print(player.getName() + " slot " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName() + lore);
                    }
                }
                break;
        }
    }
}
