/*
 * Bootstraps the challenge plugin on a Bukkit server. onLoad can wipe and recreate the three
 * default world folders when the config flag reset.reset is true, then clears that flag. onEnable
 * loads the challenge flags through Config, builds the GUI inventories, and wires up commands,
 * listeners and the tab completer. It also points bukkit.yml at the QUtils generator and starts
 * the timed challenges that are switched on. Other classes reach the static instance and the Timer
 * through getInstance and getTimer, so each is usable only after the matching lifecycle step has
 * run.
 */
package de.mivinex;

import de.mivinex.challanges.ChallengesGUI;
import de.mivinex.challanges.GoalGUI;
import de.mivinex.challanges.IceFloor;
import de.mivinex.challanges.ManGUI;
import de.mivinex.challanges.OtherSettingsGUI;
import de.mivinex.challanges.RandomTeleport;
import de.mivinex.challanges.Worldborder;
import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.commands.ResetCommand;
import de.mivinex.commands.SettingsCommand;
import de.mivinex.commands.TimerCommand;
import de.mivinex.listener.ConnectionListener;
import de.mivinex.listener.DamageListener;
import de.mivinex.listener.DeathListener;
import de.mivinex.listener.EntityDeath;
import de.mivinex.listener.InventoryClick;
import de.mivinex.listener.PickUpEvent;
import de.mivinex.listener.PlayerMove;
import de.mivinex.listener.TimerListeners;
import de.mivinex.tabcompletes.TimerTabComplete;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Searcher;
import de.mivinex.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set in both onLoad and onEnable; getInstance returns null until onLoad has run.
	 */
	private static Main instance;

	private Timer timer;

	public static HashMap<String, Entity> Pets = new HashMap<>();

	@Override
	public void onLoad() {
		instance = this;
		// Writes config.yml at once, so the file exists before the reset flag is read and possibly
		// written below.
		saveConfig();
		// On a first start the flag is missing: it is stored as false and the method returns, so a
		// fresh install never deletes worlds.
		if (!this.getConfig().contains("reset.reset")) {
			this.getConfig().set("reset.reset", false);
			this.saveConfig();
			return;
		}

		if (this.getConfig().getBoolean("reset.reset")) {

			// Each of world, world_nether and world_the_end is deleted with its contents and
			// recreated empty, along with a fixed set of subfolders, so no old world data is left
			// in them.
			try {
				File world = new File(Bukkit.getWorldContainer(), "world");
				File nether = new File(Bukkit.getWorldContainer(), "world_nether");
				File end = new File(Bukkit.getWorldContainer(), "world_the_end");

				FileUtils.deleteDirectory(world);
				FileUtils.deleteDirectory(nether);
				FileUtils.deleteDirectory(end);

				world.mkdirs();
				nether.mkdirs();
				end.mkdirs();

				new File(world, "data").mkdirs();
				new File(world, "datapacks").mkdirs();
				new File(world, "playerdata").mkdirs();
				new File(world, "poi").mkdirs();
				new File(world, "regoin").mkdirs();

				new File(nether, "data").mkdirs();
				new File(nether, "datapacks").mkdirs();
				new File(nether, "playerdata").mkdirs();
				new File(nether, "poi").mkdirs();
				new File(nether, "regoin").mkdirs();

				new File(end, "data").mkdirs();
				new File(end, "datapacks").mkdirs();
				new File(end, "playerdata").mkdirs();
				new File(end, "poi").mkdirs();
				new File(end, "regoin").mkdirs();
			} catch (IOException e) {
				// A failed delete only prints the trace; the flag below is still cleared, so the
				// wipe is not retried on the next start.
				e.printStackTrace();
			}

			// Clearing the flag both in the file and in Config.reset makes one reset request lead
			// to a single wipe.
			this.getConfig().set("reset.reset", false);
			Config.reset = false;
			this.saveConfig();

		}
	}

	@Override
	public void onEnable() {

		instance = this;

		new Config();

		// With no flags saved in config.yml yet (onLoad has created the file by now), defaults are written
		// instead of loaded.
		if(!getConfig().contains("challenge.findTrident")) {
			Config.resetBooleans();
		} else {
			Config.loadBooleans();
		}

		// A fresh timer on every enable starts stopped, at the time Config loaded above.
		timer = new Timer(false, 0);

		Bukkit.getConsoleSender().sendMessage(getPrefix("Utils", "§aDas Plugin wurde aktiviert!"));

		// The GUIs are built only after the flags are loaded, because their status lore reads the
		// Config values once, at build time.
		ManGUI.loadGuiItems();
		ChallengesGUI.loadGuiItems();
		OtherSettingsGUI.loadGuiItems();
		GoalGUI.loadGuiItems();

		getCommand("timer").setExecutor(new TimerCommand());
		getCommand("reset").setExecutor(new ResetCommand(this));
		getCommand("settings").setExecutor(new SettingsCommand());

		registerListeners();
		setTabCompleter();

		writeGenerator();

		PlayerMove.addEntities();

		// Files are created before KillMob and CollectBlock may start, since the challenges below may need them.
		KillMob.createFiles();
		CollectBlock.createFiles();

		// KillMob and CollectBlock start only when their flags are on; the world border either
		// starts or gets Worldborder.stop() when its flag is off.
		if(Config.killMob) {
			KillMob killMob = new KillMob(this);
			killMob.start();
		}

		if(Config.collectBlock) {
			CollectBlock collectBlock = new CollectBlock(this);
			collectBlock.start();
		}
		if(Config.worldBorder) {
			Worldborder wb = new Worldborder(this);
			wb.start();
		} else {
			Worldborder.stop();
		}

		// Drops every online player from the ice-floor toggle list, so after a re-enable players
		// must sneak again to get ice under them.
		for(Player player : Bukkit.getOnlinePlayers()) {
			IceFloor.isAbleToIceFloor.remove(player);
		}

		Utils.setChallenges();
	}

	private void registerListeners() {
		PluginManager pluginManager = Bukkit.getPluginManager();

		pluginManager.registerEvents(new ConnectionListener(), this);
		pluginManager.registerEvents(new InventoryClick(), this);
		pluginManager.registerEvents(new PickUpEvent(), this);
		// These listener instances are separate from the KillMob and CollectBlock objects started
		// in onEnable.
		pluginManager.registerEvents(new KillMob(this), this);
		pluginManager.registerEvents(new IceFloor(), this);
		pluginManager.registerEvents(new PlayerMove(), this);
		pluginManager.registerEvents(new CollectBlock(this), this);
		pluginManager.registerEvents(new DamageListener(), this);
		pluginManager.registerEvents(new TimerListeners(), this);
		pluginManager.registerEvents(new Searcher(), this);
		pluginManager.registerEvents(new DeathListener(), this);
		pluginManager.registerEvents(new RandomTeleport(), this);
		pluginManager.registerEvents(new EntityDeath(), this);
	}

	private void setTabCompleter() {
		getCommand("timer").setTabCompleter(new TimerTabComplete());

	}

	/**
	 * Persists the challenge state through Config when the plugin shuts down.
	 */
	@Override
	public void onDisable() {
		Config.saveConfig();
	}

	/**
	 * Example: getPrefix("Utils", "x") yields "§9§lUtils §8✘ §7x", a bold blue tag, a grey
	 * separator, then grey content.
	 */
	public static String getPrefix(String prefix, String content) {
		return "§9§l" + prefix + " §8✘ §7" + content;
	}

	public static Main getInstance() {
		return instance;
	}

	public Timer getTimer() {
		return timer;
	}
	/**
	 * Rewrites bukkit.yml in the working directory so that all three default worlds name QUtils as
	 * their generator. It runs on every enable, so any hand edit of these keys is overwritten. A
	 * failed save is only printed.
	 */
	public static void writeGenerator(){
		File bukkityml = new File("bukkit.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(bukkityml);
		config.set("worlds.world.generator", "QUtils");
		config.set("worlds.world_nether.generator", "QUtils");
		config.set("worlds.world_the_end.generator", "QUtils");
		try {
			config.save(bukkityml);
		} catch (Exception e){
			e.printStackTrace();
		}

	}

}
