// Stand-in for the game's plug-in SDK (the host): the type of a network's SDK object.
package com.jalretro.sxpluginsdk;

public interface SXInterfaceSDK {
}
