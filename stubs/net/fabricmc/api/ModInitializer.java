// Stand-in of Fabric's loader API class, for building and running EchoLib here; not the real loader.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
