// Stand-in for the difficulty_enhancement mod: the rules in force in each level, switched on by a
// caller.
package com.wellevo.linggango.difficulty_enhancement.core;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

public final class Modifiers {
    private static final Map<Level, Set<Rule>> RULES = new WeakHashMap<>();

    private final Set<Rule> rules;

    private Modifiers(Set<Rule> rules) { this.rules = rules; }

    public static Modifiers effective(Level level) {
        return new Modifiers(EnumSet.copyOf(RULES.getOrDefault(level, EnumSet.noneOf(Rule.class))));
    }

    public static void set(Level level, Rule rule, boolean on) {
        Set<Rule> rules = RULES.computeIfAbsent(level, l -> EnumSet.noneOf(Rule.class));
        if (on) rules.add(rule);
        else rules.remove(rule);
    }

    public boolean on(Rule rule) { return rules.contains(rule); }
}
