package me.manus.petplugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Server;

/**
 * Loads the plug-in from plugin.yml into the stand-in server and drives it with console actions.
 */
abstract class ServerTest {
    /**
     * Kept across restarts, so what one server saves the next one loads.
     */
    @TempDir
    File folder;
    Server server;
    /**
     * One buffer serves every restarted server, so act() sees all their output.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        restart(false);
    }

    void restart(boolean luckPerms) throws Exception {
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        if (luckPerms) server.enableLuckPerms();
        server.enable(getClass().getClassLoader());
    }

    /** Runs the actions and returns what they printed. */
    String act(String... lines) {
        // Only the output of these actions is returned.
        output.reset();
        for (String line : lines) Console.act(server, line);
        return output.toString(StandardCharsets.UTF_8);
    }

    /** The entity's line in the console's entity listing, or "gone". */
    String entity(int id) {
        // This runs an action itself, so it clears any output captured before.
        return act("entities").lines().filter(line -> line.startsWith("#" + id + " ")).findFirst().orElse("gone");
    }

    String petsYml() throws IOException {
        return Files.readString(new File(folder, "plugins/PetPlugin/pets.yml").toPath());
    }
}
