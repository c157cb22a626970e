// Stand-in for the difficulty_enhancement mod: its rules.
package com.wellevo.linggango.difficulty_enhancement.core;

public enum Rule {
    NO_MERCY
}
