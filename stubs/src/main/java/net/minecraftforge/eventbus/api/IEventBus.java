// Stand-in for the Minecraft/Forge host: Forge's event bus, handed on to NeoForged's bus. That bus
// knows only its own annotation, so register(Class) adds each static method marked with this
// package's @SubscribeEvent itself.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;

public final class IEventBus {
    private final net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();

    public <T extends Event> void addListener(Consumer<T> listener) { bus.addListener(listener); }

    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                add(m.getParameterTypes()[0].asSubclass(Event.class), m);
            }
        }
    }

    private <T extends Event> void add(Class<T> type, Method m) {
        bus.addListener(type, event -> {
            try {
                m.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                if (cause instanceof RuntimeException r) throw r;
                if (cause instanceof Error err) throw err;
                throw new IllegalStateException(cause);
            }
        });
    }

    public <T extends Event> T post(T event) { return bus.post(event); }
}
