// Stand-in for the Minecraft/Forge host: reads data/<namespace>/<directory>/<path>.json from a data
// pack folder and hands the parsed files, keyed <namespace>:<path>, to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** apply. */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                                    ProfilerFiller profiler);

    /** Loads the pack's files in path order and applies them. */
    public void reload(Path pack) throws IOException {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        Path data = pack.resolve("data");
        List<Path> found;
        try (Stream<Path> walk = Files.isDirectory(data) ? Files.walk(data) : Stream.empty()) {
            found = walk.filter(f -> f.toString().endsWith(".json")).sorted().toList();
        }
        for (Path f : found) {
            Path rel = data.relativize(f);
            if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(directory)) continue;
            String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
            // Only a JSON parse error skips a file here. An I/O error ends the whole reload with
            // an exception, where the game logs it and skips just that file.
            try (Reader in = Files.newBufferedReader(f)) {
                files.put(new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5)),
                        gson.fromJson(in, JsonElement.class));
            } catch (JsonParseException e) {
                System.err.println("Couldn't parse data file " + f + ": " + e.getMessage());
            }
        }
        m_5787_(files, new ResourceManager() {}, new ProfilerFiller() {});
    }
}
