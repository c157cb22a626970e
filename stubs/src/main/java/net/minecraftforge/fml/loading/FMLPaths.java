// Stand-in for the Minecraft/Forge host: the game directory is the working directory, and the
// config directory, created on first use, is its config/.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public Path get() {
        Path p = Path.of(System.getProperty("user.dir"), relative).toAbsolutePath();
        try {
            return Files.createDirectories(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
