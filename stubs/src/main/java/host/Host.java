// Stand-in for the Minecraft/Forge host: the game's part in starting the mod and in play, shared by
// the Runner and the tests. One JVM plays the client and its integrated server.
package host;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    public static final ServerLevel LEVEL = new ServerLevel();
    public static final PlayerList PLAYERS = new PlayerList();
    public static final ResourceLocation PLAYER = new ResourceLocation("player");

    private Host() {}

    /** Registers a living entity type under the id. */
    public static void registerLiving(ResourceLocation id, float width, float height) {
        ForgeRegistries.ENTITY_TYPES.register(id, new EntityType<>(LivingEntity::new, width, height));
    }

    /**
     * As Forge does: finds the @Mod classes and the @Mod.EventBusSubscriber classes among the
     * classes beside each META-INF/mods.toml, constructs each mod and registers the subscribers
     * whose dist includes CLIENT.
     */
    public static void startMods() throws Exception {
        ForgeRegistries.ENTITY_TYPES.register(PLAYER, new EntityType<>(
                (EntityType<ServerPlayer> t, net.minecraft.world.level.Level l) -> new ServerPlayer(t, (ServerLevel) l),
                0.6f, 1.8f));
        Minecraft.m_91087_().f_91073_ = new ClientLevel();
        ClassLoader loader = Host.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // opened for an earlier mods.toml of the same jar
                }
            }
            Path root = Path.of(uri).getParent().getParent();
            List<Class<?>> classes;
            try (Stream<Path> walk = Files.walk(root)) {
                classes = walk.map(p -> root.relativize(p).toString())
                        .filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class"))
                        .sorted().<Class<?>>map(n -> load(n.substring(0, n.length() - 6).replace('/', '.'), loader))
                        .toList();
            }
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(Mod.class)) {
                    ModLoadingContext.get().activeMod = c.getAnnotation(Mod.class).value();
                    c.getDeclaredConstructor().newInstance();
                }
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) MinecraftForge.EVENT_BUS.register(c);
            }
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data reload: collects the reload listeners and hands each the pack; returns how many there were. */
    public static int reload(Path pack) throws IOException {
        List<SimpleJsonResourceReloadListener> listeners =
                MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners();
        for (SimpleJsonResourceReloadListener l : listeners) l.reload(pack);
        return listeners.size();
    }

    /** Logs a player in at the origin and syncs the data to it. */
    public static ServerPlayer login() {
        ServerPlayer player = (ServerPlayer) spawn(PLAYER, 20, 0, 0, 0);
        PLAYERS.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(PLAYERS, player));
        return player;
    }

    /** Spawns an entity of a registered type with that max health. */
    public static LivingEntity spawn(ResourceLocation type, double maxHealth, double x, double y, double z) {
        LivingEntity e = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(type).m_20615_(LEVEL);
        e.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        e.m_21153_((float) maxHealth);
        e.m_6034_(x, y, z);
        LEVEL.m_7967_(e);
        return e;
    }

    /**
     * Damages an entity as the game does: LivingHurtEvent, the amount left in it taken off the
     * health, LivingDeathEvent when that reaches 0. Returns the amount taken.
     */
    public static float hurt(LivingEntity target, DamageSource source, float amount) {
        float taken = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, source, amount)).getAmount();
        if (taken <= 0) return 0;
        target.m_21153_(target.m_21223_() - taken);
        if (target.m_21223_() <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, source));
        return taken;
    }

    /** Respawns a dead player: the client's player is replaced, the screen closed. */
    public static void respawn(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(player));
        player.m_21153_(player.m_21233_());
        Minecraft.m_91087_().m_91152_(null);
    }

    /** Draws one frame of the screen, then fires ScreenEvent.Render.Post, and returns the picture. */
    public static BufferedImage render(Screen screen) {
        BufferedImage image = frame();
        GuiGraphics gui = new GuiGraphics(image, 2);
        screen.m_88315_(gui, -1, -1, 0);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, gui));
        return image;
    }

    /** Draws frames of the screen while it is shown, for two seconds at most. */
    public static void renderWhileShown(Screen screen) throws InterruptedException {
        for (int f = 0; f < 100 && Minecraft.m_91087_().f_91080_ == screen; f++) {
            render(screen);
            Thread.sleep(20);
        }
    }

    /** An empty frame the size of the window, at two pixels per GUI pixel. */
    public static BufferedImage frame() {
        var window = Minecraft.m_91087_().m_91268_();
        BufferedImage image = new BufferedImage(window.m_85445_() * 2, window.m_85446_() * 2, BufferedImage.TYPE_INT_ARGB);
        // The world behind the GUI: a plain grey-green.
        var g = image.createGraphics();
        g.setColor(new java.awt.Color(0x4A5A48));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        return image;
    }

    /** Saves a frame as screenshots/<name>.png in the game directory. */
    public static Path save(BufferedImage image, String name) throws IOException {
        Path file = Files.createDirectories(FMLPaths.GAMEDIR.get().resolve("screenshots")).resolve(name + ".png");
        ImageIO.write(image, "png", file.toFile());
        return file;
    }
}
