/*
 * Checks the plugin through the stub server. Each test writes the default config afresh, sends one
 * command line, advances the scheduler by a number of ticks and compares all console output.
 */
package net.elrinex.bb;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class bbTest {
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final Server server = new Server(new PrintStream(console, true, UTF_8));
	private final Path config = Path.of("plugins/betterbroadcast/config.yml");

	@Before
	public void enable() throws Exception {
		Files.deleteIfExists(config);
		server.load(getClass().getClassLoader());
	}

	private String run(String line, long ticks) {
		console.reset();
		// Always dispatched as the server, which holds every permission.
		server.dispatch(server, line);
		for (; ticks > 0; ticks--) {
			server.getScheduler().tick();
		}
		return console.toString(UTF_8);
	}

	@Test
	public void broadcastsInTurnEveryDelay() throws Exception {
		assertEquals("", run("", 5999));
		assertEquals("§aWelcome!\n", run("", 1));
		assertEquals("§eVote daily.\n§cNo griefing.\n§aWelcome!\n", run("", 18000));
		Files.writeString(config, "messages: []\n");
		// With an empty message list, nothing but the reload reply is expected over the next 1200
		// ticks.
		assertEquals("§aConfig reloaded.\n", run("bb reload", 1200));
	}

	@Test
	public void reloadReadsTheConfigAndRestartsTheTimer() throws Exception {
		run("", 5999);
		Files.writeString(config, "delay: 2\nmessages: [$bfirst]\n");
		// Tick 6000 passes within these 2399 ticks with no broadcast, so reload cancels the
		// running timer.
		assertEquals("§aConfig reloaded.\n", run("bb reload", 2399));
		assertEquals("§bfirst\n", run("", 1));
	}

	@Test
	public void forceBroadcastsTheNextMessageAndRestartsTheTimer() {
		run("", 3000);
		// Forced at tick 3000, the next in-turn message is due a full delay later, at tick 9000.
		assertEquals("§aWelcome!\n", run("bb force", 5999));
		assertEquals("§eVote daily.\n", run("", 1));
	}

	@Test
	public void otherWordsShowHelp() {
		assertEquals("/bb reload - Reloads the config\n", run("bcast help", 0));
	}
}
