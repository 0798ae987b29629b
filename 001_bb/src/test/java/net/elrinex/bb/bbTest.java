/*
 * Drives the plugin through the stub server. Each test starts from a freshly written default
 * config, sends one command line, advances a number of ticks and compares all console output. The
 * expected output implies a 6000-tick default delay and messages sent in turn, wrapping round. It
 * also implies that $ codes are shown as § codes when broadcast.
 */
package net.elrinex.bb;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Test;

public class bbTest {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final Server server = new Server(new PrintStream(console, true, UTF_8));
    private final Path config = Path.of("plugins/betterbroadcast/config.yml");
    /**
     * The console holds every permission; the last test swaps in a sender that has none.
     */
    private CommandSender sender = server;

    @Before
    public void enable() throws Exception {
        // Removing the file makes the plugin write the default config again, undoing edits made by
        // earlier tests.
        Files.deleteIfExists(config);
        server.load(getClass().getClassLoader());
    }

    private String run(String line, long ticks) {
        console.reset();
        // The tests pass an empty line only to advance time; a command's reply is captured before
        // any broadcasts from the ticks that follow.
        server.dispatch(sender, line);
        for (; ticks > 0; ticks--) {
            server.getScheduler().tick();
        }
        return console.toString(UTF_8);
    }

    @Test
    public void broadcastsInTurnEveryDelay() {
        assertTrue(Files.exists(config));
        assertEquals("", run("", 5999));
        assertEquals("§aWelcome!\n", run("", 1));
        // Broadcasts fall at ticks 12000, 18000 and 24000, so the third message is followed by the
        // first again.
        assertEquals("§eVote daily.\n§cNo griefing.\n§aWelcome!\n", run("", 18000));
    }

    @Test
    public void randomizeBroadcastsOutOfTurn() throws Exception {
        Files.writeString(config, "delay: 1\nrandomize: true\nmessages: [x, y, z]\n");
        String out = run("bb reload", 60 * 1200).replace("\n", "");
        // With delay: 1 there is one broadcast per 1200 ticks, so 60 letters follow the reply;
        // five whole x, y, z cycles in a row would mean the order was not random.
        assertTrue(out.matches("§aConfig reloaded\\.[xyz]{60}") && out.contains("y") && out.contains("z"));
        assertFalse(out.contains("xyzxyzxyzxyzxyz"));
    }

    @Test
    public void reloadReadsTheConfigAndRestartsTheTimer() throws Exception {
        run("", 17999);
        Files.writeString(config, "delay: 2\nmessages: [$bfirst]\n");
        // Reload at tick 17999 with a 2400-tick delay: tick 18000 passes silently, so the old
        // timer was cancelled.
        assertEquals("§aConfig reloaded.\n", run("bb reload", 2399));
        assertEquals("§bfirst\n", run("", 1));
        Files.writeString(config, "messages: []");
        run("bb reload", 1200);
    }

    @Test
    public void forceBroadcastsTheNextMessageAndRestartsTheTimer() {
        run("", 3000);
        // Forced at tick 3000, the next broadcast comes a full delay later, at tick 9000, and is
        // the second message.
        assertEquals("§aWelcome!\n", run("bb force", 5999));
        assertEquals("§eVote daily.\n", run("", 1));
    }

    @Test
    public void forceByNumberBroadcastsThatMessageOrAnError() {
        assertEquals("§cNo griefing.\n", run("bb force 3", 0));
        // A numbered force leaves the turn at the first message.
        assertEquals("§aWelcome!\n", run("", 6000));
        for (String id : "0 4 x".split(" ")) {
            assertEquals("§cError: there is no such message!\n", run("bb force " + id, 0));
        }
    }

    @Test
    public void listNumbersTheMessages() {
        assertEquals("1) $aWelcome!\n2) $eVote daily.\n3) $cNo griefing.\n", run("bb list", 0));
    }

    @Test
    public void otherWordsShowHelpAliasesWorkAndPermissionsHold() {
        String help = run("bb", 0);
        assertEquals(4, help.lines().count());
        assertEquals(help, run("b what", 0));
        assertEquals(run("bb list", 0), run("bcast list", 0));
        // Any message to this sender fails the test, and the console must stay empty, so commands
        // without permission have no effect at all.
        sender = new CommandSender() {
            public void sendMessage(String message) {
                fail(message);
            }

            public boolean hasPermission(String permission) {
                return false;
            }
        };
        for (String line : "reload,force,force 1,list".split(",")) {
            assertEquals("", run("bb " + line, 0));
        }
    }
}
