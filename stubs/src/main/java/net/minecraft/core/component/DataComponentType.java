// Stand-in for Minecraft's data component types (host not served here).
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
