// Stand-in for NeoForge's transfer Resource (host not served here).
package net.neoforged.neoforge.transfer.resource;

public interface Resource {
	boolean isEmpty();
}
