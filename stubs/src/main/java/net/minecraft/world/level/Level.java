// Stand-in for the Minecraft/Forge host: a level keeps its entities and its game time, which
// advances as it ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private final boolean clientSide;
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }
    public void tick() { gameTime++; }

    /** addFreshEntity: joins the level as a newly spawned entity, firing EntityJoinLevelEvent. */
    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false));
        entities.add(entity);
        return true;
    }

    public List<? extends Player> m_6907_() { return m_6443_(Player.class, null, p -> true); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /** The entities of that class inside the box (every one when the box is null) that pass the test. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && (box == null || e.m_20191_().intersects(box)) && test.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }
}
